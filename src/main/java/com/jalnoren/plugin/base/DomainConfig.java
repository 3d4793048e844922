/*
 * Builds the debug-settings entries that pick which server environment network domains use. One
 * global controller comes first, then one controller per domain that BBNetWorkHelper reports. Each
 * controller reads its current state through getEnvIndex and writes the chosen key back on
 * dispatchEvent. The index returned by getEnvIndex matches the position of that key in the
 * controller's getExtras map.
 */
package com.jalnoren.plugin.base;

import android.text.TextUtils;

import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.ds.base.controller.ActionController;
import com.ralbetec.jalnoren.ds.base.DebugSettingManager;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.util.LinkedHashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DomainConfig {


    /**
     * Maps a state name to the position of its key in getExtras: RELEASE 0, PRE 1, DEBUG 2, DEV 3.
     * TextUtils.equals accepts null, so null, "UNDEFINED" or any other unknown name falls through
     * to the last branch. That branch gives 2 in a debug build and 0 otherwise.
     */
    private static int parseEnvIndex(String envName) {
        if (TextUtils.equals(envName, "RELEASE")) {
            return 0;
        } else if (TextUtils.equals(envName, "PRE")) {
            return 1;
        } else if (TextUtils.equals(envName, "DEBUG")) {
            return 2;
        } else if (TextUtils.equals(envName, "DEV")) {
            return 3;
        } else {
            if (com.ralbetec.jalnoren.base.AppContextHolder.isDebug()) {
                return 2;
            } else {
                return 0;
            }
        }
    }

    /**
     * Package-visible entry point to the mapping, used by every controller built below.
     */
    static int getEnvIndex(String envName) {
        return parseEnvIndex(envName);
    }

    public static void initDomainSwitch() {
        DebugSettingManager.getInstance().addController(new ActionController("统一域名控制", "可控制所有域名的环境（当域名单独设置了环境则不受该开关控制）") {

            @Override
            public void dispatchEvent(int index, @NotNull String key, @NotNull String value) {
                // Stores the chosen key, such as "PRE", as the global domain state; the toast
                // tells the user it applies after a restart.
                BBNetWorkHelper.setDomainState(key);
                ToastUtil.showToastShort("域名环境修改成功，重启后生效");
            }

            @Override
            public int getEventCode() {
                return getEnvIndex(BBNetWorkHelper.getDomainState());
            }

            @Override
            public int getLegacyCode() {
                // Resets the global state, then reports the index of whatever state results, so
                // the selector shows the post-reset choice.
                BBNetWorkHelper.resetDomainState();
                return getEnvIndex(BBNetWorkHelper.getDomainState());
            }

            @NotNull
            @Override
            public LinkedHashMap<String, String> getExtras() {
                // Insertion order is what makes index 0..3 line up with parseEnvIndex, so a new
                // key must be added in both places in the same position.
                return new LinkedHashMap<String, String>() {
                    {
                        put("RELEASE", "正式环境");
                        put("PRE", "预发布环境");
                        put("DEBUG", "测试环境");
                        put("DEV", "开发环境");
                    }
                };
            }
        });


        List<BBDomain> domainList = BBNetWorkHelper.getDomainList();
        // A null or empty list leaves only the global controller registered.
        if (domainList != null && domainList.size() > 0) {
            for (BBDomain domain : domainList) {
                // Each anonymous controller captures its own loop variable, so every entry reads
                // and writes only its domain's state; the title and URL come from that domain.
                DebugSettingManager.getInstance().addController(new ActionController(domain.getTitle(), domain.getUrl()) {

                    @Override
                    public void dispatchEvent(int index, @NotNull String key, @NotNull String value) {
                        ToastUtil.showToastShort("域名环境修改成功，重启后生效");
                        domain.setDomainState(key);
                    }

                    @Override
                    public int getEventCode() {
                        return getEnvIndex(domain.getDomainState());
                    }

                    @Override
                    public int getLegacyCode() {
                        // "UNDEFINED" matches no known key, so if the domain reports it back,
                        // getEnvIndex yields 2 in debug builds and 0 otherwise.
                        domain.setDomainState("UNDEFINED");
                        return getEnvIndex(domain.getDomainState());
                    }

                    @NotNull
                    @Override
                    public LinkedHashMap<String, String> getExtras() {
                        return new LinkedHashMap<String, String>() {
                            {
                                // The labels append each environment's URL for this domain, so the
                                // user sees where every choice points.
                                put("RELEASE", "正式环境：" + domain.getReleaseUrl());
                                put("PRE", "预发布环境：" + domain.getPreUrl());
                                put("DEBUG", "测试环境：" + domain.getDebugUrl());
                                put("DEV", "开发环境：" + domain.getDevUrl());
                            }
                        };
                    }
                });
            }
        }
    }
}
