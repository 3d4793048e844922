/*
 * Final subclass of CommonVideoWebViewActivity that adds no behavior of its own.
 */
package com.jalnoren.activity;

public final class CommonVideoLandscapeWebViewActivity extends CommonVideoWebViewActivity {
}
