/*
 * Uploads stored user-activity records to the register endpoint and removes them from the database
 * afterwards. startReport requires cached header data and otherwise asks for an init retry. It
 * also backs off while the init reporter is uploading or a previous cycle is running. Otherwise it
 * reads all rows on the LogFlusher executor, splits them with XorCodec.isWithinWeekWindow, uploads
 * the recent ones and deletes the rest. uploadRecords sends a deduplicated batch, merges the
 * response's data into the cached header, and deletes the rows it sent. finish ends a cycle by
 * notifying the optional ReportCallback and clearing isUpload.
 */
package com.jalnoren.aiolos.user;

import android.text.TextUtils;

import com.jalnoren.aiolos.codec.DataCodec;
import com.jalnoren.aiolos.session.ConfigManager2;
import com.jalnoren.aiolos.session.SessionManager;
import com.jalnoren.aiolos.dedup.UserActiveDeduplicator;
import com.jalnoren.aiolos.listener.ClearCallback;
import com.jalnoren.aiolos.listener.ReportCallback;
import com.jalnoren.aiolos.monitor.EventLogger;
import com.jalnoren.aiolos.http.HttpClientManager;
import com.jalnoren.aiolos.db.ProviderCache;
import com.jalnoren.aiolos.db.UserActiveDatabase;
import com.jalnoren.aiolos.tracking.DeviceInitManager;
import com.jalnoren.aiolos.util.ApiUrls;
import com.jalnoren.aiolos.util.LogFlusher;
import com.jalnoren.aiolos.util.LogUtil2;
import com.jalnoren.aiolos.util.XorCodec;
import com.jalnoren.aiolos.pojo.UploadBean;
import com.jalnoren.aiolos.pojo.UserActiveBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.util.NetworkUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 【上报设备】:设备报道管理
 */
public class DeviceRegisterReporter {
    /**
     * Prevents overlapping report cycles. It is set in startReport and cleared by finish or by
     * startReport's own early exit when the database is not ready.
     */
    private boolean isUpload;
    /**
     * Optional listener told when a cycle ends. It is also called when startReport backs off
     * because init is uploading.
     */
    private ReportCallback callback;

