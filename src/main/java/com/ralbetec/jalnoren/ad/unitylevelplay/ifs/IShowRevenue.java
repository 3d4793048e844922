package com.ralbetec.jalnoren.ad.unitylevelplay.ifs;

/**
 * Told the revenue of a shown LevelPlay ad (from its impression data).
 */
public interface IShowRevenue {
    void callback(double revenue);
}
