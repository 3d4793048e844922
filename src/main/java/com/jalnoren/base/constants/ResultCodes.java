/*
 * Integer result codes kept in mutable public static fields, so any code may reassign them at run
 * time.
 */
package com.jalnoren.base.constants;

public class ResultCodes {
    public static int typeSecond = 2;
    public static int typeFirst = 1;

    public static int codeBase = 100;

    public static int codeZero = 0;

    public static int codeMain = 101;

    public static int codeNinetyNine = 99;

    public static int codeNinetyEight = 98;
}
