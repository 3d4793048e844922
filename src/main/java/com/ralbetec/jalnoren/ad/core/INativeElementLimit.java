package com.ralbetec.jalnoren.ad.core;

import android.util.Pair;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;

import java.util.List;

/**
 * Decides whether a native ad holds the elements a placement needs: by the list of element types it
 * lacks, and by a custom check of its content (null: no custom check).
 */
public interface INativeElementLimit {
    boolean isAvailable(List<Integer> list);

    Pair<Boolean, String> isAvailableCustom(AdNativeContentBean content);
}
