/*
 * Shows an operation-recommendation image as a dialog and handles what happens when it is tapped
 * or closed. The bean supplies the image type, the local image path, the open type and the target,
 * and it drives both the layout sizing and the click action. initView looks up the views, sizes
 * the image through initImageRes, wires the listeners and records a show event. A tap on the image
 * goes through click, which may open a mini program, a web page or a QR-code dialog. Every close
 * is reported to the IDialogListener, either from dismiss or from dismissLogic, and the
 * isCloseByBusiness flag keeps the two from both reporting.
 */
package com.ralbetec.jalnoren.baseservice.business.operationrecommend.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.ralbetec.android.base.util.CachedPreferences;
import com.ralbetec.jalnoren.autolayout.extensions.shape.GradientShapeBuilder;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.baseservice.business.R;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.ORLog;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendBean;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendHelper;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IDialogListener;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IShowQrCodeListener;
import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.BitmapUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.taldavex.magina.autolayout.AutoLayout;

import jonathanfinerty.once.Once;

public class RecommendAdDialog extends BaseDialog {
    private static final String TAG = "全局配置-运营推荐";

    private static final String KEY_CLICK = "J3A664209_C7B7_423F_3D11_F3D15153BE75";//按钮点击统计
    private static final String KEY_SHOW="R48567813_B0AB_2816_F252_180657F20263";//弹窗展示统计
    private static final String KEY_QRCODE_SHOW="O0A11078F_7C58_3283_7053_2CD74F6E3862";//二维码弹窗展示

    private static final String GAME_CALL_BB_AD_RECOMMEND_DIALOG = "AD_RECOMMEND_DIALOG_CALLBACK";

    private Context context;

    private OperationRecommendBean bean;
    private String analysisId;
    /**
     * Set to true only after a tap has passed the open-type, network and debounce checks in click;
     * initView resets it on each create.
     */
    private boolean clicked=false;
    /**
     * Set by dismissLogic before it calls dismiss, so the overridden dismiss does not also report
     * close(true). It is never cleared, so once a business close has happened, later dismisses
     * stay silent.
     */
    private boolean isCloseByBusiness;
    private IDialogListener dialogListener;
    private String name;
    private String from;

    private ImageView ivImage;
    private ImageView iv_close;
    private View root;
    private ImageView ivImage2;
    private View maskView;


    public RecommendAdDialog(@NonNull Context context, OperationRecommendBean bean, String analysisId,IDialogListener dialogListener) {
        super(context);
        this.context = context;
        this.bean = bean;
        this.analysisId = analysisId;
        this.dialogListener=dialogListener;
    }


    public boolean isClicked() {
        return clicked;
    }

