/*
 * Keeps one BusMutableLiveData per string key in a shared map, so separate parts of the app can
 * post and observe values under a common key. Callers get a channel from one of the with methods.
 * They then observe it either with replay of the value already held (the sticky variants) or
 * without it. Non-sticky observe wraps the caller's observer, registers the wrapper, and then uses
 * reflection on LiveData and LifecycleRegistry internals so the new wrapper treats the current
 * value as already seen. observerMap pairs each caller observer with its wrapper so that
 * removeObserver can unregister the wrapper.
 */
package com.ralbetec.jalnoren.utils

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.lang.reflect.Field
import java.util.concurrent.TimeUnit

/**
 * Entries are created on first use and dropped in removeObserver once a key has no observers left.
 * Only the with methods and the entry removal in removeObserver are synchronized.
 */
@Suppress("UNCHECKED_CAST")
object LiveDataBus {
    /**
     * Shared by the three with methods and by removeObserver. Each channel is stored under the
     * same key it was built with, so removeObserver can drop it by its own key.
     */
    private val bus = HashMap<String, BusMutableLiveData<*>>()

    @Synchronized
    fun <T> with(data: BusTagData<T>): BusMutableLiveData<T> {
        val key = data.getKey()
        // The cast is unchecked, so a key first created for one type and later requested as
        // another returns the same instance. A value of the wrong type only fails when an observer
        // uses it, where SafeCastObserver catches the ClassCastException.
        var liveData = bus[key] as BusMutableLiveData<T>?
        if (liveData == null) {
            liveData = BusMutableLiveData(key)
            bus[key] = liveData
        }
        return liveData
    }

    /**
     * Untyped variant with the same lookup-or-create steps, using the key as given.
     */
    @Synchronized
    fun with(key: String): BusMutableLiveData<Any> {
        var liveData = bus[key] as BusMutableLiveData<Any>?
        if (liveData == null) {
            liveData = BusMutableLiveData(key)
            bus[key] = liveData
        }
        return liveData
    }

    /**
     * The type argument only fixes T for the caller. It is not stored or checked against an
     * existing entry.
     */
    @Synchronized
    fun <T> with(key: String, type: Class<T>): BusMutableLiveData<T> {
        var liveData: BusMutableLiveData<T>? = bus[key] as BusMutableLiveData<T>?
        if (liveData == null) {
            liveData = BusMutableLiveData(key)
            bus[key] = liveData
        }
        return liveData
    }


    /**
     * Carries a key together with a type parameter so with(BusTagData) can infer T. Two instances
     * with equal keys resolve to the same channel.
     */
    data class BusTagData<T>(private val key: String) {
        fun getKey(): String {
            return key
        }
    }


    interface Observable<T> {
        fun postDelay(value: T, delay: Long)

        fun postDelay(value: T, delay: Long, unit: TimeUnit)

        fun observe(owner: LifecycleOwner, observer: Observer<in T>)
        fun observeSticky(owner: LifecycleOwner, observer: Observer<T>)
        fun observeForever(observer: Observer<in T>)
        fun observeStickyForever(observer: Observer<T>)
        fun removeObserver(observer: Observer<in T>)
    }

    class BusMutableLiveData<T>(private val key: String) : MutableLiveData<T>(), Observable<T> {

        /**
         * Maps each observer a caller passes in to the wrapper actually registered with LiveData,
         * so removeObserver can find the wrapper from the caller's observer.
         */
        private val observerMap = HashMap<Observer<in T>, Observer<in T>>()
        private val mainHandler = Handler(Looper.getMainLooper())

