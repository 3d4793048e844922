/*
 * Base class for one step of a ChainEvent: a subclass decides in onInterceptChainEvent whether to
 * claim the event, and its tag is what the event uses to name, exclude and target it. Priority
 * orders interceptors in InterceptorChain, highest first, and the lifecycle hooks do nothing
 * unless overridden.
 */
package com.ralbetec.jalnoren.base.chainevent;

import java.util.Map;

/**
 * 描述					: 事件拦截器
 */
public abstract class ChainInterceptor {
    /**
     * 优先级
     */
    private int mPriority;
    /**
     * 标签
     */
    private String mTag;

    /**
     * 默认构造函数
     */
    @Deprecated
    public ChainInterceptor() {
        // Every interceptor built this way carries the same tag, so dispatchTo and setTarget
        // cannot tell them apart.
        this("Unknown");
    }

    /**
     * @param tag 事件标签
     */
    public ChainInterceptor(String tag) {
        this(tag, 0);
    }

    /**
     * @param tag      事件标签
     * @param priority 优先级，默认为0
     */
    public ChainInterceptor(String tag, int priority) {
        mTag = tag;
        mPriority = priority;
    }

    /**
     * 拦截事件
     *
     * @return 是否拦截
     */
    protected abstract boolean onInterceptChainEvent(boolean result, ChainEvent event);

    /**
     * 拦截
     */
    protected final boolean interceptEvent(ChainEvent event) {
        // A null event is never claimed; otherwise the event's succeeded flag is passed to the
        // subclass.
        if (event == null) {
            return false;
        }
        final boolean resultSucc = event.isSucceeded();
        if (!onInterceptChainEvent(resultSucc, event)) {
            return false;
        }
        return true;
    }

    /**
     * 拦截完成，继续分发
     */
    protected void onInterceptCompleted() {

    }

    protected void onEventDestroy(boolean originResult, Map<String, Object> data, boolean currentResult, ChainEvent chainEvent) {
    }

    protected void onInterrupt() {

    }

    protected String getDesc() {
        return mTag;
    }

    protected int getPriority() {
        return mPriority;
    }

}
