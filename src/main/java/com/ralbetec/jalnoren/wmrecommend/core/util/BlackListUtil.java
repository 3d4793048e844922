/*
 * Keeps a blacklist of recommendations that have been shown, matched to recommendations by
 * identifier. updateBlackList changes the caller's list in place: it calls reduceShowNum on
 * entries whose identifier matches a shown recommendation and appends a newly created entry for
 * each one not yet listed. collectDepletedIdents then reads that list and returns the distinct
 * identifiers whose entries report showNumIsDepleted. Both methods skip null entries and entries
 * with empty identifiers.
 */
package com.ralbetec.jalnoren.wmrecommend.core.util;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class BlackListUtil {

    /**
     * 收集被耗尽的列表
     */
    public static ArrayList collectDepletedIdents(List<BlackListBean> blackList) {
        // An empty or null input gives null, not an empty list, so callers must check for null.
        if (WMRCollectionUtil.isEmpty(blackList)) return null;
        ArrayList<String> idents = new ArrayList<>();
        for (BlackListBean bean : blackList) {
            if (bean == null || TextUtils.isEmpty(bean.getIdent())) continue;
            if (bean.showNumIsDepleted()) {
                idents.add(bean.getIdent());
            }
        }
        // Also null when no entry is depleted.
        if (idents.isEmpty()) return null;
        //移除List中重复的项
        ArrayList<String> list = new ArrayList<>();
        // Removes duplicates while keeping first-seen order: for [a, b, a], frequency finds a
        // already present the second time, so the result is [a, b].
        for (String ident : idents) {
            int frequency = Collections.frequency(list, ident);
            if (frequency < 1) {
                list.add(ident);
            }
        }
        return list;
    }

    /**
     * 根据已展示的推荐更新黑名单：已存在的减少展示次数，不存在的新建黑名单项
     */
    public static void updateBlackList(List<RecommendsBean> recommends, List<BlackListBean> blackList) {
        // An empty blackList is allowed and simply receives new entries; a null one leaves nothing
        // to update.
        if (WMRCollectionUtil.isEmpty(recommends) || blackList == null) return;
        HashMap<String, BlackListBean> blackMap = new HashMap<>();
        for (BlackListBean bean : blackList) {
            if (bean == null || TextUtils.isEmpty(bean.getIdent())) continue;
            // If two entries share an identifier, the later one replaces the earlier in the map,
            // so only that one has its show count reduced.
            blackMap.put(bean.getIdent(), bean);
        }
        // New entries are collected here and added after the loop without going into blackMap, so
        // a new identifier appearing twice in recommends gets two entries.
        ArrayList<BlackListBean> list = new ArrayList<>();
        for (RecommendsBean recommend : recommends) {
            if (recommend == null || TextUtils.isEmpty(recommend.getIdentifier())) continue;
            BlackListBean blackListBean = blackMap.get(recommend.getIdentifier());
            if (blackListBean != null) {
                blackListBean.reduceShowNum();
            } else {
                BlackListBean listBean = BlackListBean.create(recommend);
                // create may return null, and such results are dropped.
                if (listBean != null)
                    list.add(listBean);
            }
        }
        if (!list.isEmpty()) {
            blackList.addAll(list);
        }
    }
}
