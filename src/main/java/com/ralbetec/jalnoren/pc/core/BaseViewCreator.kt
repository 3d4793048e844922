/*
 * Base for pluggable views: a subclass builds its view in onCreateView and may override the
 * lifecycle callbacks, which all do nothing by default.
 */
package com.ralbetec.jalnoren.pc.core

import android.content.Context
import android.view.View
import com.ralbetec.jalnoren.pc.core.interfaces.IMainLifecycle

abstract class BaseViewCreator : IMainLifecycle {



    /**
     * 创建View
     * @param context
     */
    abstract fun onCreateView(context: Context) : View?

    override fun onMainCreate(context: Context) {

    }

    override fun onMainDestroy(context: Context) {

    }

    override fun onMainFinish(context: Context) {

    }

    override fun onMainPause(context: Context) {

    }

    override fun onMainResume(context: Context) {

    }

}
