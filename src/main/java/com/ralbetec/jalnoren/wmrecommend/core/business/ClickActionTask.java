/*
 * Packages a recommendation bean and a click callback into a Runnable, so a click can run on
 * whatever thread or executor receives it; run forwards both to the static
 * RecommendActionManager.clickMarket.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;

public final class ClickActionTask implements Runnable {
    public final RecommendActionManager clickHandler;
    public final RecommendsBean recommendsBean;
    public final IClickActionCallback callback;

    public ClickActionTask(RecommendActionManager clickHandler,
                           RecommendsBean recommendsBean, IClickActionCallback callback) {
        this.clickHandler = clickHandler;
        this.recommendsBean = recommendsBean;
        this.callback = callback;

    }

    @Override
    public final void run() {
        RecommendActionManager.clickMarket(recommendsBean, callback);
    }
}
