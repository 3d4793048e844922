package com.jalnoren.activity;

/**
 * The unified H5 page held in portrait (its manifest entry fixes the orientation).
 */
public class UnifyWebViewPortraitActivity extends BaseUnifyWebViewActivity {
}
