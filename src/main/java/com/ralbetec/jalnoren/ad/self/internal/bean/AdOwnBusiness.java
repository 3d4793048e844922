/*
 * Gson fills the single deeplink string, which stays null when absent.
 */
package com.ralbetec.jalnoren.ad.self.internal.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Description:应用宝信息
 */
public class AdOwnBusiness {

    @SerializedName("deeplink")
    public String deeplink;


}
