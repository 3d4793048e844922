/*
 * Mutable settings object describing one recommendation placement: identifiers, audio mode,
 * processing opt-outs, image types, a per-kind processing count, a default data path and extra
 * key/value pairs. Every property is a plain getter and setter with no validation, so a consumer
 * reads back exactly what the producer set. Lists and maps are stored by reference, not copied.
 * @Keep stops the Android shrinker from removing or renaming the class, so code that reaches it by
 * name still finds it.
 */
package com.ralbetec.jalnoren.baseservice.plugins.wemedia;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

/**
 * 自媒体基础参数
 */
@Keep
public class WeMediaProxyParam {
    /**
     * Null until setPageCodeStr is called; there is no default.
     */
    private String pageCodeStr;

    /**
     * 位置id
     */
    private int placeId;

    /**
     * 音频模式
     */
    public int audioMode;
    /**
     * 是否单个
     */
    private boolean isSingle;
    /**
     * 是否不处理黑名单逻辑
     */
    private boolean isDoNotProcessBlackListLogic;

    /**
     * 是否不处理安装信息补偿
     */
    private boolean isDoNotProcessInstalledLogic;

    /**
     * 插屏类型数组
     */
    private List<Integer> imageTypeList;

    /**
     * 插屏类型
     */
    private int imageType;

    /**
     * 数据种类处理数量
     */
    private int processNumber = 1;

    /**
     * 默认路径
     */
    private String defaultDataPath;
    /**
     * 是否是预告位置
     */
    private boolean isAdvancePlace;

    /**
     * 补充数据key，Value组装
     */
    private Map<String, String> utmData;

    /**
     * Defaults to false until setAdvancePlace is called.
     */
    public boolean isAdvancePlace() {
        return isAdvancePlace;
    }

    public void setAdvancePlace(boolean advancePlace) {
        isAdvancePlace = advancePlace;
    }

    public String getDefaultDataPath() {
        return defaultDataPath;
    }

    public void setDefaultDataPath(String defaultDataPath) {
        this.defaultDataPath = defaultDataPath;
    }

    /**
     * Leaves ints at zero, flags false and references null, except processNumber, which starts at
     * 1 from its initializer.
     */
    public WeMediaProxyParam() {
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    /**
     * Returns the stored list itself, or null if it was never set, so changes made through the
     * result show in this object.
     */
    public List<Integer> getImageTypeList() {
        return imageTypeList;
    }

    /**
     * Keeps the caller's reference, so later changes to that list are visible here.
     */
    public void setImageTypeList(List<Integer> imageTypeList) {
        this.imageTypeList = imageTypeList;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public void setSingle(boolean single) {
        isSingle = single;
    }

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

    /**
     * Reads the public audioMode field, which callers may also write directly without going
     * through setAudioMode.
     */
    public int getAudioMode() {
        return audioMode;
    }

    public void setAudioMode(int audioMode) {
        this.audioMode = audioMode;
    }

    public boolean isDoNotProcessBlackListLogic() {
        return isDoNotProcessBlackListLogic;
    }

    public void setDoNotProcessBlackListLogic(boolean doNotProcessBlackListLogic) {
        isDoNotProcessBlackListLogic = doNotProcessBlackListLogic;
    }

    public boolean isDoNotProcessInstalledLogic() {
        return isDoNotProcessInstalledLogic;
    }

    public void setDoNotProcessInstalledLogic(boolean doNotProcessInstalledLogic) {
        isDoNotProcessInstalledLogic = doNotProcessInstalledLogic;
    }

    /**
     * Returns 1 unless setProcessNumber was called; the setter accepts any int, including zero or
     * negative values.
     */
    public int getProcessNumber() {
        return processNumber;
    }

    public void setProcessNumber(int processNumber) {
        this.processNumber = processNumber;
    }

    /**
     * Returns the live map or null; entries added through it change this object.
     */
    public Map<String, String> getUtmData() {
        return utmData;
    }

    public void setUtmData(Map<String, String> utmData) {
        this.utmData = utmData;
    }
}
