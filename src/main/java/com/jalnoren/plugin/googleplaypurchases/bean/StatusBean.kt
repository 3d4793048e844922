/*
 * Status and error message, serialised to JSON for engine callbacks.
 */
package com.jalnoren.plugin.googleplaypurchases.bean

class StatusBean {
    var status = ""// 返回状态
    var message: String? = ""// 错误信息
}
