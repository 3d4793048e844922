/*
 * One chain step: a unique id, an ordering priority, and an action that may hold the chain.
 */
package com.jalnoren.managers.homelink

data class HomeLinkRegistration(
    val id: String, // 唯一id
    val priority: Int, // 优先级，值越大，优先级越高
    val action: () -> Boolean,
)