    /**
     * These values are only passed on to openWebViewWithType when the bean opens a URL.
     */
    public void setFrom(String name, String from) {
        this.name = name;
        this.from = from;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setContentViewResID());
        initView();
    }


    private String analysisPage;

    /**
     * Memoizes the page label from the bean's mark. An unknown mark leaves the field null, so for
     * such a mark every call checks the mark again and returns null.
     */
    private String getAnalysisPage() {
        if (!TextUtils.isEmpty(analysisPage)) {
            return analysisPage;
        }

        if (TextUtils.equals("rec_ad_pc_login", bean.getMark())) {//登录页面（选填）
            analysisPage = "家长中心";

        } else if (TextUtils.equals("rec_ad_vip_buy", bean.getMark())) {//vip购买成功页面（选填）
            analysisPage = "vip购买成功";

        } else if (TextUtils.equals("rec_ad_purchasing_buy", bean.getMark())) {  //内购购买成功页面（选填）
            analysisPage = "内购购买成功";

        }
        return analysisPage;
    }

    /**
     * Builds the event parameter from the config id, the page label and analysisId, adding each
     * part only when it is present. For example, config id "12" with a known page and analysisId
     * "a" gives "12_<page>_a". With no page label, only "12" is used and analysisId is ignored.
     */
    private String getAnalysisParams() {

        if (TextUtils.isEmpty(getAnalysisPage())) {
            return bean.getConfigId();

        } else {
            if (TextUtils.isEmpty(analysisId)) {
                return bean.getConfigId() + "_" + getAnalysisPage();

            } else {
                return bean.getConfigId() + "_" + getAnalysisPage() + "_" + analysisId;
            }
        }
    }


    /**
     * Covers closes that dismissLogic did not start, such as a back press, and reports them as
     * close(true).
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(!isCloseByBusiness){
            if(dialogListener!=null){
                dialogListener.close(true);
            }
        }
    }



    /**
     * 竖屏：
     *
     * ====图片宽高的适配===
     *
     * 底部图片宽度为880为基准，按比例缩放
     *
     * ====背景适配====
     *
     * 圆角和白色背景色
     */
    private void initImageRes(){

        boolean portrait = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        ImageView img;

        float imgMaxWidth,imgMaxHeight ;//px
        // Image type 1 uses ivImage on a white rounded card with a box of 1283x626 scaled units.
        // If the bean has a button image, it replaces the default close icon.
        if(1==bean.getImageType()){
            iv_close.setVisibility(View.VISIBLE);
            GradientShapeBuilder.createDetached()
                    .cornerRadius(42*AutoLayout.getScale())
                    .colorRes(R.color.white)
                    .applyTo(root);

            imgMaxWidth=1283*AutoLayout.getScale();
            imgMaxHeight=626*AutoLayout.getScale();
            img=ivImage;

            iv_close.setImageResource(R.drawable.iv_recommend_ad_close);
            if(!TextUtils.isEmpty(bean.getButtonImage())){
                OperationRecommendHelper.loadImage(iv_close,bean.getButtonImage(),R.drawable.iv_recommend_ad_close);
            }

        }else{
            // Every other type uses ivImage2 in a 962x862 box, with the close button inset 18
            // scaled units from the top and right.
            imgMaxWidth=962*AutoLayout.getScale();
            imgMaxHeight = 862*AutoLayout.getScale();

            img=ivImage2;

            iv_close.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) iv_close.getLayoutParams();
            int margin = (int) (18 * AutoLayout.getScale());
            rlp.setMargins(0,margin,margin,0);

        }

        // In portrait the height limit is so large that only the 880-unit width constrains the
        // image.
        if(portrait){
            imgMaxWidth=880*AutoLayout.getScale();
            imgMaxHeight=100000;
        }



        img.setVisibility(View.VISIBLE);
        try {
            Bitmap bitmap = BitmapUtil.getBitmapFromPath(bean.getLocalImagePath());
            int originWidth = bitmap.getWidth();
            int originHeight = bitmap.getHeight();
            // The image takes the smaller ratio so it fits both limits and keeps its aspect. At
            // scale 1 in landscape, a 1000x500 type-1 bitmap gets min(1.283, 1.252) = 1.252 and
            // becomes 1252x626. In portrait it gets 0.88 and becomes 880x440.
            float widthScale=imgMaxWidth/originWidth;
            float heightScale=imgMaxHeight/originHeight;
            float scale=Math.min(widthScale, heightScale);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
            params.width= (int) (scale*originWidth);
            params.height= (int) (scale*originHeight);

            OperationRecommendHelper.loadImage(img,"file://" + bean.getLocalImagePath(),R.drawable.iv_recommend_ad_default);

        } catch (Exception e) {
            e.printStackTrace();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
            params.width=(int)(AutoLayout.getScale()*750);
            params.height=(int)(AutoLayout.getScale()*300);
            img.setImageResource(R.drawable.iv_recommend_ad_default);
        }

    }



    private void initView(){
        clicked=false;
        ivImage = findViewById(R.id.iv_img);
        ivImage2 = findViewById(R.id.iv_img2);
        root = findViewById(R.id.root);
        iv_close = findViewById(R.id.iv_close);
        getWindow().getDecorView().setClickable(false);
        iv_close.setVisibility(View.VISIBLE);

        // Must run after the view lookups above, because it uses root, iv_close and both image
        // views.
        initImageRes();

        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(bean);
            }
        });
        ivImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(bean);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button records a click with the close label and then runs the business
                // close, which reports close(true).
                AnalysisManager.aiolos().recordEvent(KEY_CLICK, getAnalysisParams(),"关闭");
                dismissLogic(true);
            }
        });

        // One show event is recorded each time the dialog is created.
        showAnalysis();

    }

    /**
     * Handles a tap on either image. It does nothing without an open type. Without a network it
     * only shows a toast, and before any action it marks the dialog as clicked and records the
     * event.
     */
    private void click(OperationRecommendBean bean){
        if(TextUtils.isEmpty(bean.getOpenType())){
            return;
        }

        if(!NetUtil.isNetActive()){
            ToastUtil.showToastLong("网络异常，请检查您的网络设置~");
            return;
        }

        // Ignores a tap that comes within 500 ms of the last accepted one. clearDone followed by
        // markDone restarts that window from this tap.
        if(Once.beenDone(500L, RecommendAdDialog.class.getCanonicalName())){
            return;
        }
        Once.clearDone(RecommendAdDialog.class.getCanonicalName());
        Once.markDone(RecommendAdDialog.class.getCanonicalName());

        clicked=true;
        AnalysisManager.aiolos().recordEvent(KEY_CLICK, getAnalysisParams(),"弹窗");

        // Stores a per-config "pc_rec_" flag for every mark except rec_ad_vip_buy, so the
        // VIP-purchase recommendation is not recorded as seen.
        boolean clickedCache=true;
        if("rec_ad_vip_buy".equals(bean.getMark())){//vip购买成功页面 否则 默认已知
            clickedCache=false;
        }
        if(clickedCache){
            CachedPreferences.getInstance("SP_WE_MEDIA_966").putBoolean("pc_rec_" + bean.getConfigId(), true);
        }

        if(OperationRecommendHelper.isOpenMiniProgram(bean.getOpenType())){

            // Opens the mini program directly only when ApkUtil.isInstalledWeiXin passes and the
            // bean has not flagged an error for this route. Otherwise it falls back below.
            if(ApkUtil.isInstalledWeiXin()&&!bean.isErrorToOpenMiniProgram()){
                OperationRecommendHelper.openMiniProgram(bean.getMiniType(),bean.getMiniId(),bean.getMiniprogramPath());
                dismissLogic(true);

            }else{
                // The fallback QR dialog is used only when the downloaded QR image passes
                // checkFile. Otherwise a toast explains which check failed.
                if(OperationRecommendHelper.checkFile(bean.getLocalQrCodeImagePath())){
                    showQrCodeDialog(bean);
                    ORLog.i("OR_CORE","跳转失败，并展示二维码弹窗");
                    dismissLogic(true);

                }else{
                    if(!ApkUtil.isInstalledWeiXin()){
                        ToastUtil.showToastLong("设备未安装微信，跳转失败。");
                    }else{
                        ToastUtil.showToastLong("加载失败，请稍后重试。");
                    }

                    dismissLogic(true);
                }
            }



        } else if(OperationRecommendHelper.isOpenUrlAction(bean.getOpenType())){

            // If the open URL is empty, the dialog stays open, even though the click was already
            // recorded and clicked is true.
            if(!TextUtils.isEmpty(bean.getOpenUrl())){
                OperationRecommendHelper.openWebViewWithType(bean.getMark(),bean.getOpenUrl(),bean.getIsSystemBrowser(),TextUtils.equals(bean.getWebIsLandscape(),"1"),name,from);
                // Passing false still dismisses the dialog. It only changes the value the listener
                // receives, telling it the close came from opening a page.
                dismissLogic(false);
            }

        }
    }


    /**
     * Marks the close as business-driven before dismissing, then reports the given value to the
     * listener exactly once.
     */
    private void dismissLogic(boolean dismiss){
        ORLog.i("OR_CORE","业务关闭dialog："+dismiss);
        isCloseByBusiness=true;
        dismiss();


        if(dialogListener!=null){
            dialogListener.close(dismiss);
        }
    }

    private void showAnalysis() {
        AnalysisManager.aiolos().recordEvent(KEY_SHOW, getAnalysisParams());
    }

    private void qrCoderAnalysis(){
        AnalysisManager.aiolos().recordEvent(KEY_QRCODE_SHOW, getAnalysisParams());
    }



    /**
     * Posts creation to the UI thread and uses the stored context, because this dialog is
     * dismissed right after the call. The QR show callback records the QR-code show event, and its
     * close callback does nothing.
     */
    private void showQrCodeDialog(final OperationRecommendBean bean) {

        ORLog.i("OR_CORE","本地二维码图片地址："+bean.getLocalQrCodeImagePath());

        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new RecommendQrCodeDialog(context,bean.getConfigId(),bean.getLocalQrCodeImagePath(), new IShowQrCodeListener() {
                    @Override
                    public void show(String curConfigId) {
                        qrCoderAnalysis();
                    }

                    @Override
                    public void close() {

                    }

                }).show();
            }
        });



    }


    private int setContentViewResID() {
        return R.layout.dialog_recommend_ad;
    }



}
