/*
 * Each of the five callbacks receives a Context. The interface itself enforces no order between
 * them.
 */
package com.ralbetec.jalnoren.pc.core.interfaces

import android.content.Context

/**
 * 家长中心首页的生命周期回调
 */
interface IMainLifecycle {
    fun onMainCreate(context: Context)
    fun onMainResume(context: Context)
    fun onMainPause(context: Context)
    fun onMainFinish(context: Context)
    fun onMainDestroy(context: Context)
}
