/*
 * Looks up the rest module on every call and forwards the arguments unchanged. When the app has no
 * such module, both calls do nothing.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.ModuleNames
import com.ralbetec.jalnoren.baseservice.AppModuleManager
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.ICharactersRest

/**
 * The characters' rest screen (ICharactersRest module) as the game's custom routes reach it.
 */
object CustomActionPao {
    /**
     * Fetched fresh on each call rather than cached.
     */
    private fun rest(): ICharactersRest? =
        AppModuleManager.get().getModule(ModuleNames.charactersRest, ICharactersRest::class.java)

    @JvmStatic
    fun showCharactersRest(
        type: Int, time: Int, forceRest: Boolean, clientInfo: String, accessToken: String, appId: String,
        nightEndTime: Long,
    ) {
        // A missing module skips the call silently, with no error reported to the caller.
        rest()?.showRest(type, time, forceRest, clientInfo, accessToken, appId, nightEndTime)
    }

    @JvmStatic
    fun requestConfigImage(
        appId: String, clientInfo: String, token: String, babyId: String, finish: String, vipRemainDay: String,
        buttonCallBackMethod: String,
    ) {
        rest()?.requestConfigImage(appId, clientInfo, token, babyId, finish, vipRemainDay, buttonCallBackMethod)
    }
}
