package com.ralbetec.jalnoren.utils;

/*
 * Use:防重复点击，与 ClickUtils 同一窗口
 */
public class BBClickUtils extends ClickUtils {
}
