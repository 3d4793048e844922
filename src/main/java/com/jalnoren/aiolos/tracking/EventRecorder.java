/*
 * Forwards grouped events to EventManager.recordGroupEvent; init only stores the context.
 */
package com.jalnoren.aiolos.tracking;

import android.content.Context;

/**
 * 描述：分组事件记录
 */
public class EventRecorder {

    private static final EventRecorder INSTANCE = new EventRecorder();
    private Context context;

    private EventRecorder() {
    }

    public static synchronized EventRecorder getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Category comes first here but second in recordGroupEvent, so the arguments are swapped in
     * this call.
     */
    public void recordGroup(String category, String eventId, String arg, String group) {
        EventManager.getInstance().recordGroupEvent(eventId, category, arg, group);
    }
}
