/*
 * Holds a reusable, priority-ordered list of interceptors and starts a new ChainEvent over a copy
 * of them on each dispatch. Construction registers the chain with ChainEventManager under a
 * non-empty tag, and cancel unregisters it. A dispatch sorts the list if needed, builds an event
 * whose host forwards getActivity to this chain and relays onChain and onResult first to the
 * per-call callback and then to the chain's listener, then starts the event synchronously. Adding,
 * removing or clearing interceptors is refused while a sort runs.
 */
package com.ralbetec.jalnoren.base.chainevent;

import android.app.Activity;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class InterceptorChain {

    private String tag;
    /**
     * Each ChainEvent copies this list, so changes after a dispatch affect only later events.
     */
    private final List<ChainInterceptor> interceptors = new ArrayList<>();

    /**
     * Weak, so a bound activity can be collected; getActivity then falls back to the current one.
     */
    private WeakReference<Activity> activityRef;

    private ChainEventCallback listener;

    /**
     * Set by additions only; removal and clear keep the existing order, so no re-sort is needed.
     */
    private boolean dirty = false;

    /**
     * Never reset once true, so every later addition leads to a sort at the next dispatch.
     */
    private boolean needsSort = false;

    /**
     * True only during Collections.sort; changes attempted then throw in debug builds and are
     * ignored otherwise.
     */
    private boolean sorting = false;

    /**
     * Passed as each new event's succeeded flag and cleared after the first dispatch, so only the
     * first event sees true unless setFirstDispatch sets it again.
     */
    private boolean firstDispatch = true;

    private List<ChainEvent> pendingEvents = new CopyOnWriteArrayList<>();

    public InterceptorChain(String tag) {
        this(tag,null);
    }

    /**
     *
     * @param tag
     * @param listener 事件回调
     */
    public InterceptorChain(String tag, ChainEventCallback listener) {
        this.tag = tag;
        register();
        setListener(listener);
    }

    /**
     * 添加一组拦截器，拦截器的顺序是根据优先级进行排列
     *- 参数类型 List<ChainInterceptor>   由一组弹窗构成
     * */
    protected void addInterceptors(List<ChainInterceptor> it) {
        if(null==it){
            return;
        }
        // Refuses changes while sorting; release builds drop the whole list silently.
        if(sorting){
            if (AppContextHolder.isDebug()) {
                throw new RuntimeException("\u5f39\u7a97\u94fe\u5df2\u7ecf\u89e6\u53d1  \u7981\u6b62\u4fee\u6539\u62e6\u622a\u5668");
            }
            return;
        }
        interceptors.addAll(it);
        // A bulk add always marks the list for sorting, whatever the priorities.
        dirty = needsSort = true;
    }

    /**
     * 添加一个新的拦截器，并标记需要重新排列优先级
     *- 参数类型	ChainInterceptor
     * */
    public void addInterceptor(ChainInterceptor it) {
        if(null==it){
            return;
        }

        if(sorting){
            if (AppContextHolder.isDebug()) {
                throw new RuntimeException("\u5f39\u7a97\u94fe\u5df2\u7ecf\u89e6\u53d1  \u7981\u6b62\u4fee\u6539\u62e6\u622a\u5668");
            }
            return;
        }

        try {
            interceptors.add(it);
            //存在非默认优先级时才需要排序
            if (needsSort == false && it.getPriority() != 0) {
                needsSort = true;
            }
            dirty = true;
        }catch (Exception e){
            if (AppContextHolder.isDebug()) {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
        }

    }

    /**
     * 删除拦截器
     * */
    public void removeInterceptor(ChainInterceptor interceptor) {
        if(interceptor==null){
            return;
        }

        if(sorting){
            if (AppContextHolder.isDebug()) {
                throw new RuntimeException("\u5f39\u7a97\u94fe\u5df2\u7ecf\u89e6\u53d1  \u7981\u6b62\u4fee\u6539\u62e6\u622a\u5668");
            }
            return;
        }

        interceptors.remove(interceptor);
    }

    /**
     * 清除拦截器
     * */
    public void clear() {
        if(sorting){
            if (AppContextHolder.isDebug()) {
                throw new RuntimeException("\u5f39\u7a97\u94fe\u5df2\u7ecf\u89e6\u53d1  \u7981\u6b62\u4fee\u6539\u62e6\u622a\u5668");
            }
            return;
        }
        interceptors.clear();
    }

    /**
     * 取消弹窗链，当tag不为空且该tag仍注册着本弹窗链，则从管理器中移除
     * */
    public void cancel() {
        // Events already dispatched keep running; only the activity binding and this chain's own
        // registration are dropped.
        clearActivity();
        // Removes the registration only if it still points at this chain, so a newer chain
        // registered under the same tag is left alone.
        if(!TextUtils.isEmpty(tag) && ChainEventManager.getInstance().getHandler(tag) == this){
            ChainEventManager.getInstance().removeHandler(tag);
        }
    }

    /**
     * 获取Activity
     * */
    public Activity getActivity() {
        final Activity activity = activityRef != null
                ? activityRef.get() : null;
        // Falls back to AppContextHolder's current activity when none is bound, cancel cleared it,
        // or the bound one was collected.
        return activity == null ? AppContextHolder.getCurrentActivity() : activity;
    }

    /**
     * 绑定Activity
     * */
    public void setActivity(Activity act) {
        activityRef = new WeakReference<>(act);
    }

    /**
     * 清除绑定的activity
     * */
    public void clearActivity() {
        activityRef = null;
    }

    /**
     * 事件进行分发，利用ChainEventCallback
     *- 共三种参数
     * success:是否成功
     * hasNext: 是否存在下一个
     * event: 当前弹窗监听器
     */
    public boolean dispatchWithListener(Map<String, Object> it, ChainEventCallback listener) {

        // Sorting happens lazily here, only when additions since the last dispatch left the list
        // dirty.
        if (dirty) {
            dirty = false;
            sortInterceptors();
        }

        final ChainEvent event = createEvent(it, listener);
        firstDispatch = false;
        // Runs the first interceptors on this thread and returns true if one claimed the event or
        // an interrupt was raised, false if the list ran out and the event already finished.
        return event.proceed();
    }

    public void setListener(ChainEventCallback callback) {
        this.listener = callback;
    }

    protected void notifyEvent(boolean success, Map<String, Object> data, boolean hasNext, ChainEvent event) {
        if (listener != null) {
            listener.onChain(success, data, hasNext, event);
        }
    }

    protected void notifyResult(boolean success, boolean all, ChainEvent event) {
        if (listener != null) {
            listener.onResult(success, all, event);
        }
    }

    /**
     * 事件进行分发
     */
    public boolean dispatch(Map<String, Object> it) {
        return dispatchWithListener(it, null);
    }

    public void setFirstDispatch(boolean it){
        firstDispatch = it;
    }


    protected void register(){
        if(!TextUtils.isEmpty(tag)){
            //注册事件
            ChainEventManager.getInstance().registerHandler(tag,this);
        }
    }

    protected ChainEvent createEvent(Map<String, Object> data, ChainEventCallback callback) {
        // The per-call callback is captured for this event, while listener is read at each
        // notification, so setListener also affects events already running.
        return new ChainEvent(tag, firstDispatch, data, interceptors, new ChainEventHost() {
            @Override
            public Activity getActivity() {
                return InterceptorChain.this.getActivity();
            }

            @Override
            public void onChain(boolean success, Map<String, Object> data, boolean hasNext, final ChainEvent event) {
                if (null != callback) {
                    callback.onChain(success, data, hasNext, event);
                }
                notifyEvent(success, data, hasNext, event);
            }

            @Override
            public void onResult(boolean succeed, boolean finished, ChainEvent event) {
                if (null != callback) {
                    callback.onResult(succeed, finished, event);
                }
                notifyResult(succeed, finished, event);
            }
        });
    }

    protected void sortInterceptors() {
        if (!needsSort) {
            return;
        }

        sorting = true;
        try {
            Collections.sort(interceptors,
                    new Comparator<ChainInterceptor>() {
                        @Override
                        public int compare(final ChainInterceptor lhs,
                                           final ChainInterceptor rhs) {
                            // Descending priority: priority 2 sorts ahead of 0. Collections.sort
                            // is stable, so equal priorities keep insertion order.
                            return rhs.getPriority() - lhs.getPriority();
                        }
                    });
        }catch (Exception e){
            if (AppContextHolder.isDebug()) {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
        }
        // Also reached after a release-build failure, re-enabling changes.
        sorting = false;
    }
}
