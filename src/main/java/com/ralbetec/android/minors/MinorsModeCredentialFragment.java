/*
 * Runs the system parental-password page from a headless fragment attached to the host activity
 * and reports the outcome to a CredentialCallback once. startVerification finds or adds the
 * fragment by tag, stores the callback and launches the page with a Messenger over resultHandler.
 * The result can come back either as a Messenger message or through onActivityResult. Both paths
 * feed handleResult, which maps the result code to one callback method and, through runOnce, marks
 * the fragment finished and removes it.
 */
package com.ralbetec.android.minors;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ralbetec.android.minors.api.IMinorsModeApi;
import com.ralbetec.android.minors.api.MinorsModeConstants;

public final class MinorsModeCredentialFragment extends Fragment {

    private static final String FRAGMENT_TAG = "minors_mode_credential_fragment";

    @Nullable
    private IMinorsModeApi.CredentialCallback callback;

    /**
     * Set before launching so that a reused fragment never starts a second page.
     */
    private boolean launched;

    /**
     * Once true, later results are dropped, and startVerification creates a fresh fragment instead
     * of reusing this one.
     */
    private boolean finished;

    // Receives the result sent back by the system page through the Messenger.
    private final Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            if (data == null) {
                return;
            }
            // Missing keys read as 0 or null, and a missing code of 0 ends in onFailed.
            int resultCode = data.getInt("key_authentication_result_code");
            int authType = data.getInt("key_authentication_type");
            String message = data.getString("key_authentication_message");
            MinorsModeLog.d("Messenger 回传 resultCode=" + resultCode + ", type=" + authType);
            handleResult(resultCode, authType, message);
        }
    };

    private void launchAuthenticationActivity() {
        if (launched || !isAdded()) {
            return;
        }
        launched = true;
        try {
            Intent intent = new Intent("com.android.action.PARENTAL_CREDENTIAL_AUTHENTICATE");
            intent.putExtra("key_authentication_messenger", new Messenger(resultHandler));
            // Request code 999 is the value onActivityResult filters on.
            startActivityForResult(intent, 999);
            MinorsModeLog.i("已调起系统家长验证页面，等待结果");
        } catch (Exception e) {
            MinorsModeLog.e("调起家长验证页面失败，系统可能不支持该 action", e);
            // A launch failure is reported as code -100, which handleResult sends to onError with
            // this message.
            handleResult(-100, -2, "无法调起页面");
        }
    }

    private void removeFragment() {
        // Cleared even when the fragment is not added, so it holds no callback after finishing.
        callback = null;
        if (!isAdded()) {
            return;
        }
        // Allows state loss so removal does not throw if the activity has already saved its state.
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        MinorsModeLog.d("验证 Fragment 已移除");
    }

    static void startVerification(@NonNull Activity activity,
                                  @Nullable IMinorsModeApi.CredentialCallback callback) {
        FragmentManager fragmentManager =
                ((FragmentActivity) activity).getSupportFragmentManager();
        MinorsModeCredentialFragment fragment =
                (MinorsModeCredentialFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        // A finished fragment may still be attached while its removal is pending, so it is
        // replaced rather than reused.
        if (fragment == null || fragment.finished) {
            fragment = new MinorsModeCredentialFragment();
            fragmentManager.beginTransaction()
                    .add(fragment, FRAGMENT_TAG)
                    .commitNowAllowingStateLoss();
            MinorsModeLog.d("verify: 新建并附加验证 Fragment");
        } else {
            MinorsModeLog.d("verify: 复用已存在的验证 Fragment");
        }
        // On reuse this replaces the pending caller's callback, and because launched is already
        // true no new page opens; the new callback receives the running page's result.
        fragment.callback = callback;
        fragment.launchAuthenticationActivity();
    }

    // Delivers the result only once, then removes this fragment.
    private void runOnce(@NonNull Runnable action) {
        if (finished) {
            return;
        }
        finished = true;
        // The action runs before removeFragment, which nulls the callback that the action reads.
        action.run();
        removeFragment();
    }

    private void handleResult(int resultCode, int authType, @Nullable String message) {
        MinorsModeLog.i("验证结果 " + MinorsModeConstants.resultCodeText(resultCode)
                + (resultCode == 100
                ? "，验证类型=" + MinorsModeConstants.authTypeText(authType) : ""));
        // For example, 100 calls onSucceeded with the type, 103 calls onHelp, and -100 calls
        // onError with the message. Anything else, such as 0 from a cancelled activity, calls
        // onFailed.
        switch (resultCode) {
            case 100:
                runOnce(() -> {
                    IMinorsModeApi.CredentialCallback cb = callback;
                    if (cb != null) {
                        cb.onSucceeded(authType);
                    }
                });
                break;
            case 103:
                runOnce(() -> {
                    IMinorsModeApi.CredentialCallback cb = callback;
                    if (cb != null) {
                        cb.onHelp(message);
                    }
                });
                break;
            case -100:
                runOnce(() -> {
                    IMinorsModeApi.CredentialCallback cb = callback;
                    if (cb != null) {
                        cb.onError(message);
                    }
                });
                break;
            default:
                runOnce(() -> {
                    IMinorsModeApi.CredentialCallback cb = callback;
                    if (cb != null) {
                        cb.onFailed();
                    }
                });
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request started by launchAuthenticationActivity is handled.
        if (requestCode != 999) {
            return;
        }
        int authType = 0;
        // With no result intent, the type stays 0 and the message is null.
        if (data != null) {
            authType = data.getIntExtra("key_authentication_type", 0);
        }
        String message =
                data != null ? data.getStringExtra("key_authentication_message") : null;
        MinorsModeLog.d("onActivityResult resultCode=" + resultCode + ", type=" + authType);
        handleResult(resultCode, authType, message);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes so that callback, launched and finished
        // survive rotation.
        setRetainInstance(true);
    }
}
