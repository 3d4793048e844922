package com.jalnoren.business.videoview.activity;

/**
 * @description 竖屏闪屏视频页
 */
public final class SplashVideoPortraitActivity extends SplashVideoActivity {

}
