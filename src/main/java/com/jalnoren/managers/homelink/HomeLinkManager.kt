/*
 * Runs registered home-page steps one at a time, highest priority first. startHomeLink marks the
 * first step as current. turnNextHomeLink then pops and runs steps. A step that returns false lets
 * the chain move on at once. A step that returns true holds the chain until turnNextHomeLink is
 * called again with its id. When the list empties, or breakHomeLink gets the current id, the chain
 * is marked done with StartProcessManager and cleared. state only moves from IDLE to RUNNING to
 * COMPLETED, so a finished chain cannot start again.
 */
package com.jalnoren.managers.homelink

import com.jalnoren.utils.DebugLog
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.write

/**
 * 首页调用链管理器，使用读写锁保护注册项列表
 * 提供注册、开始、继续和结束首页调用链的过程，支持优先级管理
 */
object HomeLinkManager {

    const val TAG = "HomeLinkManager"

    private enum class State {
        IDLE,
        RUNNING,
        COMPLETED,
        ERROR
    }

    private var currentId = ""
    private var state = State.IDLE

    private val registrations = mutableListOf<HomeLinkRegistration>()

    fun logState(msg: String) {
        DebugLog.debugWithTag(TAG, "[状态:$state] [当前ID:$currentId] $msg")
    }

    /** 开启首页调用链 */
    fun startHomeLink() {
        logState("startProcess startHomeLink")
        if (state != State.IDLE) {
            logState("startHomeLink 状态错误")
            return
        }
        if (registrations.isEmpty()) {
            logState("startProcess startHomeLink false registrations is empty")
            return
        }
        startFirstRegistration()
    }

    /** 开始第一个注册项 */
    fun startFirstRegistration() {
        if (state != State.IDLE) {
            logState("startHomeLink 状态错误")
            return
        }
        lock.write {
            if (registrations.isEmpty()) {
                logState("没有注册的链接项")
                return
            }
            val first = registrations.first()
            state = State.RUNNING
            currentId = first.id
        }
        // The first step is still in the list here; turnNextHomeLink removes and runs it because
        // currentId matches.
        turnNextHomeLink(currentId) // 开始执行第一个注册项
    }

    fun turnNextHomeLink(id: String) {
        logState("id = $id try turnNextHomeLink")
        if (id != currentId) {
            logState("continueHomeLink id not match nowEventId")
            return
        }
        val nextRegistration = lock.write {
            if (registrations.isEmpty()) {
                logState("没有剩余的链接项，结束调用链")
                // This runs while the write lock is held; clearRegistrations takes the lock again,
                // which the reentrant lock allows.
                finishHomeLink()
                return
            }
            val next = registrations.first()
            currentId = next.id
            // 取出后从列表移除
            registrations.removeAt(0)
            next
        }
        // 执行注册项
        logState("turnNextHomeLink id = ${nextRegistration.id}")
        val isHandled = nextRegistration.action.invoke()
        if (!isHandled) {
            logState("执行完成 继续执行下一个")
            // Recurses once for each step that returns false, so a long run of unhandled steps
            // deepens the stack.
            turnNextHomeLink(currentId) // 继续执行下一个
        }
    }

    /** 注册一个新的首页链接项 */
    fun registerHomeLink(registration: HomeLinkRegistration): Boolean =
        lock.write {
            if (registrations.any { it.id == registration.id }) {
                // 已存在，不注册
                return@write false
            }
            logState("register id = ${registration.id}")
            registrations.add(registration)

            // 按优先级降序（值越大，优先级越高，排在最前面），如果优先级相同，则按id排序保证确定顺序
            registrations.sortWith(compareBy({ -it.priority }, { it.id }))
            return@write true
        }

    /** 中断启动 */
    fun breakHomeLink(id: String) {
        logState("breakHomeLink id = $id")
        if (id != currentId) {
            logState("breakHomeLink id not match nowEventId")
            return
        }
        // The list is sorted by descending priority, so the last entry has the lowest priority. It
        // runs only when that priority is 0, and its result is ignored.
        val last = registrations.lastOrNull()
        if (last != null && last.priority == 0) {
            last.action.invoke()
        }
        finishHomeLink()
    }

    /** 结束首页调用链，清空注册项并标记完成 */
    private fun finishHomeLink() {
        state = State.COMPLETED
        logState("endHomeLink")
        StartProcessManager.getInstance().markDone(TAG, AppContextHolder.getCurrentActivity(), null)
        clearRegistrations()
        currentId = ""
    }

    private val lock = ReentrantReadWriteLock()

    private fun clearRegistrations() =
        lock.write { registrations.clear() }
}
