/*
 * Gson reply of the recommends request. Its "data" object is read as a ResultDataBean, alongside
 * whatever BaseResultBean holds.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import com.google.gson.annotations.SerializedName;

/** Reply of AppPromote/Recommends. */
public class RequestDataResultBean extends BaseResultBean {

    @SerializedName("data")
    protected ResultDataBean data;

    public ResultDataBean getData() {
        return data;
    }
}
