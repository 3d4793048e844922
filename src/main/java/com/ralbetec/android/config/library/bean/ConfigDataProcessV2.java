package com.ralbetec.android.config.library.bean;

/**
 * Roll-out records of the global config (GlobalConfigFactory), in their own table.
 */
public class ConfigDataProcessV2 extends ConfigDataProcess {
}
