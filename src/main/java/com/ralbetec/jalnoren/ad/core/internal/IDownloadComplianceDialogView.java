package com.ralbetec.jalnoren.ad.core.internal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import java.util.List;

/**
 * The host's dialog that shows a download ad's app before it downloads (download compliance); each view
 * may be null.
 */
public interface IDownloadComplianceDialogView {
    ImageView getAppIconView();

    TextView getTitleView();

    TextView getDescView();

    TextView getDeveloperNameView();

    TextView getVersionView();

    View getPrivacyView();

    View getPermissionsView();

    List<View> getActionViews();

    List<View> getCloseViews();

    @DrawableRes
    int getAppIconFallbackRes();

    /** The app shown in the dialog. */
    class AppComplianceInfo {
        public String icon;
        public String appName;
        public String appDesc;
        public String appDeveloper;
        public String appVersion;
        public String privacyUrl;
        public String permissionsUrl;
    }
}
