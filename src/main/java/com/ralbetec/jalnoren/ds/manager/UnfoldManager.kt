/*
 * Sets every page and controller in a list to all-open or all-closed state in place, and returns
 * the same list.
 */
package com.ralbetec.jalnoren.ds.manager

import com.ralbetec.jalnoren.ds.base.base.PageBase
import com.ralbetec.jalnoren.ds.base.controller.ActionController
import com.ralbetec.jalnoren.ds.base.controller.ParamController

/**
 * 展开或折叠列表中的所有页面与控制器
 */
object UnfoldManager {
    /**
     * The outer loop repeats the whole pass once per element; each pass writes the same values, so
     * the result equals a single pass.
     */
    fun unfoldAll(list: List<Any>): List<Any> {
        list.forEach { _ ->
            list.forEach {
                // Only the first matching type branch applies, and elements of other types are
                // left untouched.
                if (it is PageBase) {
                    it.isUnfold = true
                } else if (it is ParamController) {
                    it.isOpen = true
                } else if (it is ActionController) {
                    it.isRunning = true
                }
            }
        }
        return list
    }


    /**
     * Mirrors unfoldAll with false, looping the same way.
     */
    fun foldAll(list: List<Any>): List<Any> {
        list.forEach { _ ->
            list.forEach {
                if (it is PageBase) {
                    it.isUnfold = false
                } else if (it is ParamController) {
                    it.isOpen = false
                } else if (it is ActionController) {
                    it.isRunning = false
                }
            }
        }
        return list
    }
}
