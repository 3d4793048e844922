/*
 * Routes log calls through optional filters to a final printer. Each of the three print methods
 * first checks isActive; then, when chainEnabled is on, it asks each enabled LogFilter in order. A
 * filter with tags is asked only if the call's tag list shares one of them, and a filter that
 * returns true swallows the call. Otherwise the call goes to the delegate, or to the LogDispatcher
 * singleton when no delegate is set, with an empty tag replaced by AppContextHolder's default. The
 * return value is true only when the delegate printed.
 */
package com.ralbetec.jalnoren.base.impl;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.interfaces.ProcessStateCallback;
import com.ralbetec.jalnoren.base.log.LogDispatcher;
import com.ralbetec.jalnoren.base.log.LoggableMessage;
import com.ralbetec.jalnoren.base.modules.LogPrinter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：处理拦截的打印器
 */

class LogRouter implements ProcessStateCallback {

    /**
     * Switched by setForeground; when it is false, every print method returns false at once.
     */
    private boolean enabled = true;

    /**
     * Off by default, so filters are skipped until setInteractive(true) is called.
     */
    private boolean chainEnabled = false;

    /**
     * Filters run in the order they were added.
     */
    List<LogFilter> interceptors;

    /**
     * Null means printing falls back to LogDispatcher.getInstance().
     */
    LogPrinter delegate;


    /**
     * 初始化
     */
    LogRouter() {
        interceptors = new ArrayList<>(1);

    }


    private LogPrinter getDelegate() {
        return delegate != null ? delegate : LogDispatcher.getInstance();
    }

