/*
 * A process-wide event bus keyed by string tags. Each autoUnRegister call adds a new subject to
 * its tag's list and returns an observable narrowed to one type. post sends the content to every
 * subject under that tag, and unsubscribing removes that subject again. The map and the
 * copy-on-write lists let a post walk a snapshot of the listeners while others subscribe or leave.
 */
package com.ralbetec.jalnoren.utils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/*
 * Use:按标签分发事件的总线
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final ConcurrentHashMap<String, List<Subject<Object, Object>>> subjects = new ConcurrentHashMap<>();

    public static RxBus get() {
        return INSTANCE;
    }

    /** Posts the tag itself as the event. */
    public void post(String tag) {
        post(tag, tag);
    }

    public void post(String tag, Object content) {
        List<Subject<Object, Object>> list = subjects.get(tag);
        // A tag with no listener yet drops the event, so nothing is kept for later subscribers;
        // null content is dropped too.
        if (list == null || content == null) {
            return;
        }
        for (Subject<Object, Object> subject : list) {
            subject.onNext(content);
        }
    }

    /**
     * Events posted under tag that are of the given type (a primitive type matches its boxed
     * values). Unsubscribing takes the listener off the bus.
     */
    public <T> Observable<T> autoUnRegister(final String tag, Class<T> type) {
        final Class<?> boxed = box(type);
        // The serialized wrapper keeps onNext calls from several threads from reaching the
        // subscriber at the same time.
        final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());
        List<Subject<Object, Object>> list = subjects.get(tag);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            // When two threads register the first listener of a tag at once, the one that loses
            // the race adopts the stored list, so both subjects end up in the same list.
            List<Subject<Object, Object>> old = subjects.putIfAbsent(tag, list);
            if (old != null) {
                list = old;
            }
        }
        list.add(subject);
        return subject.filter(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object o) {
                // Example: with int.class the filter tests for Integer, so post(tag, 5) arrives
                // and post(tag, "5") is skipped.
                return boxed.isInstance(o);
            }
        }).map(new Func1<Object, T>() {
            @SuppressWarnings("unchecked")
            @Override
            public T call(Object o) {
                return (T) o;
            }
        }).doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
                unregister(tag, subject);
            }
        });
    }

    private void unregister(String tag, Subject<Object, Object> subject) {
        List<Subject<Object, Object>> list = subjects.get(tag);
        if (list != null) {
            list.remove(subject);
        }
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == boolean.class) return Boolean.class;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
