/*
 * Hosts a web page whose settings arrive as Intent extras written by the nested Builder. The
 * Builder packs the URL, orientation, header and reload flags, title options, and JSON
 * purchase-trace data, then starts the activity for a result. initData reads the extras back. A
 * title bar is built only when a title or back button was requested. The parsed trace data is
 * attached to each route request the page creates. Subclasses change the launched class through
 * getActivityClass and add extras through initExtras.
 */
package com.ralbetec.jalnoren.baseservice.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.baseservice.business.R;
import com.ralbetec.jalnoren.baseservice.purchasetrace.PurchaseTraceData;
import com.ralbetec.jalnoren.baseservice.purchasetrace.PurchaseTraceManager;

public class CommonWebViewActivity extends BaseWebViewActivity {
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_SHOW_TITLE = "KEY_SHOW_TITLE";
    public static final String KEY_PURCHASE_TRAC_DATA = "KEY_PURCHASE_TRAC_DATA";
    public static final String KEY_SHOW_BACK = "KEY_SHOW_BACK";

    /**
     * Null when the extra is absent or fails to parse; it is cleared in onDestroy, and the
     * active-page subclass also clears it in finish.
     */
    public PurchaseTraceData webCachePurchaseTraceData;

    private String title = "";
    private boolean isShowTitle = false;
    private boolean isShowBack = false;

    private View backIv = null;
    private TextView titleTv = null;

    public static Builder toActivity(String url) {
        return new Builder(url);
    }

    public static Builder toActivity(boolean isVertical, String url) {
        return new Builder(isVertical, url);
    }

    /**
     * 横屏打开
     * @param url url地址
     */
    public static Builder toLandscapeActivity(String url) {
        return new Builder(false, url);
    }
    /**
     * 竖屏打开
     */
    public static Builder toVerticalActivity(String url) {
        return new Builder(true, url);
    }


    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // Builder always writes KEY_TITLE, but the value can be null; later checks use
            // TextUtils.isEmpty, which treats null as empty.
            title = intent.getStringExtra(KEY_TITLE);
            isShowTitle = intent.getBooleanExtra(KEY_SHOW_TITLE, false);
            isShowBack = intent.getBooleanExtra(KEY_SHOW_BACK, false);
            String purchaseTraceData = intent.getStringExtra(KEY_PURCHASE_TRAC_DATA);
            // A missing or empty extra leaves the field null; a JSON failure is only printed and
            // leaves the field unchanged.
            if (!TextUtils.isEmpty(purchaseTraceData)) {
                try {
                    webCachePurchaseTraceData = JsonUtil.fromJson(purchaseTraceData, PurchaseTraceData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View createTitleLayout() {
        // Returns null when neither a title nor a back button was asked for.
        if (!isShowTitle && !isShowBack){
            return null;
        }
        View titleLayout = View.inflate(this, getTitleLayout(), null);
        backIv = titleLayout.findViewById(R.id.iv_back);
        titleTv = titleLayout.findViewById(R.id.tv_title);
        View closeBtn = titleLayout.findViewById(R.id.fl_close);
        // Back and close views are null-checked, so a layout from getTitleLayout may omit them;
        // tv_title is used unchecked and must exist.
        if (backIv != null) {
            backIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBackAction();
                }
            });
        }
        if (!TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        // Close finishes the activity outright, while back goes through goBackAction.
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        return titleLayout;
    }

    /**
     * 标题layout
     */
    @LayoutRes
    protected int getTitleLayout(){
        return R.layout.layout_webview_title;
    }

    @Override
    public void setWebViewTitle(String pageTitle) {
        if (TextUtils.isEmpty(title) && titleTv != null && !TextUtils.isEmpty(pageTitle) && !mUrl.contains(pageTitle)) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(pageTitle);
        }
    }

    public PurchaseTraceData getWebCachePurchaseTraceData() {
        return webCachePurchaseTraceData;
    }

    @Override
    protected void onDestroy() {
        webCachePurchaseTraceData = null;
        super.onDestroy();
    }

    @Override
    protected void onRouteRequestCreate(BBRouteRequest request) {
        // Route requests get trace handling only when trace data came in with the intent.
        if (webCachePurchaseTraceData != null) {
            PurchaseTraceManager.handleProtocol(request, webCachePurchaseTraceData);
        }
    }

