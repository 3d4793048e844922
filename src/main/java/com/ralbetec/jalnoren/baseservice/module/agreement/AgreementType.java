/*
 * Source-only int constants for agreement kinds, 0 to 3; the IntDef lets lint reject any other int
 * where this annotation is used.
 */
package com.ralbetec.jalnoren.baseservice.module.agreement;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 协议类型
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({
        AgreementType.CUSTOM,
        AgreementType.PRIVACY,
        AgreementType.SERVICE,
        AgreementType.SUMMARY
})
public @interface AgreementType {
    /**
     * 自有协议
     */
    int CUSTOM = 0;

    /**
     * 隐私政策
     */
    int PRIVACY = 1;

    /**
     * 用户协议
     */
    int SERVICE = 2;

    /**
     * 协议摘要
     */
    int SUMMARY = 3;
}
