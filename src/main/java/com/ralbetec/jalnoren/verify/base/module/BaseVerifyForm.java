/*
 * Base for one library's verification module. It reports module metadata and turns an
 * IVerify.Builder into either a launched verification activity or a password dialog. showVerify
 * puts the builder into the static builder slots of the result, feedback, ad and custom-view
 * managers. It then returns early for the avoid-verification window, a null activity or a lock.
 * Otherwise it resolves an IVerifyBase through VerifyTypeManager on the UI thread and starts that
 * implementation's activity, with the builder's settings as extras. showPwdDialog applies the same
 * entry check for type 5 and shows that implementation's dialog. Subclasses supply resource setup
 * and the analytics listener registered for each place.
 */
package com.ralbetec.jalnoren.verify.base.module;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.BaseModule;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.constants.VerifyConstants;
import com.ralbetec.jalnoren.baseservice.module.verify.IVerifyFailListener;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.verify.base.BuildConfig;
import com.ralbetec.jalnoren.verify.base.IVerifyForm;
import com.ralbetec.jalnoren.verify.base.R;
import com.ralbetec.jalnoren.verify.base.analytics.Analytics;
import com.ralbetec.jalnoren.verify.base.interfaces.IVerifyBase;
import com.ralbetec.jalnoren.verify.base.listener.AnalyticListener;
import com.ralbetec.jalnoren.verify.base.manager.VerifyActivityManager;
import com.ralbetec.jalnoren.verify.base.manager.VerifyAdManager;
import com.ralbetec.jalnoren.verify.base.manager.VerifyCustomViewManager;
import com.ralbetec.jalnoren.verify.base.manager.VerifyFeedbackManager;
import com.ralbetec.jalnoren.verify.base.manager.VerifyResultManager;
import com.ralbetec.jalnoren.verify.base.manager.VerifyTypeManager;
import com.ralbetec.jalnoren.verify.base.util.VerifyConfig;
import com.ralbetec.jalnoren.verify.base.util.VerifyLogUtils;

import java.lang.ref.WeakReference;

public abstract class BaseVerifyForm extends BaseModule<IVerifyForm> implements IVerifyForm {

    @VerifyConstants.VerifyLibrary
    private final String libName;
    /**
     * Looked up once by library name in the constructor and shared by every call on this module.
     */
    private final VerifyConfig config;


    public BaseVerifyForm(@VerifyConstants.VerifyLibrary String libName) {
        this.libName = libName;
        this.config = VerifyConfig.get(libName);
    }


    @Override
    public String getModuleName() {
        return libName;
    }

    @Override
    protected IVerifyForm getModuleImpl() {
        return this;
    }

