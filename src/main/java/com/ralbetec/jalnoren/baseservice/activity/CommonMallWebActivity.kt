/*
 * Base for the mall web screens. The companion chooses the portrait or landscape activity and
 * passes it a URL, and finishing the screen sends a close event to the engine callback.
 */
package com.ralbetec.jalnoren.baseservice.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper
import com.ralbetec.jalnoren.engine.OldEngineCallbackManager

abstract class CommonMallWebActivity : BaseWebViewActivity() {

    override fun finish() {
        super.finish()
        // Runs after super.finish() on every call and sends "close" under the fixed mall callback
        // names.
        OldEngineCallbackManager.gameCallback("SHOPPING_MALL_CALLBACK", "SHOPPING_MALL_CALLBACK", "close")
    }

    companion object {
        fun toActivity(activity: Activity?, isPortrait: Boolean, url: String?) {
            var urlString = url
            // A null or empty url falls back to the service URL; if that is also empty, no
            // activity is started.
            if (TextUtils.isEmpty(url)) {
                urlString = BBNetWorkHelper.getWonderfulMallServiceUrl()
            }
            if (!TextUtils.isEmpty(urlString)) {
                val intent = if (isPortrait) {
                    Intent(activity, MallWebActivity::class.java)
                } else {
                    Intent(activity, MallWebLandscapeActivity::class.java)
                }
                val bundle = Bundle()
                if (!TextUtils.isEmpty(urlString)) {
                    // The resolved URL travels in the extras bundle under "URL_KEY".
                    bundle.putString("URL_KEY", urlString)
                }
                intent.putExtras(bundle)
                activity?.startActivity(intent)
            }
        }
    }
}
