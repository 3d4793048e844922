/*
 * Data holder for device-environment results that Gson maps to JSON, with each JSON key fixed by
 * @SerializedName rather than by the Java field name. The results are security flags, battery and
 * brightness readings, cache timestamps, SIM and permission flags, and one cell record. The
 * constructor fills every field at once, and the setters allow later changes. CellInfo nests as
 * the "cell" object, and toString() prints every field for logging under the JSON-style keys.
 */
package com.ralbetec.jalnoren.safe;

import com.google.gson.annotations.SerializedName;

/**
 * 设备信息扩展参数
 */
public class DeviceExtraBean {

    //是否有SIM卡
    @SerializedName("hasSimCard")
    private boolean simCard;

    //是否获取存储权限
    @SerializedName("hasStoragePermission")
    boolean storagePermission;

    //是否获取位置权限
    @SerializedName("hasLocationPermission")
    boolean locationPermission;

    //手机是否有ROOT权限
    @SerializedName("isRoot")
    private boolean root;

    //是否存在Xposed
    @SerializedName("isXposedExist")
    private boolean xposedExist;

    //是否在模拟器环境中
    @SerializedName("isInEmulator")
    private boolean inEmulator;

    //是否在虚拟环境中
    @SerializedName("isInVirtual")
    private boolean inVirtual;

    //是否正在充电
    @SerializedName("isCharging")
    private boolean charging;

    //电池电量
    @SerializedName("batteryLevel")
    private int batteryLevel;

    //屏幕亮度
    @SerializedName("brightness")
    private int brightness;

    //微信缓存Data最后修改时间戳 /Android/data/com.tencent.mm/MicroMsg
    @SerializedName("wxLastModified")
    private long wxLastModified;

    //支付宝缓存Data最后修改时间戳 /Android/data/com.eg.android.AlipayGphone/cache
    @SerializedName("aliLastModified")
    private long aliLastModified;

    //QQ缓存Data最后修改时间戳
    @SerializedName("qqLastModified")
    private long qqLastModified;

    //cell基站信息
    @SerializedName("cell")
    private CellInfo cell;


    /**
     * The parameter order differs from the field order: simCard, cell and the two permission flags
     * come last, after qqLastModified, so positional boolean arguments must follow this list.
     * Values are stored as given with no checks, and a null cell is kept and printed as "null" by
     * toString().
     */
    public DeviceExtraBean(boolean root, boolean xposedExist, boolean inEmulator, boolean inVirtual, boolean charging,
                           int batteryLevel, int brightness, long wxLastModified, long aliLastModified, long qqLastModified,
                           boolean simCard, CellInfo cell, boolean storagePermission, boolean locationPermission) {
        this.root = root;
        this.xposedExist = xposedExist;
        this.inEmulator = inEmulator;
        this.inVirtual = inVirtual;
        this.charging = charging;
        this.batteryLevel = batteryLevel;
        this.brightness = brightness;
        this.wxLastModified = wxLastModified;
        this.aliLastModified = aliLastModified;
        this.qqLastModified = qqLastModified;
        this.simCard = simCard;
        this.cell = cell;
        this.storagePermission = storagePermission;
        this.locationPermission = locationPermission;
    }

    public boolean getSimCard() {
        return simCard;
    }

    public long getQqLastModified() {
        return qqLastModified;
    }

    /**
     * storagePermission and locationPermission are package-private, unlike the other fields, so
     * classes in this package can also read or set them directly without these accessors.
     */
    public boolean getStoragePermission() {
        return storagePermission;
    }

    public boolean getInEmulator() {
        return inEmulator;
    }

    public boolean getInVirtual() {
        return inVirtual;
    }

    public void setInVirtual(boolean inVirtual) {
        this.inVirtual = inVirtual;
    }

    public long getWxLastModified() {
        return wxLastModified;
    }

    public void setQqLastModified(long qqLastModified) {
        this.qqLastModified = qqLastModified;
    }

    public boolean getRoot() {
        return root;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public boolean getCharging() {
        return charging;
    }

    public long getAliLastModified() {
        return aliLastModified;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setCell(CellInfo cell) {
        this.cell = cell;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setWxLastModified(long wxLastModified) {
        this.wxLastModified = wxLastModified;
    }

    public void setXposedExist(boolean xposedExist) {
        this.xposedExist = xposedExist;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    public void setLocationPermission(boolean locationPermission) {
        this.locationPermission = locationPermission;
    }

    public void setSimCard(boolean simCard) {
        this.simCard = simCard;
    }

    public boolean getXposedExist() {
        return xposedExist;
    }

    public void setStoragePermission(boolean storagePermission) {
        this.storagePermission = storagePermission;
    }

    public boolean getLocationPermission() {
        return locationPermission;
    }

    public void setAliLastModified(long aliLastModified) {
        this.aliLastModified = aliLastModified;
    }

    public void setInEmulator(boolean inEmulator) {
        this.inEmulator = inEmulator;
    }

    public CellInfo getCell() {
        return cell;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    @Override
    public String toString() {
        // Labels use the JSON keys (isRoot, hasSimCard and so on) rather than the field names, and
        // the nested cell prints through CellInfo.toString().
        return "DeviceExtraBean{" +
                "isRoot=" + root +
                ", isXposedExist=" + xposedExist +
                ", isInEmulator=" + inEmulator +
                ", isInVirtual=" + inVirtual +
                ", isCharging=" + charging +
                ", batteryLevel=" + batteryLevel +
                ", brightness=" + brightness +
                ", wxLastModified=" + wxLastModified +
                ", aliLastModified=" + aliLastModified +
                ", qqLastModified=" + qqLastModified +
                ", cell=" + cell +
                ", hasSimCard=" + simCard +
                ", hasStoragePermission=" + storagePermission +
                ", hasLocationPermission=" + locationPermission +
                '}';
    }

    /**
     * 基站信息
     */
    public static class CellInfo {
        /**
         * MCC and MNC are kept as strings, so a leading zero in a code such as "001" survives; LAC
         * and CID are plain ints.
         */
        @SerializedName("MCC")
        private String mcc;

        @SerializedName("MNC")
        private String mnc;

        @SerializedName("LAC")
        private int lac;

        @SerializedName("CID")
        private int cid;

        /**
         * Leaves both strings null and both numbers 0; Gson can use this constructor to create the
         * object before filling its fields from JSON.
         */
        public CellInfo() {
        }

        /**
         * Stores the four values as given, with no null or range checks.
         */
        public CellInfo(String mcc, String mnc, int lac, int cid) {
            this.mcc = mcc;
            this.mnc = mnc;
            this.lac = lac;
            this.cid = cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setLac(int lac) {
            this.lac = lac;
        }

        public int getLac() {
            return lac;
        }

        public void setMcc(String mcc) {
            this.mcc = mcc;
        }

        public int getCid() {
            return cid;
        }

        public String getMcc() {
            return mcc;
        }

        public void setMnc(String mnc) {
            this.mnc = mnc;
        }

        @Override
        public String toString() {
            // Strings are quoted and numbers printed bare, e.g. Cell{MCC='001', MNC='01', LAC=1,
            // CID=2}.
            return "Cell{" +
                    "MCC='" + mcc + '\'' +
                    ", MNC='" + mnc + '\'' +
                    ", LAC=" + lac +
                    ", CID=" + cid +
                    '}';
        }

        public String getMnc() {
            return mnc;
        }
    }
}
