/*
 * Hosts a verification dialog that subclasses fill in per verify type. onCreate loads a resource
 * config, creates the view model, inflates a layout chosen by verify type and orientation, then
 * runs the subclass hooks and attaches the debug button, ad and custom views; any exception there
 * finishes the activity. The first onResume runs initData and the enter animation. closeVerify
 * stores a result code and fades the root view out before finishing. postResult reports that code
 * from finish when either post-time setting in VerifyConfig equals 1, otherwise from onDestroy,
 * and in both cases only while force close is not set.
 */
package com.ralbetec.jalnoren.verify.base.ui;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.template.BaseActivity;
import com.ralbetec.jalnoren.utils.BBSoundUtil;
import com.ralbetec.jalnoren.utils.ClickUtils;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.SoundUtil;
import com.ralbetec.jalnoren.verify.base.R;
import com.ralbetec.jalnoren.verify.base.config.IVerifyResConfig;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifyTitleBean;
import com.ralbetec.jalnoren.verify.base.manager.VerifyActivityManager;
import com.ralbetec.jalnoren.verify.base.manager.VerifyAdManager;
import com.ralbetec.jalnoren.verify.base.manager.VerifyCustomViewManager;
import com.ralbetec.jalnoren.verify.base.manager.VerifyResourceManager;
import com.ralbetec.jalnoren.verify.base.manager.VerifyResultManager;
import com.ralbetec.jalnoren.verify.base.util.AutoLayoutBuilder;
import com.ralbetec.jalnoren.verify.base.util.VerifyConfig;
import com.ralbetec.jalnoren.verify.base.util.VerifyLogUtils;
import com.taldavex.magina.autolayout.AutoLayout;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 家长验证框Activity基类
 */
public abstract class ViewModelActivity<VM extends ViewModel> extends BaseActivity {
    private static final String TAG = "ViewModelActivity";
    /**
     * Makes initData and the enter animation run on the first onResume only, not on every return
     * to the foreground.
     */
    private boolean hasInit;
    protected VM viewModel;
    protected IVerifyResConfig mResConfig;
    protected AutoStrokeTextView titleView;
    /**
     * Created lazily by createViewModel and dropped in clearData, so all view models of one
     * activity come from the same provider.
     */
    private ViewModelProvider provider;

    /**
     * 返回码值，默认-1
     */
    public int mResultCode = -1;

