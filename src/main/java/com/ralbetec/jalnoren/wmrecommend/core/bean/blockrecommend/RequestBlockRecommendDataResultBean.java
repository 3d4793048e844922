/*
 * Wraps a block recommendation result in the response shape inherited from BaseResultBean, adding
 * the payload that Gson reads from and writes to the JSON key "data".
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean.blockrecommend;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BaseResultBean;

public class RequestBlockRecommendDataResultBean extends BaseResultBean {

    @SerializedName("data")
    protected BlockRecommendRequestResultBean data;

    public BlockRecommendRequestResultBean getData() {
        return data;
    }

    public void setData(BlockRecommendRequestResultBean data) {
        this.data = data;
    }

}
