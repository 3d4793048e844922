/*
 * Fans analytics events out to the backends AnalysisBridge supplies, selecting them by an int type
 * code: 0 sends to all five of HW, GrowingIO, Aiolos, Firebase and Umeng in that order, 1 to 5
 * each pick one of them in the same order, and any other code sends nothing. Callers can store
 * values per event name ahead of time with putEntry, updateValue1 and updateValue2, and track
 * later merges those with values given at the call to choose the zero-, one- or two-value
 * recordEvent overload. Event objects take a separate path that reaches only Sharjah and Umeng.
 */
package com.ralbetec.jalnoren.analysis.core;

import android.text.TextUtils;

import com.ralbetec.jalnoren.analysis.AnalysisBridge;
import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

/**
 * 事件路由器，记录和处理埋点事件
 *
 */
class EventRouter {

    /**
     * Static, so it is shared by every use of the router; keyed by event name, and entries leave
     * only when track is called with fromCache true.
     */
    private static final Map<String, EventParams> cache = new ConcurrentHashMap<>();
    private static EventRouter INSTANCE = new EventRouter();

    /**
     * A backend whose getter returns null is skipped without error, so a missing backend never
     * stops delivery to the others; each getter is called once for the check and again for the
     * call.
     */
    private void dispatchEvent(int type, String eventName) {
        if (type == 0) {
            if (AnalysisBridge.getHwAnalysis() != null) {
                AnalysisBridge.getHwAnalysis().recordEvent(eventName);
            }
            if (AnalysisBridge.getGrowingioAnalysis() != null) {
                AnalysisBridge.getGrowingioAnalysis().recordEvent(eventName);
            }
            if (AnalysisBridge.getAiolosAnalysis() != null) {
                AnalysisBridge.getAiolosAnalysis().recordEvent(eventName);
            }
            if (AnalysisBridge.getFirebaseAnalysis() != null) {
                AnalysisBridge.getFirebaseAnalysis().recordEvent(eventName);
            }
            if (AnalysisBridge.getUmengAnalysis() != null) {
                AnalysisBridge.getUmengAnalysis().recordEvent(eventName);
            }
        } else if (type == 1) {
            if (AnalysisBridge.getHwAnalysis() != null) {
                AnalysisBridge.getHwAnalysis().recordEvent(eventName);
            }
        } else if (type == 2) {
            if (AnalysisBridge.getGrowingioAnalysis() != null) {
                AnalysisBridge.getGrowingioAnalysis().recordEvent(eventName);
            }
        } else if (type == 3) {
            if (AnalysisBridge.getAiolosAnalysis() != null) {
                AnalysisBridge.getAiolosAnalysis().recordEvent(eventName);
            }
        } else if (type == 4) {
            if (AnalysisBridge.getFirebaseAnalysis() != null) {
                AnalysisBridge.getFirebaseAnalysis().recordEvent(eventName);
            }
        } else if (type == 5) {
            if (AnalysisBridge.getUmengAnalysis() != null) {
                AnalysisBridge.getUmengAnalysis().recordEvent(eventName);
            }
        }
    }

    /**
     * Same type mapping as dispatchEvent, passing one value along.
     */
    private void dispatchEventWithValue(int type, String eventName, String value1) {
        if (type == 0) {
            if (AnalysisBridge.getHwAnalysis() != null) {
                AnalysisBridge.getHwAnalysis().recordEvent(eventName, value1);
            }
            if (AnalysisBridge.getGrowingioAnalysis() != null) {
                AnalysisBridge.getGrowingioAnalysis().recordEvent(eventName, value1);
            }
            if (AnalysisBridge.getAiolosAnalysis() != null) {
                AnalysisBridge.getAiolosAnalysis().recordEvent(eventName, value1);
            }
            if (AnalysisBridge.getFirebaseAnalysis() != null) {
                AnalysisBridge.getFirebaseAnalysis().recordEvent(eventName, value1);
            }
            if (AnalysisBridge.getUmengAnalysis() != null) {
                AnalysisBridge.getUmengAnalysis().recordEvent(eventName, value1);
            }
        } else if (type == 1) {
            if (AnalysisBridge.getHwAnalysis() != null) {
                AnalysisBridge.getHwAnalysis().recordEvent(eventName, value1);
            }
        } else if (type == 2) {
            if (AnalysisBridge.getGrowingioAnalysis() != null) {
                AnalysisBridge.getGrowingioAnalysis().recordEvent(eventName, value1);
            }
        } else if (type == 3) {
            if (AnalysisBridge.getAiolosAnalysis() != null) {
                AnalysisBridge.getAiolosAnalysis().recordEvent(eventName, value1);
            }
        } else if (type == 4) {
            if (AnalysisBridge.getFirebaseAnalysis() != null) {
                AnalysisBridge.getFirebaseAnalysis().recordEvent(eventName, value1);
            }
        } else if (type == 5) {
            if (AnalysisBridge.getUmengAnalysis() != null) {
                AnalysisBridge.getUmengAnalysis().recordEvent(eventName, value1);
            }
        }
    }

