/*
 * Gson wrapper that maps the JSON key materialConfig to list, which stays null when the key is
 * absent.
 */
package com.ralbetec.jalnoren.ad.self.internal.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description:自有素材数据
 */
public class AdOwnMaterialConfigList {


    @SerializedName("materialConfig")
    public List<AdOwnMaterialConfig> list;


}
