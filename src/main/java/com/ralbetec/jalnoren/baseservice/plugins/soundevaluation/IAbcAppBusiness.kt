/*
 * Maps short core-type codes to the dotted type names the charging side expects, as a default
 * method that implementers inherit unless they override it.
 */
package com.ralbetec.jalnoren.baseservice.plugins.soundevaluation

import android.text.TextUtils

interface IAbcAppBusiness {
    /**
     * 换成收费方需要的类型
     * 参考字典 : 英文试句->en.sent.score
     * 中文试句->cn.sent.score
     */
    fun mapOfCoreType(coreType: String) :String{
        if (TextUtils.equals(coreType, "ew")) {
            return "en.word.score"
        }
        if (TextUtils.equals(coreType, "cw")) {
            return "cn.word.score"
        }
        if (TextUtils.equals(coreType, "pw")) {
            return "cn.raw.score"
        }
        if (TextUtils.equals(coreType, "es")) {
            return "en.sent.score"
        }
        // Both cs and ps map to the same Chinese sentence type.
        if (TextUtils.equals(coreType, "cs") || TextUtils.equals(coreType, "ps")) {
            return "cn.sent.score"
        }
        if (TextUtils.equals(coreType, "esk")) {
            return "en.sent_kid.score"
        }
        // Unknown codes, including already-mapped names, come back unchanged, so mapping twice
        // gives the same result.
        return coreType
    }
}
