/*
 * A weak reference whose equality follows its referent's identity: it equals another such
 * reference holding the same object, or that bare object itself, and it hashes as the referent
 * does.
 */
package com.ralbetec.jalnoren.base.template;

import java.lang.ref.WeakReference;

/**
 * <p>
 * 弱引用拓展：重写equals方法
 *
 */
public class BBWeakReference<T> extends WeakReference<T> {

    public BBWeakReference(T referent) {
        super(referent);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof BBWeakReference) {
            return this.get() == ((BBWeakReference) obj).get();
        }
        return this.get() == obj;
    }

    @Override
    public int hashCode() {
        T t = get();
        return t != null ? t.hashCode() : 0;
    }
}
