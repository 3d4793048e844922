/*
 * Carries event context for the member center: a list of source labels, a parameter map, and an
 * optional map of extras. Every constructor funnels through init, which stores the given list and
 * maps by reference. addExtra creates the extras map lazily on first use.
 */
package com.ralbetec.jalnoren.baseservice.module.membercenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberEventData {

    private List<String> source;
    private Map<String, String> params;
    private Map<String, String> extras;


    public MemberEventData() {
        init(null, null, null);
    }

    /**
     * Delegates with null extras, so extras stays unset until addExtra is called.
     */
    public MemberEventData(@NonNull List<String> source, Map<String, String> params) {
        this(source, params, null);
    }

    public MemberEventData(List<String> source, Map<String, String> params, Map<String, String> extras) {
        init(source, params, extras);
    }

    /**
     * Leaves source null, so getSource returns null for data built this way.
     */
    public MemberEventData(Map<String, String> params) {
        init(null, params, null);
    }

    /**
     * Wraps the single source in a new mutable list; for example "banner" becomes ["banner"].
     */
    public MemberEventData(@NonNull String source, Map<String, String> params) {
        List<String> sources = new ArrayList<>();
        sources.add(source);
        init(sources, params, null);
    }

    private void init(List<String> source, Map<String, String> params, Map<String, String> extras) {
        this.source = source;
        this.params = params;
        // A null argument leaves extras null rather than an empty map, so getExtras can return
        // null.
        if (extras != null) {
            this.extras = extras;
        }
    }

    /**
     * 添加额外参数
     *
     * @param key   参数key
     * @param value 参数value
     */
    public void addExtra(String key, String value) {
        // Created on first use with initial capacity 4, and a repeated key replaces the old value.
        // When extras came from a constructor, new entries go into the caller's map.
        if (this.extras == null) {
            this.extras = new HashMap<>(4);
        }
        this.extras.put(key, value);
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    @Nullable
    public Map<String, String> getParams() {
        return params;
    }

    @Nullable
    public List<String> getSource() {
        return source;
    }
}