    /**
     * Same type mapping again, passing both values.
     */
    private void dispatchEventWithValues(int type, String eventName, String value1, String value2) {
        if (type == 0) {
            if (AnalysisBridge.getHwAnalysis() != null) {
                AnalysisBridge.getHwAnalysis().recordEvent(eventName, value1, value2);
            }
            if (AnalysisBridge.getGrowingioAnalysis() != null) {
                AnalysisBridge.getGrowingioAnalysis().recordEvent(eventName, value1, value2);
            }
            if (AnalysisBridge.getAiolosAnalysis() != null) {
                AnalysisBridge.getAiolosAnalysis().recordEvent(eventName, value1, value2);
            }
            if (AnalysisBridge.getFirebaseAnalysis() != null) {
                AnalysisBridge.getFirebaseAnalysis().recordEvent(eventName, value1, value2);
            }
            if (AnalysisBridge.getUmengAnalysis() != null) {
                AnalysisBridge.getUmengAnalysis().recordEvent(eventName, value1, value2);
            }
        } else if (type == 1) {
            if (AnalysisBridge.getHwAnalysis() != null) {
                AnalysisBridge.getHwAnalysis().recordEvent(eventName, value1, value2);
            }
        } else if (type == 2) {
            if (AnalysisBridge.getGrowingioAnalysis() != null) {
                AnalysisBridge.getGrowingioAnalysis().recordEvent(eventName, value1, value2);
            }
        } else if (type == 3) {
            if (AnalysisBridge.getAiolosAnalysis() != null) {
                AnalysisBridge.getAiolosAnalysis().recordEvent(eventName, value1, value2);
            }
        } else if (type == 4) {
            if (AnalysisBridge.getFirebaseAnalysis() != null) {
                AnalysisBridge.getFirebaseAnalysis().recordEvent(eventName, value1, value2);
            }
        } else if (type == 5) {
            if (AnalysisBridge.getUmengAnalysis() != null) {
                AnalysisBridge.getUmengAnalysis().recordEvent(eventName, value1, value2);
            }
        }
    }

    private EventParams getEntry(String eventName) {
        return cache.get(eventName);
    }

    private void removeEntry(String eventName) {
        cache.remove(eventName);
    }

    public static EventRouter getInstance() {
        return INSTANCE;
    }

    /**
     * No type code applies here: the event goes to Sharjah, then Umeng, whichever of them are
     * present.
     */
    public void recordEvent(AnalyticsEvent event) {
        if (AnalysisBridge.getSharjahAnalysis() != null) {
            AnalysisBridge.getSharjahAnalysis().recordEvent(event);
        }
        if (AnalysisBridge.getUmengAnalysis() != null) {
            AnalysisBridge.getUmengAnalysis().recordEvent(event);
        }
    }

    /**
     * Stores values only for a name with no entry yet; an existing entry is kept untouched.
     * Example: putEntry("e", "a", null) then putEntry("e", "b", "c") leaves value1 "a" and value2
     * null. Empty or null names are ignored, which also keeps a null key out of the
     * ConcurrentHashMap.
     */
    public void putEntry(String eventName, String value1, String value2) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        EventParams param = cache.get(eventName);
        if (param == null) {
            param = new EventParams();
            param.value1 = value1;
            param.value2 = value2;
        }
        cache.put(eventName, param);
    }

    /**
     * Creates an empty entry when needed and overwrites only value2, leaving value1 as it was.
     */
    public void updateValue2(String eventName, String value2) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        EventParams param = cache.computeIfAbsent(eventName, k -> new EventParams());
        param.value2 = value2;
    }

    /**
     * Mirror of updateValue2 for value1.
     */
    public void updateValue1(String eventName, String value1) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        EventParams param = cache.computeIfAbsent(eventName, k -> new EventParams());
        param.value1 = value1;
    }

    /**
     * With fromCache true the stored entry is taken and removed, so cached values are used once;
     * with false the cache is neither read nor changed.
     */
    public void track(int type, boolean fromCache, String eventName, String... values) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        EventParams param = null;
        if (fromCache) {
            param = getEntry(eventName);
            removeEntry(eventName);
        }
        if (param == null) {
            param = new EventParams();
        }
        // values is null only when a caller passes null explicitly; an empty argument list gives
        // length 0 and leaves the entry's values as they were.
        if (values != null) {
            int length = values.length;
            if (length >= 1) {
                // A non-empty supplied value overrides the cached one; an empty or null one keeps
                // the cached value, and if that is empty too the slot becomes "". Example: cached
                // value1 "a" with values[0] "" keeps "a"; no cache with values[0] null gives "".
                if (!TextUtils.isEmpty(values[0])) {
                    param.value1 = values[0];
                }
                if (TextUtils.isEmpty(param.value1)) {
                    param.value1 = "";
                }
            }
            // value2 is touched only when a second value is supplied, so a one-argument call can
            // leave it null.
            if (length > 1) {
                if (!TextUtils.isEmpty(values[1])) {
                    param.value2 = values[1];
                }
                if (TextUtils.isEmpty(param.value2)) {
                    param.value2 = "";
                }
            }
        }

        // Example: track(3, false, "e") has no values, so dispatchEvent reaches Aiolos alone;
        // track(0, false, "e", "x") gives value1 "x", value2 null and the one-value overload on
        // all five backends.
        if (param.isEmpty()) {
            dispatchEvent(type, eventName);
        } else {
            // Here value1 is non-null, since isEmpty was false and value2 is null.
            if (param.value2 == null) {
                dispatchEventWithValue(type, eventName, param.value1);
            } else {
                // value1 can still be null when only value2 was cached, as after updateValue2
                // alone; it is then sent as "".
                dispatchEventWithValues(type, eventName, param.value1 == null ? "" : param.value1, param.value2);
            }
        }
    }
}
