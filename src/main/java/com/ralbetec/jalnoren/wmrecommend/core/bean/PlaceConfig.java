/*
 * Mutable settings for one place request, held in private fields with one getter and one setter
 * each. The only defaults are Java's, and no setter checks its value. The getter and setter names
 * form the bean properties that the copy by name matches, so renaming any accessor changes what
 * gets copied.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IPlaceUiCallback;

import java.util.List;
import java.util.Map;

/**
 * One recommend place as the host asks for it. Its bean properties mirror WeMediaAdParam, which is copied in by name.
 */
public class PlaceConfig {

    /**
     * Unset int fields read as 0 and booleans as false, since no setter validates or defaults
     * them.
     */
    private int placeId;
    private String pageCodeStr;
    private int processNumber;
    private int imageType;
    /**
     * imageTypeList and utmData are stored as the caller's own objects, so later changes to them
     * show through here; either may be null.
     */
    private List<Integer> imageTypeList;
    private String defaultDataPath;
    private Map<String, String> utmData;
    private int audioMode;
    private boolean onlyGetDefaultData;
    private boolean pushAllApp;
    private boolean single;
    private IPlaceUiCallback iPlaceUiCallback;

    public int getPlaceId() {
        return placeId;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public String getPageCodeStr() {
        return pageCodeStr;
    }

    public void setPageCodeStr(String pageCodeStr) {
        this.pageCodeStr = pageCodeStr;
    }

    public int getProcessNumber() {
        return processNumber;
    }

    public void setProcessNumber(int processNumber) {
        this.processNumber = processNumber;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public List<Integer> getImageTypeList() {
        return imageTypeList;
    }

    public void setImageTypeList(List<Integer> imageTypeList) {
        this.imageTypeList = imageTypeList;
    }

    public String getDefaultDataPath() {
        return defaultDataPath;
    }

    public void setDefaultDataPath(String defaultDataPath) {
        this.defaultDataPath = defaultDataPath;
    }

    public Map<String, String> getUtmData() {
        return utmData;
    }

    public void setUtmData(Map<String, String> utmData) {
        this.utmData = utmData;
    }

    public int getAudioMode() {
        return audioMode;
    }

    public void setAudioMode(int audioMode) {
        this.audioMode = audioMode;
    }

    /**
     * Boolean getters use the is prefix, which gives the properties onlyGetDefaultData, pushAllApp
     * and single for the copy by name.
     */
    public boolean isOnlyGetDefaultData() {
        return onlyGetDefaultData;
    }

    public void setOnlyGetDefaultData(boolean onlyGetDefaultData) {
        this.onlyGetDefaultData = onlyGetDefaultData;
    }

    public boolean isPushAllApp() {
        return pushAllApp;
    }

    public void setPushAllApp(boolean pushAllApp) {
        this.pushAllApp = pushAllApp;
    }

    public boolean isSingle() {
        return single;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    /**
     * The capitalised accessor names make the property IPlaceUiCallback rather than the field's
     * name, so a matching source property must use the same accessor names.
     */
    public IPlaceUiCallback getIPlaceUiCallback() {
        return iPlaceUiCallback;
    }

    public void setIPlaceUiCallback(IPlaceUiCallback iPlaceUiCallback) {
        this.iPlaceUiCallback = iPlaceUiCallback;
    }
}