    @Override
    public int getVersionCode() {
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public String getVersionName() {
        return "1.4.0.3";
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public void release() {
    }

    @Override
    public String desc() {
        return "验证框的描述：" + libName;
    }

    @Override
    public void destroy() {
        // Delegates to the shared VerifyActivityManager singleton, not to state held by this
        // module.
        VerifyActivityManager.get().destroy();
    }

    /**
     * 初始化资源配置
     */
    protected abstract void initResConfig();


    /**
     * 获取analytics实现
     */
    protected abstract AnalyticListener getAnalyticImp(String place);

    @Override
    public boolean showVerify(final Activity act, final IVerify.Builder builder) {
        // A null builder is refused before any shared state is touched, and no result callback
        // runs.
        if (builder == null) {
            return false;
        }
        try {
            // A non-null VerifyResultManager.builder means an earlier request still holds the
            // slot. Unless the config is one-shot, the new request falls through to return false
            // with no callback.
            if (config.isOnce() || VerifyResultManager.builder == null) {
                //如果设置了一次性，或者没有当前验证完成后的监听对象，那么才显示
                if (builder.getWeakReference() == null || builder.getWeakReference().get() == null) {
                    //如果弱引用为null，那么给予默认值
                    builder.setWeakReference(new WeakReference<>(act));
                }
                // All four slots are set before the early exits below, so the onVerify calls on
                // those paths run with this builder already in place.
                VerifyResultManager.builder = builder;
                VerifyFeedbackManager.builder = builder;
                VerifyAdManager.builder = builder;
                VerifyCustomViewManager.builder = builder;
                // forceShow skips the avoid window, so a forced request always goes on to the
                // activity and lock checks.
                if (!builder.forceShow && config.avoidVerify()) {
                    //设置了免验时间，直接返回成功
                    VerifyLogUtils.logDebug("设置了免验时间，直接返回成功");
                    VerifyResultManager.onVerifyNoValidation();
                    return true;
                }
                // This check comes after the avoid window, so a null activity still succeeds while
                // that window applies. In that case the weak reference set above wraps null.
                if (act == null) {
                    VerifyResultManager.onVerifyFail();
                    return false;
                }
                if (config.isLock()) {
                    VerifyResultManager.onVerifyFail();
                    ToastUtil.showToastLong(AppContextHolder.getContext().getString(R.string.verify_google_check_error_2_much));
                    return false;
                }
                // Resource setup runs on the calling thread before the launch is posted.
                initResConfig();
                // The method returns true once this work is handed off. True means the launch was
                // scheduled, not that verification passed.
                HandlerUtil.runOnUiThread(() -> {
                    int verifyType = builder.verifyType;
                    // Type 0 means the builder asked for no type, so the library config supplies
                    // one.
                    if (verifyType == 0) {
                        verifyType = config.getVerifyType();
                    }
                    IVerifyBase iVerify = VerifyTypeManager.get().getVerify(libName, verifyType);
                    // With builder type 3 for "math" and no "math3" entry, the default is
                    // unsupported, so getSupportVerify("math") yields the "math2" entry.
                    // verifyType is then taken from that implementation, so the extra matches what
                    // is actually shown.
                    if (!iVerify.isSupport()) {
                        LogUtil.e("不支持的验证框类型");
                        iVerify = VerifyTypeManager.get().getSupportVerify(libName);
                        verifyType = iVerify.getVerifyType();
                    }
                    // A builder value of null (a boxed Boolean) defers to the config. A set value
                    // overrides it.
                    boolean isVertical = builder.vertical == null ? config.isVertical() : builder.vertical;
                    int voiceId = builder.voiceId;
                    // A config voice id above zero wins over the builder's. Zero or less keeps the
                    // builder value.
                    if (config.getVoiceId() > 0) {
                        //如果配置了语音id，那么优先使用配置的
                        voiceId = config.getVoiceId();
                    }
                    config.setTempPostTime(builder.postResultType);
                    Intent intent = new Intent(act, iVerify.getTargetAct());
                    // The CharSequence title is used when non-empty. Otherwise the plain title is
                    // sent under the same TITLE key.
                    if (TextUtils.isEmpty(builder.charSequenceTitle)) {
                        intent.putExtra("TITLE", builder.title);
                    } else {
                        intent.putExtra("TITLE", builder.charSequenceTitle);
                    }
                    intent.putExtra("SUB_TITLE", builder.subTitle);
                    intent.putExtra("PLACE", builder.place);
                    intent.putExtra("IS_VERTICAL", isVertical);
                    // These two extras are fixed for this base launch path, whatever the builder
                    // holds.
                    intent.putExtra("CLOSE_ROTATE", false);
                    intent.putExtra("REQUEST_CODE", builder.requestCode);
                    intent.putExtra("IS_GOOGLE", false);
                    intent.putExtra("FORCE_SHOW", builder.forceShow);
                    intent.putExtra("TITLE_KIND", builder.titleKind);
                    intent.putExtra("VERIFY_TYPE", verifyType);
                    intent.putExtra("REQUEST_VOICE", builder.requestVoice);
                    intent.putExtra("REQUEST_EXTRA", builder.extra);
                    intent.putExtra("VOICE_ID", voiceId);
                    intent.putExtra("KEY_SHOW_CLOSE", builder.showAgeClose);
                    intent.putExtra("KEY_AGE", builder.minAge);
                    intent.putExtra("KEY_IS_AGE_FILTER_MODE", builder.isAgeFilterMode);
                    // Registered just before the launch so the activity reports under the listener
                    // for this request's place.
                    Analytics.get().register(getAnalyticImp(builder.place));
                    int requestCode = builder.requestCode;
                    // A negative request code starts the activity without expecting a result. Zero
                    // or more uses startActivityForResult. Both paths turn off the transition
                    // animation with (0, 0).
                    if (requestCode < 0) {
                        act.startActivity(intent);
                        act.overridePendingTransition(0, 0);
                    } else {
                        act.startActivityForResult(intent, requestCode);
                        act.overridePendingTransition(0, 0);
                    }
                });
                return true;
            } else {
                //其他情况
                return false;
            }
        } catch (Exception e) {
            // Any exception before the hand-off is logged and reported as false. Shared builder
            // slots set earlier stay set.
            VerifyLogUtils.logException(e);
            return false;
        }

    }

    @Override
    public void showPwdDialog(Activity act, IVerify.Builder builder) {
        if (builder == null) {
            return;
        }
        try {
            // Same entry check as showVerify. On refusal, only the builder's own failListener is
            // told, with false.
            if (config.isOnce() || VerifyResultManager.builder == null) {
                // Only the result manager slot is set here. The feedback, ad and custom-view slots
                // keep whatever builder they held before.
                VerifyResultManager.builder = builder;
                Analytics.get().register(getAnalyticImp(builder.place));
                initResConfig();
                HandlerUtil.runOnUiThread(() -> {
                    // The password dialog is always type 5. There is no fallback, so an
                    // unsupported entry fails the verification.
                    IVerifyBase iVerify = VerifyTypeManager.get().getVerify(libName, 5);
                    if (!iVerify.isSupport()) {
                        //必须要支持
                        VerifyResultManager.onVerifyFail();
                        LogUtil.e("不支持的验证框类型");
                        return;
                    }
                    iVerify.getTargetDialog(act, builder).show();
                });
            } else {
                //其他情况
                IVerifyFailListener listener = builder.failListener;
                if (listener != null) {
                    listener.onVerifyFail(false);
                }
            }
        } catch (Exception e) {
            // Unlike showVerify, an exception here is also reported through VerifyResultManager as
            // a failure.
            VerifyLogUtils.logException(e);
            //其他情况
            VerifyResultManager.onVerifyFail();
        }
    }
}
