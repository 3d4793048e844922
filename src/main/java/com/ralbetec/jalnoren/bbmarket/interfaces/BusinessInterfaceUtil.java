/*
 * Offers a static check on an IBBMBusinessInterface that returns false for every argument, null
 * included.
 */
package com.ralbetec.jalnoren.bbmarket.interfaces;

/**
 * <des>业务接口校验器</des>
 **/

public final class BusinessInterfaceUtil {

    public static boolean checkBusinessInterface(IBBMBusinessInterface feature) {
        return false;
    }
}
