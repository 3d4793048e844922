/*
 * Keeps the network SDK's product id, project id, version, channel and extras in static fields set
 * by the host app. When unset, the ids and the channel fall back to
 * ProjectHelper.getCachedMetaData, keyed by a string resource, and store what they find so later
 * calls skip the lookup. Version and extras are returned only as set.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.bbnetwork.R;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.Map;

public class NetworkConfig {

    private static int productId;
    private static int projectId;
    private static String version;
    private static String channel;
    private static Map<String, String> extras;

    public static void setVersion(String versionName) {
        version = versionName;
    }

    /**
     * 获取项目id
     *
     * @return 项目id
     */
    public static int getProjectId() {
        // Zero marks the id as unset, so setProjectId(0) makes the next call look it up again; if
        // no context or value is found, it returns 0 and retries on the next call.
        if (projectId == 0) {
            Context context = AppContextHolder.getContext();
            if (context != null) {
                Object data = ProjectHelper.getCachedMetaData(context, context.getString(R.string.bb_network_meta_data_project_id));
                if (data != null) {
                    // The metadata value is converted to text and parsed, so a non-numeric value
                    // throws NumberFormatException out of this getter.
                    projectId = Integer.parseInt(String.valueOf(data));
                }
            }
        }
        return projectId;
    }

    public static void setProductId(int productId) {
        NetworkConfig.productId = productId;
    }

    /**
     * 设置项目id
     *
     * @param projectId 项目id
     */
    public static void setProjectId(int projectId) {
        NetworkConfig.projectId = projectId;
    }

    /**
     * 设置渠道名称（已废弃，无效果）
     *
     * @param channelName 渠道名称
     */
    @Deprecated
    public static void setChannelLegacy(String channelName) {
        //兼容原逻辑不做任何操作
    }

    /**
     * 获取额外参数
     *
     * @return 额外参数
     */
    public static Map<String, String> getExtras() {
        return extras;
    }

    public static void setChannel(String channel) {
        NetworkConfig.channel = channel;
    }

    /**
     * 获取渠道名称
     *
     * @return 渠道名称
     */
    public static String getChannel() {
        // Both null and an empty string trigger the lookup, so setChannel("") behaves like never
        // setting a channel.
        if (TextUtils.isEmpty(channel)) {
            Context context = AppContextHolder.getContext();
            if (context != null) {
                Object data = ProjectHelper.getCachedMetaData(context, context.getString(R.string.bb_network_meta_data_channel));
                if (data != null) {
                    channel = String.valueOf(data);
                }
            }
        }
        return channel;
    }

    public static String getVersion() {
        return version;
    }

    public static void setExtras(Map<String, String> extras) {
        NetworkConfig.extras = extras;
    }

    public static int getProductId() {
        // Same lazy lookup and zero-as-unset rule as getProjectId, using the product id resource
        // key.
        if (productId == 0) {
            Context context = AppContextHolder.getContext();
            if (context != null) {
                Object data = ProjectHelper.getCachedMetaData(context, context.getString(R.string.bb_network_meta_data_product_id));
                if (data != null) {
                    productId = Integer.parseInt(String.valueOf(data));
                }
            }
        }
        return productId;
    }

}
