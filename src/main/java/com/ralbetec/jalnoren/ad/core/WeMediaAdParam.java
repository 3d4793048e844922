/*
 * Mutable bean whose setters store each value as given, with no checks and no copies, so the list
 * and map a caller passes stay shared with that caller; the int fields read 0 and the rest null
 * until set.
 */
package com.ralbetec.jalnoren.ad.core;

import java.util.List;
import java.util.Map;

/**
 * The host's settings of one WeMedia (own-app recommend) place; WeMediaUtil copies them by name into the
 * recommend module's place config.
 */
public class WeMediaAdParam {
    private int placeId;
    private String pageCodeStr;
    private int processNumber;
    private int imageType;
    /**
     * Kept beside imageType; the two are not synced, so a reader must decide which one applies.
     */
    private List<Integer> imageTypeList;
    private String defaultDataPath;
    /**
     * The map reference is stored, so changes the caller makes to it later show through
     * getUtmData.
     */
    private Map<String, String> utmData;
    private int audioMode;
    /**
     * Null until set; the bean never calls it itself.
     */
    private IPlaceUiCallback iPlaceUiCallback;

    /**
     * Single-method interface, so a lambda can implement it; the callback receives a string map.
     */
    public interface IPlaceUiCallback {
        void updateUiData(Map<String, String> rewardData);
    }

    public int getPlaceId() { return placeId; }

    public void setPlaceId(int placeId) { this.placeId = placeId; }

    public String getPageCodeStr() { return pageCodeStr; }

    public void setPageCodeStr(String pageCodeStr) { this.pageCodeStr = pageCodeStr; }

    public int getProcessNumber() { return processNumber; }

    public void setProcessNumber(int processNumber) { this.processNumber = processNumber; }

    public int getImageType() { return imageType; }

    public void setImageType(int imageType) { this.imageType = imageType; }

    public List<Integer> getImageTypeList() { return imageTypeList; }

    public void setImageTypeList(List<Integer> imageTypeList) { this.imageTypeList = imageTypeList; }

    public String getDefaultDataPath() { return defaultDataPath; }

    public void setDefaultDataPath(String defaultDataPath) { this.defaultDataPath = defaultDataPath; }

    public Map<String, String> getUtmData() { return utmData; }

    public void setUtmData(Map<String, String> utmData) { this.utmData = utmData; }

    public int getAudioMode() { return audioMode; }

    public void setAudioMode(int audioMode) { this.audioMode = audioMode; }

    public IPlaceUiCallback getIPlaceUiCallback() { return iPlaceUiCallback; }

    public void setIPlaceUiCallback(IPlaceUiCallback iPlaceUiCallback) { this.iPlaceUiCallback = iPlaceUiCallback; }
}
