/*
 * Holds a Gson-parsed response whose isSuccess accepts only the exact status string "1", so a null
 * status fails.
 */
package com.ralbetec.jalnoren.agreement.core.bean

import com.google.gson.annotations.SerializedName

class ApiResponse<T> {
    @SerializedName("info")
    var message: String? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("data")
    var data: List<T>? = null

    fun isSuccess(): Boolean {
        return "1" == status
    }
}
