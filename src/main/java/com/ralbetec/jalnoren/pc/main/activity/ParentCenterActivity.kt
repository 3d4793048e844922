/*
 * Runs the landscape parent center screen, which has a side menu radio group, a tab strip and
 * fragment containers. toActivity sets a static flag that onCreate consumes. Without that flag the
 * instance closes at once. onCreate builds the menu buttons from ViewHelper's menu units, then
 * loadMainFragment picks the requested menu and calls showMenuTabs, which rebuilds the tabs and
 * calls switchToTab to hide the current fragment and show or add the fragment tagged with the
 * tab's tabKey. The menu listener, the tab listener and the tab touch interceptor share
 * currentFragmentTag, checkedMenuId and skipTabSelect. Lifecycle events go out to menu units and
 * view creators through the dispatchMain methods, and RxBus events can close the screen or toggle
 * red points.
 */
package com.ralbetec.jalnoren.pc.main.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.base.log.LoggableMessage
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.pc.base.EnterInfo
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.core.ParentCenterConfigManager
import com.ralbetec.jalnoren.pc.core.activity.BaseCenterActivity
import com.ralbetec.jalnoren.pc.core.helper.LogHelper
import com.ralbetec.jalnoren.pc.core.helper.ViewHelper
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenterView
import com.ralbetec.jalnoren.pc.core.interfaces.OnScreenFoldListener
import com.ralbetec.jalnoren.pc.core.manager.DialogMgr
import com.ralbetec.jalnoren.pc.core.manager.ScreenFoldManager
import com.ralbetec.jalnoren.pc.core.utils.ClickUtils
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment
import com.ralbetec.jalnoren.pc.main.ParentCenterImpl
import com.ralbetec.jalnoren.pc.main.databinding.PcActivityParentcenterBinding
import com.ralbetec.jalnoren.pc.main.manager.ParentCenterAnalytics
import com.ralbetec.jalnoren.pc.main.presenter.ParentCenterPresenter
import com.ralbetec.jalnoren.pc.main.widget.CustomTabView
import com.ralbetec.jalnoren.pc.main.widget.MainMenuButton
import com.ralbetec.jalnoren.pc.main.widget.MainMenuRadioGroup
import com.ralbetec.jalnoren.utils.BBAnimatorUtil
import com.ralbetec.jalnoren.utils.RxBus
import com.taldavex.magina.autolayout.util.AutoLayoutCompat
import rx.Subscription

/**
 * 家长中心首页
 *
 */
class ParentCenterActivity : BaseCenterActivity<ParentCenterPresenter>(), IParentCenterView {
    /**
     * Assigned only after onCreate's start checks pass, so any code that reads it must run after
     * that point.
     */
    private lateinit var binding: PcActivityParentcenterBinding

    /*** 当前页Tag，用来记录当前的Fragment信息*/
    private var currentFragmentTag: String? = null

    /*** 跳过Tab切换 */
    private var skipTabSelect = false
    /**
     * Id of the menu button last accepted as checked; -1 until loadMainFragment runs. The menu
     * listener re-checks it when the current fragment refuses a switch.
     */
    private var checkedMenuId = -1
    /**
     * Position of the selected tab; set to the entry tab by loadMainFragment, to 0 on a menu
     * change and to the tapped position by the tab listener.
     */
    private var selectedTabIndex = -1

    /*** 所有存在的tab */
    private val tabViews = java.util.HashMap<String, CustomTabView>()

    /**
     * Kept so that finish can unsubscribe from the RxBus streams opened in subscribeRxBus.
     */
    private var exitSubscription: Subscription? = null
    private var redPointSubscription: Subscription? = null

    /**
     * 为true时退出前先弹出退出插屏
     */
    private var exitRequested = true

