package com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces;

import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendBean;

/**
 * Outcome of a recommend popup.
 */
public interface IDialogListener {

    void showError();

    void show(OperationRecommendBean bean);

    /**
     * @param autoClose true when the popup closed itself rather than by the user
     */
    void close(boolean autoClose);
}
