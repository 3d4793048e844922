package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The places the host asked for (setRequestPlacesInfo) and each place's request state. */
public final class PlaceRequestRegistry {

    public static final PlaceRequestRegistry INSTANCE = new PlaceRequestRegistry();

    public List<Integer> requestPlaceIds = new ArrayList<>();
    public final Map<Integer, PlaceRequestState> requestData = new ConcurrentHashMap<>();

    /** Hands a place's data to the host's callback on the main thread. */
    public static void deliverResult(PlaceRequestRegistry registry, final IGetDataCallback callback, final List<RecommendsData> list) {
        if (callback == null) {
            WMRLog.e("WMR_CORE", "iGetDataCallback == null");
            return;
        }
        WMRThreadUtil.postUiThread(new Runnable() {
            @Override
            public void run() {
                callback.success(list);
            }
        });
    }
}
