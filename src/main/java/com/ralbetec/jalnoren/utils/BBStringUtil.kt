/*
 * Joins strings with a separator, skipping null or empty ones.
 */
package com.ralbetec.jalnoren.utils

import android.text.TextUtils

class BBStringUtil {
    companion object {

        fun join(split: CharSequence, vararg array: String): String {
            if (array.isEmpty())
                return ""
            val sb = StringBuilder()
            for (s in array) {
                if (!TextUtils.isEmpty(s)) {
                    sb.append(s)
                    sb.append(split)
                }
            }
            // Each kept string is followed by the separator, so the last one is cut off here. For
            // example, join(",", "a", "", "b") gives "a,b", and input that is entirely empty gives
            // "".
            if (sb.isNotEmpty()) {
                // drop the trailing separator
                sb.delete(sb.length - split.length, sb.length)
            }
            return sb.toString()
        }

    }
}
