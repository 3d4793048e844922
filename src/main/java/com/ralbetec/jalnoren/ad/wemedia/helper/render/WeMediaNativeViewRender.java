/*
 * Renders a native ad whose payload is a RecommendsData object, on top of the BaseNativeViewRender
 * flow. The public prepare checks its inputs, runs the base preparation and wires the replay view.
 * It then hands the ad, the view lists and a wrapped listener to the private prepare. That method
 * installs one shared click listener, reports the show to the ad's app callback and to the
 * listener, and starts video for render mode 4. Video goes through handleVideo, which waits for a
 * first frame and a laid-out container before setVideoLayout sizes a TextureView with
 * setWidthAndHeight and starts VideoHelper. The ad is kept in a soft reference so close can report
 * the close back to the same app callback.
 */
package com.ralbetec.jalnoren.ad.wemedia.helper.render;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoUtil;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.MediaInterface;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.common.OnLimitClickHelper;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;
import com.ralbetec.jalnoren.ad.core.internal.util.BusinessValidViewClickUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.ViewSizeRulesHelp;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.wemedia.R;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

public class WeMediaNativeViewRender extends BaseNativeViewRender {
    /**
     * Set by the private prepare and read only by close; once the ad object has been collected,
     * close skips the onClose report.
     */
    private SoftReference<RecommendsData> mAdSoftReference;

    /**
     * When true, click views get the listener through setOnClickListener; when false it is only
     * stored as a view tag keyed by the core ad_close drawable id.
     */
    private final boolean mIsBaseNativeViewMode; // 是否使用新的 BaseNativeView
    /**
     * Kept as this type so setVideoLayout can read the mute flag and scene it passes to
     * VideoHelper.
     */
    private AdParam.Native mParam;

    public WeMediaNativeViewRender(AdParam.Native param, boolean isBaseNativeViewMode) {
        super(param);
        mParam = param;

        this.mIsBaseNativeViewMode = isBaseNativeViewMode;
    }

