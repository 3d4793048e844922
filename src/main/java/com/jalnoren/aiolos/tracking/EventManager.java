/*
 * Buffers analytics events as JSON lines in memory, appends them to a cache file in the app's
 * files directory when a batch fills or on flush, and hands file plus memory contents to the
 * uploader through getEventList until clearEvents empties both. The public record and start/end
 * methods all funnel into record, which stamps the session id and app version and passes an
 * EventBean to addEvent. Timed events keep their start time and the background total of that
 * moment in startedEvents until finishEvent turns them into type-2 events. Every method that
 * touches the buffers, startedEvents or backgroundTotal holds the instance lock, so calls from
 * several threads run one at a time. Until init sets cacheFile, saveEvents returns early and
 * events only collect in memory.
 */
package com.jalnoren.aiolos.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.pojo.EventBean;
import com.jalnoren.aiolos.session.ConfigManager2;
import com.jalnoren.aiolos.session.SessionManager;
import com.jalnoren.aiolos.util.FileUtil2;
import com.jalnoren.aiolos.util.InstallTimeUtil;
import com.jalnoren.aiolos.util.LogUtil2;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述：页面和事件埋点。事件先存内存，满一批或退出时写入缓存文件，上报成功后清空。
 * 事件类型：1 普通事件，2 计时事件（值为毫秒时长），3 计数事件（值为次数），10 应用退出（EventReporter）。
 */
public class EventManager {

    private static final EventManager INSTANCE = new EventManager();
    private static final String CACHE_FILE_NAME = "aiolos_event.cache";

    private Context context;
    private File cacheFile;
    /**
     * JSON strings of events not yet written to the cache file, oldest first, guarded by the
     * instance lock.
     */
    private final List<String> memoryEvents = new ArrayList<>();
    /** 已开始未结束的计时事件，key 为事件 id */
    private final Map<String, StartedEvent> startedEvents = new HashMap<>();
    /** 应用在后台累计的时长，计时事件按需扣除 */
    private long backgroundTotal;

    private EventManager() {
    }

