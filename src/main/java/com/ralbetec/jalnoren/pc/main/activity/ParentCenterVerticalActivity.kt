/*
 * Hosts a vertical screen that shows one menu unit's first tab inside the main container and
 * manages the fragments added on top of it. The activity takes an EnterInfo from its launch extras
 * and looks up the matching menu unit. It shows that unit's first tab with a merged argument
 * bundle. Lifecycle events (create, resume, pause, finish, destroy) are forwarded to every
 * non-null menu unit and every view creator from ViewHelper. Fold, notch and exit-bus events are
 * relayed to registered listeners and fragments, and back presses pop added fragments before
 * offering an exit prompt.
 */
package com.ralbetec.jalnoren.pc.main.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.base.log.LoggableMessage
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.pc.base.EnterInfo
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.core.activity.BaseCenterActivity
import com.ralbetec.jalnoren.pc.core.helper.LogHelper
import com.ralbetec.jalnoren.pc.core.helper.ViewHelper
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenterView
import com.ralbetec.jalnoren.pc.core.interfaces.OnScreenFoldListener
import com.ralbetec.jalnoren.pc.core.manager.DialogMgr
import com.ralbetec.jalnoren.pc.core.manager.ScreenFoldManager
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment
import com.ralbetec.jalnoren.pc.main.ParentCenterImpl
import com.ralbetec.jalnoren.pc.main.R
import com.ralbetec.jalnoren.pc.main.databinding.PcActivityParentcenterVBinding
import com.ralbetec.jalnoren.pc.main.presenter.ParentCenterPresenter
import com.ralbetec.jalnoren.utils.BBAnimatorUtil
import com.ralbetec.jalnoren.utils.RxBus
import rx.Subscription

/**
 * 家长中心
 */
class ParentCenterVerticalActivity : BaseCenterActivity<ParentCenterPresenter>(), IParentCenterView {
    /**
     * Assigned in onCreate only after the start-flag check passes, so methods that touch it assume
     * onCreate got that far.
     */
    private lateinit var binding: PcActivityParentcenterVBinding

    /**
     * Tag of the tab fragment now shown; null until the first switchTab, which uses it to hide the
     * previous tab.
     */
    private var currentTabKey: String? = null

    /**
     * Subscription that finishes this activity on a "PARENT_CENTER_EXIT" bus event; it only exists
     * between onResume and onPause, so events posted while paused are not received.
     */
    private var exitSubscription: Subscription? = null

    /**
     * List of registered fold listeners; duplicates are allowed, and remove drops only the first
     * matching entry.
     */
    private val foldListeners by lazy { mutableListOf<OnScreenFoldListener>() }

