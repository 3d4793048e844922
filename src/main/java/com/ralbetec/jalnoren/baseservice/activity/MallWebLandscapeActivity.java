/*
 * Final, empty subclass that runs CommonMallWebActivity unchanged under its own class.
 */
package com.ralbetec.jalnoren.baseservice.activity;

public final class MallWebLandscapeActivity extends CommonMallWebActivity {
}
