/*
 * Singleton API manager whose domain depends on the app it runs in: createDomain() compares the
 * application package name with two fixed names, mapping one to the Character domain and the other
 * to FreeCharacter. createService() builds a service interface through the inherited create() on
 * the shared instance, and URL holds relative paths for that domain.
 */
package com.ralbetec.jalnoren.baseservice.net;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.template.BaseApiManager;

/**
 * <b>创建描述：</b>识字服务api请求管理   <br>
 */
public class CharactersApiManager extends BaseApiManager {
    private static final CharactersApiManager INSTANCE = new CharactersApiManager();

    public static <T> T createService(final Class<T> cls) {
        return getInstance().create(cls);
    }

    public static CharactersApiManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected BBDomain createDomain() {
        // Both branches return the static instances from BBNetWorkHelper's type switch; any other
        // package name yields null.
        if(TextUtils.equals(AppContextHolder.getPackageName(),"com.example.characters")) return BBNetWorkHelper.getDomain(BBNetWorkHelper.DomainType.Character);
        else if(TextUtils.equals(AppContextHolder.getPackageName(),"com.example.homeland")) return BBNetWorkHelper.getDomain(BBNetWorkHelper.DomainType.FreeCharacter);
        else return null;
    }

    public interface URL{
        String configResource="config/resource";
        String checkRestTime="pk_check";
        String bookRightConfig="rest_alert";
        String allConfigAllImage="AllConfig/allimage";
        String poemList="protry_video_list";
    }
}
