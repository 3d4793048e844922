package com.ralbetec.jalnoren.ds.base.controller

import com.ralbetec.jalnoren.ds.base.base.NamedPair

/**
 * 参数控制器：包含参数项的key:value集合，并可控制参数项是否启用。
 */
abstract class ParamController(name: String, describe: String? = null) : NamedPair(name, describe) {
    /**
     * 获取参数项的集合，即 key:value。
     *
     * @return Map<String, String>。
     */
    abstract fun getParams(): Map<String, String?>

    /**
     * 参数项控制是否开启。
     */
    var isOpen = false
}
