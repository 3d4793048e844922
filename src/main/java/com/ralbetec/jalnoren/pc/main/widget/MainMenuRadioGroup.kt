/*
 * Makes its MainMenuButton children act as a single-choice group. Each added button gets one
 * shared check listener that unchecks the previous selection, stores the new id in checkedId and
 * reports it through OnCheckedChangeListener; ignoreCheckChanges wraps each programmatic change so
 * that listener skips the group's own updates. A checkedButton XML attribute is applied in
 * onFinishInflate, once the children exist.
 */
package com.ralbetec.jalnoren.pc.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.annotation.IdRes
import com.ralbetec.jalnoren.pc.main.R
import com.taldavex.magina.autolayout.widget.AutoLinearLayout

/**
 * 主菜单按钮的单选组
 */
internal class MainMenuRadioGroup : AutoLinearLayout {

    /**
     * Shared by every added button; the re-entry guard stops it from handling the checks it
     * triggers itself.
     */
    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    private var childChangeListener: ViewGroup.OnHierarchyChangeListener? = null
    /**
     * Hierarchy listener set by callers; kept apart because the internal one must stay installed
     * and forwards to it.
     */
    private var userHierarchyListener: ViewGroup.OnHierarchyChangeListener? = null
    private var ignoreCheckChanges = false
    private var checkedChangeCallback: OnCheckedChangeListener? = null
    /**
     * -1 means nothing is selected; it equals View.NO_ID.
     */
    private var checkedId = -1
    private var defaultCheckedId = -1

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        setupListeners()
    }

    /**
     * Walks up from a view, typically the inner radio button, through its parents to the enclosing
     * MainMenuButton.
     */
    private fun findMenuButton(view: View): MainMenuButton? {
        return if (view is MainMenuButton) {
            view
        } else {
            view.parent?.let {
                findMenuButton(it as View)
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.MainMenuRadioGroup
        )
        val value =
            a.getResourceId(R.styleable.MainMenuRadioGroup_checkedButton, -1)
        if (value != -1) {
            checkedId = value
            defaultCheckedId = value
        }
        orientation = a.getInt(
            R.styleable.MainMenuRadioGroup_pc_orientation,
            VERTICAL
        )
        a.recycle()
        setupListeners()
    }

    private fun setupListeners() {
        checkedChangeListener = object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // Re-entry guard: setButtonChecked below unchecks the previous button, which calls
                // this listener again.
                if (ignoreCheckChanges) return
                ignoreCheckChanges = true
                val id = findButtonId(buttonView)
                val menuButton = findMenuButton(buttonView)
                val checkable = menuButton?.checkable ?: true
                // Example: if button 7 is not checkable, it is unchecked at once and checkedId
                // stays, yet the callback below still receives 7.
                if (!checkable) {
                    //不能被选中则更改按钮状态，并且不更新checkedId
                    menuButton?.isChecked = false
                }
                // Example: with button 3 checked and button 5 tapped, button 3 is unchecked here,
                // then checkedId becomes 5 and the callback gets 5.
                if (checkedId != -1 && checkedId != id && checkable) {
                    //通过代码取消之前按钮的选中状态
                    setButtonChecked(checkedId, false)
                }
                ignoreCheckChanges = false
                //是否可以更新ID
                if (checkable) {
                    checkedId = id
                }
                checkedChangeCallback?.onCheckedChanged(this@MainMenuRadioGroup, id)
            }
        }
        childChangeListener = object : OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                if (child is BaseRadioButton) {
                    //只处理BaseRadioButton类型的view
                    var newId = findButtonId(child)
                    // Ids must be unique for findViewById lookups; -1 equals View.NO_ID, so
                    // buttons without an id get a generated one.
                    if (newId == -1) {
                        // 为没有id的子view生成新的id
                        newId = generateViewId()
                        child.id = newId
                    }
                    child.setOnCheckedChangeListener(checkedChangeListener)
                }
                userHierarchyListener?.onChildViewAdded(parent, child)
            }

            override fun onChildViewRemoved(parent: View, child: View) {
                if (child is MainMenuButton) {
                    child.setOnCheckedChangeListener(null)
                }
                userHierarchyListener?.onChildViewRemoved(parent, child)
            }
        }
        // Calls super directly because the override below only stores the caller's listener.
        super.setOnHierarchyChangeListener(childChangeListener)
    }

    /**
     * Sets the id and notifies, unlike the direct assignment in checkNoListener.
     */
    private fun setCheckedId(@IdRes value: Int) {
        checkedId = value
        checkedChangeCallback?.onCheckedChanged(this, checkedId)
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {

        // A button added already checked takes the selection: the previous one is unchecked under
        // the guard, and the new one gets an id if needed so checkedId can point at it.
        if (child is MainMenuButton) {
            val button = child as MainMenuButton
            if (button.isChecked) {
                ignoreCheckChanges = true
                if (checkedId != -1) {
                    setButtonChecked(checkedId, false)
                }
                ignoreCheckChanges = false
                if (button.id == View.NO_ID) {
                    button.id = generateViewId()
                }
                setCheckedId(button.id)
            }
        }
        super.addView(child, index, params)
    }

    /**
     * 直接选中一个按钮id
     */
    fun check(@IdRes value: Int) {
        // Re-checking the current id does nothing; -1 always runs, unchecking the current button
        // and reporting -1.
        if (value == -1 || value != checkedId) {
            ignoreCheckChanges = true
            if (checkedId != -1) {
                setButtonChecked(checkedId, false)
            }
            if (value != -1) {
                setButtonChecked(value, true)
            }
            ignoreCheckChanges = false
            setCheckedId(value)
        }
    }

    /**
     * 选中一个id,但是不触发回调
     */
    fun checkNoListener(@IdRes value: Int) {
        // Same steps as check, but checkedId is assigned directly, so no callback fires.
        if (value == -1 || value != checkedId) {
            ignoreCheckChanges = true
            if (checkedId != -1) {
                setButtonChecked(checkedId, false)
            }
            if (value != -1) {
                setButtonChecked(value, true)
            }
            checkedId = value
            ignoreCheckChanges = false
        }
    }

    fun clearCheck() {
        check(-1)
    }

    fun getCheckView(): MainMenuButton? {
        return findViewById(checkedId)
    }

    /**
     * 获取当前选中的id
     */
    @get:IdRes
    val checkedRadioButtonId: Int
        get() = checkedId

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs once children exist, checking the XML-chosen button under the guard and then
        // reporting it.
        if (checkedId != -1) {
            ignoreCheckChanges = true
            setButtonChecked(checkedId, true)
            ignoreCheckChanges = false
            setCheckedId(checkedId)
        }
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        checkedChangeCallback = listener
    }

    /**
     * Stores the caller's listener instead of replacing the internal one, which forwards each add
     * and remove to it.
     */
    override fun setOnHierarchyChangeListener(listener: OnHierarchyChangeListener?) {
        userHierarchyListener = listener
    }

    private fun setButtonChecked(@IdRes viewId: Int, checked: Boolean) {
        val view = findViewById<View?>(viewId)
        if (view is MainMenuButton) {
            val button = view
            button.isChecked = checked
        }
    }

    private fun findButtonId(view: View): Int {
        return if (view is MainMenuButton) {
            view.id
        } else {
            view.parent?.let {
                findButtonId(it as View)
            } ?: view.id
        }
    }

    /**
     * Receives the group and the id from each selection change, -1 after clearCheck.
     */
    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(group: MainMenuRadioGroup, @IdRes checkedId: Int)
    }
}
