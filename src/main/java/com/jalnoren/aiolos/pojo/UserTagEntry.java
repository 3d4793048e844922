/*
 * User tag submission data. Fields are set only in the constructor, with no getters or setters.
 * The extras map is stored as given, not copied, so later changes by the caller show through.
 */
package com.jalnoren.aiolos.pojo;

import java.util.Map;

/**
 * 描述：用户标签提交数据
 */
public class UserTagEntry {
    private long accountId;
    private String userInformation;
    private Map<String, String> userExtras;

    public UserTagEntry(long accountId, String userInformation, Map<String, String> userExtras) {
        this.accountId = accountId;
        this.userInformation = userInformation;
        this.userExtras = userExtras;
    }
}
