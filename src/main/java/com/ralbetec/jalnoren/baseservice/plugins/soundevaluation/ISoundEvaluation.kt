/*
 * Declares a sound-evaluation plugin configured by JSON strings, with recording lifecycle,
 * playback, offline-resource and record-permission members.
 */
package com.ralbetec.jalnoren.baseservice.plugins.soundevaluation

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IBasePlugin

interface ISoundEvaluation : IBasePlugin {
    //初始化语音评测，传入的是配置好的config城镇
    fun init(configJson: String)

    /**
     * The empty default body means this overload does nothing unless an implementation overrides
     * it.
     */
    fun init(configJson: String, callback:EvaluationCallback?){

    }

    fun start(configJson: String)

    fun release()

    fun cancel()

    fun stop()

    fun stopPlayBack()

    fun playBack()

    fun getSoundPath() : String

    fun downloadOffLineResource()

    fun isOffLineResourceExist() : Boolean

    val isEnable:Boolean

    val isHasRecordPermission:Boolean

    fun requestRecordAudioPermission()
}
