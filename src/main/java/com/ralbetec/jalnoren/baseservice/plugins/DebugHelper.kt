/*
 * Builds a debug page with two tools and opens it through the DebugLog system in one init call.
 * One tool is a button that toggles BBDeviceUtil.isFlagSecure and reports the result in a toast.
 * The other is a switch bound to the local-time setting in BaseServiceDebugSpUtil.
 */
package com.ralbetec.jalnoren.baseservice.plugins

import com.ralbetec.jalnoren.baseservice.debug.BaseServiceDebugSpUtil
import com.ralbetec.jalnoren.ds.base.DebugLog
import com.ralbetec.jalnoren.ds.base.page.Page
import com.ralbetec.jalnoren.ds.base.widget.ButtonWidget
import com.ralbetec.jalnoren.ds.base.widget.SwitchWidget
import com.ralbetec.jalnoren.utils.BBDeviceUtil
import com.ralbetec.jalnoren.utils.ToastUtil

object DebugHelper {

    /**
     * 初始化
     */
    @JvmStatic
    fun init() {
        val pageWidgetGroup = object :
            Page("通用功能", "通用的调试功能") {
            override fun init() {

                addWidget(ButtonWidget("禁止录屏").withOnClick {
                    // Reads, inverts and writes back the flag, so each tap flips it; the toast
                    // reports the value just written.
                    var isFlagSecure = BBDeviceUtil.isFlagSecure
                    isFlagSecure = !isFlagSecure
                    BBDeviceUtil.isFlagSecure = isFlagSecure
                    if (isFlagSecure) {
                        ToastUtil.showToastLong("开启禁止录屏")
                    } else {
                        ToastUtil.showToastLong("关闭禁止录屏")
                    }
                })

                val mSwitch = object :
                    SwitchWidget("使用本地时间", "") {
                    // The switch reads its state from BaseServiceDebugSpUtil, and changeSwitch
                    // writes the new state back there.
                    override fun getValue(): Boolean = BaseServiceDebugSpUtil.INSTANCE.isUseLocalTime()

                    override fun changeSwitch(isCheck: Boolean) {
                        BaseServiceDebugSpUtil.INSTANCE.setUseLocalTime(isCheck)
                    }
                }
                addWidget(mSwitch)
            }
        }
        DebugLog.getSystem().openPage(pageWidgetGroup)
    }
}
