/*
 * String codes for how an active page opens; since they are strings, compare them with equals.
 */
package com.ralbetec.jalnoren.baseservice.constants;

public interface ActivePageOpenType {

    String URL = "1";//URL
    String MINI_PROGRAM = "2";//小程序
    String MEMBER = "3";//会员购买

}
