/*
 * LogWriter that forwards each call to the LogFacade singleton and attaches its list of custom
 * tags as filter labels. Calls with an empty tag get a default tag from
 * AppContextHolder.getDefaultTag, which receives 2 for direct prints and 3 for calls routed
 * through dispatchLog. Formatted and level-object calls go through printWithFlag with the enabled
 * field. The other calls go through printArgs or printMessage, which do not take that field.
 */
package com.ralbetec.jalnoren.base.impl;

import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.interfaces.LogWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述：日志记录实际
 */

public final class LogBuilder implements LogWriter {
    /**
     * Passed as the useInterceptors flag of printWithFlag. It starts true, and asChained only sets
     * it true again, so nothing in this class sets it false.
     */
    boolean enabled = true;
    String tag = "";
    /**
     * The same list goes to every print call, so tags added later by withTags affect all later
     * output of this builder.
     */
    List<String> filters;

    public LogBuilder(String... customTags) {
        filters = new ArrayList<>();
        if (customTags != null && customTags.length > 0) {
            filters.addAll(Arrays.asList(customTags));
        }
    }

    /**
     * Uses the field's filter list rather than the filters argument; callers pass that same list
     * anyway.
     */
    private void dispatchLog(boolean enabled, int level, String tag, List<String> filters, Object... objectArgs) {
        LogFacade.getInstance().printWithFlag(enabled, level, resolveSecondaryTag(tag), this.filters, objectArgs);
    }

    private String resolveSecondaryTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            try {
                // If the lookup throws, the method falls through and returns the empty tag
                // unchanged.
                return AppContextHolder.getDefaultTag(3);
            } catch (Exception e) {
                // 取默认标签失败时保留原值
            }
        }
        return tag;
    }

    private String resolvePrimaryTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            try {
                return AppContextHolder.getDefaultTag(2);
            } catch (Exception e) {
                // 取默认标签失败时保留原值
            }
        }
        return tag;
    }

    @Override
    public void writeWithLevel(int level, String tag, Object... args) {
        LogFacade.getInstance().printArgs(level, resolvePrimaryTag(tag), filters, args);
    }

    @Override
    public void writeFormatted(String tag, Object... args) {
        dispatchLog(enabled, Log.DEBUG, tag, filters, args);
    }

    @Override
    public void writeObject(Object msg) {
        LogFacade.getInstance().printArgs(Log.DEBUG, resolvePrimaryTag(null), filters, msg);
    }

    @Override
    public void writeMessage(String msg) {
        LogFacade.getInstance().printMessage(Log.DEBUG, resolvePrimaryTag(null), filters, msg);
    }

    @Override
    public void writeLevelObject(int level, Object msg) {
        // Passes a null tag so the default-tag lookup applies.
        dispatchLog(enabled, level, null, filters, msg);
    }

    @Override
    public void writeLevelTagged(int level, String tag, String msg) {
        LogFacade.getInstance().printMessage(level, resolvePrimaryTag(tag), filters, msg);
    }

    @Override
    public void writeLevelMessage(int level, String msg) {
        LogFacade.getInstance().printMessage(level, resolvePrimaryTag(null), filters, msg);
    }

    @Override
    public void writeTaggedObject(String tag, Object msg) {
        LogFacade.getInstance().printArgs(Log.DEBUG, resolvePrimaryTag(tag), filters, msg);
    }

    @Override
    public LogWriter withTags(String... customize) {
        if (filters == null) {
            filters = new ArrayList<>();
        }
        // Tags accumulate: repeated calls append, duplicates included, and the same builder is
        // returned for chaining.
        filters.addAll(Arrays.asList(customize));
        return this;
    }

    @Override
    public void writeTagged(String tag, String msg) {
        LogFacade.getInstance().printMessage(Log.DEBUG, resolvePrimaryTag(tag), filters, msg);
    }

    @Override
    public void writeDefaultObject(Object msg) {
        dispatchLog(enabled, Log.DEBUG, null, filters, msg);
    }

    @Override
    public void writeLevelObj(int level, Object msg) {
        LogFacade.getInstance().printArgs(level, resolvePrimaryTag(null), filters, msg);
    }

    @Override
    public LogWriter asChained() {
        enabled = true;
        return this;
    }

    @Override
    public void writeLevelFormatted(int level, String tag, Object... args) {
        dispatchLog(enabled, level, tag, filters, args);
    }
}
