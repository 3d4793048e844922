/*
 * Base class for fragments hosted in an activity that implements IParentCenterView, with an
 * optional presenter. The final onCreateView first creates the presenter through
 * onCreatePresenter. It then builds the view through the abstract one-argument onCreateView and
 * finishes every returned view the same way. onDestroy detaches the presenter. The navigation,
 * badge and fold-listener methods all forward to the host activity and do nothing when the
 * activity is missing or does not implement that interface.
 */
package com.ralbetec.jalnoren.pc.core.widget

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ralbetec.jalnoren.pc.base.EnterInfo
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.core.R
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenterView
import com.ralbetec.jalnoren.pc.core.interfaces.OnScreenFoldListener
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter

/**
 * BaseFragment
 *
 * @Description: Fragment 的基类（支持MVP架构）
 */
abstract class BaseFragment<T : BasePresenter<*>> : Fragment() {

    companion object {
        /**
         * Shared by every fragment instance. Its current values are passed to onNotchUpdate each
         * time a view is created, so it must be updated before views are built for them to see the
         * new values.
         */
        var notchRect = Rect()
    }

    protected var presenter: T? = null

    lateinit var fragmentInfo: BaseMenuUnit.TabFragmentInfo<*>

    /**
     * 对应菜单项Id
     */
    var menuId: Int = Menu.NONE

    /**
     * 父界面容器View
     */
    private val parentCenterView: IParentCenterView?
        get() = activity as? IParentCenterView

    var title: String? = null

    open fun onCreatePresenter(): T? {
        return null
    }

    /**
     * 创建布局失败时返回空白View，避免程序崩溃
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        presenter = onCreatePresenter()
        return try {
            // The subclass receives the fragment's own layoutInflater, not the inflater argument.
            // Any throwable while building falls back to an empty View, so the fragment still
            // shows.
            onCreateView(layoutInflater)
        } catch (e: Throwable) {
            e.printStackTrace()
            View(inflater.context)
        }.also {
            // A clickable root consumes touches, so they do not reach views lying underneath this
            // fragment.
            it.isClickable = true
            notchRect.run {
                onNotchUpdate(left, top, right, bottom)
            }
            it.setBackgroundColor(ContextCompat.getColor(it.context, R.color.pc_fragment_bg))
        }
    }

    abstract fun onCreateView(inflater: LayoutInflater): View

    override fun onDestroy() {
        // Runs before super.onDestroy. If onCreatePresenter was not overridden, presenter stays
        // null and nothing is detached.
        presenter?.detached()
        super.onDestroy()
    }

    /**
     * 刘海区域更新回调
     */
    open fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {
        //nothing
    }

    /**
     * 关闭当前Activity
     */
    fun finishActivity() {
        this.activity?.finish()
    }

    /**
     * 加载主界面Fragment，即左侧菜单栏对应的主界面
     */
    fun loadMainFragment(enterInfo: EnterInfo) {
        parentCenterView?.loadMainFragment(enterInfo)
    }

    /**
     * 添加一级Fragment，在主界面显示
     */
    fun addMainFragment(fragmentCls: Class<out BaseFragment<*>>, param: Bundle?) {
        parentCenterView?.addMainFragment(fragmentCls, param)
    }

    /**
     * 添加二级Fragment，在菜单区域之上显示，但不覆盖主界面
     */
    fun addFragment(fragmentCls: Class<out BaseFragment<*>>, param: Bundle?) {
        parentCenterView?.addFragment(fragmentCls, param)
    }

    /**
     * 添加三级Fragment，覆盖整个MainActivity区域
     */
    fun addFullFragment(cls: Class<out BaseFragment<*>>, param: Bundle?) {
        parentCenterView?.addFullFragment(cls, param)
    }

    /**
     * 拦截切换按钮
     */
    open fun interceptorSwitchTab() = false

    /**
     * 红点显示
     */
    fun setRedPointVisibility(showRedDot: Boolean) {
        // fragmentInfo is only read when a host is present, and it must be assigned by then,
        // otherwise the lateinit access throws.
        parentCenterView?.setRedPointVisibility(fragmentInfo.tabKey, showRedDot)
    }

    /**
     * 消息提醒显示
     */
    fun setHitMessageVisibility(visible: Boolean) {
        parentCenterView?.setHitMessageVisibility(menuId, visible)
    }


    /**
     * 移除自己的Fragment
     */
    fun removeFragment(fragment: Fragment) {
        parentCenterView?.removeFragment(fragment)
    }

    /**
     * 注册屏幕折叠状态监听器
     */
    fun registerFoldChangeListener(listener: OnScreenFoldListener) {
        parentCenterView?.registerFoldChangeListener(listener)
    }

    /**
     * 移除屏幕折叠状态监听器
     */
    fun unregisterFoldChangeListener(listener: OnScreenFoldListener) {
        parentCenterView?.unregisterFoldChangeListener(listener)
    }

}
