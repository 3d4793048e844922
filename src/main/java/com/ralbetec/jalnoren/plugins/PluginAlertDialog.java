/*
 * Shows a native alert dialog over UnityPlayer.currentActivity, posting its construction to the UI
 * thread so callers on any thread can use it. A negative button is added only when its label is
 * non-null and non-empty, and each button passes the index Android reports to the optional
 * listener.
 */
package com.ralbetec.jalnoren.plugins;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.unity3d.player.UnityPlayer;

public class PluginAlertDialog {
	/**
	 * index receives DialogInterface.BUTTON_POSITIVE (-1) or BUTTON_NEGATIVE (-2), not 0 or 1.
	 */
	public interface ButtonClickListener {
		public void onButtonClick(int index);
	}

	public static void showAlertDialog(final String title,
			final String message, final CharSequence positiveButton,
			final CharSequence negativeButton,
			final ButtonClickListener listener) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						UnityPlayer.currentActivity)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle(title).setMessage(message)
						.setPositiveButton(positiveButton,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										if (listener != null) {
											listener.onButtonClick(which);
										}
									}
								});
				if (negativeButton != null && !negativeButton.equals("")) {
					builder.setNegativeButton(negativeButton,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (listener != null) {
										listener.onButtonClick(which);
									}
								}
							});
				}
				builder.show();
			}
		});

	}
}