    /**
     * 上传记录
     *
     * @param list 待上传的用户活跃数据
     */
    private void uploadRecords(List<UserActiveBean> list) {
        // Exits here for no network or nothing to send go through finish, so isUpload is cleared
        // and the callback fires.
        boolean connected = NetworkUtils.isConnected(SessionManager.getInstance().getApplication());
        if (!connected) {
            LogUtil2.info("【设备报道】:无网络");
            finish();
            return;
        }
        String json = buildUploadJson(list);

        // An empty string means nothing was left to send, for example when every row fell outside
        // the week window and the list was empty.
        if (TextUtils.isEmpty(json)) {
            finish();
            return;
        }
        HttpClientManager.getInstance().postBody(ApiUrls.getDeviceRegisterUrl(), json, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil2.info("【设备报道】:DevRegister onFailure = " + e.getMessage());
                // Recorded as event "dev_register_1004" with the exception message; the rows stay
                // stored for a later cycle.
                recordStep("1004", e.getMessage());
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Traces how far handling got. A success builds "0_1_2_3_4", a non-zero resultCode
                // builds "0_1_2_3_6", and an HTTP error builds "0_7". Only failures record the
                // trace.
                String steps = "0";
                try {
                    if (response.isSuccessful()) {
                        String responseData = response.body().string();
                        steps += "_1";
                        LogUtil2.info("【设备报道】:responseData：" + responseData);
                        if (ConfigManager2.getConfig().isEnCodeRequestData()) {
                            responseData = DataCodec.decode(responseData);
                        }
                        LogUtil2.info("【设备报道】:decodeStr：" + responseData);
                        steps += "_2";
                        JSONObject jsonObject = new JSONObject(responseData);
                        String resultCode = jsonObject.optString("resultCode");
                        steps += "_3";
                        if (!resultCode.equalsIgnoreCase("0")) {
                            // A non-zero resultCode leaves the rows in the database and ends the
                            // cycle without merging.
                            recordStep("1007", resultCode);
                            steps += "_6";
                            recordStep("steps", steps);
                            finish();
                            return;
                        }
                        //特殊格式化头信息数据
                        mergeData(jsonObject);
                        //删除数据
                        deleteRecords(list);
                        steps += "_4";
                    } else {
                        // On an HTTP error the body is closed unread and the status code is
                        // logged; the rows remain for a later attempt.
                        response.close();
                        recordStep("1005", String.valueOf(response.code()));
                        steps += "_7";
                        recordStep("steps", steps);
                        finish();
                    }
                } catch (Exception e) {
                    // An exception records the steps reached, for example "0_1_2" if JSON parsing
                    // failed, and then still deletes the sent rows. finish runs here only if
                    // deleteRecords throws, since deleteRecords otherwise ends the cycle itself.
                    recordStep("1006", e.getMessage());
                    e.printStackTrace();
                    recordStep("steps", steps);
                    try {
                        deleteRecords(list);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 开始提交设备报道
     */
    public void startReport() {
        // Without cached header data no report runs. An init retry is requested instead, and
        // isUpload is left untouched.
        if (TextUtils.isEmpty(ProviderCache.getInstance().getHeaderData())) {
            LogUtil2.info("【设备报道】:缓存数据不存在，进行初始化请求");
            DeviceInitManager.getInstance().getCacheReporter().deviceInitRetry();
            return;
        }
        //如果初始化正在上报中,当前拒绝执行,并做好重试准备
        if (DeviceInitManager.getInstance().getCacheReporter().isUploading()) {
            LogUtil2.info("【设备报道】:正在请求,下次再进行设备报道");
            // The callback is told the cycle is complete even though nothing was sent, so the
            // caller can schedule another attempt.
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        if (isUpload) {
            LogUtil2.info("【设备报道】:正在提交");
            return;
        }
        isUpload = true;
        //查询数据库
        if (UserActiveDatabase.getInstance().isNotInitialized()) {
            LogUtil2.info("【设备报道】:数据库未准备好");
            isUpload = false;
            return;
        }
        // Reading and splitting the rows run on the LogFlusher executor rather than the calling
        // thread.
        LogFlusher.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<UserActiveBean> tempBeanList = UserActiveDatabase.getInstance().queryUserActives();
                if (tempBeanList != null && !tempBeanList.isEmpty()) {
                    LogUtil2.info("【设备报道】:数据库中存在数据：" + new Gson().toJson(tempBeanList));
                    List<UserActiveBean> list = new ArrayList<>();
                    List<UserActiveBean> timeOutList = new ArrayList<>();
                    for (UserActiveBean userActiveBean : tempBeanList) {
                        // Rows whose create date passes isWithinWeekWindow are uploaded; the
                        // others are deleted without being uploaded.
                        if (XorCodec.isWithinWeekWindow(userActiveBean.getCreateDate())) {
                            list.add(userActiveBean);
                        } else {
                            timeOutList.add(userActiveBean);
                        }
                    }
                    // Called even with an empty list, in which case buildUploadJson returns an
                    // empty string and the cycle finishes.
                    uploadRecords(list);
                    if (!timeOutList.isEmpty()) {
                        if (ConfigManager2.pendingFlag) {
                            LogUtil2.info("【设备报道】:数据库存在旧数据：" + new Gson().toJson(timeOutList));
                        }
                        //删除过期的数据
                        LogFlusher.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                UserActiveDatabase.getInstance().deleteUserActiveBatch(timeOutList);
                            }
                        });
                    }
                } else {
                    LogUtil2.info("【设备报道】:数据库中不存在数据");
                    finish();
                }
            }
        });
    }

    public void setCallback(ReportCallback callback) {
        this.callback = callback;
    }

    private void recordStep(String step, String data) {
        // Prefixes the step name for the event log, so "1007" is recorded as "dev_register_1007".
        EventLogger.record("dev_register_" + step, data);
    }

    /**
     * 合并数据
     *
     * @param jsonObject 接口返回的数据
     */
    private void mergeData(JSONObject jsonObject) {
        // Server fields replace cached ones on equal keys: a cache of {a:1,b:2} plus a server
        // {b:3} gives {a:1,b:3}. Nothing is saved when the server map, the cached string or the
        // parsed cache map is empty.
        JSONObject optJsonObject = jsonObject.optJSONObject("data");
        String data = optJsonObject.toString();
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            Map<String, String> newDataMap = gson.fromJson(data, new TypeToken<Map<String, String>>() {
            }.getType());
            if (newDataMap == null || newDataMap.isEmpty()) {
                return;
            }

            // 读取当前缓存
            String headerDataJson = ProviderCache.getInstance().getHeaderData();
            if (TextUtils.isEmpty(headerDataJson)) {
                return;
            }

            Map<String, String> oldDataMap = gson.fromJson(headerDataJson, new TypeToken<Map<String, String>>() {
            }.getType());

            LogUtil2.info("【设备报道】:开始数据合并");
            if (oldDataMap != null && !oldDataMap.isEmpty()) {
                Map<String, String> mergedMap = new HashMap<>();
                mergedMap.putAll(oldDataMap);   // 先放缓存
                mergedMap.putAll(newDataMap);   // 再放服务器（服务器优先）
                String finalDataStr = gson.toJson(mergedMap);
                LogUtil2.info("【设备报道】:合并结束，最终数据:" + finalDataStr);
                ProviderCache.getInstance().saveHeaderData(finalDataStr);
            }
        }
    }

    /**
     * 删除上报的设备上报操作
     *
     * @param list 已上报的用户活跃数据
     */
    private void deleteRecords(List<UserActiveBean> list) {
        // Only the rows in the list are deleted; rows stored during the upload are kept.
        if (list == null || list.size() == 0) {
            finish();
        } else {
            LogUtil2.info("【设备报道】:删除开始");
            // The delete runs on the LogFlusher executor, and finish is reached only after the
            // batch delete returns.
            LogFlusher.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    UserActiveDatabase.getInstance().deleteUserActiveBatch(list);
                    ClearCallback clearCallback = new ClearCallback() {
                        @Override
                        public void onCleared(long count) {
                            // With pendingFlag set, one more queued query logs the remaining rows
                            // and the elapsed time before finishing.
                            if (ConfigManager2.pendingFlag) {
                                long startTime = System.currentTimeMillis();
                                LogFlusher.getInstance().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        List<UserActiveBean> tempBeanList = UserActiveDatabase.getInstance().queryUserActives();
                                        if (!tempBeanList.isEmpty()) {
                                            LogUtil2.info("【设备报道】:tempBeanList = " + new Gson().toJson(tempBeanList));
                                        } else {
                                            LogUtil2.info("【设备报道】:本地已无数据");
                                        }
                                        long endTime = System.currentTimeMillis();
                                        LogUtil2.info("【设备报道】:删除结束，耗时：" + (endTime - startTime));
                                        finish();
                                    }
                                });
                            } else {
                                finish();
                            }
                        }
                    };
                    // The callback is invoked directly with the list size right after the delete;
                    // the database does not call it.
                    clearCallback.onCleared(list.size());
                }
            });
        }
    }

    /**
     * 结束本次提交
     */
    private void finish() {
        // The callback runs before isUpload is cleared, so a startReport call made from inside
        // onComplete is still rejected as already uploading.
        if (callback != null) {
            callback.onComplete();
        }
        isUpload = false;
    }

    /**
     * 构建待上传的数据
     */
    private String buildUploadJson(List<UserActiveBean> list) {
        String json = "";
        if (list == null || list.isEmpty()) {
            LogUtil2.info("【设备报道】:无数据上报");
            return json;
        }
        // UserActiveDeduplicator collapses the list into a map and only its values are sent. An
        // empty map yields an empty string, just like an empty list.
        Map<String, UserActiveBean> userActiveBeanMap = UserActiveDeduplicator.deduplicate(list);
        if (userActiveBeanMap.isEmpty()) {
            return json;
        }
        List<UserActiveBean> tempList = new ArrayList<>();
        for (Map.Entry<String, UserActiveBean> entry : userActiveBeanMap.entrySet()) {
            tempList.add(entry.getValue());
        }
        UploadBean uploadBean = new UploadBean();
        uploadBean.setList(tempList);
        json = new Gson().toJson(uploadBean);
        LogUtil2.info("【设备报道】:最终上传数据 ：" + json);
        return json;
    }
}
