/*
 * Caches ad helpers by the ad parameter's unique key, holding them through soft references so the
 * garbage collector may reclaim idle ones. getInstance returns a cached helper or builds one
 * reflectively through its Context constructor, and updates its placement id each time. get only
 * looks entries up, while remove and clear also destroy the helpers that are still alive.
 */
package com.ralbetec.jalnoren.ad.core.internal.provider;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.ref.SoftReference;
import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.Map;

public class BaseHelperProvider {
    private final Map<String, SoftReference<BaseHelper>> map = new ConcurrentHashMap<>();

    /**
     * The class needs a constructor taking exactly one Context; any reflective failure is printed
     * and yields null.
     */
    private <T extends BaseHelper> T create(Context context, Class<T> clazz) {
        T adHelper;
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor(Context.class);
            T t = constructor.newInstance(context);
            adHelper = t;
        } catch (Exception e) {
            adHelper = null;
            e.printStackTrace();
        }
        return adHelper;
    }

    /**
     * Destroys each helper that is still reachable, then empties the map; entries already
     * collected are simply discarded.
     */
    public void clear() {
        Collection<SoftReference<BaseHelper>> vs = map.values();
        for (SoftReference<BaseHelper> sf : vs) {
            if (sf != null) {
                BaseHelper h = sf.get();
                if (h != null) {
                    h.destroy();
                }
            }
        }
        map.clear();
    }

    /**
     * Never creates a helper. An entry whose helper was collected is removed, and null is
     * returned.
     */
    public BaseHelper get(AdParam.Base adParam) {
        String key = adParam.getUniqueKey();
        SoftReference<BaseHelper> sf = map.get(key);
        if (sf != null) {
            BaseHelper t = sf.get();
            if (t != null) {
                return t;
            } else {
                map.remove(key);
            }
        }
        return null;
    }

    /**
     * A missing or collected entry leads to a new instance. If creation fails, nothing is cached
     * and null is returned. The cast to T is unchecked.
     */
    public <T extends BaseHelper> T getInstance(Context context, Class<T> clazz, AdParam.Base adParam) {

        String key = adParam.getUniqueKey();
        adParam.enableUseDemoId();
        SoftReference<BaseHelper> sf = map.get(key);
        T t = null;
        if (sf != null) {
            t = (T) sf.get();
        }
        if (t == null) {
            t = create(context, clazz);
            if (t != null) {
                map.put(key, new SoftReference<BaseHelper>(t));
            }
        }
        // The helpers read their placement (default templates, logs, video keys) from this field.
        if (t != null) {
            t.setPlacementId(adParam.getPlacementId());
        }
        return t;
    }

    /**
     * Removes the entry first, then destroys the helper if it has not been collected.
     */
    public void remove(AdParam.Base adParam) {
        String key = adParam.getUniqueKey();
        SoftReference<BaseHelper> sf = map.remove(key);
        if (sf != null) {
            BaseHelper t = sf.get();
            if (t != null) {
                t.destroy();
            }
        }
    }
}
