/*
 * Shows a dialog whose content panel lists the debug pages and whose side menu scrolls that list
 * to its first or last item. show calls the base show before anything else, so onCreate has
 * inflated the binding before the list is refreshed and the panel slides in from the side. dismiss
 * slides the panel back out and calls the base dismiss only when that animation ends, with
 * DismissListener turning the end event into that call. The window's own animations are switched
 * off, so these slides are the only ones seen.
 */
package com.ralbetec.jalnoren.ds.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.ralbetec.jalnoren.debug.DebugMenu
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.core.databinding.DsDialogWindowsBinding
import com.ralbetec.jalnoren.ds.data.ActionItem
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter
import com.taldavex.magina.autolayout.util.AutoLayoutCompat

/**
 * Debug dialog listing DebugMenu.pages, with a side menu that jumps to the top or bottom
 * of that list.
 */
class WindowsDialog(context: Context) : BaseDialog(context, R.style.DsDialogStyle) {
    private lateinit var binding: DsDialogWindowsBinding
    /**
     * Holds the content list's adapter so show can refresh it; the menu adapter in initView is a
     * separate local.
     */
    private var adapter: CommonAdapter? = null

    @SuppressLint("NotifyDataSetChanged")
    private fun initView() {
        // The adapter takes DebugMenu.pages itself, so pages added later appear once show
        // refreshes it.
        adapter = CommonAdapter(DebugMenu.pages)
        binding.rvContent.layoutManager = LinearLayoutManager(context)
        binding.rvContent.adapter = adapter

        binding.rvMenu.layoutManager = LinearLayoutManager(context)
        val data = mutableListOf<ActionItem>().apply {
            add(object : ActionItem(
                R.drawable.ds_ic_baseline_vertical_align_top_24,
                "顶部"
            ) {
                override fun perform() {
                    binding.rvContent.scrollToPosition(0)
                }
            })
            add(object : ActionItem(
                R.drawable.ds_ic_baseline_vertical_align_bottom_24,
                "底部"
            ) {
                override fun perform() {
                    binding.rvContent.scrollToPosition(binding.rvContent.adapter!!.itemCount - 1)
                }
            })
        }
        // This local shadows the field, so the field keeps pointing at the content adapter.
        val adapter = CommonAdapter(data)
        binding.rvMenu.adapter = adapter
    }

    private fun bindListeners() {
        binding.layout.setOnClickListener { dismiss() }
    }

    // Slides the content out first and only dismisses once the animation ends
    override fun dismiss() {
        // Moves the panel along the X axis from where it rests to a scaled offset of 450 in 100
        // ms.
        val positionAnim = ObjectAnimator.ofFloat(
            binding.layContent,
            View.TRANSLATION_X,
            0f,
            AutoLayoutCompat.scaleIntWithUnit(450)
        ).setDuration(100L)
        positionAnim.addListener(DismissListener {
            super.dismiss()
        })
        positionAnim.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DsDialogWindowsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A value of 0 means no window animation, so it does not run alongside the slide
        // animations.
        window?.setWindowAnimations(0)

        initView()
        bindListeners()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun show() {
        // The base show creates the dialog on first use, which runs onCreate and sets binding
        // before the lines below read it.
        super.show()
        adapter?.notifyDataSetChanged()
        // Slides the panel in from a scaled offset of 1200 to its resting place in 100 ms.
        val animator = ObjectAnimator.ofFloat(
            binding.layContent,
            View.TRANSLATION_X,
            AutoLayoutCompat.scaleIntWithUnit(1200),
            0f,
        ).setDuration(100L)
        animator.start()
    }

    /**
     * Adapts a plain callback into an animator listener that fires once the animation ends.
     */
    class DismissListener(private val onDismiss: () -> Unit) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            onDismiss.invoke()
        }
    }

}
