/*
 * Gson type token capturing SelfMediaRecommendConfig so JSON can be parsed into it.
 */
package com.ralbetec.jalnoren.ad.self.helper.render

import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.self.internal.bean.SelfMediaRecommendConfig

internal class PrepareTypeToken : TypeToken<SelfMediaRecommendConfig>()
