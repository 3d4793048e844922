/*
 * Opens an H5 page in CommonWebViewActivity's layout and behaviour. On creation it records an
 * exposure analytics event that carries the page URL. Its builder overrides only getActivityClass,
 * so the inherited startActivity fills the same extras but launches this class.
 */
package com.ralbetec.jalnoren.baseservice.activity;

import android.os.Bundle;

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

public class CommonActivePageActivity extends CommonWebViewActivity {
    public static CommonActivePageBuilder toActivity(String url) {
        return new CommonActivePageBuilder(url);
    }

    public static CommonActivePageBuilder toActivity(boolean isVertical, String url) {
        return new CommonActivePageBuilder(isVertical, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //数据统计
        AiolosAnalysisManager.getInstance().recordEvent("K2FCF8FA2_C7E2_4CE3_9BBD_EEFE08806559", "H5页面曝光", mUrl);
    }

    /**
     * The parent also clears this field in onDestroy; clearing it here drops it as soon as closing
     * starts.
     */
    @Override
    public void finish() {
        webCachePurchaseTraceData = null;
        super.finish();
    }

    public static class CommonActivePageBuilder extends Builder {

        /**
         * @param url url地址
         */
        public CommonActivePageBuilder(String url) {
            super(url);
        }

        public CommonActivePageBuilder(boolean isVertical, String url) {
            super(isVertical, url);
        }

        @Override
        protected Class getActivityClass() {
            return CommonActivePageActivity.class;
        }
    }
}
