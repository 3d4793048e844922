/*
 * Web view screen for video pages, started through launch, which picks this portrait activity or
 * CommonVideoLandscapeWebViewActivity and passes the URL under the "URL_KEY" extra.
 * createBackLayout builds the back button, offsets it by the notch size and keeps it in backImage
 * so that onNotchUpdate can offset it again later. Both paths floor the offset at 12. initView
 * registers a bridge under the JavaScript name "activity", through which the page hides or shows
 * the loading page.
 */
package com.jalnoren.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ImageView
import com.jalnoren.R
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.activity.BaseWebViewActivity
import com.ralbetec.jalnoren.baseservice.module.webview.BaseWebLoadingLayout
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.taldavex.magina.autolayout.AutoLayout
import com.taldavex.magina.autolayout.util.AutoLayoutCompat
import java.lang.ref.WeakReference

/*
* 描述: 通用的视频页面WebViewActivity
*/
open class CommonVideoWebViewActivity : BaseWebViewActivity() {
    companion object{
        fun launch(activity: Activity?, isPortrait: Boolean, url: String) {
            // Returns without starting anything when there is no activity or the URL is null or
            // empty.
            if (activity == null || TextUtils.isEmpty(url)) return
            val intent = if (isPortrait){
                Intent(activity, CommonVideoWebViewActivity::class.java)
            }else{
                Intent(activity, CommonVideoLandscapeWebViewActivity::class.java)
            }
            intent.putExtra("URL_KEY", url)
            activity.startActivity(intent)
        }
    }

    private var backImage:ImageView? = null

    override fun createBackLayout(): View {
        val layout = View.inflate(this, R.layout.view_video_actionbar, null)
        val imageView = layout.findViewById<ImageView>(R.id.iv_back)
        // The notch size is floored at 12, so a notch of 5 gives 12 while 40 stays 40.
        val notchSize = NotchScreenUtil.getNotchSize(this).coerceAtLeast(12).toFloat()
        AutoLayoutCompat.applyViewLayout(imageView,0f,0f, notchSize,8f,0f,0f)
        imageView.setOnClickListener{ onBackClicked(it) }
        backImage = imageView
        return layout
    }

    private fun onBackClicked(view: View) {
        goBackAction()
    }

    override fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {
        // Does nothing until createBackLayout has run, since backImage is set only there.
        val image = backImage?:return
        val result = AutoLayout.getScale()
        // The left inset is divided by the AutoLayout scale before rounding, so a 60-pixel inset
        // at scale 2 passes 30 to roundToPixels, and the same floor of 12 is applied afterwards.
        val diff = AutoLayoutCompat.roundToPixels(left / result)
        AutoLayoutCompat.applyViewLayout(image,0f,0f, diff.coerceAtLeast(12).toFloat(),8f,0f,0f)
    }

    override fun createLoadingLayout(): BaseWebLoadingLayout? {
        return super.createLoadingLayout()
    }

    override fun initView() {
        super.initView()
        mIBaseWebView.addJavascriptInterface(JsBridge(this), "activity")
    }

    private inner class JsBridge(context: BaseWebViewActivity) : JsOperation(context) {
        /**
         * Held weakly so the bridge does not keep the activity alive; once it is gone, page calls
         * do nothing.
         */
        private val activityRef: WeakReference<BaseWebViewActivity>? = WeakReference(context)

        @JavascriptInterface
        fun onVideoComponentLoadSuccess() {
            LogUtil.e("webview", "onVideoComponentLoadSuccess")
            activityRef?.get()?.hideLoadingPage()
        }

        @JavascriptInterface
        fun showLoading() {
            LogUtil.e("webview", "showLoading")
            activityRef?.get()?.showLoadingPage()
        }
    }
}
