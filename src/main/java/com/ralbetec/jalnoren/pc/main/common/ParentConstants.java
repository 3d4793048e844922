/*
 * Holds one shared string constant naming the parent type.
 */
package com.ralbetec.jalnoren.pc.main.common;

/**
 * 常量
 */
public class ParentConstants {

    public static final String PARENT_TYPE = "parent";// 父中心类型
}
