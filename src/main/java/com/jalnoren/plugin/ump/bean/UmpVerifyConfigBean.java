package com.jalnoren.plugin.ump.bean;

/**
 * Remote config of the age verify shown before the consent form: the age asked, the verify type,
 * how often it may show (0 never, -1 always) and which close buttons it has.
 */
public class UmpVerifyConfigBean {
    public int age;
    public int type;
    public int showLimit;
    public boolean showClose;
    public boolean showNormalClose;
}
