package com.jalnoren.activity;

/**
 * The unified H5 page held in landscape (its manifest entry fixes the orientation).
 */
public class UnifyWebViewLandscapeActivity extends BaseUnifyWebViewActivity {
}
