/*
 * Gives a view a press effect: it shrinks to pressScale on touch down and springs back to full
 * size on up or cancel, each half taking animDuration / 2, i.e. 50 ms.
 */
package com.ralbetec.jalnoren.ds.utils

import android.view.MotionEvent
import android.view.View

/**
 * 功能：带同道回弹的点击效果
 */
object PressScaleHelper {
    @JvmStatic
    val pressScale = 0.9f                          //按下缩放大小
    @JvmStatic
    val animDuration: Long = 100                   //按下缩放和弹泡出去动画总时长

    fun attachTo(view:View){
        // Replaces any touch listener already set on the view.
        view.setOnTouchListener(PressTouchListener())
    }

    class PressTouchListener : View.OnTouchListener {
        override fun onTouch(vw: View, event: MotionEvent): Boolean {
            // A zero scale or duration turns the effect off.
            if(pressScale == 0f || animDuration == 0L){
                return false
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    vw.animate().scaleX(pressScale).scaleY(pressScale).setDuration(animDuration / 2).start()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    vw.animate().scaleX(1f).scaleY(1f).setDuration(animDuration / 2).start()
                }
            }
            //一定要放回false，反则点击事件会失效
            return false
        }
    }
}
