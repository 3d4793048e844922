package com.jalnoren.plugin.rate.game

import com.ralbetec.jalnoren.engine.EngineCallbackManager
import org.json.JSONObject

/**
 * 评分结果回调发送逻辑。
 * 有游戏名时经由游戏回调通道发送，否则使用公共回调通道。
 */
object RateCallbackSender {

    /**
     * 发送评分回调。
     * @param gameName 游戏名；为空时使用公共回调通道
     * @param code 回调码，空字符串或 null 表示不发送
     * @param message 回调信息
     */
    fun sendCallback(gameName: String?, code: String?, message: String?) {
        // A null or empty code sends nothing.
        if (code.isNullOrEmpty()) return
        // An empty game name counts as absent and uses the common channel.
        if (!gameName.isNullOrEmpty()) {
            EngineCallbackManager.gameCallback(gameName, code, message)
        } else {
            EngineCallbackManager.commonCallback(code, message)
        }
    }

    /**
     * 将 code/message 序列化为 JSON 字符串。
     */
    fun buildResultJson(code: String, message: String?): String {
        val result = JSONObject()
        result.put("code", code)
        // With a null message, org.json leaves the "message" key out.
        result.put("message", message)
        return result.toString()
    }
}
