/*
 * A host activity that opens ThirdPartyAppLaunchWarningDialog with the info held in the
 * LaunchWarningManager singleton. It passes the dialog's callbacks on to the manager's
 * LaunchWarningDialog. Cancel and confirm go to that dialog when one exists, and otherwise finish
 * the activity. Dismiss goes to that dialog and always finishes, so the activity ends together
 * with the warning.
 */
package com.ralbetec.jalnoren.wmrecommend.core.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ralbetec.jalnoren.wmrecommend.core.R;
import com.ralbetec.jalnoren.wmrecommend.core.business.LaunchWarningDialog;
import com.ralbetec.jalnoren.wmrecommend.core.business.LaunchWarningManager;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRDialogCallback;

public class WMRThirdPartyAppLaunchWarningDialogActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(this, R.layout.wmr_third_party_app_launch_warning_activity, null));
        // The info is read once, at creation; if it is null, show dismisses at once, and the
        // dismiss callback below then finishes the activity.
        ThirdPartyAppLaunchWarningDialog thirdPartyAppLaunchWarningDialog = new ThirdPartyAppLaunchWarningDialog(this, LaunchWarningManager.getInstance().dialogInfo, new IWMRDialogCallback() {
            @Override
            public void show() {
                LaunchWarningDialog dialog = LaunchWarningManager.getInstance().dialog;
            }

            @Override
            public void cancel() {
                LaunchWarningDialog dialog = LaunchWarningManager.getInstance().dialog;
                if (dialog != null) {
                    // When the manager's dialog exists, the activity is not finished here; it
                    // waits for the dismiss callback.
                    dialog.cancel();
                } else {
                    finish();
                }
            }

            @Override
            public void confirm() {
                LaunchWarningDialog dialog = LaunchWarningManager.getInstance().dialog;
                if (dialog != null) {
                    dialog.confirm();
                } else {
                    finish();
                }
            }

            @Override
            public void dismiss() {
                LaunchWarningDialog dialog = LaunchWarningManager.getInstance().dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Runs whether or not the manager holds a dialog, so every dismissal ends this
                // activity.
                finish();
            }
        });
        thirdPartyAppLaunchWarningDialog.show();
    }
}
