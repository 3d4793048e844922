/*
 * Holds one shared Gson instance so callers need not create their own.
 */
package com.ralbetec.jalnoren.bbmarket.util;

import com.google.gson.Gson;

public final class JsonUtil2 {
    public static final Gson gson = new Gson();
}
