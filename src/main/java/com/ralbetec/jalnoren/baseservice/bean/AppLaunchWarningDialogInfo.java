/*
 * Holds the text and switches for the prompt shown before the app jumps elsewhere: a keyword with
 * preset prefix and suffix, whether to skip the prompt, and whether to show it in an Activity.
 * @Keep stops code shrinking from removing or renaming the class.
 */
package com.ralbetec.jalnoren.baseservice.bean;

import androidx.annotation.Keep;

/**
 * 应用启动的警告框的相关字段
 */
@Keep
public class AppLaunchWarningDialogInfo {
    //关键词
    private String keyword;
    //前缀
    private String prefix = "是否允许跳转至";
    //后缀
    private String suffix = "继续操作？";
    //是否跳过提示框
    private boolean skipDialog = false;
    //交互界面是否使用Activity
    private boolean isUseActivity = true;

    /**
     * The keyword has no default and reads back null until set, unlike prefix and suffix.
     */
    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public boolean isSkipDialog() {
        return skipDialog;
    }

    public void setSkipDialog(boolean skipDialog) {
        this.skipDialog = skipDialog;
    }

    public boolean isUseActivity() {
        return isUseActivity;
    }

    public void setUseActivity(boolean useActivity) {
        isUseActivity = useActivity;
    }
}