    /**
     * Sizes and attaches a TextureView inside finalVideoLayout, then starts playback through
     * VideoHelper with a listener that relays to mMediaInterface. Any exception is reported once
     * to nativeViewCallback as showNativeException instead of being thrown.
     */
    private void setVideoLayout(Context context, AdNativeContentBean adBean, Bitmap bitmap, ViewGroup finalVideoLayout, String path, String urlPath,
                                boolean autoclose, MediaInterface mMediaInterface, final IBaseNativeViewListener nativeViewCallback) {
        try {
            //设置宽高比
            final int viewWidth;
            final int viewHeight;
            int videoWidth = adBean.getVideoWidth();
            int videoHeigth = adBean.getVideoHeigth();
            // The bean's video size wins on each side when it is positive. The first-frame bitmap
            // fills in a missing side only when the bitmap has a nonzero size. Example: bean 0x720
            // with a 1280x720 frame gives 1280x720; with no frame it stays 0x720.
            if (bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
                viewWidth = videoWidth > 0 ? videoWidth : bitmap.getWidth();
                viewHeight = videoHeigth > 0 ? videoHeigth : bitmap.getHeight();
            } else {
                viewWidth = videoWidth;
                viewHeight = videoHeigth;
            }

            TextureView textureView = new TextureView(context);
            // Null params mean the container is not a RelativeLayout, FrameLayout or LinearLayout;
            // the TextureView is then not added, while playback is still initialised below.
            ViewGroup.LayoutParams params = setWidthAndHeight(finalVideoLayout, viewWidth, viewHeight);
            if (params != null) {
                LogUtil.iP(mPlacementId, () -> "handleVideo addView params:" + params.width + ",height:" + params.height);
                // Existing children are removed first so a repeated call leaves one TextureView
                // instead of stacking them.
                finalVideoLayout.removeAllViews();
                finalVideoLayout.addView(textureView, params);
            } else {
                LogUtil.iP(mPlacementId, () -> "handleVideo params is null");
            }

            //黑色背景
            Bitmap finalBlurBitmap = createColorBitmap(Color.BLACK, Math.max(1, finalVideoLayout.getWidth()), Math.max(1, finalVideoLayout.getHeight()));
            // The black bitmap above uses the layout's current size, at least 1 pixel per side,
            // since Bitmap.createBitmap throws for a zero width or height.
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (finalVideoLayout != null && finalBlurBitmap != null) {
                        finalVideoLayout.setBackground(new BitmapDrawable(BBAdPlatform.getInstance().getContext().getResources(), finalBlurBitmap));
                    }
                }
            });

            // Relays each playback event unchanged to mMediaInterface when it is present, except
            // errors with code 9999.
            MediaInterface mediaCallback = new MediaInterface() {
                @Override
                public void onPrepared(int width, int height) {
                    if (mMediaInterface != null) {
                        mMediaInterface.onPrepared(width, height);
                    }
                }

                @Override
                public void onError(int errorCode, int port) {
                    // Code 9999 is not relayed to mMediaInterface; it becomes a renderFail report
                    // on nativeViewCallback instead.
                    if (errorCode == 9999) {
                        LogUtil.e(() -> "OwnNativeViewRender VideoHelper " + " mediaPlay system error");
                        if (nativeViewCallback != null)
                            nativeViewCallback.onAdRenderFail(CoreErrorCode.renderFail, CoreErrorCode.getErrorMessage(CoreErrorCode.renderFail));
                    } else {
                        if (mMediaInterface != null) {
                            mMediaInterface.onError(errorCode, port);
                        }
                    }
                }

                @Override
                public void onUpdated(int progress) {
                    if (mMediaInterface != null) {
                        mMediaInterface.onUpdated(progress);
                    }
                }

                @Override
                public void onComplete(int complate) {
                    if (mMediaInterface != null) {
                        mMediaInterface.onComplete(complate);
                    }
                }
            };

            // Both the path and urlPath arguments are forwarded; when called from handleVideo,
            // both hold the same local file path.
            VideoHelper.getDefault().init(context, mPlacementId, autoclose, textureView, path, urlPath, mediaCallback, mParam.isMute(), mParam.getScene());
        } catch (Exception e) {
            e.printStackTrace();
            if (nativeViewCallback != null)
                nativeViewCallback.onAdRenderFail(CoreErrorCode.showNativeException, CoreErrorCode.getErrorMessage(CoreErrorCode.showNativeException, StackTraceUtil.getString(e)));
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap of the given size filled with one color; Bitmap.createBitmap
     * needs both sizes to be at least 1.
     */
    private Bitmap createColorBitmap(int color, int targetWidth, int targetHeight) {
        Bitmap bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Chooses between video and image display. With a non-empty path and a video layout, it
     * switches to video and makes sure the click list holds at least the layout. If the file
     * exists on disk, it starts loading the first frame; otherwise it switches to images. A path
     * that is set but names no existing file leaves the video layout shown with no playback
     * started.
     */
    private void handleVideo(Context context, AdNativeContentBean adBean, ViewGroup container, String path, List<View> clickViewList,
                             ViewGroup finalVideoLayout, List<ImageView> imageViewList, boolean autoclose,
                             MediaInterface mMediaInterface, IBaseNativeViewListener nativeViewCallback) {
        if (path != null && !TextUtils.isEmpty(path) && finalVideoLayout != null) {
            changeVideoAndImageVisible(imageViewList, finalVideoLayout, clickViewList, true);
            // The layout is added only when no click views were given, so the caller can later
            // find it in the shared list and attach the click listener to it.
            if (clickViewList.isEmpty()) {
                clickViewList.add(finalVideoLayout);
            }
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                if (finalVideoLayout instanceof LinearLayout) {
                    ((LinearLayout) finalVideoLayout).setGravity(Gravity.CENTER);
                }
                // 先取首帧，再按容器尺寸布局视频
                VideoUtil.getFrameAtFirstTimeAsync(path, new VideoUtil.OnGetFrameCallback() {
                    @Override
                    public void onResult(Bitmap bitmap) {
                        // A missing frame is reported to mMediaInterface, but setup still
                        // continues with a null bitmap, so the size then comes from the bean's
                        // video dimensions alone.
                        if (bitmap == null) {
                            if (mMediaInterface != null) {
                                mMediaInterface.onError(CoreErrorCode.frameAtFirstTimeException, 0);
                            }
                        }
                        // Both sides must be nonzero to size the video right away; a zero side
                        // means the container has no laid-out size yet.
                        if (finalVideoLayout.getHeight() != 0 && finalVideoLayout.getWidth() != 0) {
                            setVideoLayout(context, adBean, bitmap, finalVideoLayout, path, path, autoclose, mMediaInterface, nativeViewCallback);
                            return;
                        }
                        LogUtil.iP(mPlacementId, () -> "handleVideo after onGlobalLayout videoLayout height:" + finalVideoLayout.getHeight() + ",width:" + finalVideoLayout.getWidth());
                        // 容器尚未完成布局，等到下一帧再处理
                        finalVideoLayout.post(() -> {
                            LogUtil.iP(mPlacementId, () -> "handleVideo after postUiThread videoLayout height:" + finalVideoLayout.getHeight() + ",width:" + finalVideoLayout.getWidth());
                            setVideoLayout(context, adBean, bitmap, finalVideoLayout, path, path, autoclose, mMediaInterface, nativeViewCallback);
                        });
                    }
                });
            }
            return;
        }
        changeVideoAndImageVisible(imageViewList, finalVideoLayout, clickViewList, false);
    }

    @Override
    public void close() {
        super.close();
        if (mAdSoftReference != null && mAdSoftReference.get() != null) {
            RecommendsData recommendsData = mAdSoftReference.get();
            if (recommendsData != null && recommendsData.getIRecommendsAppCallback() != null && recommendsData.getRecommendsBean() != null) {
                recommendsData.getIRecommendsAppCallback().onClose(recommendsData.getRecommendsBean());
            }
        }
    }

    @Override
    public int getLogoRes() {
        return R.drawable.ad_wemedia_logo;
    }

    @Override
    public void prepare(Activity activity, BaseNativeView baseNativeView, AdNativeBean adBean, ViewGroup container, IBaseNativeViewListener nativeViewCallback, int adType) {
        try {
            if (checkNull(activity, baseNativeView, adBean, container, nativeViewCallback)) {
                return;
            }
            super.prepare(activity, baseNativeView, adBean, container, nativeViewCallback, adType);
            // Prefers the platform-wide context and falls back to the container's context when the
            // platform returns none.
            Context finalContext = BBAdPlatform.getInstance().getContext()!=null?BBAdPlatform.getInstance().getContext():container.getContext();
            AdNativeContentBean contentBean = adBean.getContent();
            View rootView = baseNativeView.getRootView();
            int renderMode = adBean.getMode();
            ViewGroup mVideoLayout = baseNativeView.getVideoLayout();
            List<ImageView> imageViewList = baseNativeView.getImageViewList();
            // The replay view gets a restart listener here only when the native view does not
            // register one itself; the listener is wrapped in OnLimitClickHelper.
            if (!baseNativeView.aloneRegisterReplayClickListener()) {
                View replayView = baseNativeView.getReplayView();
                if (replayView != null) {
                    replayView.setOnClickListener(new OnLimitClickHelper(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Restarts the video registered under this placement in the shared
                            // VideoHelper.
                            VideoHelper.getDefault().reStart(mPlacementId);
                        }
                    }));
                }
            }
            MediaInterface mediaInterface = baseNativeView.getMediaInterface();
            // The private prepare reports through this wrapped listener, while the catch below
            // reports on the original one.
            IBaseNativeViewListener callbackConverter2 = getNativeViewCallback(nativeViewCallback);
            // mClickViewList comes from the base class and is the same list that handleVideo may
            // later extend with the video layout.
            prepare(finalContext, renderMode, contentBean.getObject(), container, mVideoLayout, imageViewList, mClickViewList, callbackConverter2, adBean, mediaInterface);
        } catch (Exception e) {
            LogUtil.e(() -> "WeMediaNativeViewRender prepare", e);
            if (nativeViewCallback != null)
                nativeViewCallback.onAdRenderFail(CoreErrorCode.showNativeException, CoreErrorCode.getErrorMessage(CoreErrorCode.showNativeException, StackTraceUtil.getString(e)));
        }
    }

    /**
     * Builds MATCH_PARENT params, centered in the container, in the params class that matches the
     * container's type. Any other container type yields null, which setVideoLayout treats as a
     * reason not to add the view.
     */
    public ViewGroup.LayoutParams setVideoLayoutParams(ViewGroup finalVideoLayout) {
        ViewGroup.LayoutParams params = null;
        if (finalVideoLayout instanceof RelativeLayout) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (finalVideoLayout instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
        } else if (finalVideoLayout instanceof LinearLayout) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER;
        }
        return params;
    }

    /**
     * Returns the params from setVideoLayoutParams with width and height set to the video size
     * that ViewSizeRulesHelp fits to the container, or null for unsupported containers.
     */
    public ViewGroup.LayoutParams setWidthAndHeight(ViewGroup finalVideoLayout, int viewWidth, int viewHeight) {
        ViewGroup.LayoutParams params = setVideoLayoutParams(finalVideoLayout);
        if (params != null) {
            int containerWidth = finalVideoLayout.getWidth();
            int containerHeight = finalVideoLayout.getHeight();
            // If either side of the laid-out size is not positive, both sides are re-read,
            // measured size first and screen size as a last resort. Example: a 1080x0 container
            // with measured size 0x0 takes the screen width and the screen height.
            if (containerWidth <= 0 || containerHeight <= 0) {
                if (finalVideoLayout.getMeasuredWidth() > 0) {
                    containerWidth = finalVideoLayout.getMeasuredWidth();
                } else {
                    containerWidth = ViewSizeRulesHelp.INSTANCE.getScreenWidthSize(finalVideoLayout);
                }

                if (finalVideoLayout.getMeasuredHeight() > 0) {
                    containerHeight = finalVideoLayout.getMeasuredHeight();
                } else {
                    containerHeight = ViewSizeRulesHelp.INSTANCE.getScreenHeightSize(finalVideoLayout);
                }
            }

            Pair<Integer, Integer> calculated = ViewSizeRulesHelp.INSTANCE.calculateViewSizeForContainerRatio(viewWidth, viewHeight, containerWidth, containerHeight, false);
            params.width = calculated.getFirst();
            params.height = calculated.getSecond();
            LogUtil.iP(mPlacementId, () -> "handleVideo setWidthAndHeight22222 width:" + params.width + ",height:" + params.height);
        }
        return params;
    }

    private void prepare(Context context, int renderMode, Object adObject, ViewGroup container, ViewGroup finalVideoLayout, List<ImageView> finalImageViewList, List<View> finalClickViewList, final IBaseNativeViewListener nativeViewCallback, final AdNativeBean adNativeBean, MediaInterface mediaInterface) {
        try {
            // The cast throws ClassCastException for any other object type, which the catch below
            // reports as showNativeException.
            final RecommendsData ad = (RecommendsData) adObject;
            mAdSoftReference = new SoftReference<>(ad);
            // One listener instance is shared by every click view and by the video layout.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null ad or a missing bean is reported as a render failure on each click,
                    // and the method returns before onAdClick.
                    if (ad == null) {
                        ////////////////错误上报///////////////////////////////////////////////////////
                        if (nativeViewCallback != null)
                            nativeViewCallback.onAdRenderFail(CoreErrorCode.showNativeException, CoreErrorCode.getErrorMessage(CoreErrorCode.showNativeException, "WeMediaNativeViewRender ad is null"));
                        return;
                    }
                    if (ad.getRecommendsBean() == null) {
                        ////////////////错误上报///////////////////////////////////////////////////////
                        if (nativeViewCallback != null)
                            nativeViewCallback.onAdRenderFail(CoreErrorCode.showNativeException, CoreErrorCode.getErrorMessage(CoreErrorCode.showNativeException, "WeMediaNativeViewRender recommendsBean is null"));
                        return;
                    }
                    RecommendsBean bean = ad.getRecommendsBean();
                    // The per-ad click callback is optional; without it, every action state
                    // proceeds straight to next().
                    AdNativeContentBean.IWeMediaClickCallback finalWeMediaClickCallback = adNativeBean != null && adNativeBean.getContent() != null ? adNativeBean.getContent().getWeMediaClickCallback() : null;
                    // The valid click is recorded before the app callback runs, and whether or not
                    // that callback exists.
                    BusinessValidViewClickUtil.INSTANCE.validViewClick(mPlacementId);//业务层有效点击
                    if (ad.getIRecommendsAppCallback() != null) {
                        ad.getIRecommendsAppCallback().onClick(bean, new IClickActionCallback() {
                            @Override
                            public void actionState(int code, Map<String, String> extra) {
                                // With a click callback, the decision is handed to it: its first
                                // Runnable calls next() and its second calls cancel() on the app
                                // callback.
                                if (finalWeMediaClickCallback != null) {
                                    finalWeMediaClickCallback.actionState(code, extra, new Runnable() {
                                        @Override
                                        public void run() {
                                            //同意
                                            if (ad != null && ad.getIRecommendsAppCallback() != null) {
                                                ad.getIRecommendsAppCallback().next();
                                            }
                                        }
                                    }, new Runnable() {
                                        @Override
                                        public void run() {
                                            //拒绝
                                            if (ad != null && ad.getIRecommendsAppCallback() != null)
                                                ad.getIRecommendsAppCallback().cancel();
                                        }
                                    });
                                } else {
                                    if (ad != null && ad.getIRecommendsAppCallback() != null) {
                                        ad.getIRecommendsAppCallback().next();
                                    }
                                }
                            }

                            @Override
                            public boolean filterCallback() {
                                // Without a click callback, filterCallback returns true.
                                if (finalWeMediaClickCallback != null) {
                                    return finalWeMediaClickCallback.filterCallback();
                                } else {
                                    return true;
                                }
                            }
                        });
                    } else {
                        LogUtil.e(() -> "WeMediaNativeViewRender ad.getIRecommendsAppCallback() is null");
                        ////////////////错误上报///////////////////////////////////////////////////////
                        if (nativeViewCallback != null)
                            nativeViewCallback.onAdRenderFail(CoreErrorCode.showNativeException, CoreErrorCode.getErrorMessage(CoreErrorCode.showNativeException, "ad.getIRecommendsAppCallback()"));
                    }
                    // onAdClick fires after the app-callback branch, including when that callback
                    // was missing and a render failure was just reported.
                    if (nativeViewCallback != null)
                        nativeViewCallback.onAdClick();
                }
            };
            // Null entries in the click list are skipped; each other view gets the listener
            // directly or as a tag, depending on mIsBaseNativeViewMode.
            for (View view : finalClickViewList) {
                if (view != null) {
                    if (mIsBaseNativeViewMode) {
                        view.setOnClickListener(onClickListener);
                    } else {
                        view.setTag(com.ralbetec.jalnoren.ad.core.R.drawable.ad_close, onClickListener);
                    }
                }
            }
            // A missing app callback makes this call throw, which the catch reports as
            // showNativeException before onAdShow is reached.
            ad.getIRecommendsAppCallback().onShow(ad.getRecommendsBean());
            if (nativeViewCallback != null)
                nativeViewCallback.onAdShow();

            //触发视频播放
            if (renderMode == 4 && finalVideoLayout != null) {
                String path = adNativeBean.getContent().getMaterialUrl();
                handleVideo(context, adNativeBean.getContent(), container, path, mClickViewList, finalVideoLayout, finalImageViewList, true, mediaInterface, nativeViewCallback);
                // The loop above ran before handleVideo could add the video layout to the list, so
                // the layout gets the listener here when it is in the list.
                if (finalClickViewList.contains(finalVideoLayout)) {
                    if (mIsBaseNativeViewMode) {
                        finalVideoLayout.setOnClickListener(onClickListener);
                    } else {
                        finalVideoLayout.setTag(com.ralbetec.jalnoren.ad.core.R.drawable.ad_close, onClickListener);
                    }
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (nativeViewCallback != null)
                nativeViewCallback.onAdRenderFail(CoreErrorCode.showNativeException, CoreErrorCode.getErrorMessage(CoreErrorCode.showNativeException, StackTraceUtil.getString(e)));
        }
    }
}
