/*
 * Declares a plugin contract of boolean checks: one general union-channel check and one check for
 * each vendor union.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

public interface IUnionConfig extends IBasePlugin {

    /**
     * 判断是否为商汇渠道
     */
    boolean isUnion();

    boolean isXiaomiUnion();

    /**
     * 是否是华为联运
     *
     * @return
     */
    boolean isHuaweiUnion();

    boolean isOppoUnion();

    boolean isHonorUnion();

    boolean isLenovoUnion();
}
