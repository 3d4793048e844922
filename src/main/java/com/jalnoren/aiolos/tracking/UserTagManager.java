/*
 * Singleton that stores user tags in preferences under a fixed set of four keys and rebuilds them
 * as JSON for upload. putTag wraps one pair in a map for putTags, which writes only entries whose
 * key is in the key list and whose value is non-empty. getTagJson builds a new UserTagBean on each
 * call and fills it from those keys, and clearTags clears the most recently built bean.
 */
package com.jalnoren.aiolos.tracking;

import android.text.TextUtils;

import com.jalnoren.aiolos.pojo.UserTagBean;
import com.jalnoren.aiolos.util.LogUtil2;
import com.jalnoren.aiolos.util.PrefsUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户标签管理类
 */
public class UserTagManager {
    private UserTagBean tagBean;

    public static UserTagManager getInstance() {
        return instance;
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null even though it is
     * declared above the field.
     */
    private static final UserTagManager instance = new UserTagManager();

    /**
     * A new list with the same four fixed keys is built and logged on each call, so the isEmpty
     * checks in getTagJson and putTags are never true with this list.
     */
    private List<String> getKeyList() {
        List<String> cacheKeyList = new ArrayList<>();
        cacheKeyList.add("key1");
        cacheKeyList.add("key2");
        cacheKeyList.add("key3");
        cacheKeyList.add("key4");
        LogUtil2.info("【新版用户标签】:本地key列表:" + new Gson().toJson(cacheKeyList));
        return cacheKeyList;
    }

    /**
     * 支持单条key，value存入
     *
     * @param key   : key
     * @param value : value
     */
    public void putTag(String key, String value) {
        // An empty key or value is dropped before reaching putTags.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        putTags(map);
    }

    /**
     * 返回用户标签领域数据
     * 注意：如果本地key列表为空，返回null
     */
    public JSONObject getTagJson() throws JSONException {
        List<String> localKeys = getKeyList();
        if (localKeys.isEmpty()) {
            return null;
        }
        // Each call replaces tagBean, which is the only bean clearTags can later clear.
        tagBean = new UserTagBean();
        tagBean.processMapData(localKeys);
        return tagBean.getData();
    }

    /**
     * 因最多存储4个key,value,如果有重复则覆盖
     * 且key必须要使用的预定义keys:key1,key2,key3,key4
     */
    public void putTags(Map<String, String> map) {
        // A null or empty map writes nothing.
        if (null == map || map.isEmpty()) {
            return;
        }

        //开始处理数据，并缓存
        List<String> localKeys = getKeyList();
        if (localKeys.isEmpty()) {
            LogUtil2.info("【新版用户标签】:没有获取到key列表");
            return;
        }

        //如果key的列表中包含要插入的key,则只需要更新value即可
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            if (localKeys.contains(key)) {
                String value = entry.getValue();
                if (!TextUtils.isEmpty(value)) {
                    PrefsUtil.putValue(key, value);
                } else {
                    LogUtil2.info("【新版用户标签】:value为空!!!");
                }
            } else {
                LogUtil2.info("【新版用户标签】:不存在的key:" + key);
            }
        }
    }

    /**
     * 清除标签缓存
     */
    public void clearTags() {
        // Does nothing until getTagJson has run; what clearCache removes is decided by
        // UserTagBean.
        if (tagBean != null) {
            tagBean.clearCache();
            tagBean = null;
        }
    }
}
