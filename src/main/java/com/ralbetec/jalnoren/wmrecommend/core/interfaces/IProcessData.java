package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

/** Told when a data step (request, cache, default data) has ended. */
public interface IProcessData {
    void end();
}
