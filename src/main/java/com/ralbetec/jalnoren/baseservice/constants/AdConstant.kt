/*
 * Holds one mutable, process-wide bottom margin value for the splash ad tip.
 */
package com.ralbetec.jalnoren.baseservice.constants

class AdConstant {
    companion object {
        var SPLASH_AD_TIP_MARGIN_BOTTOM: Float = 66f
    }
}
