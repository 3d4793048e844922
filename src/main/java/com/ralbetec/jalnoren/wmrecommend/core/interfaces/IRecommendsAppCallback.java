package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;

/** What a shown recommendation does on click, show and close; next/cancel resume or stop a held click. */
public interface IRecommendsAppCallback {
    void onClick(RecommendsBean recommendsBean, IClickActionCallback clickActionCallback);

    void next();

    void cancel();

    void onClose(RecommendsBean recommendsBean);

    void onShow(RecommendsBean recommendsBean);
}
