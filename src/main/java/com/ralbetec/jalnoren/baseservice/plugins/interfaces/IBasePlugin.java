package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

/**
 * 描述：模块基类
 *
 */

public interface IBasePlugin {
    /**
     * 模块名称
     */

    String getModuleName();

    /**
     * 当前模块是否已经在app模块依赖下被添加进来
     */

    boolean isModuleExist();

    /**
     * 当前模块是否可用
     *
     * @return boolean
     */

    boolean isModuleEnable();

}
