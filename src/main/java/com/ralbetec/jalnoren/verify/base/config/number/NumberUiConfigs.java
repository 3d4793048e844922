/*
 * Builds a new NumberBean of fixed colours and sizes; the passed config is not read.
 */
package com.ralbetec.jalnoren.verify.base.config.number;

public final class NumberUiConfigs {

    public static NumberBean createNumberBean(INumberUiConfig numberUiConfig) {
        NumberBean defaultBean = new NumberBean();
        defaultBean.normalColor = "#3E59BE";
        defaultBean.selectColor = "#FF8F3D";
        defaultBean.needScale = false;
        defaultBean.questionTxtSize = -1.0F;
        return defaultBean;
    }
}
