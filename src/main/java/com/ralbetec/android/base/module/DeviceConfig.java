/*
 * Device configuration contract extending PrefsFlags. It redeclares the three inherited boolean
 * getters and adds string, int and Long getters and setters, resetPackage, a hasNativeValue
 * lookup, an environment typed as ConfigBuilder.Environment2 and getDeviceInitInfo.
 */
package com.ralbetec.android.base.module;

public interface DeviceConfig extends PrefsFlags {
    /**
     * These are plain int constants 0, 1 and 2 rather than an enum, so nothing at the type level
     * keeps a stored state inside this range.
     */
    int STATE_OFF = 0;
    int STATE_ON = 1;
    int STATE_PENDING = 2;

    void setClassFlag(boolean value);

    String getFinallyValue();

    int getFValue();

    String getDValue();

    String getEValue();

    @Override
    boolean isReady();

    void setWhileFlag(boolean value);

    String getDefaultValue();

    String getThrowValue();

    void setPublicFlag(boolean value);

    String getCValue();

    String getBreakValue();

    String getThisValue();

    int getSuperCode();

    /**
     * Returns a boxed Long, so unlike the int getters it can yield null.
     */
    Long getGotoValue(String value);

    @Override
    boolean isCached();

    void setImportFlag(boolean value);

    int getReturnCode();

    String getImplementsValue();

    void setInterfaceValue(String value);

    void setStrictLevel(int value);

    void setFlagB(boolean value);

    void setProtectedValue(String value);

    void setDeveloper(boolean value);

    @Override
    boolean isEnabled();

    void setGValue(String value);

    void setSwitchValue(String value);

    ConfigBuilder.Environment2 getThrowsType();

    void setAbstractValue(String value);

    void setPrivateLevel(int value);

    void setContinueFlag(boolean value);

    void setVolatileValue(String value);

    void setFinalFlag(boolean value);

    void setInstanceType(ConfigBuilder.Environment2 value);

    void resetPackage();

    void setElseValue(String value);

    String getTransientValue();

    void setMode(int value);

    String getSyncValue();

    String getCaseValue();

    void setConstValue(String value);

    void setExtendsValue(String value);

    void setCatchValue(String value);

    void setStaticValue(String value);

    boolean hasNativeValue(String value);

    String getDeviceInitInfo();
}
