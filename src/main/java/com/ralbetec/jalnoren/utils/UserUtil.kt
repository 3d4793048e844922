/*
 * Turns a stored birthday into age labels and opens a group-join deep link behind a confirmation
 * dialog. setUserBirth stores the birthday under PCData_Birthday through BBSpUtil; getAge and
 * getAge4Umeng read it back. Its leading digits are read as year (4) and month (2), and for
 * handlerAge4Umeng also day (2). Every age calculation here subtracts years and takes one off when
 * the birth month is later than the current month, ignoring the day. The get*Age methods then map
 * that number onto differently bucketed display strings.
 */
package com.ralbetec.jalnoren.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.baseservice.bean.AppLaunchWarningDialogInfo
import com.ralbetec.jalnoren.baseservice.impl.AppLaunchWarningDialogProxyManager
import com.ralbetec.jalnoren.baseservice.module.IBBDialogCallback

import java.util.Calendar
import java.util.Date

import kotlin.jvm.JvmStatic

object UserUtil {

    private val USER_BIRTH = "PCData_Birthday"

    /**
     * birthTime is epoch milliseconds, and 0 means unset and gives 0. Example: born March 2020,
     * checked February 2025, gives 5 minus 1, so 4. Future birth dates clamp to 0.
     */
    @JvmStatic
    fun calculateAge(birthTime: Long): Int {
        if (birthTime == 0L)
            return 0
        val birth = Calendar.getInstance()
        birth.time = Date(birthTime)
        val now = Calendar.getInstance()

        val nowYear = now.get(Calendar.YEAR)
        val nowMonth = now.get(Calendar.MONTH) + 1

        val birthYear = birth.get(Calendar.YEAR)
        val birthMonth = birth.get(Calendar.MONTH) + 1

        var age = nowYear - birthYear
        if (birthMonth -nowMonth > 0) {
            age--
        }
        if(age < 0) age = 0
        return age
    }

    /**
     * 0 gives the 未设置 label, ages above six give 6+岁, and the rest give the number followed by 岁.
     */
    @JvmStatic
    fun calculateAgeE(birthTime: Long): String {
        if (birthTime == 0L)
            return "未设置"
        val age = calculateAge(birthTime)
        return when {
            age > 6 -> "6+岁"
            else -> age.toString() + "岁"
        }
    }

    /**
     * handlerAge returns an empty string when no usable birthday is stored. In that case the
     * APP_AGE int is returned as text, e.g. "0" when it is also unset.
     */
    @JvmStatic
    fun getAge(): String {
        val birthday = BBSpUtil.getString(USER_BIRTH, "")
        val yearMonth = handlerAge(birthday)
        return if (TextUtils.isEmpty(yearMonth)) AppContextHolder.getInt("APP_AGE", 0).toString() else yearMonth
    }

    /**
     * Shifts the age up by one and caps it at 6, with 0 also mapped to 2: age 3 becomes "4", and
     * age 9 becomes "6".
     */
    @JvmStatic
    fun getAge4SelfAd(): String {
        var age = getAge()
        if(TextUtils.isEmpty(age)){
            age = "" + AppContextHolder.getInt("APP_AGE",0)
            if(TextUtils.isEmpty(age) || TextUtils.equals("0", age)){
                age = "5"
            }
        }else{
            val ageInt = age.toInt()
            if(ageInt <= 0 || ageInt ==1) {
                age = "2"
            }else if(ageInt == 2) {
                age = "3"
            }else if(ageInt == 3) {
                age = "4"
            }else if(ageInt == 4) {
                age = "5"
            }else {
                age = "6"
            }
        }
        return age
    }

    /**
     * Unlike getAge, there is no APP_AGE fallback: an unset birthday gives the 未设置 label.
     */
    @JvmStatic
    fun getAge4Umeng(): String {
        val birthday = BBSpUtil.getString(USER_BIRTH, "")
        return handlerAge4Umeng(birthday)
    }


    /**
     * 0 to 7 give n周岁 and 8 or more gives 8+周岁. A negative age, meaning a birth year after the
     * current one, falls to 未设置.
     */
    private fun getAgeString(age: Int): String {

        return when (age) {
            0 -> "0周岁"
            1 -> "1周岁"
            2 -> "2周岁"
            3 -> "3周岁"
            4 -> "4周岁"
            5 -> "5周岁"
            6 -> "6周岁"
            7 -> "7周岁"
            else -> if(age >= 8) "8+周岁" else "未设置"
        }

    }

    /**
     * Same capping as calculateAgeE but based on getAge: above 6 gives 6+岁.
     */
    @JvmStatic
    fun getUmAge(): String {
        val age = getAge()
        return if (TextUtils.isEmpty(age)) "未设置" else if (age!!.toInt() > 6) "6+岁" else "${age}岁"
    }

