/*
 * A centered dialog that inflates dialog_ad_media and exposes the layout's inner content
 * container, so callers can add their own views. Each dismiss reports a close event through the
 * engine callback manager. Pressing back also runs an optional callback that was set beforehand.
 */
package com.jalnoren.plugin.parentcenterinsert.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.jalnoren.plugin.parentcenterinsert.R;
import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.ralbetec.jalnoren.engine.OldEngineCallbackManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 组件-媒体广告相关基础弹框
 */
public class AdMediaDialog extends BaseDialog {
  /**
   * Key under which the close event is sent.
   */
  private final static String CALLBACK_KEY = "AD_MEDIA_DIALOG_CALLBACK";
  private ViewGroup contentView;
  private LinearLayout contentLayout;
  private Function0<Unit> backPressedCallback;

  public AdMediaDialog(@NonNull Context context) {
    super(context, R.style.Common_Dialog);
  }

  public void setBackPressedCallback(Function0<Unit> callback) {
    this.backPressedCallback = callback;
  }

  @Override
  public void dismiss() {
    super.dismiss();
    // Sent after the base dismiss, on every call to this method.
    OldEngineCallbackManager.gameCallback(CALLBACK_KEY, "close");
  }

  @Override
  public void onBackPressed() {
    // Base handling runs first. Because the dialog is cancelable, it closes before the stored
    // callback is invoked.
    super.onBackPressed();
    //返回回调
    if (backPressedCallback != null) {
      backPressedCallback.invoke();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.dialog_ad_media, null);
    setContentView(contentView);
    getWindow().setGravity(Gravity.CENTER);
    // Touches outside the dialog are ignored, but the back key still cancels it.
    setCanceledOnTouchOutside(false);
    setCancelable(true);
    DisplayMetrics dm = new DisplayMetrics();
    getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
    contentLayout = contentView.findViewById(R.id.content_dialog);
  }

  /**
   * Returns null until onCreate has run, because the container is only looked up there.
   */
  public ViewGroup getContentLayout() {
    return contentLayout;
  }
}
