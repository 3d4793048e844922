package com.ralbetec.jalnoren.verify.base.data.bean;

/**
 * Data of one verify screen.
 */
public class VerifyDataBean {
}
