/*
 * Gson reply of the stats upload. Its "data" object is read as a ResultDataBean, alongside
 * whatever BaseResultBean holds.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import com.google.gson.annotations.SerializedName;

/** Reply of AppPromote/Stats. */
public class ReportDataResultBean extends BaseResultBean {

    @SerializedName("data")
    protected ResultDataBean data;

    public ResultDataBean getData() {
        return data;
    }
}
