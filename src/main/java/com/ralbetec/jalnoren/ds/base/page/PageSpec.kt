package com.ralbetec.jalnoren.ds.base.page

import com.ralbetec.jalnoren.ds.base.base.PageBase

/**
 * 页面配置
 */
abstract class PageSpec(name: String, describe: String?) : PageBase(name, describe) {
    /**
     * 页面项集合（key 名称, value 描述）
     */
    abstract val actions: MutableMap<String?, String?>
}