        /**
         * 获取当前LifecycleOwner对象内部存放的观察者个数，用于之后LifeCycleOwner添加观察者的时机时还原mObservers大小，使得该模块感觉不到LifeCycleOwner已经处于ON_RESUME状态
         *
         * @param lifecycle
         * @return
         */
        private fun getLifecycleObserverMapSize(lifecycle: Lifecycle?): Int {
            // Returns 0 for a null lifecycle, for a Lifecycle that is not a LifecycleRegistry, or
            // when reading the count throws. observe adds 1 to this value when it writes the size
            // back.
            if (lifecycle == null) {
                return 0
            }
            if (lifecycle is LifecycleRegistry) {
                try {
                    return lifecycle.observerCount
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return 0
        }

        /**
         * 反射获取指定observer的包装类。
         *
         * @param observer
         * @param <T>
         * @return
         * @throws Exception
         */
        @Throws(Exception::class)
        private fun <T> getObserverWrapper(observer: Observer<T>): Any? {
            // Reads LiveData's private observer map from this instance and calls its get method.
            // The result is an entry whose value is the wrapper LiveData created for the observer,
            // or null if there is no entry.
            val mObserversField = LiveData::class.java.getDeclaredField("mObservers")
            mObserversField.isAccessible = true
            val mObservers = mObserversField[this]
            val get = mObservers.javaClass.getDeclaredMethod("get", Any::class.java)
            get.isAccessible = true
            val objectWrapperEntry = get.invoke(mObservers, observer)

            if (objectWrapperEntry is Map.Entry<*, *>) {
                return objectWrapperEntry.value
            }
            return null
        }

        /**
         * 修改指定observer的mActive字段，期间修改有可能失败
         *
         * @param observer
         * @param <T>
         */
        private fun <T> hookObserverActive(observer: Observer<T>, active: Boolean) {
            try {
                val wrapper = getObserverWrapper(observer)
                if (wrapper != null) {
                    // mActive is looked up on the direct superclass of the wrapper's class. Any
                    // reflection error is only printed, and the wrapper keeps its old value.
                    val activeField = wrapper.javaClass.superclass.getDeclaredField("mActive")
                    activeField.isAccessible = true
                    activeField.set(wrapper, active)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * 修改指定observer的mLastVersion字段，期间修改有可能失败
         *
         * @param observer
         * @param <T>
         */
        private fun <T> hookObserverVersion(observer: Observer<T>) {
            try {
                val wrapper = getObserverWrapper(observer)
                if (wrapper != null) {
                    val lastVersionField = wrapper.javaClass.superclass.getDeclaredField("mLastVersion")
                    lastVersionField.isAccessible = true
                    val mVersionField: Field = LiveData::class.java.getDeclaredField("mVersion")
                    mVersionField.isAccessible = true
                    // Copies LiveData's current version into the wrapper's last-seen version.
                    // Dispatch then treats the current value as already delivered and does not
                    // replay it to this observer.
                    lastVersionField.set(wrapper, mVersionField.get(this))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }


        /**
         * 反射修改Lifecycle的observerMap的大小，可能设置失败
         * @param lifecycle
         * @param size
         */
        private fun setLifecycleObserverMapSize(lifecycle: Lifecycle?, size: Int) {
            if (lifecycle != null && lifecycle is LifecycleRegistry) {
                try {
                    val observerMapField = LifecycleRegistry::class.java.getDeclaredField("mObserverMap")
                    observerMapField.isAccessible = true
                    val observerMap = observerMapField.get(lifecycle)
                    // The size field is read from the map object's superclass. observe writes -1
                    // here first and then the saved count plus one.
                    val sizeField = observerMap.javaClass.superclass.getDeclaredField("mSize")
                    sizeField.isAccessible = true
                    sizeField.set(observerMap, size)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        /**
         * 反射修改LifecycleOwner的state状态，可能设置失败
         * @param lifecycle
         * @param state
         */
        private fun setLifecycleState(lifecycle: Lifecycle?, state: Lifecycle.State) {
            if (lifecycle != null && lifecycle is LifecycleRegistry) {
                try {
                    val stateField = LifecycleRegistry::class.java.getDeclaredField("mState")
                    stateField.isAccessible = true
                    // Writes the state field directly, without dispatching lifecycle events to the
                    // owner's observers.
                    stateField.set(lifecycle, state)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        /**
         * 是否是主线程
         *
         * @return
         */
        val isMainThread: Boolean
            get() = Looper.getMainLooper().thread === Thread.currentThread()

        override fun postDelay(value: T, delay: Long) {
        }

        override fun postDelay(value: T, delay: Long, unit: TimeUnit) {
            // Converts the delay to milliseconds and forwards it to the two-argument overload; for
            // example, 2 SECONDS becomes 2000.
            postDelay(value, TimeUnit.MILLISECONDS.convert(delay, unit))
        }


        /**
         * Must be called on the main thread, since LiveData.observe asserts that.
         */
        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            // 为非粘性数据添加一层包装，使得外部调用with().observe的时候不会回溯消息
            val tempObserver = SafeCastObserver(observer)
            // Storing the pair lets removeObserver unregister tempObserver when the caller passes
            // its own observer.
            observerMap[observer] = tempObserver

            //获取该lifeCycleOwner的Lifecycle和LifecycleState以及监听者列表个数
            val lifecycle = owner.lifecycle
            val lifecycleState = lifecycle.currentState
            // Captured before any change, so both the state and the count can be written back
            // after super.observe.
            val lifecycleObserverMapSize = getLifecycleObserverMapSize(lifecycle)
            var isAtLeastStarted = false
            // 这里先做一次hook操作，拦截LiveData的数据回溯线
            if (lifecycleState.isAtLeast(Lifecycle.State.STARTED)) {
                // With the state forced to INITIALIZED and the size set to -1, super.observe sees
                // an inactive owner and skips the first dispatch. Afterwards the saved state is
                // restored, the size becomes the saved count plus one for the new lifecycle
                // observer, and mActive is set true by hand. Below STARTED none of this runs, and
                // only the version is aligned.
                isAtLeastStarted = true
                // 将LifecycleOwner的State设置为初始化状态，拦截后续LiveData内部调用该LifecycleOwner的isAtLeast方法
                setLifecycleState(lifecycle, Lifecycle.State.INITIALIZED)
                // 将observermap的size设为-1，拦截后续LiveData内部循环到该LifecycleOwner时会触发一次数据回溯
                setLifecycleObserverMapSize(lifecycle, -1)
            }

            // 走到这里，LiveData并不会产生任何数据回溯的行为
            super.observe(owner, tempObserver)

            // 走后这里还原原始数据
            if (isAtLeastStarted) {
                // 还原LifecycleOwner的State
                setLifecycleState(lifecycle, lifecycleState)
                // 还原ObserverMap的size
                setLifecycleObserverMapSize(lifecycle, lifecycleObserverMapSize + 1)
                // 将对应的tempObserver包装类的mActive字段
                hookObserverActive(tempObserver, true)
            }
            // 最后还有最重要的一步，就是
            // 修改ObserverWrapper的mLastVersion字段为
            // 修改前使用反射那个LiveData内部的mVersion字段值
            hookObserverVersion(tempObserver)
        }

        override fun observeForever(observer: Observer<in T>) {
            // Reuses an existing wrapper when the same observer is registered again, so
            // observerMap holds one wrapper per observer. Both branches pass that wrapper to
            // super.observeForever.
            var wrapper: Observer<in T>? = observerMap[observer]
            if (wrapper == null) {
                // ObserverWrapper drops the callback LiveData makes from inside observeForever, so
                // the value already held is not replayed.
                wrapper = ObserverWrapper(observer)
                observerMap[observer] = wrapper
                super.observeForever(wrapper)
            } else {
                super.observeForever(wrapper)
            }
        }

        override fun observeSticky(owner: LifecycleOwner, observer: Observer<T>) {
            // No reflection is applied here, so LiveData delivers its current value to this
            // observer once the owner reaches STARTED.
            val stickyObserver = SafeCastObserver(observer)
            observerMap[observer] = stickyObserver
            super.observe(owner, stickyObserver)
        }

        override fun observeStickyForever(observer: Observer<T>) {
            // Registers the observer directly, with no wrapper and no observerMap entry, so the
            // current value is delivered at once. Removing it later goes through the else branch
            // of removeObserver.
            super.observeForever(observer)
        }

        override fun removeObserver(observer: Observer<in T>) {
            // If no wrapper is mapped to the argument, it may itself be a registered wrapper or a
            // sticky-forever observer. It is then removed from the map's values and from LiveData
            // directly.
            val realObserver: Observer<in T>? = observerMap.remove(observer)
            if (realObserver != null) {
                super.removeObserver(realObserver)
            } else {
                observerMap.values.remove(observer)
                super.removeObserver(observer)
            }

            // 没有观察者时才从map里移除
            synchronized(LiveDataBus) {
                // The removal shares the lock used by the with methods. A later with call for this
                // key creates a new channel instead of returning this one.
                if (!hasObservers()) {
                    bus.remove(key)
                }
            }
        }

    }

    private class ObserverWrapper<T> constructor(private val observer: Observer<in T>) : Observer<T> {


        /**
         * 是否当前接收消息是由observeForever接口引发的
         *
         */
        private val isCallOnObserve: Boolean
            get() {
                // Walks the current thread's stack and returns true if any frame is
                // LiveData.observeForever. That frame means this onChanged call is the first
                // delivery made during registration.
                val stackTrace = Thread.currentThread().stackTrace
                if (stackTrace.size > 0) {
                    for (element in stackTrace) {
                        if ("androidx.lifecycle.LiveData" == element.className && "observeForever" == element.methodName) {
                            return true
                        }
                    }
                }
                return false
            }

        /**
         * 该回调只有在observeForever的时候才有可能被调用到
         * observe时由于mLastversion已经更改为与mVersion一致，因此不会触发回调，达到拦截回溯消息的目的
         *
         * @param t
         */
        override fun onChanged(t: T) {
            // Calls from later dispatch pass through to the caller. A ClassCastException from the
            // caller's observer is printed and not rethrown.
            if (!isCallOnObserve) {
                try {
                    observer.onChanged(t)
                } catch (e: ClassCastException) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * 安全的类型转换器
     */
    private class SafeCastObserver<T> constructor(private val observer: Observer<in T>) : Observer<T> {
        /**
         * Catches only ClassCastException, such as a value of another type set under the same key;
         * other exceptions propagate.
         */
        override fun onChanged(t: T) {
            try {
                observer.onChanged(t)
            } catch (e: ClassCastException) {
                e.printStackTrace()
            }

        }
    }

    @JvmStatic
    fun get(): LiveDataBus {
        return this
    }
}
