/*
 * Wraps each cookie in IdentifiableCookie inside a HashSet, so which cookies replace each other
 * depends on that wrapper's equals and hashCode.
 */
package com.ralbetec.jalnoren.network.persistentcookiejar.cache;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import okhttp3.Cookie;

/**
 * In-memory cookie set; a new cookie replaces the one with the same name, domain, path, secure and
 * host-only flags.
 */
public class SetCookieCache implements Iterable<Cookie> {
    private final Set<IdentifiableCookie> cookies = new HashSet<>();

    public synchronized void addAll(Collection<Cookie> newCookies) {
        for (IdentifiableCookie cookie : IdentifiableCookie.decorateAll(newCookies)) {
            // Removing first lets the newer cookie win, because HashSet.add leaves an equal
            // element in place.
            cookies.remove(cookie);
            cookies.add(cookie);
        }
    }

    @Override
    public synchronized Iterator<Cookie> iterator() {
        // Only the creation of the iterator holds the lock. Its remove deletes from the cache
        // itself, which the cookie jar uses to drop expired cookies.
        final Iterator<IdentifiableCookie> iterator = cookies.iterator();
        return new Iterator<Cookie>() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public Cookie next() {
                return iterator.next().getCookie();
            }

            @Override
            public void remove() {
                iterator.remove();
            }
        };
    }
}