    /**
     * True until the exit prompt has been shown once; after that a back action finishes directly.
     */
    private var exitPrompted = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shared start flag must be set before launch; clearing it here means any later
        // onCreate (including a recreation) finishes at once unless something sets it again.
        if (!ParentCenterActivity.isNormalStart) {
            finish()
            return
        }
        ParentCenterActivity.isNormalStart = false
        binding = PcActivityParentcenterVBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (intent == null) {
            finish()
            return
        }
        // Finishes when the extras lack "pc_info"; a value of the wrong type is rejected further
        // down.
        val enterInfo =
            intent.extras?.getSerializable("pc_info") ?: run {
                finish()
                return
            }
        // Set before the type check, so a non-EnterInfo extra still marks the flag until onDestroy
        // clears it.
        ParentCenterActivity.isInParentCenter = true
        if (enterInfo is EnterInfo) {
            // Logs each non-null menu unit as id/title/tab count followed by "、", for example
            // "3/Settings/2、" for unit 3 with two tabs.
            logInfo(
                object : LoggableMessage {
                    override fun getMessage(): Any {
                        val builder = StringBuilder()
                        for (menuUnit in ViewHelper.getMenuFragmentUnitArray()) {
                            if (null != menuUnit) {
                                builder.append(menuUnit.getMenuID())
                                    .append("/")
                                    .append(menuUnit.getTitle())
                                    .append("/")
                                    .append(menuUnit.tabInfoList.size)
                                    .append("、")
                            }
                        }
                        return builder.toString()
                    }
                },
            )
            logInfo(
                object : LoggableMessage {
                    override fun getMessage(): Any {
                        return JsonUtil.toJson(enterInfo)
                    }
                },
            )
            // Subscribes before the units are notified and the first tab is shown, so an exit
            // event can finish the screen as soon as it is created.
            exitSubscription = RxBus.get().autoUnRegister("PARENT_CENTER_EXIT", String::class.java)
                .subscribe { finish() }
            dispatchMainCreate()
            bindClickListeners()
            //加载主碎片
            loadMainFragment(enterInfo)
        } else {
            finish()
            return
        }
    }

    /**
     * 调用主类的 onCreate
     */
    private fun dispatchMainCreate() {
        // Array entries may be null and are skipped; the creator array is iterated without null
        // checks.
        ViewHelper.getMenuFragmentUnitArray().asIterable().forEach {
            it?.onMainCreate(this)
        }
        ViewHelper.getViewCreatorArray().forEach {
            it.onMainCreate(this)
        }
    }

    /**
     * 调用主类的 onDestroy
     */
    private fun dispatchMainDestroy() {
        ViewHelper.getMenuFragmentUnitArray().asIterable().forEach {
            it?.onMainDestroy(this)
        }
        ViewHelper.getViewCreatorArray().forEach {
            it.onMainDestroy(this)
        }
    }

    /**
     * 调用主类的 onFinish
     */
    private fun dispatchMainFinish() {
        ViewHelper.getMenuFragmentUnitArray().asIterable().forEach {
            it?.onMainFinish(this)
        }
        ViewHelper.getViewCreatorArray().forEach {
            it.onMainFinish(this)
        }
    }

    /**
     * 调用主类的 onResume
     */
    private fun dispatchMainResume() {
        ViewHelper.getMenuFragmentUnitArray().asIterable().forEach {
            it?.onMainResume(this)
        }
        ViewHelper.getViewCreatorArray().forEach {
            it.onMainResume(this)
        }
    }

    /**
     * 调用主类的 onPause
     */
    private fun dispatchMainPause() {
        ViewHelper.getMenuFragmentUnitArray().asIterable().forEach {
            it?.onMainPause(this)
        }
        ViewHelper.getViewCreatorArray().forEach {
            it.onMainPause(this)
        }
    }

    override fun loadMainFragment(enterInfo: EnterInfo) {
        // An unknown menu id returns quietly, leaving the container and title empty.
        val menuUnit = ViewHelper.getFragmentUnit(enterInfo.selectMenu) ?: return
        showMenuUnit(enterInfo, menuUnit)
    }

    override fun registerFoldChangeListener(listener: OnScreenFoldListener) {
        foldListeners.add(listener)
    }

    override fun unregisterFoldChangeListener(listener: OnScreenFoldListener) {
        foldListeners.remove(listener)
    }

    override fun onFoldChange(isFold: Boolean) {
        super.onFoldChange(isFold)
        try {
            // An exception from one listener stops the remaining listeners and the
            // ScreenFoldManager call; it is caught and printed.
            for (foldChangeListener in foldListeners) {
                foldChangeListener.onFoldChange(isFold)
            }
            ScreenFoldManager.forEachFoldChange(isFold)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        // Runs whether or not a listener threw, so any open dialog is closed on every fold change.
        DialogMgr.dismissCurrentDialog()
    }

    override fun adapterSystemUI(left: Int, top: Int, right: Int, bottom: Int) {
        super.adapterSystemUI(left, top, right, bottom)
        // Only top and bottom insets are applied; left and right padding is forced to zero.
        binding.root.setPadding(0, top, 0, bottom)
    }

    override fun onBackPressed() {
        // With nothing on the back stack only the tab fragment remains, so back leads to the exit
        // flow instead of popping.
        if (supportFragmentManager.backStackEntryCount == 0) {
            showExitDialog()
            return
        }
        try {
            supportFragmentManager.popBackStackImmediate()
        } catch (t: Throwable) {
            LogUtil.e(t)
        }
    }

    /**
     * 展示退出弹窗
     */
    private fun showExitDialog() {
        // The first call shows the exit insert and lets its callback finish; any later call
        // finishes immediately without prompting.
        if (!exitPrompted) {
            finish()
            return
        }
        exitPrompted = false
        ParentCenterImpl.showExitInsert {
            finish()
        }
    }

    override fun isHideNavigation(): Boolean {
        return false
    }

    override fun isHideStatusBar(): Boolean {
        return false
    }

    override fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {
        super.onNotchUpdate(left, top, right, bottom)
        // Stored in the shared rect as well as forwarded, then passed only to the top-level
        // fragments of this activity's fragment manager that are BaseFragment.
        BaseFragment.notchRect.set(left, top, right, bottom)
        val fragments = supportFragmentManager.fragments
        if (fragments.isNotEmpty()) {
            for (fragment in fragments) {
                if (fragment is BaseFragment<*>) {
                    fragment.onNotchUpdate(left, top, right, bottom)
                }
            }
        }
    }

    override fun registerOrientationEventListener(): Boolean {
        return true
    }

    override fun isAdaptFold(): Boolean {
        return true
    }

    override fun finish() {
        // Units get onMainFinish even when onCreate finished early and onMainCreate was never
        // dispatched.
        dispatchMainFinish()
        super.finish()
        overridePendingTransition(
            com.ralbetec.jalnoren.pc.core.R.anim.pc_base_fade_in,
            com.ralbetec.jalnoren.pc.core.R.anim.pc_base_fade_out,
        )
    }

    override fun onDestroy() {
        ParentCenterActivity.isInParentCenter = false
        dispatchMainDestroy()
        DialogMgr.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        AiolosAnalysisManager.getInstance().viewActivating("家长中心")
        AiolosAnalysisManager.getInstance().enterModule("parent")
        // Re-subscribes only after onPause unsubscribed; on the first resume the subscription from
        // onCreate is still live and is kept, and when onCreate bailed out it stays null.
        if (exitSubscription?.isUnsubscribed == true) {
            exitSubscription = RxBus.get().autoUnRegister("PARENT_CENTER_EXIT", String::class.java)
                .subscribe { finish() }
        }
        dispatchMainResume()
    }

    override fun onPause() {
        super.onPause()
        AiolosAnalysisManager.getInstance().exitModule("parent")
        dispatchMainPause()
        exitSubscription?.unsubscribe()
    }

    /**
     * Full-screen fragments go to a separate container but share the class-name tag scheme, so one
     * instance per class exists across both containers.
     */
    override fun addFullFragment(cls: Class<out BaseFragment<*>>, bundle: Bundle?) {
        addFragmentToContainer(R.id.fullScreenChildFragment, cls, bundle)
    }

    override fun setRedPointVisibility(fragmentTag: String, isVisibility: Boolean) {
    }

    override fun setHitMessageVisibility(type: Int, isVisibility: Boolean) {
    }

    /**
     * addMainFragment and addFragment behave identically: both add to the main container and push
     * a back-stack entry.
     */
    override fun addMainFragment(fragmentCls: Class<out BaseFragment<*>>, bundle: Bundle?) {
        addFragmentToContainer(R.id.mainFragment, fragmentCls, bundle)
    }

    override fun addFragment(fragmentCls: Class<out BaseFragment<*>>, bundle: Bundle?) {
        addFragmentToContainer(R.id.mainFragment, fragmentCls, bundle)
    }

    override fun removeFragment(fragment: Fragment) {
        try {
            // Pops the topmost back-stack entry, so the given fragment is removed only when it was
            // the last one added.
            if (supportFragmentManager.findFragmentByTag(
                    fragment.javaClass.simpleName,
                ) != null &&
                supportFragmentManager.backStackEntryCount != 0
            ) {
                supportFragmentManager.popBackStackImmediate()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 弹出所有的碎片
     */
    private fun popAllFragments() {
        try {
            // Pops synchronously one entry at a time until the stack is empty; a throw stops the
            // loop with the remaining entries left in place.
            while (supportFragmentManager.backStackEntryCount != 0) {
                supportFragmentManager.popBackStackImmediate()
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun bindClickListeners() {
        BBAnimatorUtil.setClickScaleAndSound(binding.vBack)
        binding.vBack.setOnClickListener(::onBackClick)
    }

    private fun showMenuUnit(
        info: EnterInfo,
        menuUnit: BaseMenuUnit,
    ) {
        val tabInfoList = menuUnit.tabInfoList
        val selectInfo = info.getBundle()
        // Expects at least one tab; only the first tab is shown regardless of the entry info.
        val first = tabInfoList[0] as BaseMenuUnit.TabFragmentInfo<*>
        val bundle = Bundle()
        if (null != selectInfo) {
            // Entry arguments are copied first and the tab's own bundle second, so on a duplicate
            // key the tab value wins.
            bundle.putAll(selectInfo)
        }
        first.tabBundle?.let {
            bundle.putAll(it)
        }
        binding.tvTitle.text = menuUnit.getTitle()
        switchTab(menuUnit.getMenuID(), first, bundle)
    }

    private fun switchTab(
        menuID: Int,
        info: BaseMenuUnit.TabFragmentInfo<*>,
        bundle: Bundle?,
    ) {
        // Clears every back-stack fragment first, so the new tab is never covered by earlier added
        // fragments.
        popAllFragments()
        val transaction = supportFragmentManager.beginTransaction()
        if (!currentTabKey.isNullOrEmpty()) {
            val f1 = supportFragmentManager.findFragmentByTag(currentTabKey)
            if (null != f1) {
                transaction.hide(f1)
            }
        }
        val fragment = supportFragmentManager.findFragmentByTag(info.tabKey)
        // Tab fragments are tagged by tabKey and reused, so switching back shows the hidden
        // instance with new arguments instead of creating another.
        if (fragment == null) {
            //用于给fragment传递信息并在界面重建后能够自动恢复
            val newFragment = (info.fragmentCls.newInstance() as BaseFragment<*>)
            newFragment.fragmentInfo = info
            newFragment.menuId = menuID
            newFragment.arguments = bundle
            transaction.add(R.id.mainFragment, newFragment, info.tabKey)
        } else {
            fragment.arguments = bundle
            transaction.show(fragment)
        }
        try {
            // Commits synchronously so the fragment exists when this returns; currentTabKey is
            // updated even if the commit throws.
            transaction.commitNowAllowingStateLoss()
        } catch (t: Throwable) {
            LogUtil.e(t)
        }
        currentTabKey = info.tabKey
    }

    private fun addFragmentToContainer(
        containerId: Int,
        fragmentCls: Class<out BaseFragment<*>>,
        bundle: Bundle?,
    ) {
        try {
            // The class simple name is the tag, which is also what removeFragment looks up.
            val fragmentTag = fragmentCls.simpleName
            var fragment: Fragment? = supportFragmentManager.findFragmentByTag(fragmentTag)
            val transaction = supportFragmentManager.beginTransaction()
            // Only a new fragment gets arguments and a back-stack entry; an existing one is just
            // shown, and the bundle passed in is ignored.
            if (fragment == null) {
                fragment = fragmentCls.newInstance()
                if (null != bundle) {
                    fragment.arguments = bundle
                }
                transaction.add(containerId, fragment, fragmentTag)
                transaction.addToBackStack(null)
            } else {
                transaction.show(fragment)
            }
            // Unlike switchTab this commit is asynchronous, so the fragment is not attached yet
            // when the method returns.
            transaction.commit()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun onBackClick(view: View) {
        showExitDialog()
    }

    private fun logInfo(message: Any) {
        LogHelper.INSTANCE.i(message)
    }
}
