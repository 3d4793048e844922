/*
 * Gson type token capturing AdOwnApplet as the target type for JSON parsing.
 */
package com.ralbetec.jalnoren.ad.self.helper.render

import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnApplet

internal class HandleOpenProgramTypeToken : TypeToken<AdOwnApplet>()