    public static class Builder {
        String url;
        /**
         * -100 marks "not set"; startActivity then derives the orientation from isVertical.
         */
        int rotation = -100;
        boolean isAddHeader;
        boolean isAccountChangeReload = true;
        boolean isVertical;
        boolean isShowBack;
        boolean isShowTitle;
        /**
         * With the default -1, startActivityForResult returns no result to the caller.
         */
        int requestCode = -1;

        String title;
        PurchaseTraceData purchaseTraceData;

        /**
         * @param url url地址
         */
        public Builder(String url) {
            this.url = url;
        }

        public Builder(boolean isVertical, String url) {
            this.isVertical = isVertical;
            this.url = url;
        }

        /**
         * 是否添加header信息，默认为false
         */
        public Builder addHeader(boolean isAddHeader) {
            this.isAddHeader = isAddHeader;
            return this;
        }
        /**
         * 是否竖屏打开
         * @param isVertical 默认false
         */
        public Builder setVertical(boolean isVertical) {
            this.isVertical = isVertical;
            return this;
        }

        /**
         * 设置朝向，如果设置了朝向，将不会根据setVertical的值设置朝向
         * 参考{@link android.content.pm.ActivityInfo#SCREEN_ORIENTATION_LANDSCAPE}
         * @param rotation 朝向。
         */
        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        /**
         * 账号变更时是否重载页面，默认为true
         */
        public Builder setAccountChangeReload(boolean isAccountChangeReload) {
            this.isAccountChangeReload = isAccountChangeReload;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public void startActivity(Activity activity) {
            // A null or empty URL launches nothing, with no error.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Intent intent = new Intent(activity, this.getActivityClass());
            // An explicit rotation wins: setRotation(0) sends 0. Otherwise isVertical true sends 7
            // and false sends 6.
            if (rotation != -100) {
                intent.putExtra("extras_screen_rotation", rotation);
            } else {
                if (isVertical) {
                    intent.putExtra("extras_screen_rotation", 7);
                } else {
                    intent.putExtra("extras_screen_rotation", 6);
                }
            }
            intent.putExtra("URL_KEY", url);
            intent.putExtra("ADD_HEADER_KEY", isAddHeader);
            intent.putExtra("ACCOUNT_CHANGE_RELOAD_KEY", isAccountChangeReload);
            intent.putExtra(KEY_TITLE, title);
            intent.putExtra(KEY_SHOW_TITLE, isShowTitle);
            intent.putExtra(KEY_SHOW_BACK, isShowBack);
            if (purchaseTraceData != null) {
                // Serialized to JSON so it fits in the intent; initData parses it back into
                // webCachePurchaseTraceData.
                intent.putExtra(KEY_PURCHASE_TRAC_DATA, JsonUtil.toJson(purchaseTraceData));
            }
            // Runs after every base extra is set, so a subclass can add keys or overwrite any of
            // them.
            initExtras(intent);
            activity.startActivityForResult(intent, requestCode);
        }

        protected Class getActivityClass() {
            return CommonWebViewActivity.class;
        }

        /**
         * No-op hook for subclasses that need extra intent data.
         */
        protected void initExtras(Intent intent) {
        }

        /**
         * Replaces any trace data set earlier; productCode is stored through setNewName.
         */
        public Builder setPurchaseTraceInfo(String boxAccountId, String traceId, String productCode, String tag, String activity) {
            purchaseTraceData = new PurchaseTraceData(boxAccountId, traceId);
            purchaseTraceData.setNewName(productCode);
            purchaseTraceData.setTag(tag);
            purchaseTraceData.setActivity(activity);
            return this;
        }

        public Builder setPurchaseTraceInfo(PurchaseTraceData purchaseTraceData) {
            this.purchaseTraceData = purchaseTraceData;
            return this;
        }

        /**
         * A true flag with an empty title still builds the bar, but tv_title stays hidden until
         * the page supplies a title.
         */
        public Builder showTitle(boolean isShowTitle, String title) {
            this.isShowTitle = isShowTitle;
            this.title = title;
            return this;
        }

        /**
         * The back button alone is enough to build the title bar.
         */
        public Builder showBack() {
            this.isShowBack = true;
            return this;
        }
    }
}
