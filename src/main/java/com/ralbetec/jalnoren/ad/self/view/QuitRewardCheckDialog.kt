/*
 * Full-screen dialog that asks whether to give up a reward and reports the choice through result:
 * true for give up, false for continue, back or cancel. onCreate inflates the layout, binds the
 * views, sets the click handlers and paints the rounded backgrounds. show and each regain of
 * window focus reapply the immersive system UI flags. Dismissal goes through safetyDismiss, so an
 * owner activity that is finishing or destroyed gets no dismiss call.
 */
package com.ralbetec.jalnoren.ad.self.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralbetec.jalnoren.ad.self_owned_media.R
import com.ralbetec.jalnoren.autolayout.extensions.shape.GradientShapeBuilder

class QuitRewardCheckDialog(
    context: Context,
    val result: ((give: Boolean) -> Unit)?
) : Dialog(context) {
    /**
     * Inflated with no parent on first access, which happens in onCreate; every findViewById below
     * needs the ids from this layout.
     */
    private val containView by lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.ad_self_view_reward_video_quit_dialog, null)
    }


    private lateinit var tvContinue: TextView

    private lateinit var tvGiveUp: TextView
    private lateinit var rlParent: RelativeLayout
    private lateinit var viewPlaceHolder:View


    /**
     * With no owner activity, dismiss runs inside try/catch and errors are only printed. With an
     * owner activity, dismiss is skipped while that activity is destroyed or finishing.
     */
    private fun safetyDismiss() {
        if (ownerActivity == null) {
            try {
                dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        ownerActivity?.apply {
            if (!isDestroyed && !isFinishing) {
                dismiss()
            }
        }
    }


    /**
     * Reports false before the normal cancel runs, so a cancel from outside still tells the caller
     * the reward was not given up.
     */
    override fun cancel() {
        result?.invoke(false)
        super.cancel()
    }

    protected fun hideNavigation() {
        setSystemUiInVisibilityHide()
    }

    /**
     * Does not call super, so the default back handling never reaches cancel() and result fires
     * once with false.
     */
    override fun onBackPressed() {
        result?.invoke(false)
        safetyDismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(containView)
        // Touches outside the content neither cancel nor report anything.
        setCanceledOnTouchOutside(false)
        val window = window
        if (window != null) {
            // The window fills the screen and the transparent background
            // leaves only the rounded content visible.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window.decorView.setPadding(0, 0, 0, 0)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val sdk = Build.VERSION.SDK_INT
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            // isForceDarkAllowed exists only from API 29 (Q), hence the version check.
            if (sdk >= Build.VERSION_CODES.Q) {
                window.decorView.isForceDarkAllowed = false
            }
        }
        tvContinue = containView.findViewById(R.id.tv_continue)
        tvGiveUp = containView.findViewById(R.id.tv_give_up)
        rlParent = containView.findViewById(R.id.rl_parent)
        viewPlaceHolder = containView.findViewById(R.id.view_placeholder)
        // Continue reports false and give up reports true; both then dismiss through
        // safetyDismiss.
        tvContinue.setOnClickListener {
            result?.invoke(false)
            safetyDismiss()
        }
        tvGiveUp.setOnClickListener {
            result?.invoke(true)
            safetyDismiss()
        }
        // Swallows clicks so they do not reach the area behind the content
        rlParent.setOnClickListener {

        }
        // Buttons get radius 100f, the parent 80f, and the placeholder 80f only on its first two
        // corner values.
        GradientShapeBuilder.createDetached()
            .colorRes(R.color.ad_self_reward_quit_give_up)
            .cornerRadius(100f)
            .applyTo(tvGiveUp)
        GradientShapeBuilder.createDetached()
            .colorRes(R.color.ad_self_reward_quit_continue)
            .cornerRadius(100f)
            .applyTo(tvContinue)
        GradientShapeBuilder.createDetached()
            .colorRes(R.color.ad_self_white)
            .cornerRadius(80f)
            .applyTo(rlParent)
        GradientShapeBuilder.createDetached()
            .colorRes(R.color.ad_self_reward_quit_place_holder)
            .cornerRadii(80f,80f,0f,0f)
            .applyTo(viewPlaceHolder)

    }

    /**
     * The system bars can come back while the dialog is open, so the hide flags are reapplied
     * whenever focus returns.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            this.hideNavigation()
        }
    }

    /**
     * Sticky immersive mode with hidden navigation and status bars; the LAYOUT flags let content
     * lay out as if the bars were already gone.
     */
    protected fun setSystemUiInVisibilityHide() {
        val dialogWindow = window
        if (dialogWindow != null) {
            val decorView = dialogWindow.decorView
            decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    /**
     * The flags are applied after super.show, once the window has been shown.
     */
    override fun show() {
        super.show()
        this.hideNavigation()
    }
}
