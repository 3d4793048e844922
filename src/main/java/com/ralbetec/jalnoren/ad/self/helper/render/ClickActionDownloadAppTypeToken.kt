/*
 * Gson type token that captures AdOwnDownloadApp so JSON can be parsed into it.
 */
package com.ralbetec.jalnoren.ad.self.helper.render

import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnDownloadApp

internal class ClickActionDownloadAppTypeToken : TypeToken<AdOwnDownloadApp>()
