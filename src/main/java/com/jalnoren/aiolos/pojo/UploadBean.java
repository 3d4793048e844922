/*
 * Upload payload: a list of activity records, two promote strings and a function code, all set and
 * read through plain accessors. The list can hold several records for one session.
 * UserActiveDeduplicator reduces such a list to one record per session, but this class does not
 * apply it.
 */
package com.jalnoren.aiolos.pojo;

import java.util.List;

public class UploadBean {
    private List<UserActiveBean> list;
    private String promoteHuawei;
    private String promoteHonor;
    private String functionCode;

    public List<UserActiveBean> getList() {
        return list;
    }

    public void setList(List<UserActiveBean> list) {
        this.list = list;
    }

    public String getPromoteHuawei() {
        return promoteHuawei;
    }

    public void setPromoteHuawei(String promoteHuawei) {
        this.promoteHuawei = promoteHuawei;
    }

    public String getPromoteHonor() {
        return promoteHonor;
    }

    public void setPromoteHonor(String promoteHonor) {
        this.promoteHonor = promoteHonor;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }
}
