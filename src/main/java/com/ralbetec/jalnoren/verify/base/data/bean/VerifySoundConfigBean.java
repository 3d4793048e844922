package com.ralbetec.jalnoren.verify.base.data.bean;

/**
 * Voice prompts per title kind (raw resource ids, 0 = none).
 */
public class VerifySoundConfigBean {
    public int rawNoWifi;
    public int rawNoWifiMv;
    public int rawNoWeRe;
}
