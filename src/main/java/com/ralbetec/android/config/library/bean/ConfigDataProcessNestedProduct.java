package com.ralbetec.android.config.library.bean;

/**
 * Roll-out records of nested product configs (NestedProductConfigFactory), in their own table.
 */
public class ConfigDataProcessNestedProduct extends ConfigDataProcess {
}
