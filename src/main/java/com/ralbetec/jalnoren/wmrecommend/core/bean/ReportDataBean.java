/*
 * Gson-mapped stats report for one place in one session, sent as JSON under the names given in its
 * SerializedName annotations. The setters fill the header fields, and the stats list collects
 * per-key entries. merge() folds a second report's entries into this one, so several reports for
 * the same place can go out as one body. Entries are matched only by key; the header fields of the
 * other report are ignored.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** One stats report of a place in a session, as POSTed to AppPromote/Stats. */
public class ReportDataBean {

    /**
     * Boxed, unlike the int setter, so getPlaceID returns null until setPlaceID is called or Gson
     * reads a PlaceID.
     */
    @SerializedName("PlaceID")
    private Integer placeID;
    @SerializedName("SourceAppID")
    private int sourceAppID;
    @SerializedName("SessionID")
    private String sessionID;
    @SerializedName("PageCode")
    private String pageCode;
    @SerializedName("PageInfo")
    private String pageInfo;
    /**
     * This field and the four below have setters but no getters here; Gson still writes them from
     * the fields.
     */
    @SerializedName("AbGroupNo")
    private String abGroupNo;
    @SerializedName("IsContrast")
    private int isContrast;
    @SerializedName("TemplateID")
    private int templateID;
    @SerializedName("TrafficGroupID")
    private int trafficGroupID;
    @SerializedName("TrafficPlatFormID")
    private int trafficPlatFormID;
    /**
     * Starts as an empty list, but setStats or Gson can replace it with null; merge() recreates it
     * in that case.
     */
    @SerializedName("Stats")
    private List<StatsBean> stats = new ArrayList<>();

    /** Adds the other report's stats: one with the same key is merged into its twin, others are appended. */
    public void merge(ReportDataBean other) {
        // A null report or a null stats list adds nothing and leaves this report untouched.
        if (other == null || other.getStats() == null) {
            return;
        }
        if (stats == null) {
            stats = new ArrayList<>();
        }
        // Linear search per added entry. For example, this report has keys A and B and the other
        // has B and C: B merges into the existing B, and C is appended, giving A, B, C.
        for (StatsBean added : other.getStats()) {
            StatsBean twin = null;
            for (StatsBean statsBean : stats) {
                // TextUtils.equals treats two null keys as equal, so null-keyed entries merge with
                // each other.
                if (TextUtils.equals(statsBean.getKey(), added.getKey())) {
                    twin = statsBean;
                    break;
                }
            }
            if (twin != null) {
                twin.merge(added);
            } else {
                // The other report's own object is appended, not a copy. A later entry in the same
                // batch with this key then merges into it.
                stats.add(added);
            }
        }
    }

    public Integer getPlaceID() {
        return placeID;
    }

    public void setPlaceID(int placeID) {
        this.placeID = placeID;
    }

    public int getSourceAppID() {
        return sourceAppID;
    }

    public void setSourceAppID(int sourceAppID) {
        this.sourceAppID = sourceAppID;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getPageCode() {
        return pageCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public String getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(String pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setAbGroupNo(String abGroupNo) {
        this.abGroupNo = abGroupNo;
    }

    public void setIsContrast(int isContrast) {
        this.isContrast = isContrast;
    }

    public void setTemplateID(int templateID) {
        this.templateID = templateID;
    }

    public void setTrafficGroupID(int trafficGroupID) {
        this.trafficGroupID = trafficGroupID;
    }

    public void setTrafficPlatFormID(int trafficPlatFormID) {
        this.trafficPlatFormID = trafficPlatFormID;
    }

    public List<StatsBean> getStats() {
        return stats;
    }

    public void setStats(List<StatsBean> stats) {
        this.stats = stats;
    }
}
