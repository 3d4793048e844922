/*
 * Fills a download compliance dialog from a single AppComplianceInfo. prepare takes each widget
 * from the dialog view, sets the icon, name, description, developer and version, and wires the
 * click listeners. Image loading and the handling of privacy, permission, action and close clicks
 * are left to subclasses through abstract hooks, so this class does no navigation or dismissal
 * itself.
 */
package com.ralbetec.jalnoren.ad.core.internal.render;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.ad.core.internal.IDownloadComplianceDialogView;

import java.util.List;

public abstract class BaseDownloadComplianceDialogRenderer {

    /**
     * Must be non-null. The privacy and permission lambdas read its URLs when clicked, not when
     * prepare runs.
     */
    private final IDownloadComplianceDialogView.AppComplianceInfo mComplianceInfo;

    public BaseDownloadComplianceDialogRenderer(@NonNull IDownloadComplianceDialogView.AppComplianceInfo complianceInfo) {
        mComplianceInfo = complianceInfo;
    }

    /**
     * Does nothing for a null dialog view. Any missing widget or list is skipped, so a layout may
     * leave out parts. Calling it again replaces the earlier click listeners.
     */
    public void prepare(IDownloadComplianceDialogView dialogView) {
        if (dialogView != null) {
            ImageView ivAppIcon = dialogView.getAppIconView();
            TextView tvTitle = dialogView.getTitleView();
            TextView tvDesc = dialogView.getDescView();
            TextView tvDeveloper = dialogView.getDeveloperNameView();
            TextView tvVersion = dialogView.getVersionView();
            View privacyView = dialogView.getPrivacyView();
            View permissionsView = dialogView.getPermissionsView();
            List<View> actionViews = dialogView.getActionViews();
            List<View> closeViews = dialogView.getCloseViews();
            if (ivAppIcon != null) {
                // The fallback drawable comes from the dialog, not from the info, so each dialog
                // layout chooses its own placeholder.
                setImageByUrl(ivAppIcon, mComplianceInfo.icon, dialogView.getAppIconFallbackRes());
            }
            if (tvTitle != null) {
                tvTitle.setText(mComplianceInfo.appName);
            }
            if (tvDesc != null) {
                tvDesc.setText(mComplianceInfo.appDesc);
            }
            if (tvDeveloper != null) {
                tvDeveloper.setText(mComplianceInfo.appDeveloper);
            }
            if (tvVersion != null) {
                tvVersion.setText(mComplianceInfo.appVersion);
            }
            if (privacyView != null) {
                privacyView.setOnClickListener(v -> onPrivacyClicked(mComplianceInfo.privacyUrl));
            }
            if (permissionsView != null) {
                permissionsView.setOnClickListener(v -> onPermissionsClicked(mComplianceInfo.permissionsUrl));
            }
            if (actionViews != null) {
                // All action views share one listener. The clicked view is passed on so subclasses
                // can tell the views apart.
                View.OnClickListener onClickListener = this::onActionClicked;
                for (View actionView : actionViews) {
                    if (actionView != null) {
                        actionView.setOnClickListener(onClickListener);
                    }
                }
            }
            if (closeViews != null) {
                // Every close view shares one listener, and the clicked view goes to
                // onCloseClicked.
                View.OnClickListener onClickListener = this::onCloseClicked;
                for (View closeView : closeViews) {
                    if (closeView != null) {
                        closeView.setOnClickListener(onClickListener);
                    }
                }
            }
        }
    }

    /**
     * Subclasses load the image at the URL into the view; fallback is the dialog's placeholder
     * drawable resource.
     */
    protected abstract void setImageByUrl(ImageView imageView, String url, @DrawableRes int fallback);

    protected abstract void onPrivacyClicked(String url);

    protected abstract void onPermissionsClicked(String url);

    /**
     * Receives whichever close view was clicked; closing the dialog is left to the subclass.
     */
    protected abstract void onCloseClicked(View view);

    protected abstract void onActionClicked(View view);

}
