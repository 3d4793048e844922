/*
 * Acts as the module manager for the custom-service feature and also as its fallback
 * implementation. Module presence and enablement are delegated to PluginModuleChecker, and
 * getDefaultModule returns this object. In that role every method does nothing: navigation
 * overloads open nothing, the service reports closed, sync is not intercepted and the unread count
 * stays zero. Callers should use the companion's instance, which reads INSTANCE.impl at call time.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper

import android.app.Activity
import com.ralbetec.jalnoren.baseservice.module.ICustomService
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate

class BizCustomService : BaseManagerTemplate<ICustomService>(), ICustomService {

    companion object {
        @JvmStatic
        val instance: ICustomService
            get() = INSTANCE.impl

        val INSTANCE = BizCustomService()
    }

    override fun getModuleName(): String {
        return "BB_BUSINESS_CustomService"
    }

    override fun isModuleEnable(): Boolean {
        return PluginModuleChecker.isModuleContained(this)
    }

    override fun isModuleExist(): Boolean {
        return PluginModuleChecker.isModuleInApp(this)
    }

    /**
     * The return type is narrowed to BizCustomService, which is allowed because the class
     * implements ICustomService.
     */
    override fun getDefaultModule(): BizCustomService {
        return this
    }

    override fun setIsInCustomService(isInCustomService: Boolean) {

    }

    /**
     * Deprecated in favour of the overload taking isBuyIncrease, and it is a no-op here like the
     * other overloads.
     */
    @Deprecated("请使用toActivity(activity: Activity, isBuyIncrease: Boolean)")
    override fun toActivity(activity: Activity) {}

    override fun toActivity(activity: Activity, isBuyIncrease: Boolean) {

    }

    override fun toActivity(activity: Activity, isBuyIncrease: Boolean, isFinishPage: Boolean) {}

    override fun isCustomServiceOpen(): Boolean {
        return false
    }

    override fun isInterceptSync(): Boolean {
        return false
    }

    override fun setUserUnreadCount(unreadCount: Int) {}

    /**
     * Always 0, because setUserUnreadCount discards its value.
     */
    override fun getUserUnreadCount(): Int {
        return 0
    }

    override fun synUnreadCount() {}

    override fun setShowCamera(isShow: Boolean) {

    }
    override fun init(){}

    override fun destroy() {}
}
