/*
 * Source-only int constants for parts of the agreement dialog. The values are 0, 1 and 3 with no
 * 2, so a range check such as value <= 2 would miss PERMISSION.
 */
package com.ralbetec.jalnoren.baseservice.module.agreement;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 协议弹窗界面内容类型
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({
        AgreementViewType.TITLE,
        AgreementViewType.CONFIRMATION,
        AgreementViewType.PERMISSION
})
public @interface AgreementViewType {
    /**
     * 弹窗大标题
     */
    int TITLE = 0;

    /**
     * 弹窗确认框内容
     */
    int CONFIRMATION = 1;

    /**
     * 弹窗权限申请卡片内容
     */
    int PERMISSION = 3;
}
