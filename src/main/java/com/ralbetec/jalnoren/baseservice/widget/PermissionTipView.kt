/*
 * A permission explanation banner that is added on top of an activity's content view while a
 * permission is being requested. show posts work to the main thread, inflates a landscape or
 * portrait layout and fills tvDes with a description. The description comes from
 * RequestPermissionManager's tip list, or from a built-in Chinese default when no entry matches. A
 * tap anywhere dismisses it by removing it from its parent, and the dismiss listener runs when the
 * view detaches.
 */
package com.ralbetec.jalnoren.baseservice.widget

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView

import com.ralbetec.jalnoren.baseservice.bean.PermissionTipBean
import com.ralbetec.jalnoren.baseservice.business.R
import com.ralbetec.jalnoren.baseservice.manager.RequestPermissionManager
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout

import java.util.Locale

class PermissionTipView : AutoRelativeLayout {

    /**
     * The whole view is one click target, so any tap on the banner dismisses it.
     */
    constructor(context: Context) : super(context) {
        setOnClickListener { dismiss() }
    }

    /**
     * Returns the first non-null tip whose permission equals the lowercased name. For example,
     * "android.permission.CAMERA" is looked up as "android.permission.camera", so list entries
     * must be stored in lowercase to match. It returns null for an empty list or an empty
     * permission.
     */
    private fun getPermissionTipBean(permission: String): PermissionTipBean? {
        if (RequestPermissionManager.getPermissionTipList() != null && RequestPermissionManager.getPermissionTipList().isNotEmpty() && !TextUtils.isEmpty(permission)) {
            RequestPermissionManager.getPermissionTipList().forEach {
                if (it == null)  return@forEach
                if (TextUtils.equals(it.permission, permission.lowercase(Locale.ROOT))) {
                    RequestPermissionManager.showLog("des:${it.content}")
                    return it
                }
            }
        }
        return null
    }

    /**
     * A server or config tip takes precedence. defaultTxt is used only when no matching tip
     * exists.
     */
    private fun getTextContent(permission: String, defaultTxt: String): String {
        val content: String
        val permissionTipBean = getPermissionTipBean(permission)
        content = if (permissionTipBean != null) {
            permissionTipBean.content
        } else {
            defaultTxt
        }
        return content
    }

    /**
     * Inflation attaches the layout to this view, so setInfo is expected to run once per show
     * before the view is added.
     */
    private fun setInfo(permission: String, orientation: Int) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            inflate(context, R.layout.bb_permission_tip_layout_landscape, this)
        } else {
            inflate(context, R.layout.bb_permission_tip_layout_portrait, this)
        }
        var des: String? = null
        when (permission) {
            //相机权限
            Manifest.permission.CAMERA -> des = getTextContent(Manifest.permission.CAMERA, "相机权限用于互动中拍照、扫描识别场景")
            //存储权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> des = getTextContent(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限用于加载图片与视频、保存内容至设备、上传文件场景")
            // Both storage reads and READ_MEDIA_IMAGES are looked up under WRITE_EXTERNAL_STORAGE,
            // so one tip entry covers all three.
            Manifest.permission.READ_EXTERNAL_STORAGE -> des = getTextContent(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限用于加载图片与视频、保存内容至设备、上传文件场景")

            //Tiramisu 适配
            Manifest.permission.READ_MEDIA_IMAGES -> des = getTextContent(Manifest.permission.WRITE_EXTERNAL_STORAGE,"存储权限用于加载图片与视频、保存内容至设备、上传文件场景")

            //录音/麦克风权限
            Manifest.permission.RECORD_AUDIO -> des = getTextContent(Manifest.permission.RECORD_AUDIO, "录音/麦克风权限用于语音互动、录音跟读、语音搜索内容场景")

            //日历权限
            Manifest.permission.READ_CALENDAR -> des = getTextContent(Manifest.permission.WRITE_CALENDAR,"日历权限用于预约提醒场景")
            // Both calendar permissions are looked up under WRITE_CALENDAR.
            Manifest.permission.WRITE_CALENDAR -> des = getTextContent(Manifest.permission.WRITE_CALENDAR,"日历权限用于预约提醒场景")

            //电话权限
            Manifest.permission.READ_PHONE_STATE -> des = getTextContent(Manifest.permission.READ_PHONE_STATE, "电话权限用于确认您的身份，以方便我们为您提供一致的服务。")

            else -> {}
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById<TextView>(R.id.tvDes)?.text = des
        } else {
            findViewById<TextView>(R.id.tvDes)?.text = des
        }

    }


    /**
     * Runs from onDetachedFromWindow, so it fires whenever the view leaves the window, not only
     * after dismiss.
     */
    private var onDismissListener: Runnable? = null
    public fun setOnDismissListener(listener: Runnable?) {
        onDismissListener = listener
    }

    public fun dismiss() {
        // Removal is posted through HandlerUtil rather than done inside the click callback. The
        // parent is read when the post runs, so if the view is not attached by then, nothing
        // happens.
        HandlerUtil.post(object : Runnable {
            override fun run() {
                val parentView = parent
                if (parentView is ViewGroup) {
                    parentView.removeView(this@PermissionTipView)
                }
            }
        })
    }

    override fun onDetachedFromWindow() {
        if (onDismissListener != null) {
            onDismissListener!!.run()
        }
        super.onDetachedFromWindow()
    }

    public fun show(activity: Activity, permission: String) {
        // All inflation and attaching happen inside the posted task. This lets callers invoke show
        // from any thread.
        HandlerUtil.post {
            val orientation: Int = activity.getResources().getConfiguration().orientation
            setInfo(permission, orientation)
            try {
                val mainContainerView = activity.getWindow().decorView.findViewById<ViewGroup>(android.R.id.content)
                if (null != mainContainerView) {
                    val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // In portrait, the top margin equals the notch height so the banner sits below
                    // the cutout. Landscape uses no margin.
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        lp.setMargins(0, NotchScreenUtil.getNotchSize(context), 0, 0)
                    }
                    mainContainerView.addView(this, lp)
                    // bringToFront keeps the banner above content views that were added earlier to
                    // the same container.
                    bringToFront()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

}
