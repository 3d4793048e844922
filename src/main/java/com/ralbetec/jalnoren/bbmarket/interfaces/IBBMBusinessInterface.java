package com.ralbetec.jalnoren.bbmarket.interfaces;

import android.app.Activity;

/**
 * <des>业务层提供给市场SDK的接口（海外环境）</des>
 **/
public interface IBBMBusinessInterface {

    /**
     * 当前展示的Activity
     */
    Activity getCurAct();

    /**
     * 是否以半屏方式打开Google Play
     */
    boolean isOpenHalfSheetGoogleMarket();
}
