/*
 * Supplies BaseSp with its preferences file name: the default, unless init has replaced it.
 */
package com.ralbetec.jalnoren.utils

import com.ralbetec.jalnoren.base.sp.BaseSp

object BBSpUtil : BaseSp() {

    private var name = "Cocos2dxPrefsFile"

    fun init(name: String) {
        this.name = name
    }

    override fun getSpName(): String {
        return name
    }
}