    /**
     * The flags live in the companion, so every instance of this activity reads and writes the
     * same values.
     */
    companion object {
        /*** Bundle key info的key */
        const val INTENT_BUNDLE_KEY_INFO = "pc_info"

        /*** 是否正常从其他activity跳转（否则不重建pc）*/
        var isNormalStart = false

        /*** 是否处于家长中心 */
        var isInParentCenter = false

        /**
         * Sets isNormalStart before starting the activity, so the new instance's onCreate accepts
         * the launch. It starts this class or the vertical variant depending on
         * ParentCenterConfigManager.isHorizontal, and passes the EnterInfo as a Serializable under
         * INTENT_BUNDLE_KEY_INFO.
         */
        fun toActivity(activity: Activity, info: EnterInfo) {
            isNormalStart = true
            var intent: Intent

            if (ParentCenterConfigManager.isHorizontal) {
                intent = Intent(activity, ParentCenterActivity::class.java)
            } else {
                intent = Intent(activity, ParentCenterVerticalActivity::class.java)
            }
            val bundle = Bundle()
            bundle.putSerializable(INTENT_BUNDLE_KEY_INFO, info)
            intent.putExtras(bundle)
            activity.startActivity(intent)
            activity.overridePendingTransition(
                com.ralbetec.jalnoren.pc.core.R.anim.pc_base_fade_in,
                com.ralbetec.jalnoren.pc.core.R.anim.pc_base_fade_out
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An instance created any other way than through toActivity, such as one the system
        // recreates, finds the flag false and closes before it builds any UI.
        if (!isNormalStart) {
            finish()
            return
        }
        // The flag is cleared at once, so each toActivity call lets exactly one onCreate through.
        isNormalStart = false
        val info = getEnterInfo()
        if (info == null) {
            finish()
            return
        }
        // Set only after both checks pass and cleared again in onDestroy.
        isInParentCenter = true
        binding = PcActivityParentcenterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 创建侧边栏按钮
        setupMenuButtons(info)
        // 创建返回键
        bindExitButton()
        // Must run after setContentView because it adds children to binding.viewRoot.
        // setupMenuButtons must also come before loadMainFragment, because findMenuButton searches
        // the buttons it adds.
        attachViewCreatorViews() // 将所有的ViewCreator的view添加到顶层
        subscribeRxBus()
        ParentCenterImpl.eventListener?.onParentCenterPageEnter(info.selectMenu, info.selectTab)
        // 加载主Fragment
        loadMainFragment(info)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun attachViewCreatorViews() {
        // A creator that returns null is skipped, and each returned view is stacked on top of the
        // earlier ones.
        for (creator in ViewHelper.getViewCreatorArray()) {
            val view = creator.onCreateView(this@ParentCenterActivity) ?: continue
            // A width and height of -1 are ViewGroup.LayoutParams.MATCH_PARENT, so each view fills
            // the root.
            binding.viewRoot.addView(view, -1, -1)
        }
    }

    /**
     * Returns null when there is no intent, no extra under INTENT_BUNDLE_KEY_INFO, or an extra
     * that is not an EnterInfo. Both log messages are built inside LoggableMessage objects, so the
     * text is made only when the logger asks for it.
     */
    private fun getEnterInfo(): EnterInfo? {
        if (intent == null) {
            return null
        }
        val info =
            intent.extras?.getSerializable(INTENT_BUNDLE_KEY_INFO) ?: return null
        if (info !is EnterInfo) {
            return null
        }
        logInfo(object : LoggableMessage {
            override fun getMessage(): Any {
                // Builds one "menuId/title/tabCount、" entry for each non-null unit; for example, a
                // unit with ID 3, title A and two tabs gives "3/A/2、".
                val builder = StringBuilder()
                for (unit in ViewHelper.getMenuFragmentUnitArray()) {
                    if (unit != null) {
                        builder.append(unit.getMenuID())
                        builder.append("/")
                        builder.append(unit.getTitle())
                        builder.append("/")
                        builder.append(unit.tabInfoList.size)
                        builder.append("、")
                    }
                }
                return builder.toString()
            }
        })
        logInfo(object : LoggableMessage {
            override fun getMessage(): Any {
                return JsonUtil.toJson(info)
            }
        })
        return info
    }

    /**
     * Tab fragments are added without a back stack entry, so an empty back stack means only the
     * tab content is showing and Back exits. Otherwise Back pops the top fragment pushed by
     * addFragmentToContainer.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            showExitInsertThenFinish()
        } else {
            try {
                supportFragmentManager.popBackStackImmediate()
            } catch (e: Throwable) {
                LogUtil.e(e)
            }
        }
    }

    /**
     * The interstitial is shown only once. A second exit request while it is pending, for example
     * a second Back press, finishes at once because exitRequested is already false.
     */
    private fun showExitInsertThenFinish() {
        if (!exitRequested) {
            finish()
            return
        }
        exitRequested = false
        // finish runs from the callback, after the exit interstitial is done.
        ParentCenterImpl.showExitInsert {
            finish()
        }
    }

    /**
     * Notifies the units, stops both RxBus subscriptions and reports the page exit before
     * super.finish. The fade transition is applied after super.finish so that it affects this
     * closing.
     */
    override fun finish() {
        dispatchMainFinish()
        exitSubscription?.unsubscribe()
        redPointSubscription?.unsubscribe()
        ParentCenterImpl.eventListener?.onParentCenterPageExit()
        super.finish()
        overridePendingTransition(
            com.ralbetec.jalnoren.pc.core.R.anim.pc_base_fade_in,
            com.ralbetec.jalnoren.pc.core.R.anim.pc_base_fade_out
        )
    }

    override fun onDestroy() {
        isInParentCenter = false
        dispatchMainDestroy()
        DialogMgr.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with enterModule("parent") in onResume, so analytics counts time only while the
        // screen is in the foreground.
        AiolosAnalysisManager.getInstance().exitModule("parent")
        dispatchMainPause()
    }

    override fun onResume() {
        super.onResume()
        AiolosAnalysisManager.getInstance().viewActivating("家长中心")
        AiolosAnalysisManager.getInstance().enterModule("parent")
        dispatchMainResume()
    }

    /**
     * Listeners registered on this activity are notified first, then ScreenFoldManager. An
     * exception from one listener skips the rest, but the open dialog is still dismissed
     * afterwards.
     */
    override fun onFoldChange(folded: Boolean) {
        super.onFoldChange(folded)
        try {
            getFoldChangeListeners().forEach { listener ->
                listener.onFoldChange(folded)
            }
            ScreenFoldManager.forEachFoldChange(folded)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // 关闭切换前的弹窗
        DialogMgr.dismissCurrentDialog()
    }

    /**
     * 刘海区域变化时，调整菜单、返回键和各Fragment的位置
     */
    override fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {
        // The insets are stored on BaseFragment's class-level rect, and each BaseFragment
        // currently attached is also notified directly below.
        super.onNotchUpdate(left, top, right, bottom)
        BaseFragment.notchRect.set(left, top, right, bottom)
        // Only the left inset moves the menu and the back button; the root view gets all four
        // insets as padding.
        applyNotchPadding(left)
        fitNotchButtons(left)
        binding.viewRoot.setPadding(left, top, right, bottom)
        supportFragmentManager.fragments.takeIf { it.isNotEmpty() }?.forEach {
            if (it is BaseFragment<*>) {
                it.onNotchUpdate(left, top, right, bottom)
            }
        }
    }

    /**
     * The three add methods differ only in the container. Each goes through
     * addFragmentToContainer, so each adds a back stack entry that Back can pop.
     */
    override fun addFragment(fragmentCls: Class<out BaseFragment<*>>, bundle: Bundle?) {
        addFragmentToContainer(com.ralbetec.jalnoren.pc.main.R.id.childFragment, fragmentCls, bundle)
    }

    override fun addMainFragment(fragmentCls: Class<out BaseFragment<*>>, bundle: Bundle?) {
        addFragmentToContainer(com.ralbetec.jalnoren.pc.main.R.id.mainFragment, fragmentCls, bundle)
    }

    override fun addFullFragment(cls: Class<out BaseFragment<*>>, bundle: Bundle?) {
        addFragmentToContainer(
            com.ralbetec.jalnoren.pc.main.R.id.fullScreenChildFragment,
            cls,
            bundle
        )
    }

    override fun isOrientationLandscape(): Boolean {
        return true
    }

    override fun isAdaptFold(): Boolean {
        return true
    }

    /**
     * tabViews holds only the current menu's tabs, because rebuildTabs clears it. A tag for any
     * other tab is ignored.
     */
    override fun setRedPointVisibility(fragmentTag: String, visible: Boolean) {
        val tabView = tabViews[fragmentTag] ?: return
        tabView.setRedPointVisibility(visible)
    }

    /**
     * Matches on the Int tag, which setupMenuButtons sets to the menu ID, not on the view id. The
     * cast requires every child of menuGroup to carry an Int tag.
     */
    override fun setHitMessageVisibility(menuId: Int, visible: Boolean) {
        for (i in 0 until binding.menuGroup.childCount) {
            val childAt = binding.menuGroup.getChildAt(i)
            val menuButtonId = childAt.tag as Int
            if (menuButtonId == menuId && childAt is MainMenuButton) {
                if (visible) {
                    childAt.showNewMessageTip()
                } else {
                    childAt.hideNewMessageTip()
                }
                break
            }
        }
    }

    /**
     * Passes the left inset to each menu button so it can shift its own content.
     */
    private fun fitNotchButtons(notchHeight: Int) {
        for (i in 0 until binding.menuGroup.childCount) {
            val childView = binding.menuGroup.getChildAt(i)
            if (childView is MainMenuButton) {
                childView.fitNotchScreen(notchHeight)
            }
        }
    }

    /**
     * Acts only if a fragment tagged with the class's simple name exists, which is the tag
     * addFragmentToContainer uses, and then pops the single topmost back stack entry.
     */
    override fun removeFragment(fragment: Fragment) {
        try {
            if (supportFragmentManager.findFragmentByTag(fragment.javaClass.simpleName) != null) {
                if (supportFragmentManager.backStackEntryCount != 0) {
                    supportFragmentManager.popBackStackImmediate()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Listeners added here are called in registration order by onFoldChange.
     */
    override fun registerFoldChangeListener(listener: OnScreenFoldListener) {
        getFoldChangeListeners().add(listener)
    }

    override fun unregisterFoldChangeListener(listener: OnScreenFoldListener) {
        getFoldChangeListeners().remove(listener)
    }

    /**
     * Created on first access by the register, unregister or notify paths.
     */
    private val foldListeners: MutableList<OnScreenFoldListener> by lazy {
        ArrayList<OnScreenFoldListener>()
    }

    private fun getFoldChangeListeners(): MutableList<OnScreenFoldListener> {
        return foldListeners
    }

    override fun registerOrientationEventListener(): Boolean {
        return true
    }

    /**
     * An unknown selectMenu falls back to the first unit. The method returns silently when no unit
     * exists, or when the unit has no button, for example because it is disabled and
     * setupMenuButtons skipped it.
     */
    override fun loadMainFragment(enterInfo: EnterInfo) {
        //根据配置的进入信息加载base
        var targetUnit = ViewHelper.getFragmentUnit(enterInfo.selectMenu)
        if (targetUnit == null) {
            targetUnit = ViewHelper.getFirstFragmentUnit()
            if (targetUnit == null) { //如果配置的一级Menu未通过或列表为空
                return
            }
        }
        val menuButton = findMenuButton(targetUnit)
        if (menuButton == null) {
            return
        }
        //先check，再添加Tab
        binding.menuGroup.checkNoListener(menuButton.id)
        // Recorded so that a switch the current fragment later refuses can restore this button.
        checkedMenuId = menuButton.id
        selectedTabIndex = enterInfo.selectTab
        // Opens the requested tab with the entry bundle, and the tab's own bundle is merged over
        // it in showMenuTabs.
        showMenuTabs(menuButton, enterInfo.selectTab, enterInfo.getBundle())
    }

    /**
     * Installs the menu listener first, then adds one button per enabled unit, then fires
     * dispatchMainCreate and configures the tab strip.
     */
    private fun setupMenuButtons(info: EnterInfo) {
        binding.menuGroup.setOnCheckedChangeListener(object :
            MainMenuRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(radioGroupMain: MainMenuRadioGroup, checkedId: Int) {
                // If the visible tab fragment's interceptorSwitchTab returns true, the previous
                // button is checked again and the new menu is not opened.
                if (!currentFragmentTag.isNullOrEmpty()) {
                    val currentFragment =
                        supportFragmentManager.findFragmentByTag(currentFragmentTag)
                    if (currentFragment is BaseFragment<*>) {
                        if (currentFragment.interceptorSwitchTab()) {
                            binding.menuGroup.check(checkedMenuId)
                            return
                        }
                    }
                }
                // Buttons are added with their menu unit, so the checked id leads straight back to
                // that unit.
                val btn = radioGroupMain.findViewById<MainMenuButton>(checkedId)
                val menuUnit = btn.menuUnit
                ParentCenterAnalytics.recordEvent(menuUnit.tag)
                ParentCenterImpl.eventListener?.onMainTabChange(menuUnit.getMenuID())
                // onClick and popAllBackStack run for every accepted press, including presses on
                // non-checkable menus.
                menuUnit.onClick(this@ParentCenterActivity)
                popAllBackStack()
                // A non-checkable menu acts like a plain button: its click runs, but checkedMenuId
                // and the shown tabs stay unchanged.
                if (!menuUnit.isCheckable) {
                    return
                }
                this@ParentCenterActivity.checkedMenuId = checkedId
                // A menu change always opens tab 0 with no extra bundle, unlike the entry path,
                // which can open any tab.
                selectedTabIndex = 0
                showMenuTabs(btn, 0, null)
            }
        })
        //添加Menu Button
        for (menuFragmentUnit in ViewHelper.getMenuFragmentUnitArray()) {
            if (menuFragmentUnit == null) {
                continue
            }
            logInfo("addLeftMenu:${menuFragmentUnit.getMenuID()} isEnable")
            // Disabled units get no button, so findMenuButton returns null for them later.
            if (!menuFragmentUnit.isEnable) {
                continue
            }
            logInfo("addLeftMenu:${menuFragmentUnit.getMenuID()} success")
            val menuButton = MainMenuButton(this, menuFragmentUnit)
            // The menu ID is stored as the tag so that setHitMessageVisibility can find the button
            // by ID.
            menuButton.tag = menuFragmentUnit.getMenuID()
            if (!menuFragmentUnit.isCheckable) {
                menuButton.checkable = false
            }
            binding.menuGroup.addView(menuButton)
        }

        //自定义的底部区域
        val customMenuFragmentList = ViewHelper.customMenuFragmentList
        // The default bottom image is hidden whenever a custom bottom menu list exists and is not
        // empty.
        if (customMenuFragmentList != null && customMenuFragmentList.isNotEmpty()) {
            binding.menuBottomImgContent.visibility = View.GONE
        } else {
            binding.menuBottomImgContent.visibility = View.VISIBLE
        }
        // Runs once the buttons exist but before loadMainFragment shows any fragment.
        dispatchMainCreate()
        setupTabLayout()
    }

    private fun bindExitButton() {
        BBAnimatorUtil.setClickScaleAndSound(binding.ivBack)
        binding.ivBack.setOnClickListener {
            showExitInsertThenFinish()
        }
    }

    private fun setupTabLayout() {
        //Tab 选中指示器尺寸
        val drawable: Drawable? = binding.tabMenuGroup.tabSelectedIndicator
        // Resizes the indicator only when it is a LayerDrawable whose first layer is a
        // GradientDrawable. 332 by 6 design units are converted by AutoLayoutCompat.
        if (drawable is LayerDrawable) {
            try {
                val rectDrawable = drawable.getDrawable(0)
                if (rectDrawable is GradientDrawable) {
                    rectDrawable.setSize(
                        AutoLayoutCompat.toScaledPixels(332f),
                        AutoLayoutCompat.toScaledPixels(6f),
                    )
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // Lets dispatchTouchTabEvent swallow a tap before TabLayout handles it, so the current
        // fragment can block a tab change.
        binding.tabMenuGroup.setDispatchTouchListener(this::dispatchTouchTabEvent)
        binding.tabMenuGroup.addOnTabSelectedListener(object :
            TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) {
                    return
                }
                val position = tab.position
                selectedTabIndex = position
                // With no checked menu button the selection is ignored, but selectedTabIndex is
                // already updated.
                val checkedMenuButton = binding.menuGroup.getCheckView()
                    ?: return
                val tabFragmentInfoList = checkedMenuButton.menuUnit.tabInfoList
                if (position < tabFragmentInfoList.size) {
                    // showMenuTabs sets skipTabSelect before its own select call so that this
                    // listener does not run switchToTab a second time. The flag is cleared after
                    // one use, but only when the position is in range.
                    if (!skipTabSelect) {
                        ParentCenterImpl.eventListener
                            ?.onSubTabChange(checkedMenuButton.menuUnit.getMenuID(), position)
                        val fragmentUnit = tabFragmentInfoList[position]
                        switchToTab(
                            checkedMenuButton.menuUnit.getMenuID(),
                            fragmentUnit,
                            fragmentUnit.tabBundle
                        )
                    }
                    skipTabSelect = false
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * The menu column width is the notch width plus 360 scaled units; for example, an 80 px notch
     * and 540 px for 360 units give 620 px.
     */
    private fun applyNotchPadding(notchHeight: Int) {
        val lp: ViewGroup.LayoutParams = binding.menuTop.layoutParams
        lp.width = notchHeight + AutoLayoutCompat.toScaledPixels(360f)
        binding.menuTop.layoutParams = lp

        // 按钮右移，避免被刘海遮挡
        binding.ivBack.translationX = notchHeight.toFloat()
    }

    /**
     * Pops one entry at a time until the stack is empty; an exception stops the loop and is only
     * printed.
     */
    private fun popAllBackStack() {
        try {
            while (supportFragmentManager.backStackEntryCount != 0) {
                supportFragmentManager.popBackStackImmediate()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the first button whose menuUnit equals the given unit, or null when none does.
     */
    private fun findMenuButton(unit: BaseMenuUnit?): MainMenuButton? {
        for (i in 0 until binding.menuGroup.childCount) {
            val childAt = binding.menuGroup.getChildAt(i)
            if (childAt !is MainMenuButton) {
                continue
            }
            if (childAt.menuUnit == unit) {
                return childAt
            }
        }
        return null
    }

    /**
     * Tags each fragment with its class's simple name, so one instance per class exists. An
     * existing one is only shown and the new bundle is ignored. A new one is pushed onto the back
     * stack, which is what onBackPressed and removeFragment pop.
     */
    private fun addFragmentToContainer(
        containerId: Int,
        fragmentCls: Class<out BaseFragment<*>>,
        bundle: Bundle?
    ) {
        try {
            val tagName = fragmentCls.simpleName
            val existsFragment = supportFragmentManager.findFragmentByTag(tagName)
            val beginTransaction = supportFragmentManager.beginTransaction()
            if (existsFragment == null) {
                // Class.newInstance needs an accessible no-argument constructor; any failure is
                // caught and printed.
                val fragment: BaseFragment<*> = fragmentCls.newInstance()
                if (bundle != null) {
                    fragment.arguments = bundle
                }
                beginTransaction.add(containerId, fragment, tagName)
                beginTransaction.addToBackStack(null)
            } else {
                beginTransaction.show(existsFragment)
            }
            // commit only schedules the transaction, unlike the commitNowAllowingStateLoss in
            // switchToTab, which applies it at once.
            beginTransaction.commit()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Any String event on PARENT_CENTER_EXIT closes the screen. Pairs on the red point channel go
     * to one of two handlers based on the type of the first value.
     */
    private fun subscribeRxBus() {
        exitSubscription = RxBus.get()
            .autoUnRegister("PARENT_CENTER_EXIT", String::class.java)
            .subscribe {
                finish()
            }

        redPointSubscription = RxBus
            .get()
            .autoUnRegister("PARENT_CENTER_CHANGE_RED_POINT_STATE", Pair::class.java)
            .subscribe { pair ->
                run {
                    // For example, Pair("key", true) shows the red point of the tab whose tabKey
                    // is "key", while Pair(3, false) hides the message tip on menu 3. Any other
                    // combination, or a second value that is not a Boolean, is ignored.
                    val fragmentTag = pair.first
                    val visible = pair.second
                    if (fragmentTag is String && visible is Boolean) {
                        setRedPointVisibility(fragmentTag, visible)
                    } else if (fragmentTag is Int && visible is Boolean) {
                        setHitMessageVisibility(fragmentTag, visible)
                    }
                }
            }
    }

    /**
     * 显示Menu的Tab
     */
    private fun showMenuTabs(
        menuButton: MainMenuButton,
        tabIndex: Int,
        bundle: Bundle?
    ) {
        // The caller's bundle is copied first and the tab's bundle is copied after it, so the
        // tab's values win on shared keys.
        val tabList = menuButton.menuUnit.tabInfoList
        val tabBundleMerge = Bundle()
        if (bundle != null) {
            tabBundleMerge.putAll(bundle)
        }
        // Two or more tabs show the tab strip, one tab hides it, and zero tabs leave the screen as
        // it is.
        if (tabList.size > 1) {
            logInfo("tabList.size > 1")
            binding.tabMenuGroup.visibility = View.VISIBLE
            binding.tabMenuShadow.visibility = View.VISIBLE
            //重新添加所有tab
            rebuildTabs(tabList)
            // An out-of-range index falls back to the first tab; for example, index 3 with two
            // tabs opens tab 0.
            if (tabIndex >= tabList.size) { //显示第一个
                logInfo("tabIndex $tabIndex >= tabList.size show tab 0")
                val firstTab = binding.tabMenuGroup.getTabAt(0)
                val first = tabList[0]
                // Set before select so that the listener skips its own switch, because switchToTab
                // is called right after with the merged bundle.
                skipTabSelect = true
                if (firstTab != null) {
                    firstTab.select()
                    val tabBundle = first.tabBundle
                    if (tabBundle != null) {
                        tabBundleMerge.putAll(tabBundle)
                    }
                    switchToTab(menuButton.menuUnit.getMenuID(), first, tabBundleMerge)
                }
            } else {
                logInfo("tabIndex < tabList.size show tab $tabIndex")
                val tab = binding.tabMenuGroup.getTabAt(tabIndex)
                val tabFragmentInfo = tabList[tabIndex]
                skipTabSelect = true
                if (tab != null) {
                    tab.select()
                    val tabBundle = tabFragmentInfo.tabBundle
                    if (tabBundle != null) {
                        tabBundleMerge.putAll(tabBundle)
                    }
                    switchToTab(menuButton.menuUnit.getMenuID(), tabFragmentInfo, tabBundleMerge)
                }
            }
        } else if (tabList.isNotEmpty()) { //直接展示第一个
            // With exactly one tab the strip stays hidden and that tab's fragment is shown
            // directly.
            logInfo("0 < tabList.size < 1 show 0")
            binding.tabMenuGroup.visibility = View.GONE
            binding.tabMenuShadow.visibility = View.GONE
            val first: BaseMenuUnit.TabFragmentInfo<*> = tabList[0]
            val tabBundle = first.tabBundle
            if (tabBundle != null) {
                tabBundleMerge.putAll(tabBundle)
            }
            switchToTab(menuButton.menuUnit.getMenuID(), first, tabBundleMerge)
        }
    }

    /**
     * Clears the tabs and tabViews so that only the current menu's tabs exist. tabKey then serves
     * both as the red point key and as the fragment tag in switchToTab.
     */
    private fun rebuildTabs(list: ArrayList<BaseMenuUnit.TabFragmentInfo<*>>) {
        binding.tabMenuGroup.removeAllTabs()
        tabViews.clear()
        list.forEach {
            val tab = binding.tabMenuGroup.newTab()
            val tabView =
                CustomTabView(
                    this@ParentCenterActivity,
                    customView = it.getTabCustomView()
                )
            tab.customView = tabView
            tabView.setText(it.tabName)
            binding.tabMenuGroup.addTab(tab, false) // false 不需要选中
            tabViews[it.tabKey] = tabView
        }
    }

    /**
     * Empties the back stack, hides the fragment under currentFragmentTag, then shows the fragment
     * tagged tabKey or creates it in mainFragment. Hidden tab fragments stay added, so returning
     * to a tab reuses its instance.
     */
    private fun switchToTab(
        parentMenuId: Int,
        tabFragmentInfo: BaseMenuUnit.TabFragmentInfo<*>,
        bundle: Bundle?
    ) {
        popAllBackStack()
        val beginTransaction = supportFragmentManager.beginTransaction()
        if (!currentFragmentTag.isNullOrEmpty()) {
            val existsFragment =
                supportFragmentManager.findFragmentByTag(currentFragmentTag)
            if (existsFragment != null) {
                beginTransaction.hide(existsFragment)
            }
        }
        val targetFragment =
            supportFragmentManager.findFragmentByTag(tabFragmentInfo.tabKey)
        if (targetFragment == null) {
            // A new fragment is given its tab info and its parent menu ID before it is added.
            val newFragment = tabFragmentInfo.fragmentCls.newInstance() as BaseFragment<*>
            if (newFragment != null) {
                newFragment.fragmentInfo = tabFragmentInfo
                newFragment.menuId = parentMenuId
            }
            newFragment.arguments = bundle
            beginTransaction.add(
                com.ralbetec.jalnoren.pc.main.R.id.mainFragment,
                newFragment,
                tabFragmentInfo.tabKey
            )
        } else {
            // A reused fragment gets the new bundle as its arguments before it is shown again.
            targetFragment.arguments = bundle
            beginTransaction.show(targetFragment)
        }
        try {
            // commitNow applies the change at once, before currentFragmentTag moves. The
            // state-loss variant does not throw when the state has already been saved; any other
            // exception is logged.
            beginTransaction.commitNowAllowingStateLoss()
        } catch (e: Throwable) {
            LogUtil.e(e)
        }
        // Updated even when the commit threw, so later lookups use the new tag.
        currentFragmentTag = tabFragmentInfo.tabKey
    }

    /**
     * 拦截Tab点击事件，是否可切换由当前Fragment决定
     */
    private fun dispatchTouchTabEvent(event: MotionEvent?): Boolean {
        // Only ACTION_DOWN is checked. Returning true consumes the touch, either for a fast repeat
        // tap or when the current fragment refuses the switch.
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            if (ClickUtils.isFastDoubleClick()) {
                return true
            }
            val fragment = supportFragmentManager.findFragmentByTag(currentFragmentTag)
            if (fragment is BaseFragment<*>) {
                if (fragment.interceptorSwitchTab()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Each lifecycle dispatch first goes to the menu units, skipping null entries, and then to the
     * view creator units.
     */
    private fun dispatchMainCreate() {
        ViewHelper.getMenuFragmentUnitArray().forEach { unit ->
            unit?.onMainCreate(this@ParentCenterActivity)
        }
        ViewHelper.getViewCreatorUnitArray().forEach { unit ->
            unit.onMainCreate(this@ParentCenterActivity)
        }
    }

    /**
     * Called from onResume after super.onResume and the analytics calls.
     */
    private fun dispatchMainResume() {
        ViewHelper.getMenuFragmentUnitArray().forEach { unit ->
            unit?.onMainResume(this@ParentCenterActivity)
        }
        ViewHelper.getViewCreatorArray().forEach { unit ->
            unit.onMainResume(this@ParentCenterActivity)
        }
    }

    /**
     * Called from onPause after the analytics module exit.
     */
    private fun dispatchMainPause() {
        ViewHelper.getMenuFragmentUnitArray().forEach { unit ->
            unit?.onMainPause(this@ParentCenterActivity)
        }
        ViewHelper.getViewCreatorArray().forEach { unit ->
            unit.onMainPause(this@ParentCenterActivity)
        }
    }

    /**
     * Runs in onDestroy, before the dialog manager is destroyed.
     */
    private fun dispatchMainDestroy() {
        ViewHelper.getMenuFragmentUnitArray().forEach { unit ->
            unit?.onMainDestroy(this@ParentCenterActivity)
        }
        ViewHelper.getViewCreatorArray().forEach { unit ->
            unit.onMainDestroy(this@ParentCenterActivity)
        }
    }

    /**
     * Runs at the start of finish, before the subscriptions stop.
     */
    private fun dispatchMainFinish() {
        ViewHelper.getMenuFragmentUnitArray().forEach { unit ->
            unit?.onMainFinish(this@ParentCenterActivity)
        }
        ViewHelper.getViewCreatorArray().forEach { unit ->
            unit.onMainFinish(this@ParentCenterActivity)
        }
    }

    /**
     * Every log line from this screen goes through LogHelper's info level.
     */
    private fun logInfo(message: Any?) {
        LogHelper.INSTANCE.i(message)
    }
}
