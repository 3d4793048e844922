/*
 * Builds the consent screen in code as a centred vertical column of title, message and two
 * buttons. The answer goes back as the activity result: agree finishes with RESULT_OK, refuse with
 * RESULT_CANCELED.
 */
package com.jalnoren.plugin.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.R;

/**
 * The privacy consent page SplashAct opens before the app starts: agreeing returns RESULT_OK,
 * refusing or leaving returns RESULT_CANCELED.
 */
public class PrivacyConsentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 24 dp in pixels; at density 2.0 this is 48 px, used around the column and above and
        // below the message.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText(R.string.privacy_consent_title);
        title.setTextSize(20);
        root.addView(title);

        TextView message = new TextView(this);
        message.setText(R.string.privacy_consent_message);
        message.setPadding(0, padding, 0, padding);
        root.addView(message);

        Button agree = new Button(this);
        agree.setId(R.id.privacy_consent_agree);
        agree.setText(R.string.privacy_consent_agree);
        agree.setOnClickListener(v -> answer(RESULT_OK));
        root.addView(agree);

        Button refuse = new Button(this);
        refuse.setId(R.id.privacy_consent_refuse);
        refuse.setText(R.string.privacy_consent_refuse);
        refuse.setOnClickListener(v -> answer(RESULT_CANCELED));
        root.addView(refuse);

        // Set before any tap, so Back or any other close without a button press still returns
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        setContentView(root);
    }

    /**
     * The result is stored before finishing, and the opener receives it in onActivityResult under
     * its request code.
     */
    private void answer(int result) {
        setResult(result);
        finish();
    }
}
