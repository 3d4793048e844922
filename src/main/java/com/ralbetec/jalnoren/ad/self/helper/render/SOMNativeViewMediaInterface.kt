/*
 * Wraps an optional MediaInterface and passes its progress, prepare, completion and most error
 * callbacks through. It also tells an optional native view listener about completion and player
 * system errors. When either delegate is null, its calls are skipped.
 */
package com.ralbetec.jalnoren.ad.self.helper.render

import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.MediaInterface
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil

class SOMNativeViewMediaInterface(
    private val mediaInterface: MediaInterface?,
    private val nativeViewCallback: IBaseNativeViewListener?
) : MediaInterface {

    override fun onUpdated(progress: Int) {
        mediaInterface?.onUpdated(progress)
    }

    override fun onComplete(code: Int) {
        // 3: playback finished event
        nativeViewCallback?.onEventCallBack(3)
        // The listener receives the event before the wrapped interface gets the completion code.
        mediaInterface?.onComplete(code)
    }

    /**
     * Code 9999 goes only to the listener and the wrapped interface never sees it. Any other code,
     * with its extra unchanged, goes only to the wrapped interface.
     */
    override fun onError(code: Int, extra: Int) {
        // 9999: system error of the media player, reported as render failure 50008
        if (code == 9999) {
            LogUtil.e { "OwnNativeViewRender VideoHelper mediaPlay system error" }
            nativeViewCallback?.onAdRenderFail(
                CoreErrorCode.renderFail,
                CoreErrorCode.getErrorMessage(CoreErrorCode.renderFail)
            )
        } else {
            mediaInterface?.onError(code, extra)
        }
    }

    override fun onPrepared(first: Int, second: Int) {
        mediaInterface?.onPrepared(first, second)
    }
}