    public static synchronized EventManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, String channel) {
        this.context = context;
        try {
            // If creation fails, cacheFile stays null and saveEvents keeps events in memory
            // instead of writing them.
            cacheFile = FileUtil2.createFile(context, CACHE_FILE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 应用从后台回来时累计后台时长 */
    public synchronized void addBackgroundDuration(long duration) {
        // This total only grows; finishEvent compares it with the snapshot taken at start, so the
        // difference is the background time spent while that event ran.
        backgroundTotal += duration;
    }

    public synchronized void addEvent(EventBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getEventid())) {
            return;
        }
        // Serialised once here, so the buffer, the file and getEventList all carry the same JSON
        // text.
        memoryEvents.add(new Gson().toJson(bean));
        // With batchSize 20, the twentieth buffered event triggers a write; a batchSize of 0 or
        // less writes on every add.
        if (memoryEvents.size() >= ConfigManager2.batchSize) {
            saveEvents();
        }
    }

    /** 内存中的事件追加到缓存文件 */
    public synchronized void saveEvents() {
        if (memoryEvents.isEmpty() || cacheFile == null) {
            return;
        }
        try {
            // Events are joined with newlines and FileUtil2.write adds one more at the end, so
            // each event lands on its own line and the next batch starts on a fresh line.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < memoryEvents.size(); i++) {
                if (i > 0) {
                    builder.append('\n');
                }
                builder.append(memoryEvents.get(i));
            }
            FileUtil2.write(cacheFile, builder.toString(), true);
            // Cleared only after a successful write; if writing throws, the events stay buffered
            // and go out with the next save.
            memoryEvents.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 退出时结束仍在计时的事件并写入缓存 */
    public synchronized void flushEvents() {
        // Iterates over a copy because finishEvent removes each id from startedEvents, which would
        // break iteration over the live key set.
        for (String eventId : new ArrayList<>(startedEvents.keySet())) {
            // Each running event is closed with its time so far and no end extras, so it still
            // reaches the cache at exit.
            finishEvent(eventId, null);
        }
        saveEvents();
    }

    /** 缓存文件与内存中的全部事件 */
    public synchronized List<String> getEventList() {
        List<String> events = new ArrayList<>();
        try {
            if (cacheFile != null) {
                // File lines come first and memory second, so older events precede newer ones; a
                // read failure still returns the memory events.
                events.addAll(FileUtil2.readLines(cacheFile));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        events.addAll(memoryEvents);
        return events;
    }

    public synchronized void clearEvents() {
        memoryEvents.clear();
        try {
            // FileUtil2.clear does nothing for a null or missing file, so this also works before
            // init.
            FileUtil2.clear(cacheFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //================================ 记录 ================================

    public void recordEvent(String eventId, String key1, String value1, String key2, String value2) {
        // Type 1 is a plain event with an empty value; the two key/value pairs become the JSON
        // extra, and any pair whose key is empty is skipped.
        record(eventId, "1", "", extra(key1, value1, key2, value2));
    }

    public void recordEventWithKeys(String eventId, String key1, String value1, String key2, String value2) {
        record(eventId, "1", "", extra(key1, value1, key2, value2));
    }

    public void recordEventKey(String eventId, String key1, String value1) {
        record(eventId, "1", "", extra(key1, value1, null, null));
    }

    public void recordEventById(String eventId) {
        record(eventId, "1", "", null);
    }

    public void recordEventArgs(String eventId, String arg1, String arg2) {
        // The arguments are stored under the fixed keys arg1 and arg2.
        record(eventId, "1", "", extra("arg1", arg1, "arg2", arg2));
    }

    public void recordEventWithArgs(String eventId, String arg1, String arg2) {
        record(eventId, "1", "", extra("arg1", arg1, "arg2", arg2));
    }

    /** 值为记录时间 */
    public void recordEventWithArgsTimed(String eventId, String arg1, String arg2) {
        // The value is the epoch milliseconds at recording time.
        record(eventId, "1", String.valueOf(InstallTimeUtil.currentTimeMillis()), extra("arg1", arg1, "arg2", arg2));
    }

    public void calculateEvent(String eventId, int count) {
        // Type 3 carries the count as its value, so count 4 gives value "4".
        record(eventId, "3", String.valueOf(count), null);
    }

    public void calculateEventWithArgs(String eventId, String arg1, String arg2, int count) {
        record(eventId, "3", String.valueOf(count), extra("arg1", arg1, "arg2", arg2));
    }

    /** 带分组的事件 */
    public void recordGroupEvent(String eventId, String category, String arg, String group) {
        Map<String, String> extra = extra("cat", category, "arg1", arg);
        // Added after cat and arg1, so the JSON keeps the order cat, arg1, grp; a null group is
        // stored as an empty string.
        extra.put("grp", limit(group));
        record(eventId, "1", "", extra);
    }

    //================================ 计时 ================================

    public void startEvent(String eventId) {
        // Events started this way leave background time out of their duration.
        start(eventId, null, false);
    }

    public void startEventTimed(String eventId, boolean calculateBackground) {
        start(eventId, null, calculateBackground);
    }

    public void startEventWithValue(String eventId, String value) {
        start(eventId, extra("value", value, null, null), false);
    }

    public void startEventWithKey(String eventId, String key1, String value1, boolean calculateBackground) {
        start(eventId, extra(key1, value1, null, null), calculateBackground);
    }

    public void startEventWithArgs(String eventId, String arg1, String arg2, boolean calculateBackground) {
        start(eventId, extra("arg1", arg1, "arg2", arg2), calculateBackground);
    }

    public void startEventWithKeyTimed(String eventId, String key1, String value1, String key2, String value2, boolean calculateBackground) {
        start(eventId, extra(key1, value1, key2, value2), calculateBackground);
    }

    public void endEvent(String eventId, String key1, String value1) {
        finishEvent(eventId, extra(key1, value1, null, null));
    }

    public void endEventWithKeys(String eventId, String key1, String value1, String key2, String value2) {
        finishEvent(eventId, extra(key1, value1, key2, value2));
    }

    public void endEventById(String eventId) {
        finishEvent(eventId, null);
    }

    public void endEventWithValue(String eventId, String value) {
        finishEvent(eventId, extra("value", value, null, null));
    }

    /**
     * Starting an id that is already running replaces its earlier start, so only the latest start
     * counts.
     */
    private synchronized void start(String eventId, Map<String, String> extra, boolean calculateBackground) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        StartedEvent event = new StartedEvent();
        event.startTime = InstallTimeUtil.currentTimeMillis();
        // The background total is saved here so that finishEvent can subtract only the background
        // time that built up while this event ran.
        event.backgroundAtStart = backgroundTotal;
        event.calculateBackground = calculateBackground;
        event.extra = extra;
        startedEvents.put(eventId, event);
    }

    /** 没有开始过的事件不记录 */
    private synchronized void finishEvent(String eventId, Map<String, String> endExtra) {
        // The entry is removed first, so a second end for the same id finds nothing and is only
        // logged.
        StartedEvent event = startedEvents.remove(eventId);
        if (event == null) {
            LogUtil2.info("endEvent:[eventid:" + eventId + "] 未开始");
            return;
        }
        long duration = InstallTimeUtil.currentTimeMillis() - event.startTime;
        if (!event.calculateBackground) {
            // Worked example: start at 1000 ms with backgroundTotal 500 and end at 11000 ms with
            // backgroundTotal 3500 gives 10000 − (3500 − 500) = 7000 ms; with calculateBackground
            // true the duration stays 10000 ms.
            duration -= backgroundTotal - event.backgroundAtStart;
        }
        Map<String, String> extra = new LinkedHashMap<>();
        if (event.extra != null) {
            extra.putAll(event.extra);
        }
        // End extras are merged last, so a key given both at start and at end takes the end value.
        if (endExtra != null) {
            extra.putAll(endExtra);
        }
        // Clamped at 0 so that a clock change or a large background subtraction never gives a
        // negative duration.
        record(eventId, "2", String.valueOf(Math.max(duration, 0)), extra);
    }

    /**
     * Shared builder for every event type: an empty id is dropped, a null or empty extra map
     * becomes an empty string, and any other map is written as a JSON object.
     */
    private void record(String eventId, String type, String value, Map<String, String> extra) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // An expired session is replaced before the event takes its session id.
        SessionTimer.getInstance().keepAlive();
        EventBean bean = new EventBean();
        bean.setEventid(eventId);
        bean.setEventType(type);
        bean.setEventValue(value);
        bean.setEventSessionid(SessionManager.getInstance().getSessionId());
        bean.setEventExtra(extra == null || extra.isEmpty() ? "" : new JSONObject(extra).toString());
        bean.setAppversion(ConfigManager2.versionName);
        addEvent(bean);
    }

    /**
     * Never returns null; a pair is kept only when its key is non-empty, and its value goes
     * through limit, so a null value becomes "".
     */
    private static Map<String, String> extra(String key1, String value1, String key2, String value2) {
        Map<String, String> map = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(key1)) {
            map.put(key1, limit(value1));
        }
        if (!TextUtils.isEmpty(key2)) {
            map.put(key2, limit(value2));
        }
        return map;
    }

    /** 单个参数最多 eventArgLength 个字符 */
    private static String limit(String value) {
        if (value == null) {
            return "";
        }
        int max = ConfigManager2.eventArgLength;
        // A max of 0 or less turns truncation off; with max 5, "abcdefg" becomes "abcde".
        return max > 0 && value.length() > max ? value.substring(0, max) : value;
    }

    /**
     * State of one running timed event, held in startedEvents from start until finishEvent removes
     * it.
     */
    private static class StartedEvent {
        long startTime;
        long backgroundAtStart;
        /**
         * True means background time counts toward the duration.
         */
        boolean calculateBackground;
        Map<String, String> extra;
    }
}
