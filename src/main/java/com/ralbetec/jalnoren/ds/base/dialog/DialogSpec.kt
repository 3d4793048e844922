package com.ralbetec.jalnoren.ds.base.dialog

import com.ralbetec.jalnoren.ds.base.base.NamedItem

/**
 * 对话框配置
 */
abstract class DialogSpec(name: String) : NamedItem(name) {
    /**
     * 对话框选项
     */
    abstract val options: MutableMap<String?, String?>
}
