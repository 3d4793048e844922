/*
 * Shows a local QR-code image in a cancelable dialog. Tapping the background area or the close
 * container dismisses it, and touches outside the window or the back key cancel it. The image view
 * gets a click handler that does nothing, so taps on the image are consumed there. When onCreate
 * has finished setting up the views, the listener's show is called with the config id.
 */
package com.ralbetec.jalnoren.baseservice.business.operationrecommend.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.baseservice.business.R;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendHelper;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IShowQrCodeListener;
import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public class RecommendQrCodeDialog extends BaseDialog {
    private String imagePath;
    private String curConfigId;
    private ViewGroup containView;

    private IShowQrCodeListener curShowQrCodeListener;

    /**
     * The listener may be null; onCreate checks it before calling show.
     */
    public RecommendQrCodeDialog(@NonNull Context context, String curConfigId, String imagePath, IShowQrCodeListener iShowQrCodeListener) {
        super(context);

        this.imagePath=imagePath;
        this.curShowQrCodeListener = iShowQrCodeListener;
        this.curConfigId = curConfigId;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent and then set as the content, so containView holds
        // the root of that layout.
        containView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.dialog_qrcode, null);
        setContentView(containView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        //引导阴影区域layout
        AutoRelativeLayout autoRelativeLayout = (AutoRelativeLayout) findViewById(R.id.dialog_bg);
        autoRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ImageView view = (ImageView) findViewById(R.id.dialog_content);
        // This empty handler makes the image consume its own taps, so they do not reach the
        // dismiss handlers.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        OperationRecommendHelper.loadImage(view,imagePath);
        RelativeLayout imageView = (RelativeLayout) findViewById(R.id.dialog_rl_close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // This runs once per create, after the image load has started, so the caller can record
        // the show with this config id.
        if(curShowQrCodeListener!=null){
            curShowQrCodeListener.show(curConfigId);
        }


    }





}
