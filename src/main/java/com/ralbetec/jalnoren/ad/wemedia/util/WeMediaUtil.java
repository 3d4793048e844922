/*
 * Turns ad parameter objects into PlaceConfig objects for the recommendation module, and tests
 * whether an AdMediaBean matches a directed-recommend target. convertConfig copies bean properties
 * except the UI callback, then adds a callback that forwards to the param's own. convertConfigList
 * applies it to each element in order. isDirectedRecommend first looks for an exact album id
 * match, then for album name substrings.
 */
package com.ralbetec.jalnoren.ad.wemedia.util;

import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.WeMediaAdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean;
import com.ralbetec.jalnoren.ad.core.internal.util.BeanPropertiesUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IPlaceUiCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class WeMediaUtil {

    private static final String TAG = "WeMediaUtil";


    /**
     * 理想情况下转完的配置和传入的配置一模一样
     */
    public static PlaceConfig convertConfig(WeMediaAdParam param) {
        final PlaceConfig config = new PlaceConfig();
        // The callback is left out of the property copy so the forwarding wrapper below can be set
        // in its place.
        BeanPropertiesUtil.copyPropertiesExclude(param, config, new String[]{"IPlaceUiCallback"});
        if (param.getIPlaceUiCallback() != null) {
            config.setIPlaceUiCallback(new IPlaceUiCallback() {
                @Override
                public void updateUiData(Map<String, String> rewardData) {
                    // Reads param's callback again on every update, so it forwards to whatever
                    // callback param holds at call time, not the one seen during conversion.
                    param.getIPlaceUiCallback().updateUiData(rewardData);
                }
            });
        }
        return config;
    }

    public static List<PlaceConfig> convertConfigList(List<WeMediaAdParam> params) {
        // Null input gives null, while an empty list gives a new empty list.
        if (params == null) {
            return null;
        }
        List<PlaceConfig> configs = new ArrayList<>();
        if (!params.isEmpty()) {
            for (WeMediaAdParam param : params) {
                configs.add(convertConfig(param));
            }
        }
        return configs;
    }

    public static boolean isDirectedRecommend(AdMediaBean bean, String targetAlbumId, String targetRewards) {
        if (bean == null) {
            return false;
        }
        //匹配专辑id是否在推荐列表中
        if (!TextUtils.isEmpty(targetAlbumId)) {
            // Ids match exactly with no trimming: for "12, 34", the second entry is " 34", so
            // album id "34" does not match.
            List<String> target = Arrays.asList(targetAlbumId.split(","));
            if (!TextUtils.isEmpty(bean.getAlbumId()) && target.contains(bean.getAlbumId())) {
                return true;
            }
        }
        //匹配专辑名称是否在推荐列表中
        if (!TextUtils.isEmpty(targetRewards)) {
            String[] rewards = targetRewards.split(",");
            if (!TextUtils.isEmpty(bean.getAlbumName())) {
                for (String reward : rewards) {
                    // Substring test: a name "Summer Hits" matches the reward entry "Hits".
                    if (bean.getAlbumName().contains(reward)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
