/*
 * Stores one promotion record per subclass-chosen key prefix in preferences, with a separate
 * boolean flag marking it as already set. savePromoteInfo serialises the record to JSON and writes
 * it at once when DeviceInitManager has a context; otherwise it holds it in memory until
 * applyPendingPromoteInfo runs. Reporting code reads the record through markAndGetPromoteInfo and
 * calls clearIfReported after success, which removes the data and sets the flag so later saves are
 * skipped.
 */
package com.jalnoren.aiolos.promote;

import android.text.TextUtils;

import com.jalnoren.aiolos.pojo.PromoteInfoBean;
import com.jalnoren.aiolos.session.SessionManager;
import com.jalnoren.aiolos.tracking.DeviceInitManager;
import com.jalnoren.aiolos.util.LogUtil2;
import com.jalnoren.aiolos.util.PrefsUtil;
import com.google.gson.Gson;

/**
 * 描述：封装华为/荣耀分包信息的存储与管理，支持动态生成 SP key
 * <ul>
 * <li>将「是否已设置」与「分包信息数据」使用不同 SP key 存储</li>
 * <li>统一处理 SDK 未初始化时的暂存逻辑，初始化后落库</li>
 * <li>上报成功后统一清理缓存</li>
 * </ul>
 */
public abstract class PromoteInfoStore {

    /**
     * Holds only the latest record saved before init; it lives only in memory, so it is lost if
     * the process ends before applyPendingPromoteInfo.
     */
    private String pendingPromoteInfo;
    /**
     * Set by markAndGetPromoteInfo; it is the only gate for clearIfReported.
     */
    private boolean needClearAfterReport = false;

    /**
     * 分包类型标识，用于拼接 SP key
     */
    protected abstract String getKeyPrefix();

    /**
     * 获取日志标签，如 "华为" / "荣耀"
     */
    protected abstract String getLogLabel();

    /** 获取存储「是否已设置」的 SP key */
    private String getFlagKey() {
        // Prefix "HUAWEI" gives "IS_ALREADY_SET_HUAWEI_PROMOTE_INFO"; the static checks hardcode
        // the keys for prefixes "HONOR" and "HUAWEI", so they match only subclasses using those
        // prefixes.
        return "IS_ALREADY_SET_" + getKeyPrefix() + "_PROMOTE_INFO";
    }

    /** 分包数据存储 key */
    private String getDataKey() {
        return getKeyPrefix() + "_PROMOTE_INFO";
    }

    /**
     * 检查是否已设置过荣耀分包数据
     */
    public static boolean isHonorPromoteInfoSet() {
        return PrefsUtil.getBoolean(SessionManager.getInstance().getApplication(), "IS_ALREADY_SET_HONOR_PROMOTE_INFO", false);
    }

    /**
     * 检查是否已设置过华为分包数据
     */
    public static boolean isHuaweiPromoteInfoSet() {
        return PrefsUtil.getBoolean(SessionManager.getInstance().getApplication(), "IS_ALREADY_SET_HUAWEI_PROMOTE_INFO", false);
    }

    /**
     * 根据参数拼装分包信息 JSON 并保存
     *
     * @param virtualChannel 渠道标识
     * @param clickTime 点击时间
     * @param installCompleteTime 安装完成时间
     * @param trackId 业务追踪 id
     */
    public void savePromoteInfo(String virtualChannel, String clickTime, String installCompleteTime, String trackId) {
        // The set flag is checked only once a context exists; before that a record is always
        // staged and is rechecked in applyPendingPromoteInfo.
        if (DeviceInitManager.getInstance().hasContext() && isPromoteInfoSet()) {
            LogUtil2.info("【TJINIT】:已经设置" + getLogLabel() + "分包数据");
            return;
        }
        PromoteInfoBean requestBean = new PromoteInfoBean();
        requestBean.setVirtualChannel(virtualChannel);
        requestBean.setClickTime(clickTime);
        requestBean.setInstallCompleteTime(installCompleteTime);
        requestBean.setTrackId(trackId);
        String json = new Gson().toJson(requestBean);
        if (DeviceInitManager.getInstance().hasContext()) {
            saveToPrefs(json);
        } else {
            pendingPromoteInfo = json;
        }
    }

    /**
     * 获取已保存的分包信息 JSON，供上报使用
     *
     * @return 分包信息 JSON，若无则返回空字符串
     */
    public String getSavedPromoteInfo() {
        // Returns "" when nothing is stored, including after clearIfReported removed it.
        return PrefsUtil.getString(getDataKey(), "");
    }

    /**
     * 标记需要在上报成功后清理缓存，并返回当前分包信息
     *
     * @return 分包信息 JSON
     */
    public String markAndGetPromoteInfo() {
        // The flag is set before reading, so clearIfReported still sets the set-flag even if the
        // returned value was empty.
        needClearAfterReport = true;
        return getSavedPromoteInfo();
    }

    /**
     * 检查是否已设置过分包数据
     *
     * @return true 表示已设置
     */
    public boolean isPromoteInfoSet() {
        return PrefsUtil.getBoolean(SessionManager.getInstance().getApplication(), getFlagKey(), false);
    }

    /**
     * 将暂存的分包信息写入 SP，一般在 SDK 初始化后调用
     */
    public void applyPendingPromoteInfo() {
        if (!TextUtils.isEmpty(pendingPromoteInfo)) {
            LogUtil2.info("【TJINIT】:未初始化sdk时先设置" + getLogLabel() + "参数");
            // If a record was already reported, the staged one is discarded instead of overwriting
            // nothing.
            if (isPromoteInfoSet()) {
                LogUtil2.info("【TJINIT】:已经设置" + getLogLabel() + "分包数据");
                pendingPromoteInfo = "";
                return;
            }
            saveToPrefs(pendingPromoteInfo);
        }
    }

    public void markPromoteInfoSet() {
        PrefsUtil.putBoolean(SessionManager.getInstance().getApplication(), getFlagKey(), true);
    }

    private void saveToPrefs(String json) {
        LogUtil2.info("【TJINIT】:" + getLogLabel() + "分包数据:" + json);
        PrefsUtil.putString(getDataKey(), json);
    }

    /**
     * 设置数据后，可以清除数据上报时的设置分包信息
     */
    public void clearIfReported() {
        if (needClearAfterReport) {
            // Runs only if markAndGetPromoteInfo was called earlier on this instance.
            PrefsUtil.remove(getDataKey());
            markPromoteInfoSet(); // 只要发送成功，就设置为已设置参数
            LogUtil2.info("【初始化报道】:已设置" + getLogLabel() + "分包信息，上报成功删除本地信息");
        }
    }
}
