/*
 * Runs one pass of a list of ChainInterceptor objects over a shared data map, letting each
 * interceptor in turn claim or decline the event. The constructor copies the list and records each
 * non-empty tag as available; proceed, or a posted dispatchTo, pops interceptors from the front,
 * skipping excluded ones and those ahead of a target, until one claims. The claimant becomes
 * current and later calls dispatchTo with its own tag to hand the event on; that work is posted
 * through HandlerUtil during a main-thread pass, otherwise through the event's
 * HandlerThreadManager. When the list runs out, or on an interrupt, the host gets onResult, and
 * finish then notifies the unoffered interceptors and the host's onChain once and drops the data.
 */
package com.ralbetec.jalnoren.base.chainevent;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.template.HandlerThreadManager;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChainEvent {

    private static int LEVEL_NONE = -1;
    private static int LEVEL_DEFAULT = 0;
    private static int LEVEL_MEDIUM = 1;
    private static int LEVEL_HIGH = 2;

    /**
     * The interceptor that last claimed the event; null before the first claim, while the next one
     * is being looked for, and after finish or an interrupt.
     */
    private ChainInterceptor currentInterceptor;

    /**
     * Set only by finish; once true, every dispatch, interrupt and finish call returns early.
     */
    private boolean finished = false;
    /**
     * While true, dispatchInternal parks the requested tag in pendingTag instead of posting work.
     */
    private boolean paused = false;

    private String pendingTag;

    /**
     * Set by setTarget; runInterceptors discards every interceptor ahead of the one carrying this
     * tag, then clears it so the target applies to one pass only.
     */
    private String targetTag;

    /**
     * Set as soon as an interrupt is requested and never cleared, so the runInterceptors loop
     * stops claiming even before the posted handleInterrupt runs.
     */
    private boolean interrupted = false;

    /**
     * Fixed at construction and passed to every interceptor and host callback; InterceptorChain
     * supplies its firstDispatch flag here.
     */
    private boolean succeeded;

    //data
    private Map<String, Object> data;

    //current interceptors
    private List<ChainInterceptor> interceptors;
    /**
     * Tags that dispatchTo may still name; a tag is consumed when named, dropped when its
     * interceptor declines, and moved to excludedTags by excludeTags.
     */
    private List<String> availableTags = new CopyOnWriteArrayList<>();
    private List<String> excludedTags = new CopyOnWriteArrayList<>();

    //callback
    private ChainEventHost host;
    /**
     * Lets a dispatch requested synchronously inside interceptEvent post back to the main thread;
     * outside a main-thread pass it is false.
     */
    private boolean onMainThread = false;

    //HandlerThread
    private HandlerThreadManager handler = new HandlerThreadManager() {
        @Override
        protected String getThreadTag() {
            // Uses chainTag as the thread tag, or a fixed default when it is null.
            if(chainTag == null){
                return "弹窗链";
            }
            return chainTag;
        }
    };

    private String chainTag;

    public ChainEvent(String chainTag, boolean succeeded, final Map<String, Object> data,
                      final List<ChainInterceptor> interceptors, ChainEventHost manager) {
        this.chainTag = chainTag;
        this.succeeded = succeeded;
        this.data = data;
        this.host = manager;
        // Copied because the event removes interceptors as they run and clears the list on finish;
        // the caller's list is left unchanged.
        this.interceptors  = interceptors !=null ? new ArrayList<>(interceptors):null;
        if(interceptors!=null){
            for (final ChainInterceptor inceptor : this.interceptors) {
                // Untagged interceptors still run by position but can never be named in dispatchTo
                // or setTarget.
                if (inceptor == null || TextUtils.isEmpty(inceptor.getDesc())) {
                    continue;
                }
                availableTags.add(inceptor.getDesc());
            }
        }
        // A null map is replaced so putData and the getters work until finish sets it back to
        // null.
        if(this.data==null){
            this.data = new HashMap<>();
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        // Only a non-empty pending tag is replayed, so a default dispatch made while paused is not
        // repeated on resume.
        if(!TextUtils.isEmpty(pendingTag)){
            dispatchTo(pendingTag);
        }
    }

    /**
     * 向事件数据中存入一项
     * @param key
     * @param data
     */
    public void putData(String key, Object data) {
        // Failures are swallowed, including the null map after finish or a map that rejects puts.
        try {
            this.data.put(key,data);
        }catch (Exception exp){}
    }

    public void dispatchTo(String interceptorTag){
        dispatchInternal(interceptorTag);
    }

    /**
     *
     * @param interceptorTag
     * @return
     */
    public boolean dispatch(String interceptorTag) {
        // Always reports true, whether the dispatch was posted, queued while paused or ignored.
        dispatchTo(interceptorTag);
        return true;
    }

    public boolean dispatchDefault() {
        // A null tag skips the availability check and, once posted, always advances the chain if
        // it has not finished.
        return dispatch(null);
    }

    public void excludeTags(String... interceptorTags) {
        if (availableTags != null) {
            // Excluded tags can no longer be named in dispatchTo, and runInterceptors skips
            // interceptors carrying them.
            List<String> toExclude = Arrays.asList(interceptorTags);
            availableTags.removeAll(toExclude);
            excludedTags.addAll(toExclude);
        }
    }

    public boolean isCurrent(ChainInterceptor in) {
        return currentInterceptor == in;
    }

    protected boolean proceed() {
        // Runs on the caller's thread instead of posting, unlike dispatchTo; InterceptorChain uses
        // it to start each event.
        return dispatchNext();
    }

    public void end() {
        // Finishes with next false and without the host's onResult; nothing happens if the chain
        // has already finished.
        finish(false);
    }

    public void setDispatchWhenResume(String tag){
        pendingTag = tag;
        LogUtil.printBorder().logVerbose("ChainEventManager",chainTag+"dispatchWhenResume:"+tag);
    }

    public boolean isFinished() {
        return finished;
    }

    private void postTask(Runnable task) {
        if(onMainThread){
            HandlerUtil.post(task);
        }else{
            handler.post(task);
        }
    }

    private boolean dispatchNext() {
        // Cleared first so a tag queued during a pause cannot be replayed after the chain has
        // moved on.
        pendingTag = null;
        if (finished) {
            return false;
        }

        final boolean dispatched = runInterceptors();
        if (dispatched) {
            return true;
        }

        //全部都走完，仍然没有截取到
        final ChainEventCallback manager = host;
        // No interceptor claimed the event: the host gets onResult with true as its second
        // argument, then finish notifies with next true.
        if (manager != null) {
            currentInterceptor = null;
            manager.onResult(succeeded, true, this);
        }
        finish(true);
        return false;
    }


    private boolean runInterceptors() {
        if (finished) {
            return false;
        }

        // The previous claimant is told it is done before the next one is looked for.
        if (currentInterceptor != null) {
            LogUtil.printBorder().logVerbose("ChainEventManager",chainTag,currentInterceptor.getDesc(),"当前拦截器处理完成，继续下一个拦截器");
            currentInterceptor.onInterceptCompleted();
            currentInterceptor = null;
        }

        if (interceptors == null || interceptors.size() == 0) {
            return false;
        }
        onMainThread = Thread.currentThread()== Looper.getMainLooper().getThread();
        boolean dispatched = false;
        // Stops at the first claim, at an interrupt or at finish; the last two can be triggered
        // from inside interceptEvent.
        while(interceptors.size() >0&&!interrupted&&!finished) {
            // Removal from the front means each interceptor is offered the event at most once per
            // ChainEvent. Example: with [A, B, C] and setTarget("C"), A and B are removed
            // unoffered and only C is asked.
            final ChainInterceptor next = interceptors.remove(0);
            if (next == null || excludedTags.contains(next.getDesc())) {
                continue;
            }

            if (!TextUtils.isEmpty(targetTag) && !TextUtils.equals(targetTag, next.getDesc())) {
                continue;
            }

            targetTag = null;

            try {
                // A declining interceptor's tag leaves availableTags, so a later dispatchTo or
                // setTarget naming it is refused.
                if (!next.interceptEvent(this)) {
                    final List<String> tags = availableTags;
                    if (tags != null) {
                        tags.remove(next.getDesc());
                    }
                } else {
                    dispatched = true;
                    currentInterceptor = next;
                    LogUtil.printBorder().logVerbose("ChainEventManager",chainTag,next.getDesc(),"事件被拦截");
                    break;
                }
            }catch (Exception exp){
                LogUtil.printBorder().logVerbose("ChainEventManager",chainTag,next.getDesc(),"事件拦截异常",exp);
                // Debug builds rethrow; otherwise the throwing interceptor counts as declined but
                // its tag stays available.
                if (AppContextHolder.isDebug()) {
                    throw exp;
                }
            }
        }
        onMainThread = false;
        // An interrupt counts as dispatched so dispatchNext does not also call onResult and
        // finish; the posted handleInterrupt does that.
        if (interrupted) {
            dispatched = true;
        }
        return dispatched;
    }

    /**
     * Notifies the interceptors never offered the event, completes the current one, sends onChain
     * to the host once, then drops data and the list. next is true after exhaustion or an
     * interrupt and false from end.
     */
    private void finish(boolean next) {
        if (finished) {
            return;
        }

        finished = true;

        //通知拦截器弹窗链已经结束
        try{

            boolean result = isSucceeded();
            if (interceptors != null) {
                for (final ChainInterceptor inceptor : interceptors) {
                    if (inceptor == null) {
                        continue;
                    }
                    inceptor.onEventDestroy(result, data, next, this);
                }
                interceptors.clear();
            }

            if (currentInterceptor != null) {
                currentInterceptor.onInterceptCompleted();
            }

            final ChainEventCallback manager = host;
            if (manager != null) {
                manager.onChain(isSucceeded(), data, next, this);
                // Dropping host makes onChain fire once and makes getActivity return null from
                // then on.
                host = null;
            }
            currentInterceptor = null;

        }catch (Exception e){
            // Debug builds rethrow; release builds log the failure, skip the rest of the
            // notifications, and still release data and interceptors below.
            if (AppContextHolder.isDebug()) {
                throw e;
            }
            e.printStackTrace();
        }

        data = null;
        interceptors = null;
    }

    private void dispatchInternal(String interceptorTag){
        if (finished) {
            return;
        }
        // Naming a tag consumes it, so each tag can move the chain on once. Example: interceptor A
        // claims and calls dispatchTo("A") twice; the second call finds A gone and only logs a
        // warning.
        if (!TextUtils.isEmpty(interceptorTag) && !availableTags.remove(interceptorTag)) {
            LogUtil.printBorder().logVerbose("ChainEventManager",chainTag,"警告！！！警告！！！警告！！！","当前拦截器不可用/已执行完成","next:"+interceptorTag);
            return;
        }
        if(paused){
            // The tag is kept available so the replay from resume passes the check above.
            if (!TextUtils.isEmpty(interceptorTag)) {
                availableTags.add(interceptorTag);
            }
            setDispatchWhenResume(interceptorTag);
            return;
        }

        postTask(new Runnable() {
            @Override
            public void run() {
                // Checked when the task runs: only a tagless call or the interceptor currently
                // holding the event advances the chain; any other tag is logged and dropped.
                if(TextUtils.isEmpty(interceptorTag)||(currentInterceptor!=null&&TextUtils.equals(currentInterceptor.getDesc(),interceptorTag))){
                    dispatchNext();
                }else{
                    LogUtil.printBorder().logVerbose("ChainEventManager",chainTag,"警告！！！警告！！！警告！！！",currentInterceptor == null? "curInterceptor = null":currentInterceptor.getDesc() ,interceptorTag+":不是当前持有的拦截器触发了分发代码");
                }
            }
        });
    }

    private void handleInterrupt(boolean next) {
        if (finished) {
            return;
        }

        // The current interceptor gets onInterrupt before onInterceptCompleted; the host's
        // onResult receives next, but finish always runs with true.
        if (currentInterceptor != null) {
            currentInterceptor.onInterrupt();
            currentInterceptor.onInterceptCompleted();
            LogUtil.printBorder().logVerbose("ChainEventManager",chainTag,currentInterceptor.getDesc(),":事件分发分发被中断");
        }else{
            LogUtil.printBorder().logVerbose("ChainEventManager",chainTag+"事件分发被中断");
        }
        currentInterceptor = null;
        final ChainEventCallback manager = host;
        if (manager != null) {
            manager.onResult(succeeded, next, this);
        }
        finish(true);
    }

    public void interruptWithResult(String code, final boolean next) {
        if (finished) {
            return;
        }
        // Set before posting so a loop already running stops claiming right away.
        interrupted = true;

        postTask(new Runnable() {

            @Override
            public void run() {
                handleInterrupt(next);
            }
        });
    }

    public void interruptSilently(String code){
        // next false reaches only the host's onResult; interceptors and onChain still receive true
        // from finish.
        interruptWithResult(code,false);
    }

    public Activity getActivity(){
        Activity it = null;
        if(null!=host){
            it = host.getActivity();
        }
        return it;
    }

    public Map<String, Object> getMap() {
        return data;
    }

    public String getString(String key) {
        return getStringOrDefault(key, null);
    }

    public long getLong(String key) {
        return getLongOrDefault(key, 0);
    }

    public float getFloat(String key) {
        return getFloatOrDefault(key, 0f);
    }

    public boolean getBoolean(String key) {
        return getBooleanOrDefault(key, false);
    }

    public <T> T getObject(String key) {
        return getObjectOrDefault(key, null);
    }

    public double getDouble(String key) {
        return getDoubleOrDefault(key, 0d);
    }

    public int getInt(String key) {
        return getIntOrDefault(key, 0);
    }

    public int getIntOrDefault(String key, int defaultValue) {
        try {
            // Unboxing a missing key throws NullPointerException and a different boxed type throws
            // ClassCastException; both yield the default. Example: a stored 5L makes getInt return
            // defaultValue, since a Long is not an Integer.
            return (Integer)data.get(key);
        }catch (Exception exp){
            return defaultValue;
        }
    }

    public String getStringOrDefault(String key, String defaultValue) {
        try {
            // A missing key returns null, not defaultValue, because casting null to String does
            // not throw.
            return (String)data.get(key);
        }catch (Exception exp){
            return defaultValue;
        }
    }

    public long getLongOrDefault(String key, long defaultValue) {
        try {
            return (Long)data.get(key);
        }catch (Exception exp){
            return defaultValue;
        }
    }

    public float getFloatOrDefault(String key, float defaultValue) {
        try {
            return (Float)data.get(key);
        }catch (Exception exp){
            return defaultValue;
        }
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        try {
            return (boolean)data.get(key);
        }catch (Exception exp){
            return defaultValue;
        }
    }

    public  <T> T getObjectOrDefault(String key,  T defaultValue) {
        try {
            // The cast to T is unchecked, so a stored value of the wrong type is returned here and
            // fails only where the caller uses it.
            if(data.get(key)!=null){
                return (T)data.get(key);
            }
        }catch (Exception exp){

        }
        return defaultValue;
    }

    public double getDoubleOrDefault(String key, double defaultValue) {
        try {
            return (double)data.get(key);
        }catch (Exception exp){
            return defaultValue;
        }
    }

    public boolean isSucceeded(){
        return succeeded;
    }

    public void setTarget(final String targetTag) {
        // Ignored unless the tag is still available, so a declined, consumed or excluded tag
        // cannot become the target.
        if (availableTags.contains(targetTag)) {
            this.targetTag = targetTag;
        }
    }

    /**
     * Same map as getMap; null once the chain has finished.
     */
    public Map<String, Object> getData() {
        return data;
    }
}
