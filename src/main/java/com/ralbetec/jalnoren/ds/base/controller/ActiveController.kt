package com.ralbetec.jalnoren.ds.base.controller

import com.ralbetec.jalnoren.ds.base.base.NamedPair

/**
 * 活动控制器
 */
abstract class ActiveController(name: String, describe: String?) : NamedPair(name, describe) {
    /**
     * 是否是活跃状态
     */
    abstract var isActive: Boolean
}
