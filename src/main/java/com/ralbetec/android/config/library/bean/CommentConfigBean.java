package com.ralbetec.android.config.library.bean;

/**
 * The "appCommentConfig" entry: at which indexes (comma separated) the comment prompt may show,
 * and how often per app version.
 */
public class CommentConfigBean extends TimeWindowBean {

    private String commentIndexList;
    private int commentTimes;

    public String getCommentIndexList() {
        return commentIndexList;
    }

    public int getCommentTimes() {
        return commentTimes;
    }
}
