package com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces;

/**
 * Called once when a step of the recommend data preparation is over.
 */
public interface IProcessLogic {
    void end();
}
