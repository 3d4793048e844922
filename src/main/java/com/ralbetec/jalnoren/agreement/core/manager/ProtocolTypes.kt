/*
 * Holds a mutable list of type codes and concatenates them with no separator; the default list
 * gives "01".
 */
package com.ralbetec.jalnoren.agreement.core.manager

object ProtocolTypes {

    var types = arrayListOf(userType, privacyType)


    private const val userType = "0"
    private const val privacyType = "1"

    fun joinTypes(): String {
        val sb = StringBuilder()
        for (type in types) {
            sb.append(type)
        }
        return sb.toString()
    }
}
