package com.ralbetec.jalnoren.wmrecommend.core.network.base;

import com.google.gson.reflect.TypeToken;

import java.util.TreeMap;

/** The logged request head: header names to values, sorted. */
public class HeaderMapTypeToken extends TypeToken<TreeMap<String, String>> {
}
