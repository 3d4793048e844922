/*
 * Opens a URL either in the system browser or in BaseUnifyWebViewActivity, after a click debounce
 * and a network check. Only openBrowser equal to "1" tries the browser, falling back to the
 * internal web view if that throws.
 */
package com.jalnoren.utils;

import com.jalnoren.R;
import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.app.App;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.BusinessAdUtil;
import com.ralbetec.jalnoren.utils.ClickUtils;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

/**
 * 链接工具类
 */
public class WebLinkUtil extends BusinessAdUtil {

    /**
     * 打开内部webView
     *
     * @param displayTitle   显示标题名称
     * @param url            打开地址
     * @param openBrowser    是否使用浏览器打开(1使用浏览器打开,其他本地webView打开)
     * @param showTitle      是否显示标题(true显示,false不显示)
     * @param autoCloseDelay 自动关闭时间
     */
    public static void openUnifyWebView(String displayTitle, String url, String backIcon, String jump, String openBrowser,
                                        boolean canBack, boolean showTitle, boolean hideNavbar, int autoCloseDelay) {
        long nowTime = System.currentTimeMillis();
        // When clickLock reports true, the whole call does nothing. Otherwise lastTime is set to
        // now before the network check, so even a call stopped for lack of network starts a new
        // debounce window.
        boolean isClickLock = ClickUtils.clickLock(nowTime);
        if (!isClickLock) {
            ClickUtils.lastTime = nowTime;
            if (!NetUtil.isNetActive()) {
                // With no network only a toast is shown; neither the browser nor the web view
                // opens.
                ToastUtil.showToastShort(UIUtil2.getStringById(R.string.bb_network_error));
                return;
            }
            // Only the exact string "1" selects the browser; null, "true" or "0" go to the web
            // view.
            if ("1".equals(openBrowser)) {
                try {
                    ApkUtil.openBrowser(url, 0);
                    return;
                } catch (Exception e) {
                    // 浏览器打开失败时改用内部webView
                    BaseUnifyWebViewActivity.startWebView(App.get().currentActivity, !canBack, url, displayTitle, hideNavbar, showTitle, autoCloseDelay);
                    return;
                }
            }
            //是否展示标题
            String showTile = showTitle ? displayTitle : "";
            // The first flag is the inverse of canBack; the title is "" whenever showTitle is
            // false.
            BaseUnifyWebViewActivity.startWebView(App.get().currentActivity, !canBack, url, showTile, hideNavbar, showTitle, autoCloseDelay);
        }

    }

}
