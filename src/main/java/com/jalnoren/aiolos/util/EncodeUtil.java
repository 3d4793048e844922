/*
 * URL-encodes report data with UTF-8 form encoding, in which a space becomes "+".
 */
package com.jalnoren.aiolos.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 描述：上报数据 URL 编码
 */
public class EncodeUtil {

    public static String encode(String data) throws UnsupportedEncodingException {
        return URLEncoder.encode(data, "UTF-8");
    }
}
