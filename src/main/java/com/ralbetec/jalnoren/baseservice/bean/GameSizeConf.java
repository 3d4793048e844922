/*
 * Computes the size and centring margins of the game view so the game's aspect ratio fits the
 * screen, using the long and short screen sides. Landscape games take their ratio from the app's
 * "W*H" resolution string and portrait games use a fixed 16:9. The values are computed once when
 * the shared instance is built and are exposed through getters.
 */
package com.ralbetec.jalnoren.baseservice.bean;

import com.ralbetec.jalnoren.baseservice.business.AppBusinessHelper;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.AutoLayoutInfo;

public class GameSizeConf {

    private int width;
    private int height;

    private int marginLR;
    private int marginTB;

    private static GameSizeConf INSTANCE;

    public static GameSizeConf getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GameSizeConf();
        }
        return INSTANCE;
    }

    GameSizeConf() {
        initGameConf();
    }

    private void initHorizontalGameConf() {
        BusinessAppInfo businessAppInfo = AppBusinessHelper.getAppInfo();
        AutoLayoutInfo autoLayoutInfo = AutoLayout.getScreenInfo(true);
        // Long side over short side, so the ratio is at least 1 in either orientation.
        float screenRatio = autoLayoutInfo.getLongSide() * 1f / autoLayoutInfo.getShortSide();//大比小
        String[] rVRatio = businessAppInfo.getScreenResolution().split("\\*");
        int rVWidth = Integer.parseInt(rVRatio[0].trim());
        int rVHeight = Integer.parseInt(rVRatio[1].trim());
        float gameRatio = rVWidth * 1f / rVHeight;//大比小
        // A 540-high background fits the screen height with side margins only when the game is
        // narrower than the screen and full screen is off; otherwise it fills the screen.
        if (rVHeight == 540) {//適配540p背景圖
            //說明是全面屏手機，改背景圖為會被截斷的情況
            if (gameRatio < screenRatio && !businessAppInfo.isFullScreen()) {
                height = autoLayoutInfo.getShortSide();
                width = (int) (height * gameRatio);
                //需要加邊距時init在父容器中的位置
                marginLR = autoLayoutInfo.getLongSide() - width >> 1;
            }else {
                //全面屏手機时 单独适配
                width = autoLayoutInfo.getLongSide();
                height = autoLayoutInfo.getShortSide();
            }
        } else if (Math.abs(gameRatio - screenRatio) < 0.001f) {
            //遊戏適配
            width = autoLayoutInfo.getLongSide();
            height = autoLayoutInfo.getShortSide();
        } else if (gameRatio > screenRatio) {
            width = autoLayoutInfo.getLongSide();
            height = (int) (width / gameRatio);
            marginTB = autoLayoutInfo.getShortSide() - height >> 1;
        } else {
            height = autoLayoutInfo.getShortSide();
            width = (int) (height * gameRatio);
            marginLR = autoLayoutInfo.getLongSide() - width >> 1;
        }
    }

    private void initVerticalGameConf() {
        BusinessAppInfo businessAppInfo = AppBusinessHelper.getAppInfo();
        AutoLayoutInfo autoLayoutInfo = AutoLayout.getScreenInfo(true);
        float screenRatio = autoLayoutInfo.getLongSide() * 1f / autoLayoutInfo.getShortSide();
        float gameRatio = 16f / 9f;
        // A screen taller than 16:9 with full screen off gets a 16:9 area centred vertically;
        // otherwise the game fills the whole screen.
        if (gameRatio < screenRatio && !businessAppInfo.isFullScreen()) {
            width = autoLayoutInfo.getShortSide();
            height = (int) (width * gameRatio);
            marginTB = autoLayoutInfo.getLongSide() - height >> 1;
        } else {
            //全面屏手機时 单独适配
            width = autoLayoutInfo.getShortSide();
            height = autoLayoutInfo.getLongSide();
        }
    }

    public int getHeight() {
        return height;
    }

    public int getMarginLR() {
        return marginLR;
    }

    public int getMarginTB() {
        return marginTB;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Chooses portrait or landscape layout from the app info; only width, height and the margin
     * for the chosen case are assigned.
     */
    public void initGameConf() {
        BusinessAppInfo businessAppInfo = AppBusinessHelper.getAppInfo();

        if (businessAppInfo.isScreenVertical()) {
            initVerticalGameConf();
        } else {
            initHorizontalGameConf();
        }
    }
}