    /**
     * 0 and 1 share 0-2周岁, each n from 2 to 7 gives n-(n+1)周岁, 8 and up gives 8+周岁, and negative
     * values fall to 未设置.
     */
    @JvmStatic
    fun getUserAge(): String {
        val age = getAge()
        if (TextUtils.isEmpty(age)) return "未设置"
        return when (age!!.toInt()) {
            0, 1 -> "0-2周岁"
            2 -> "2-3周岁"
            3 -> "3-4周岁"
            4 -> "4-5周岁"
            5 -> "5-6周岁"
            6 -> "6-7周岁"
            7 -> "7-8周岁"
            else -> if(age!!.toInt() >= 8) "8+周岁" else "未设置"
        }
    }


    /**
     * Empty input or fewer than six characters gives "", which lets getAge fall back. Non-digits
     * in the first six characters make toInt throw outside the try. Example: 201905 in July 2025
     * gives 6 and in March 2025 gives 5. A future date gives "0".
     */
    @JvmStatic
    fun handlerAge(age: String): String {
        if (TextUtils.isEmpty(age)) return ""
        val year: String?
        val month: String?
        try {
            year = age.substring(0, 4)
            month = age.substring(4, 6)
        } catch (e: Exception) {
            return ""
        }

        val yearBrith = year!!.toInt()
        val monthBirth = month!!.toInt()

        val now = Calendar.getInstance()
        val nowYear = now.get(Calendar.YEAR)
        val nowMonth = now.get(Calendar.MONTH) + 1

        var years = nowYear - yearBrith
        if (monthBirth -nowMonth > 0) {
            years--
        }
        if(years < 0) return "0"
        return "" + years
    }

    @JvmStatic
    fun setUserBirth(birthday: String) {
        BBSpUtil.putString(USER_BIRTH, birthday)
    }

    /**
     * Needs at least eight characters, yyyyMMdd; shorter or empty input gives 未设置. Example:
     * 20200815 in June 2025 goes 5, minus 1 because August is after June, to 4周岁.
     */
    @JvmStatic
    fun handlerAge4Umeng(age: String): String {
        if (TextUtils.isEmpty(age)) return "未设置"

        val year: String?
        val month: String?
        val day: String?
        try {
            year = age.substring(0, 4)
            month = age.substring(4, 6)
            day = age.substring(6, 8)
        } catch (e: Exception) {
            return "未设置"
        }

        val yearBrith = year!!.toInt()
        val monthBirth = month!!.toInt()
        val dayBirth = day!!.toInt()

        // A birthday on January 1st of any year is treated as unset, before any age is computed.
        if (1 == dayBirth && 1 == monthBirth) {
            return "未设置"
        }
        val now = Calendar.getInstance()
        val nowYear = now.get(Calendar.YEAR)
        val nowMonth = now.get(Calendar.MONTH) + 1

        var years = nowYear - yearBrith
        if (monthBirth - nowMonth > 0) {
            years--
        }
        return getAgeString(years)
    }

    /**
     * 跳转QQ加群
     * @return 始终返回true
     */
    @JvmStatic
    fun joinQQGroup(activity: Activity?, key: String, skipDialog: Boolean, useActivity: Boolean): Boolean {
        // The prompt is assembled from prefix, keyword and suffix. skipDialog and useActivity are
        // passed through to the dialog proxy, which decides their effect. Only confirm acts; the
        // other callbacks are empty.
        val callback = AppLaunchWarningDialogProxyManager.get()
        val info = AppLaunchWarningDialogInfo()
        info.setPrefix("是否允许跳转至")
        info.setKeyword("QQ")
        info.setSuffix("继续操作？")
        info.isSkipDialog = skipDialog
        info.isUseActivity = useActivity
        callback.showDialog(info, object : IBBDialogCallback {
            override fun confirm() {
                try {
                    // With a null activity, confirming does nothing.
                    activity?.apply {
                        val intent = Intent().apply {
                            // key is inserted unescaped at the end of the fixed deep-link string.
                            data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key")
                        }
                        startActivity(intent)
                    }
                } catch (e: Exception) {
                    // Any exception from startActivity, such as no installed app handling the
                    // scheme, shows the not-installed toast instead.
                    ToastUtil.showToastShort("您的设备上还没有安装QQ哦~")
                }
            }

            override fun cancel() {
            }

            override fun show() {
            }

            override fun dismiss() {
            }
        }, false)
        // Returned regardless of what the user picks in the dialog.
        return true
    }

}
