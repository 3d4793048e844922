/*
 * Loads item enter animations and starts them on a ViewHolder's itemView, reusing Animation
 * objects from one process-wide SparseArray keyed by the item view's hash code. Whether an item
 * animates depends on its adapter position compared with the last position stored as a tag on the
 * RecyclerView. Only animateItemWithDelay writes that tag, and it also sets a start offset from
 * calculateItemDelay. Both entry points find the RecyclerView through a tag on itemView, which
 * must be set elsewhere for the position check and the delay to apply.
 */
package com.ralbetec.jalnoren.ds.ui.expand

import android.content.Context
import android.util.SparseArray
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.AnimRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

// Clears the cached animations once the owner is destroyed
private val lifecycleListener by lazy {
    { _: LifecycleOwner, event: Lifecycle.Event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            animationCache.clear()
        }
        true
    }
}

/**
 * Top-level, so it is shared by every list in the process. The resource id is not part of the key,
 * so once a key is filled, later calls get that Animation whatever animRes they pass.
 */
private val animationCache by lazy {
    SparseArray<Animation>()
}

private val cacheKey by lazy {
    animationCache.hashCode()
}

private fun loadAnimation(context: Context, @AnimRes animRes: Int, key: Int): Animation {
    // A cache hit returns the stored instance, so one Animation object is reused across binds of
    // the same view. A miss inflates the resource and stores it.
    return animationCache[key] ?: AnimationUtils.loadAnimation(context, animRes).also {
        animationCache.put(key, it)
    }
}

/**
 * Returns null when the tag is missing or holds something other than a RecyclerView.
 */
fun RecyclerView.ViewHolder.getRecyclerView(): RecyclerView? {
    return itemView.getTag(R.id.ds_adapter_recyclerView) as? RecyclerView
}

/**
 * A checked cast through the reified type. It throws if the tag holds another type, or if it is
 * absent and Adapter is non-nullable.
 */
inline fun <reified Adapter> RecyclerView.ViewHolder.getAdapter(): Adapter {
    return itemView.getTag(R.id.ds_adapter) as Adapter
}

/**
 * 开始条目动画
 * @param animRes 为每个条目应用动画
 */
fun RecyclerView.ViewHolder.startItemAnimation(
    isAnimation: Boolean,
    @AnimRes animRes: Int,
) {
    if (isAnimation) {
        itemView.clearAnimation()
        // Adding 1 keeps this path's key apart from the raw hashCode used by animateItemWithDelay.
        // For a view hashing to 1000, this path caches under 1001 and the delayed path under 1000.
        val hashMap: Int = itemView.hashCode() + 1
        itemView.apply {
            animation = loadAnimation(
                this.context,
                animRes,
                hashMap
            ).apply {
                // A newly loaded animation has not ended and runs when the view next draws. A
                // reused one that already finished is restarted here.
                if (hasEnded()) {
                    start()
                }
            }
        }
    }
}

fun RecyclerView.ViewHolder.animateItemWithDelay(
    bindNumber: Boolean,
    @AnimRes animRes: Int,
    delay: Int,
    recyclerView: RecyclerView?
) {
    if (bindNumber) {
        itemView.clearAnimation()
        val hashKey: Int = itemView.hashCode()
        // Null when there is no RecyclerView, which later gives an offset of 0.
        val calculateItemDelay: Int? =
            recyclerView?.calculateItemDelay(adapterPosition, delay)
        itemView.apply {
            animation = loadAnimation(
                this.context,
                animRes,
                hashKey
            ).apply {
                // Written onto the cached instance on every call, so it replaces the previous
                // offset. For example, a computed 250 delays the start by 250 ms.
                startOffset = calculateItemDelay?.toLong() ?: 0
                if (hasEnded()) {
                    start()
                }
            }
        }
        // Records the position so that later binds at or below it skip animation in both
        // BaseViewHolder entry points.
        recyclerView?.setTag(
            R.id.ds_last_delay_animation_position,
            adapterPosition
        )
    }
}

fun BaseViewHolder.startItemAnimationFromPosition(
    @AnimRes animRes: Int = R.anim.ds_animation_scale,
) {
    val recyclerView = getRecyclerView()
    val lastPosition = recyclerView?.getTag(R.id.ds_last_delay_animation_position)
    // The tag only ever holds an Int adapter position. With a last position of 5, position 6
    // animates and position 3 does not. This function never updates the tag.
    val isAnimate = lastPosition == null || adapterPosition > lastPosition as Int
    startItemAnimation(
        isAnimate,
        animRes
    )
}

/**
 * 开始条目动画
 * @param animRes 为每个条目应用动画
 */
fun BaseViewHolder.startItemAnimationWithDelay(
    @AnimRes animRes: Int = R.anim.ds_animation_from_right,
    delay: Int = 100,
) {
    val recyclerView = getRecyclerView()
    val lastPosition = recyclerView?.getTag(R.id.ds_last_delay_animation_position)
    // Uses the same gate as startItemAnimationFromPosition, but animateItemWithDelay then moves
    // the recorded position forward.
    val isAnimate = lastPosition == null || adapterPosition > lastPosition as Int
    animateItemWithDelay(
        isAnimate,
        animRes,
        delay,
        getRecyclerView()
    )
}
