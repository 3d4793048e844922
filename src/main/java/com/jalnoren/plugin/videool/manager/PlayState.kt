/*
 * Playback states posted by the view model: Loading, Playing, Idle, or PlayError with an optional
 * message.
 */
package com.jalnoren.plugin.videool.manager

/**
 * 播放过程中的状态
 */
open class PlayState {
    class Loading : PlayState()
    class Playing : PlayState()
    class Idle : PlayState()
    data class PlayError(var error: String?) : PlayState()
}
