/*
 * Reduces a list of activity records to one record per session ID, keeping the record with the
 * largest total seconds, in the order each session first appears.
 */
package com.jalnoren.aiolos.dedup;

import com.jalnoren.aiolos.pojo.UserActiveBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：同一会话只保留累计时长最大的一条
 */
public class UserActiveDeduplicator {

    public static Map<String, UserActiveBean> deduplicate(List<UserActiveBean> list) {
        Map<String, UserActiveBean> result = new LinkedHashMap<>();
        if (list == null) {
            return result;
        }
        for (UserActiveBean bean : list) {
            UserActiveBean kept = result.get(bean.getSessionID());
            // With >=, a later record with an equal total replaces the earlier one. For example,
            // totals 30 then 30 keep the second record. Null session IDs are grouped under one
            // null key.
            if (kept == null || bean.getTotalSeconds() >= kept.getTotalSeconds()) {
                result.put(bean.getSessionID(), bean);
            }
        }
        return result;
    }
}