    @Override
    public boolean printMessage(int level, String tag, List<String> tags, String msg) {
        if (!isActive()) {
            return false;
        }
        try {
            if (chainEnabled && interceptors != null && interceptors.size() > 0) {
                for (LogFilter interceptor : interceptors) {
                    if (interceptor == null) {
                        continue;
                    }
                    if (!interceptor.isEnabled()) {
                        continue;
                    }

                    String[] interceptorsTags = interceptor.getTags();
                    // A filter with no tags sees every call, while a filter with tags needs at
                    // least one of them in the call's list, so an untagged call skips it. Example:
                    // a filter with tags {Json} sees a call tagged [Json], but a call with null
                    // tags skips that filter.
                    if (interceptorsTags != null && interceptorsTags.length > 0) {
                        if (tags == null || tags.size() == 0) {
                            continue;
                        }

                        boolean tagged = false;
                        for (String interceptorsTag : interceptorsTags) {
                            if (tags.contains(interceptorsTag)) {
                                tagged = true;
                                break;
                            }
                        }
                        if (!tagged) {
                            continue;
                        }
                    }

                    // A filter that returns true consumes the call: no later filter runs and the
                    // delegate is not asked.
                    if (interceptor.printMessage(level, tag, tags, msg)) {
                        return false;
                    }
                }
            }
            if (getDelegate() != null) {
                // Filters get the caller's tag, but the delegate gets the default tag in place of
                // an empty one.
                getDelegate().printMessage(level, resolveDefaultName(tag), tags, msg);
                return true;
            }
        } catch (Exception e) {
            // An exception from a filter or from the delegate is printed, and the call reports
            // false.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean printArgs(int level, String tag, List<String> tags, Object... args) {
        if (!isActive()) {
            return false;
        }

        try {
            if (chainEnabled && interceptors != null && interceptors.size() > 0) {
                for (LogFilter interceptor : interceptors) {
                    if (interceptor == null) {
                        continue;
                    }
                    if (!interceptor.isEnabled()) {
                        continue;
                    }

                    String[] interceptorsTags = interceptor.getTags();
                    if (interceptorsTags != null && interceptorsTags.length > 0) {
                        if (tags == null || tags.size() == 0) {
                            continue;
                        }

                        boolean tagged = false;
                        for (String interceptorsTag : interceptorsTags) {
                            if (tags.contains(interceptorsTag)) {
                                tagged = true;
                                break;
                            }
                        }
                        if (!tagged) {
                            continue;
                        }
                    }

                    // Same tag matching as printMessage; a true result ends the call without
                    // printing.
                    if (interceptor.printArgs(level, tag, tags, args)) {
                        return false;
                    }
                }
            }
            if (getDelegate() != null) {
                // Uses getDefaultTag(6), like printMessage; printWithFlag uses 7.
                getDelegate().printArgs(level, resolveDefaultName(tag), tags, args);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setDelegate(LogPrinter logPrinter) {
        delegate = logPrinter;
    }

    @Override
    public boolean printWithFlag(boolean useInterceptors, int level, String tag, List<String> tags, Object... args) {
        if (!isActive()) {
            return false;
        }

        try {
            // 先把可转换的日志消息对象替换为其文本
            if (args != null && args.length > 0) {
                for (int i = 0; i < args.length; i++) {
                    Object o = args[i];
                    if (o != null && o instanceof LoggableMessage) {
                        LoggableMessage impl = (LoggableMessage) o;
                        // Writes into the caller's varargs array, so a caller that passed an
                        // explicit array sees its LoggableMessage entries replaced by text.
                        args[i] = impl.getMessage();
                    }
                }
            }
            // Unlike in printMessage and printArgs, a failing filter here does not cancel the
            // call, and Errors are caught as well.
            try {
                if (chainEnabled && interceptors != null && interceptors.size() > 0) {
                    for (LogFilter interceptor : interceptors) {
                        if (interceptor == null) {
                            continue;
                        }
                        if (!interceptor.isEnabled()) {
                            continue;
                        }

                        String[] interceptorsTags = interceptor.getTags();
                        if (interceptorsTags != null && interceptorsTags.length > 0) {
                            if (tags == null || tags.size() == 0) {
                                continue;
                            }

                            boolean tagged = false;
                            for (String interceptorsTag : interceptorsTags) {
                                if (tags.contains(interceptorsTag)) {
                                    tagged = true;
                                    break;
                                }
                            }
                            if (!tagged) {
                                continue;
                            }
                        }

                        // The useInterceptors flag is handed on unchanged to the filter and to the
                        // delegate; this class itself does not read it.
                        if (interceptor.printWithFlag(useInterceptors, level, tag, tags, args)) {
                            return false;
                        }
                    }
                }
            } catch (Throwable t) {
                // 拦截器出错时仍交给默认打印器输出
                t.printStackTrace();
            }
            if (getDelegate() != null) {
                getDelegate().printWithFlag(useInterceptors, level, resolveDefaultTag(tag), tags, args);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private String resolveDefaultTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            try {
                return AppContextHolder.getDefaultTag(7);
            } catch (Exception e) {
                // 取默认标签失败时保留原值
            }
        }
        return tag;
    }

    private String resolveDefaultName(String tag) {
        if (TextUtils.isEmpty(tag)) {
            try {
                return AppContextHolder.getDefaultTag(6);
            } catch (Exception e) {
                // 取默认标签失败时保留原值
            }
        }
        return tag;
    }

    private boolean isActive() {
        // Both the local switch and the app-wide log setting must be on.
        return enabled && AppContextHolder.isLogEnabled();
    }

    @Override
    public void setForeground(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setInteractive(boolean enabled) {
        this.chainEnabled = enabled;
    }

    @Override
    public void setConfig(LogFilter listener) {
        // No null or duplicate check; null entries are skipped at print time.
        interceptors.add(listener);
    }

    @Override
    public void setConfigListener(LogFilter listener) {
        // Removes the first equal entry only.
        interceptors.remove(listener);
    }

    public boolean logWithoutFlag(int level, String tag, List<String> tags, Object... args) {
        // Despite the name, it goes through printWithFlag, with the flag false.
        return printWithFlag(false, level, tag, tags, args);
    }
}
