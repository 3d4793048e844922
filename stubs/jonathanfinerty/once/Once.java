/*
 * Stand-in for jonathanfinerty.once.Once (the "once" library, not served by the registry here).
 * A small working replacement written from the app's callers: it remembers in SharedPreferences
 * when each tag was marked done, and answers whether it was done, done within a time span, done
 * in this session, or done today.
 */
package jonathanfinerty.once;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Once {

    public static final int THIS_APP_INSTALL = 0;
    public static final int THIS_APP_VERSION = 1;
    public static final int THIS_APP_SESSION = 2;

    private static final String PREFS = "jonathanfinerty_once";
    private static final Set<String> sessionDone = new HashSet<>();
    private static SharedPreferences prefs;

    private Once() {
    }

    public static void initialise(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Without initialise(), the process's application is used.
     */
    private static SharedPreferences prefs() {
        if (prefs == null) {
            try {
                initialise((Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Once.initialise(context) was not called", e);
            }
        }
        return prefs;
    }

    /**
     * Times the tag was marked done, oldest first.
     */
    private static List<Long> times(String tag) {
        List<Long> list = new ArrayList<>();
        String stored = prefs().getString(tag, "");
        if (!stored.isEmpty()) {
            for (String s : stored.split(",")) {
                list.add(Long.parseLong(s));
            }
        }
        return list;
    }

    public static void markDone(String tag) {
        String stored = prefs().getString(tag, "");
        String now = String.valueOf(System.currentTimeMillis());
        prefs().edit().putString(tag, stored.isEmpty() ? now : stored + "," + now).apply();
        sessionDone.add(tag);
    }

    public static void clearDone(String tag) {
        prefs().edit().remove(tag).apply();
        sessionDone.remove(tag);
    }

    public static void clearAndMarkDone(String tag) {
        clearDone(tag);
        markDone(tag);
    }

    public static boolean beenDone(String tag) {
        return !times(tag).isEmpty();
    }

    /**
     * THIS_APP_SESSION counts only marks made since the process started; the other scopes count
     * every stored mark.
     */
    public static boolean beenDone(int scope, String tag) {
        if (scope == THIS_APP_SESSION) {
            return sessionDone.contains(tag);
        }
        return beenDone(tag);
    }

    /**
     * True when the tag was marked done within the last timeSpanMillis.
     */
    public static boolean beenDone(long timeSpanMillis, String tag) {
        List<Long> list = times(tag);
        return !list.isEmpty() && System.currentTimeMillis() - list.get(list.size() - 1) < timeSpanMillis;
    }

    public static boolean todayBeenDone(String tag) {
        return todayBeenDone(tag, Amount.moreThan(0));
    }

    public static boolean todayBeenDone(String tag, Amount amount) {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        int count = 0;
        for (long time : times(tag)) {
            if (time >= start.getTimeInMillis()) {
                count++;
            }
        }
        return amount.matches(count);
    }

    /**
     * When the tag was last marked done, or null if never.
     */
    public static Date lastDone(String tag) {
        List<Long> list = times(tag);
        return list.isEmpty() ? null : new Date(list.get(list.size() - 1));
    }
}
