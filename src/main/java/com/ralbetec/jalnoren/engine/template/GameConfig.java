/*
 * Mutable holder for one game launch: identity, language, parameters, scene, sub-package and sound
 * paths, and flags, plus base engine paths that EngineHelper fills in by engine type. Both
 * constructors read graftType from EngineHelper, but only the int constructor or a later
 * setEngineType call sets basepkgPath and basesoundPath. Fields are public, so values can be
 * written directly or through the setters, which convert booleans into the stored forms of first
 * and needBanner.
 */
package com.ralbetec.jalnoren.engine.template;

import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.ralbetec.jalnoren.engine.EngineHelper;

public class GameConfig {
    /**
     * These are the values allowed for packType by the IntRange on setPackType; packageType also
     * defaults to the first of them.
     */
    public static final int PACKAGE_TYPE_COCOS2DX = 1;
    public static final int PACKAGE_TYPE_UNITY3D = 2;
    public static final int PACKAGE_TYPE_UNITY2D = 3;

    public String ident, language, params, subpkgPath, subsoundPath, scene, gameDataPath;
    public String basepkgPath;
    public String basesoundPath;
    /**
     * 1：包类型为cocos2dx
     * 2：包类型为unity3d
     * 3：包类型为unity2d
     */
    public Integer packType;
    /**
     * Stored as the string "1" or "0"; needBanner() treats only an exact "1" as true, so null or
     * any other text means no banner.
     */
    public String needBanner = "1";
    public boolean singleLevel;
    // 首次进入默认为不是第一次启动
    public int first = 0;
    public String graftType ;
    public int packageType = PACKAGE_TYPE_COCOS2DX;

    private int engineType;

    public GameConfig() {
        graftType = EngineHelper.getGraftType();
    }

    public GameConfig(int engineType) {
        this.graftType = EngineHelper.getGraftType();
        setEngineType(engineType);
    }

    public String getIdent() {
        return ident;
    }

    public String getLanguage() {
        return language;
    }

    public String getParams() {
        return params;
    }

    public String getScene() {
        return scene;
    }

    public String getSubpkgPath() {
        return subpkgPath;
    }

    public String getSubsoundPath() {
        return subsoundPath;
    }

    public boolean isFirst() {
        // Only the value 1 counts; setFirst writes 1 or 0, but a direct write of another number,
        // such as 2, reads as false.
        return first == 1;
    }

    public boolean isSingleLevel() {
        return singleLevel;
    }

    public boolean needBanner() {
        return TextUtils.equals("1", needBanner);
    }

    /**
     * Type 1 picks the cocos engine and language paths and type 2 the unity ones; any other value,
     * including 3, stores the type but leaves both base paths as they were.
     */
    public void setEngineType(int engineType) {
        this.engineType = engineType;
        if (engineType == 1) {
            this.basepkgPath = EngineHelper.getCocosEnginePath();
            this.basesoundPath = EngineHelper.getCocosEngineLanguagePath();
        } else if (engineType == 2) {
            this.basepkgPath = EngineHelper.getUnityEnginePath();
            this.basesoundPath = EngineHelper.getUnityEngineLanguagePath();
        }
    }

    public void setFirst(boolean first) {
        this.first = first ? 1 : 0;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setNeedBanner(boolean needBanner) {
        this.needBanner = needBanner ? "1" : "0";
    }

    public void setPackType(@IntRange(from = PACKAGE_TYPE_COCOS2DX, to = PACKAGE_TYPE_UNITY2D) int packType) {
        this.packType = packType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setSingleLevel(boolean singleLevel) {
        this.singleLevel = singleLevel;
    }

    public void setSubpkgPath(String subpkgPath) {
        this.subpkgPath = subpkgPath;
    }

    public void setSubsoundPath(String subsoundPath) {
        this.subsoundPath = subsoundPath;
    }

    @Override
    public String toString() {
        return "GameConfig{" +
                "ident='" + ident + '\'' +
                ", subpkgPath='" + subpkgPath + '\'' +
                ", subsoundPath='" + subsoundPath + '\'' +
                ", scene='" + scene + '\'' +
                ", params='" + params + '\'' +
                ", language='" + language + '\'' +
                ", needBanner='" + needBanner + '\'' +
                ", singleLevel=" + singleLevel +
                ", first=" + first +
                '}';
    }
}