    /**
     * Order matters: getLayout reads mResConfig, and the view model exists before setContentView
     * so initialize and initObserve can use it. The later view setup looks up ids from the
     * inflated layout, so it must follow setContentView.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            enableDefaultPendingTransition(false);
            //保持屏幕常亮
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            initResConfig();
            // Throwing here jumps to the catch below. setContentView and all later setup are
            // skipped, and the activity finishes.
            if (mResConfig == null) {
                throw new IndexOutOfBoundsException("未正确注入验证框资源配置");
            }

            handleIntent();
            //创建ViewModel
            initViewModel();

            //初始化控件
            setContentView(getLayout()); //添加布局
            // VerifyConfig is a shared singleton, so force close is reset for each new dialog;
            // otherwise a flag left over from an earlier dialog would suppress this one's
            // postResult.
            VerifyConfig.get().setForceClose(false);
            // -1 is MATCH_PARENT for both width and height, stretching the dialog window over the
            // whole screen.
            getWindow().setLayout(-1, -1);
            initialize();
            initTitleView();
            initObserve();
            addTestBtn();
            initAdView();
            initCustomView();

            //监听Activity声明周期
            VerifyActivityManager.get().onCreate(this);
            VerifyAdManager.onLifeEvent(this, Lifecycle.Event.ON_CREATE);
        } catch (Exception e) {
            VerifyLogUtils.logException(e);
            finish();
        }
    }

    /**
     * 添加调试按钮
     */
    private void addTestBtn() {
        // Debug builds only: the button closes with code 1, which postResult reports as success.
        if (!AppContextHolder.isDebug())return;
        ViewGroup rootView = findViewById(R.id.verify_id_root_view);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView testTv = new TextView(this);
        testTv.setFocusable(false);
        testTv.setBackgroundResource(R.drawable.verify_shape_test);
        testTv.setTextColor(Color.parseColor("#FFFFFF"));
        testTv.setText("一键验证");
        testTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A 500 ms guard keeps rapid taps from starting the dismiss animation twice.
                if (ClickUtils.isFastDoubleClick(view, 500)) {
                    return;
                }
                closeVerify(1);
            }
        });

        rootView.addView(testTv, params);
    }

    private void initAdView() {
        try {
            // No ad for verify types 6, 8 and 7, or when VerifyAdManager reports that no ad should
            // be shown.
            int verifyType = getVerifyType();
            if (verifyType == 6 ||
                    verifyType == 8 ||
                    verifyType == 7 || (!VerifyAdManager.isShowAd())) {
                return;
            }

            RelativeLayout rootView = findViewById(R.id.verify_id_root_view);
            RelativeLayout adContainer = new RelativeLayout(this);
            adContainer.setId(R.id.verify_id_ad_container);
            RelativeLayout verifyContentView = findViewById(R.id.verify_content_view);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) verifyContentView.getLayoutParams();
            RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // phoneHeight is 1080 scaled by AutoLayout's current scale; it and marginTop are
            // captured as finals for the runnable posted below.
            final int phoneHeight = (int)(1080 * AutoLayout.getScale());
            final int marginTop = lp.topMargin;
            // Index 0 makes the ad container the first child, so it is drawn beneath the views
            // added after it.
            rootView.addView(adContainer, 0);
            adContainer.setLayoutParams(adLayoutParams);
            // showAd returns at once whether the ad rendered; the consumer is called later with a
            // close result, and the UI work is pushed to the main thread.
            final boolean showSuccess = VerifyAdManager.showAd(this, adContainer, new Consumer<Integer>() {
                @Override
                public void accept(final Integer result) {
                    VerifyLogUtils.logDebug("收到广告关闭回调：" + result);
                    //在主线程进行UI刷新
                    HandlerUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //如果是关闭，则还原回去
                            if (result == 0) {
                                // Only result 0 undoes the layout change: the content slides back
                                // to translation 0 over 200 ms and the container is removed. Other
                                // results leave both as they are.
                                float translationY = verifyContentView.getTranslationY();
                                VerifyLogUtils.logDebug("偏移量：" + String.valueOf(result));
                                if (translationY != 0) {
                                    ObjectAnimator outAnim = ObjectAnimator.ofFloat(verifyContentView, "translationY", translationY, 0);
                                    outAnim.setDuration(200);
                                    outAnim.start();
                                }
                                rootView.removeView(adContainer);
                            }
                        }
                    });
                }
            });


            // In landscape, once layout has run, the content is moved up by half the space left
            // below it. Example: phoneHeight 1080, content height 600, marginTop 100 gives (1080 -
            // 600 - 100) / 2 = 190, so translationY becomes -190.
            if (AutoLayoutBuilder.get().isOrientationLandscape(this)) {
                verifyContentView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (showSuccess) {
                            int height = verifyContentView.getHeight();
                            VerifyLogUtils.logDebug("内容区域高度：" + height);
                            VerifyLogUtils.logDebug("手机高度：" + phoneHeight);
                            VerifyLogUtils.logDebug("marginTop：" + marginTop);
                            float tempMargin = (phoneHeight - height - marginTop) / 2f;
                            VerifyLogUtils.logDebug("marginTop：" + tempMargin);
                            verifyContentView.setTranslationY(-tempMargin);
                        }
                    }
                });
            }

            //如果渲染失败则清除 并重置位置
            if (!showSuccess) {
                // When the ad did not render, the container is removed and any translation is
                // reset.
                VerifyLogUtils.logDebug("收到广告关闭回调：渲染失败");
                verifyContentView.setTranslationY(0);
                rootView.removeView(adContainer);
            } else {
                VerifyLogUtils.logDebug("收到广告关闭回调：展示成功");
            }
        } catch (Exception e) {
            // An ad failure is only logged; the dialog stays open without the ad.
            VerifyLogUtils.logException(e);
        }
    }


    private void initCustomView() {
        try {
            // Custom views attach only when the root layout has the expected id; errors are
            // logged, not fatal.
            RelativeLayout rootView = findViewById(R.id.verify_id_root_view);
            if (rootView != null) {
                VerifyCustomViewManager.showCustomView(rootView);
            }
        } catch (Exception e) {
            VerifyLogUtils.logException(e);
        }
    }

    /**
     * 创建ViewModel
     */
    private void initViewModel() {
        //重写之后，直接使用
        viewModel = getViewModel();
        // A non-null result from an overridden getViewModel is used as is and skips the reflection
        // below.
        if (viewModel != null) return;
        // The generic superclass is read from the runtime class, so the type argument is found
        // only when the concrete class directly extends ViewModelActivity with a class argument.
        // If that argument is a type variable, the cast to Class throws, and onCreate catches it
        // and finishes.
        Type superclass = getClass().getGenericSuperclass();
        Class modelClass;
        if (superclass instanceof ParameterizedType) {
            modelClass = (Class) ((ParameterizedType) superclass).getActualTypeArguments()[0];
        } else {
            modelClass = ViewModel.class;
        }
        // Unchecked cast back to VM; the provider returns the existing instance for this activity
        // when one of that class already exists.
        viewModel = (VM) createViewModel(modelClass);


    }

    /**
     * 初始化控件
     */
    protected void initialize() {

    }

    /**
     * 初始化标题控件
     */
    protected void initTitleView() {

    }

    /**
     * 初始化数据
     */
    protected abstract void initData();


    /**
     * 注册数据监听
     */
    protected void initObserve() {

    }

    /**
     * 创建ViewModel
     */
    protected <T extends ViewModel> T createViewModel(Class<T> modelClass) {
        if (this.provider == null) {
            this.provider = new ViewModelProvider(this);
        }
        return provider.get(modelClass);
    }

    /**
     * 初始化ViewModel
     */
    protected VM getViewModel() {
        // Returning null selects the reflection path in initViewModel.
        return null;
    }

    /**
     * 清理数据
     */
    private void clearData() {
        viewModel = null;
        provider = null;
    }

    //初始化布局
    protected int getLayout() {
        // The layout id depends on the verify type and the current orientation. onCreate has
        // already checked that mResConfig is non-null.
        return mResConfig.getLayoutId(getVerifyType(), AutoLayoutBuilder.get().isOrientationLandscape(this));
    }

    protected abstract int getVerifyType();


    /**
     * Title priority: a pending global title in VerifyConfig is shown first with normal weight and
     * then cleared. Next comes the title argument. Otherwise a default is picked by verify type.
     * With no bean or no title view, nothing changes.
     */
    protected void dealTitleView(VerifyTitleBean verifyTitleBean, CharSequence title, int verifyType) {
        if (verifyTitleBean == null) return;
        if (titleView == null) return;


        CharSequence tempTitle = VerifyConfig.get().getTitle();
        if (!TextUtils.isEmpty(tempTitle)) {
            //说明从外部设置过title
            titleView.getPaint().setFakeBoldText(false);
            titleView.setTypeface(Typeface.create(titleView.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
            titleView.invalidate();
            titleView.setStrokeText(tempTitle);
            // Clearing to "" makes the global title one-shot, so the next dialog falls back to its
            // own title.
            VerifyConfig.get().setTitle("");
            return;
        }


        if (!TextUtils.isEmpty(title)) {
            //说明是外部设置的title
            if (title instanceof String) {
                titleView.setStrokeText(title);
                checkReSetLine(verifyTitleBean, (String) title);
            } else {
                titleView.getPaint().setFakeBoldText(false);
                titleView.setTypeface(Typeface.create(titleView.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                titleView.invalidate();
                titleView.setStrokeText(title);
            }
        } else {
            //说明是内部加载的title
            //判断类型
            switch (verifyType) {
                case 1:
                case 2:
                    showParentTitle(verifyTitleBean);
                    break;
                case 7:
                    // This branch is reached only when title is empty, so bannerTitle is always ""
                    // and showBannerTitle falls back to its default string.
                    String bannerTitle = TextUtils.isEmpty(title) ? "" : title.toString();
                    showBannerTitle(verifyTitleBean, bannerTitle);
                    break;
                default:
                    showNetTitle(verifyTitleBean);
            }
        }
    }

    //设置父母中心的title
    private void showParentTitle(VerifyTitleBean titleBean) {
        // The parent-center title passes "" to checkReSetLine, so on wrapping it switches to the
        // bean's second text resource.
        titleView.setStrokeText(titleBean.getRes());
        setTextSize(titleView, titleBean.getParentCenterTxtSize());
        //检查是否需要设置换行
        checkReSetLine(titleBean, "");
    }


    //设置网络验证的title
    private void showNetTitle(VerifyTitleBean titleBean) {
        setTextSize(titleView, titleBean.getNetTxtSize());
        titleView.setStrokeText(titleBean.getRes());
        //检查是否需要设置换行
        checkReSetLine(titleBean, "");
    }


    //设置banner验证的title
    private void showBannerTitle(VerifyTitleBean titleBean, String title) {
        // The default banner string and banner size apply only when no title is given; a given
        // banner title keeps the current text size.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.verify_title_pay_banner);
            setTextSize(titleView, titleBean.getBannerTxtSize());
        }
        titleView.setStrokeText(title);
        //检查是否需要设置换行
        checkReSetLine(titleBean, title);
    }


    /**
     * 重置文本字体大小
     */
    protected void setTextSize(AutoStrokeTextView textView, float titleSize) {
        // A size of 0 or less leaves the current size; fractions are truncated, so 30.7 becomes
        // 30.
        if (titleSize > 0) {
            textView.setTextUnitSize((int) titleSize);
        }
    }


    //检查并设置换行操作
    private void checkReSetLine(VerifyTitleBean titleBean, String title) {
        try {
            if (titleBean.isNeedResize()) {
                // Posting waits for layout so getLineCount is real. Example: a title that wraps to
                // 2 lines gets the double-line size and is set again, as getResV2 when title is ""
                // or as the same title otherwise; a one-line title is left untouched.
                titleView.post(() -> {
                    int lineNum = titleView.getLineCount();
                    if (lineNum >= 2) {
                        setTextSize(titleView, titleBean.getDoubleLineTxtSize());
                        if (TextUtils.isEmpty(title)) {
                            titleView.setStrokeText(titleBean.getResV2());
                        } else {
                            titleView.setStrokeText(title);
                        }
                    }
                });
            }
        } catch (Exception e) {
            VerifyLogUtils.logException(e);
        }
    }

    @Override
    protected boolean registerOrientationEventListener() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SoundUtil.get().onResume();
        // Navigation is hidden on every resume, since it can come back while the activity is
        // paused.
        hideNavigation();

        try {
            // Unlike in onCreate, an exception here is only printed and the dialog stays open.
            if (!hasInit) {
                hasInit = true;
                initData();
                //启动动画
                startEnterAnim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        VerifyAdManager.onLifeEvent(this, Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SoundUtil.get().onPause();
        VerifyAdManager.onLifeEvent(this, Lifecycle.Event.ON_PAUSE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clearData runs first; postResult reads only the result code and VerifyConfig, not the
        // view model.
        clearData();

        // The result is posted here only when neither post-time setting equals 1, the opposite of
        // the check in finish.
        if (VerifyConfig.get().getPostResultTime() != 1
                && VerifyConfig.get().getTempPostTime() != 1) {
            if (!VerifyConfig.get().isForceClose() ) {
                postResult();
            }
        }


        VerifyActivityManager.get().onDestroy(this);
        VerifyAdManager.onLifeEvent(this, Lifecycle.Event.ON_DESTROY);

    }

    @Override
    public void finish() {
        super.finish();

        // Zero animation ids turn off the system exit transition; the fade in startDismissAnim has
        // already played.
        overridePendingTransition(0, 0);
        VerifyAdManager.finishActivity();

        // When either post-time setting equals 1, the result goes out as soon as finish runs
        // instead of waiting for onDestroy.
        if (VerifyConfig.get().getPostResultTime() == 1
                ||VerifyConfig.get().getTempPostTime() == 1) {
            //进退场动画结束之后，回调返回结果
            LogUtil.d(TAG, "postResult|finish()");
            if (!VerifyConfig.get().isForceClose() ) {
                postResult();
            }
        }
        SoundUtil.get().onDestroy();
    }

    @Override
    protected void onNotchUpdate(int left, int top, int right, int bottom) {
        super.onNotchUpdate(left, top, right, bottom);
        // Notch insets are forwarded so custom views can avoid cut-out areas.
        VerifyCustomViewManager.onNotchUpdate(left, top, right, bottom);
    }

    /**
     * 回收回调监听
     */
    private void postResult() {
        // Result codes: 1 success, -1 cancel (the default when closeVerify was never called), 2
        // forgot password, 0 fail; any other value reports nothing. Example: closeVerify(1) in a
        // type other than 6 also records the current time as the last unlock time.
        switch (mResultCode) {
            case 1:
                if (getVerifyType() != 6) {
                    //更新解锁日期
                    VerifyConfig.get().setLastUnLockTime(System.currentTimeMillis());
                }
                VerifyResultManager.onVerifySuccess();
                break;
            case -1:
                VerifyResultManager.onVerifyCancel();
                break;
            case 2:
                VerifyResultManager.onVerifyForgetPassword();
                break;
            case 0:
                VerifyResultManager.onVerifyFail();
                break;
            default:

                break;
        }
    }

    /**
     * Plays the shared click sound; subclasses call it from their button handlers.
     */
    public void clickSound() {
        BBSoundUtil.get().playClickSound();
    }

    /**
     * The code is stored before the fade starts, so finish and onDestroy see it when they call
     * postResult.
     */
    public void closeVerify(int verifyCode) {
        setResultCode(verifyCode);
        startDismissAnim();
    }

    public void setResultCode(int resultCode) {
        mResultCode = resultCode;
        // The same code is passed to setResult, so a caller waiting on an activity result gets it
        // too.
        setResult(mResultCode);
    }

    /**
     * 启动开始动画
     */
    private void startEnterAnim() {
        try {
            // Custom views animate even if the layout has no content view.
            View contentView = findViewById(R.id.verify_content_view);

            //自定义View展示动画
            VerifyCustomViewManager.startEnterAnim();

            if (contentView != null) {
                contentView.startAnimation(getAnimationSet());
            }
        } catch (Exception e) {
            VerifyLogUtils.logException(e);
            // If the enter animation fails, the dialog closes rather than staying half-shown.
            finish();
        }
    }

    @NonNull
    private static AnimationSet getAnimationSet() {
        // The content grows from 10% to full size around its centre while fading in, over 300 ms.
        // The overshoot with tension 1 gives a small bounce, and fill-after holds the final state.
        Animation scaleAnim = new ScaleAnimation(0.1f, 1, 0.1f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setFillAfter(true);
        Animation alphaAnim = new AlphaAnimation(0, 1.0f);
        alphaAnim.setFillAfter(true);

        // true makes the two animations share the set's overshoot interpolator.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scaleAnim);
        set.addAnimation(alphaAnim);
        set.setDuration(300);
        set.setInterpolator(new OvershootInterpolator(1f));
        return set;
    }

    private void startDismissAnim() {
        try {
            Animation alphaAnim = new AlphaAnimation(1.0f, 0);
            alphaAnim.setFillAfter(false);
            alphaAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The root is hidden before finish, because without fill-after it would jump
                    // back to full opacity when the fade ends.
                    findViewById(R.id.verify_id_root_view).setVisibility(View.GONE);
                    finish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            alphaAnim.setDuration(200);
            findViewById(R.id.verify_id_root_view).startAnimation(alphaAnim);
        } catch (Exception e) {
            VerifyLogUtils.logException(e);
            // If the fade cannot start, the activity finishes at once so the close still happens.
            finish();
        }
    }

    /**
     * 按缩放比例调整View的底部边距
     */
    private void resizeViewMargin(View v, float realScale) {
        // Posted so the height is measured. Example: height 400 at realScale 0.8 gives reduceH 400
        // × 0.2 / 2 = 40, so bottomMargin becomes -40, removing the lower half of the space the
        // scaled view no longer fills.
        v.post(new Runnable() {
            @Override
            public void run() {
                int h = v.getHeight();
                if (h >= 0) {
                    float reduceH = h * (1 - realScale) / 2f;
                    RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    lp3.bottomMargin = (int) (-reduceH);
                    v.setLayoutParams(lp3);
                }
            }
        });
    }

    /**
     * Hook that runs after the resource config check and before the view model and layout exist;
     * the default does nothing.
     */
    protected void handleIntent() {

    }

    protected void initResConfig() {
        // Subclasses may override this to supply a config; leaving mResConfig null makes onCreate
        // abort and finish.
        mResConfig = VerifyResourceManager.getConfig();
    }

}
