/*
 * Static view helpers: press-scaled, throttled clicks, enabling views, cursor placement, showing
 * and hiding the soft keyboard, and trimming a TextView's text. The click path runs from
 * setDebouncedClickListener to setScaledClickListener, which installs a touch listener. That
 * listener passes every event to handleScaleTouch, which shrinks the view on press and restores it
 * on release. It then runs the callback unless ClickUtils reports the tap as too fast. The private
 * constructor means these helpers are only reached through the companion object.
 */
package com.jalnoren.utils

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.jalnoren.app.App
import com.ralbetec.jalnoren.utils.ClickUtils

/**
 * Description: View相关的工具类
 */
class ViewUtils private constructor() {
    companion object {

        /**
         * 带按压缩放效果的点击监听，默认使用1s的节流逻辑，其他时间自己根据需求传参
         *
         * @param timeOut
         */
        fun setDebouncedClickListener(view: View?, timeOut: ((View) -> Unit)?) {
            // 1 * 1000 is a 1000 ms throttle interval.
            setScaledClickListener(view, timeOut, 1 * 1000)
        }

        fun setScaledClickListener(
            view: View?, timeOut: ((View) -> Unit)?, intervalMillis: Long
        ) {
            // This replaces any earlier touch listener on the view. Because handleScaleTouch
            // consumes most events, the callback here serves as the click action.
            view?.setOnTouchListener { v, event ->
                return@setOnTouchListener handleScaleTouch(intervalMillis, timeOut, v, event)
            }
        }

        private fun handleScaleTouch(
            intervalMillis: Long, timeOut: ((View) -> Unit)?, view: View, event: MotionEvent
        ): Boolean {
            when (event.action) {
                // Cancel and up both restore full scale so the view never stays shrunk, and both
                // reach the callback.
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    view.scaleX = 1f
                    view.scaleY = 1f
                    // When throttled, the callback is skipped and false is returned, but the scale
                    // is already restored.
                    if (ClickUtils.isFastDoubleClick(view, intervalMillis)) {
                        return false
                    }
                    timeOut?.invoke(view)
                }

                // Pressing shrinks the view to 90% as visual feedback.
                MotionEvent.ACTION_DOWN -> {
                    view.scaleX = 0.9f
                    view.scaleY = 0.9f
                }
            }
            // Every other action, such as move, is consumed without effect.
            return true
        }

        /**
         * 设置控件是否可用
         *
         * @param view
         * @param enable
         */
        fun setViewEnabled(view: View?, enable: Boolean) {
            // Unlike the other helpers, a null view throws here instead of returning quietly.
            if (view == null) {
                throw IllegalStateException("view is null");
            } else {
                view.isEnabled = enable
                // An EditText also loses focusability, so it cannot be typed into while disabled;
                // re-enabling restores both flags.
                if (view is EditText) {
                    view.isFocusable = enable
                    view.isFocusableInTouchMode = enable
                }
            }
        }


        fun setTextAndCursorToEnd(editText: EditText, text: CharSequence) {
            editText.setText(text)
            // Putting the selection at text.length places the cursor after the last character. It
            // must come after setText.
            editText.setSelection(text.length)
        }

        fun showSoftKeyboard(context: Context?, edt: EditText?) {
            if (context != null && edt != null) {
                // The field is made focusable first, because requestFocus does nothing on a
                // non-focusable view. If either argument is null, nothing happens.
                edt.isFocusable = true
                edt.isFocusableInTouchMode = true
                edt.requestFocus()
                val imm: InputMethodManager =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(edt, InputMethodManager.SHOW_FORCED)
            }
        }

        /**
         * hide keyboard
         */
        @JvmStatic
        fun hideSoftKeyboard(view: View?) {
            if (view == null) {
                return
            }
            val imm: InputMethodManager =
                App.get().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /**
         * 获取剪裁后的字符串
         *
         * @return
         */
        fun getTrimmedText(tv: TextView?): CharSequence {
            // Trims characters at or below ' ' (space and control characters) from both ends, in
            // two phases. Before beginTrim is set, it scans forward from start; after the first
            // non-blank character, it scans backward from end. For "  ab ", start becomes 2, end
            // becomes 3, and "ab" is returned. For all-blank text, start passes end, so the result
            // is empty.
            if (tv != null && tv.text != null) {
                val value = tv.text.toString()
                var start = 0
                var end = value.length - 1
                var beginTrim = false
                while (start <= end) {
                    val left = if (beginTrim) end else start
                    val isBlankChar = value[left] <= ' '
                    if (!beginTrim) {
                        if (!isBlankChar) {
                            beginTrim = true
                        } else {
                            start++
                        }
                    } else {
                        if (!isBlankChar) {
                            break
                        }
                        end--
                    }
                }
                // Returns a plain String, so any spans on the original text are dropped.
                return value.subSequence(start, end + 1).toString()
            } else return ""
        }

    }
}
