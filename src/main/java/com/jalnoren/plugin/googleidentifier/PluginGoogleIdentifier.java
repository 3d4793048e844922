/*
 * When the module's SDK init runs, it asks Google Play services for the App Set ID and passes the
 * result to the analytics manager's finishEvent. The request is asynchronous, so initSDK returns
 * before any ID arrives. Only a developer-scoped ID is passed on as is. Any other scope, and any
 * failed request, passes an empty string instead.
 */
package com.jalnoren.plugin.googleidentifier;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

public class PluginGoogleIdentifier extends AppModule {

    private String  mUuid;

    public PluginGoogleIdentifier(Context app) {
        super(app);
    }

    @Override
    public String desc() {
        // Fixed human-readable description of the module, a Chinese label for an internationalized
        // unique identifier.
        return "国际化唯一标识";
    }

    @Override
    public String getModuleName() {
        // Also used as the log tag by both listeners in initSetId.
        return "GoogleIdentifier";
    }

    @Override
    protected Object getModuleImpl() {
        // The module hands out its own instance as its implementation.
        return this;
    }

    @Override
    public void initSDK() {
        // Base initialization runs first, and only then is the ID request started.
        super.initSDK();
        initSetId();
    }

    /**
     * Fetches the App Set ID asynchronously. If the request fails, finishEvent is called with
     * an empty string.
     */
    private void initSetId() {
        // The client is built from the application object from App.getApp, not from the Context
        // given to the constructor.
        AppSetIdClient client = AppSet.getClient(App.getApp());
        client.getAppSetIdInfo().addOnSuccessListener(new OnSuccessListener<AppSetIdInfo>() {
            @Override
            public void onSuccess(@NonNull AppSetIdInfo appSetIdInfo) {
                int scope = appSetIdInfo.getScope();
                LogUtil.e(getModuleName(),"scope:" + scope);
                // Defaults to empty, so a non-developer scope such as SCOPE_APP sends "" to
                // finishEvent, the same value the failure listener sends.
                String id = "";
                if (scope == AppSetIdInfo.SCOPE_DEVELOPER){
                    id = appSetIdInfo.getId();
                }
                LogUtil.e(getModuleName(),"SetId:" + id);
                // A task reports either success or failure, so each request ends with one
                // finishEvent call, made by one of the two listeners.
                AiolosAnalysisManager.getInstance().finishEvent(id);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                LogUtil.e(getModuleName(),"SetId failed:" + e);
                AiolosAnalysisManager.getInstance().finishEvent("");
            }
        });
    }
}
