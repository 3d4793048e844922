package com.ralbetec.jalnoren.ds.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.debug.DebugMenu
import com.ralbetec.jalnoren.ds.core.databinding.DsLayoutEntranceBinding
import com.ralbetec.jalnoren.ds.manager.EntranceManager
import com.ralbetec.jalnoren.ds.utils.DebugConfig

/**
 * The debug entrance laid over each activity: the floating button (a tap opens the quick
 * actions where it stands), the build labels, a bottom line of text and the container the
 * debug windows are added to.
 */
class EntranceLayout(context: Context) : FrameLayout(context) {
    private val binding = DsLayoutEntranceBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.quickActionLayout.visibility = View.GONE
        binding.quickActionLayout.foldFun = { binding.vFloatingLayout.visibility = View.VISIBLE }
        binding.vFloatingLayout.setOnClickListener {
            val button = binding.vFloatingLayout
            binding.vFloatingLayout.visibility = View.GONE
            binding.quickActionLayout.showAt(button.x + button.width / 2, button.y + button.height / 2)
        }
        val visible = DebugConfig.isDebugVisible()
        binding.relTag.visibility = if (visible) View.VISIBLE else View.GONE
        binding.vFloatingLayout.visibility = if (visible) View.VISIBLE else View.GONE
        binding.tvVersion.text = versionName()
        binding.tvChannel.text = runCatching { DebugMenu.getUmengChannel() }.getOrNull()
        binding.tvBranch.text = runCatching { DebugMenu.getBranch() }.getOrNull()
        binding.tvTime.text = runCatching { DebugMenu.getReleaseTime() }.getOrNull()
        setBottomCenterText(EntranceManager.bottomText)
    }

    private fun versionName(): String? = runCatching {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }.getOrNull()

    fun getRelContainer(): RelativeLayout = binding.relContainer

    fun setBottomCenterText(text: String?) {
        binding.tvBottomCenter.text = text
        binding.tvBottomCenter.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Called when an activity comes back with its entrance still attached: folds the quick
     * actions away so the button shows again.
     */
    fun onDestroy() {
        binding.quickActionLayout.visibility = View.GONE
        binding.vFloatingLayout.visibility = if (DebugConfig.isDebugVisible()) View.VISIBLE else View.GONE
    }
}
