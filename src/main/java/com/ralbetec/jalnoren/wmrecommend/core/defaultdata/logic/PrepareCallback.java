package com.ralbetec.jalnoren.wmrecommend.core.defaultdata.logic;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

/** Once a place's prepared default data is saved, its preparation ends. */
public final class PrepareCallback implements IProcessData {

    public final DefaultDataCommonBo bo;

    public PrepareCallback(DefaultDataCommonBo bo) {
        this.bo = bo;
    }

    @Override
    public void end() {
        bo.finishPreparation();
    }
}
