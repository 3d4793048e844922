package com.ralbetec.jalnoren.network.persistentcookiejar.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * 用于对Cookie的实例的对象化。
 * 能够检查两个Cookie实例是否相同（由{@link #equals(Object)}判定）。
 * <p>
 * 一个Cookie跟域（例如 {@linkplain Cookie#domain()}, {@linkplain Cookie#path()}），
 * 标准的 ({@linkplain Cookie#secure()} 和 {@linkplain Cookie#hostOnly()}属性）。
 * <p>
 * Wraps a {@link Cookie} instance and allows checking if two Cookie instances represent the same one (check
 * {@link #equals(Object)}). A Cookie is uniquely defined by its name, domain, path and the standards secure and
 * hostOnly fields. Meaning that two Cookie instances with the same data represent the same Cookie.
 * <p>
 * This means that two Cookie instances with the same data represent the same Cookie.
 */
class IdentifiableCookie {
    /**
     * Wraps one cookie. Identity is name, domain, path, secure and hostOnly only. Value and expiry
     * are ignored, so a cookie with a new value equals the old one.
     */
    private Cookie cookie;

    IdentifiableCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    /**
     * 用于对 {@link IdentifiableCookie}的列表中的每个项目实例进行对象化。
     *
     * @param cookies 要装饰的对象；Items to decorate inside a new list, never null
     * @return A new list of {@link IdentifiableCookie} with the same size than given list
     */
    static List<IdentifiableCookie> decorateAll(Collection<Cookie> cookies) {
        // The result has the same size and iteration order as the input. A null collection throws
        // at size().
        List<IdentifiableCookie> identifiableCookies = new ArrayList<>(cookies.size());
        for (Cookie cookie : cookies) {
            identifiableCookies.add(new IdentifiableCookie(cookie));
        }

        return identifiableCookies;
    }

    /**
     * 当且仅当它们的名称、域名、路径以及“安全”和“仅主机”属性匹配时，两个Cookie实例相等。
     * Two Cookie instances are equals if you can replace one by another. That is to say if they represent the
     * same Cookie which means that they have the same name, domain, path and their "secure only" and "host only"
     * attributes values match.
     *
     * @param other 另一个要对比的cookie对象；the other cookie to compare with this object
     * @return 如果对象被认为是相等的，则返回true
     * @see Cookie
     */
    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof IdentifiableCookie)) return false;

        IdentifiableCookie otherCookie = (IdentifiableCookie) other;

        // These five fields must stay in step with hashCode, or set and map lookups will miss.
        return otherCookie.cookie.name().equals(cookie.name())
                && otherCookie.cookie.domain().equals(cookie.domain())
                && otherCookie.cookie.path().equals(cookie.path())
                && otherCookie.cookie.secure() == cookie.secure()
                && otherCookie.cookie.hostOnly() == cookie.hostOnly();
    }

    Cookie getCookie() {
        return cookie;
    }

    /**
     * 根据Cookie的唯一性标识符（域，路径，名称以及安全和仅限主机属性）计算哈希码。
     */
    @Override
    public int hashCode() {
        // Uses the same five fields as equals. Adding or removing one here requires the same
        // change there.
        int hash = 17;

        hash = 31 * hash + cookie.name().hashCode();
        hash = 31 * hash + cookie.domain().hashCode();
        hash = 31 * hash + cookie.path().hashCode();
        hash = 31 * hash + (!cookie.secure() ? 1 : 0);
        hash = 31 * hash + (!cookie.hostOnly() ? 1 : 0);

        return hash;
    }
}
