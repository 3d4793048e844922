package com.jalnoren.bean;

/**
 * One analytics record: a status with its api tag and up to three values. Copies are made with
 * clone() and then changed field by field.
 */
public class AnalysisBean implements Cloneable {
    public String status;
    public String apiTag;
    public String str1;
    public String str2;
    public String str3;

    @Override
    public AnalysisBean clone() throws CloneNotSupportedException {
        return (AnalysisBean) super.clone();
    }
}
