/*
 * Groups stateless string helpers in a companion object: comma joining and splitting, number
 * parsing that falls back to zero, file-name and extension extraction from paths and URLs, regex
 * replacement and counting, resource-string lookup through the BBUtilHelper context, and
 * truncating text to a pixel width. The only shared value is the comma DELIMITER. listToString and
 * stringToList use it as a pair, and handleMoney runs its text back through stringToDouble and
 * doubleTrans. No method keeps state between calls.
 */
package com.ralbetec.jalnoren.utils

import android.graphics.Paint
import android.text.TextUtils
import android.util.Log
import androidx.annotation.NonNull
import com.ralbetec.jalnoren.base.proxy.LogUtil
import java.math.BigDecimal
import java.util.Locale
import java.util.regex.Pattern

/**
 * 字符处理的通用工具类
 */
class StringUtil {

    companion object {
        /**
         * Shared by listToString and stringToList. stringToList compiles it as a regex, so a
         * metacharacter such as a dot here would change how splitting works.
         */
        const val DELIMITER = ","
        /**
         * 判断 CharSequence 是否为空 "" 或者 null，或者是 "null"
         */
        fun isEmpty(cs: CharSequence?): Boolean {
            // The match against null is exact and case-sensitive, so NULL or whitespace-only text
            // counts as non-empty.
            return if (cs != null && cs.isNotEmpty() && "null" != cs) {
                false
            } else {
                true
            }
        }

        /**
         * list<String>的遍历
         *
         * @param list ["175","176","179"]
         * @return 结果为：175,176,179
         */
        fun listToString(list: List<String>): String {
            val sb = StringBuilder()

            // Join all items
            var delim = ""
            // delim is empty for the first item and a comma afterwards, so no leading or trailing
            // separator appears. An empty list gives an empty string, and empty items still add
            // separators: [a, "", b] gives a,,b.
            for (i in list) {
                sb.append(delim).append(i)
                delim = DELIMITER
            }

            return sb.toString()
        }

        /**
         * 字符串转list
         *
         * @param s  175,176,179
         * @return [175,176,179]
         */
        fun stringToList(s: String?): List<String>? {
            // Null or empty input returns null, but input such as ",," returns an empty list, so
            // callers can get either.
            if (s == null || s.isEmpty()) return null
            // split keeps interior empty pieces, and dropLastWhile removes only the trailing ones.
            // The filter below drops the interior ones, so 1,,2, becomes [1, 2]. Spaces around
            // items are kept.
            val json_array = s.split(DELIMITER.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val marray: MutableList<String> = ArrayList(json_array.size)
            for (code in json_array) {
                if (!TextUtils.isEmpty(code)) {
                    try {
                        marray.add(code)
                    } catch (ex: NumberFormatException) {
                        ex.printStackTrace()
                    }
                }
            }
            return marray
        }

        /**
         * @see Double.toString
         * @see Float.toString
         */
        fun doubleTrans(d: Double): String {
            // Math.round gives a Long, so the difference is computed as a double. For 3.0 it is
            // 0.0 and the result is 3, while 3.5 keeps the Double.toString form 3.5.
            if (Math.round(d) - d == 0.0) {
                return d.toLong().toString()
            }
            return d.toString()
        }


        /**
         * String转出float
         */
        fun stringToFloat(s: String): Float {
            if (TextUtils.isEmpty(s)) {
                return 0f
            }

            // A failed parse is logged by printStackTrace and leaves result at 0. Empty, malformed
            // and real zero input therefore all return 0.
            var result = 0f
            try {
                result = s.toFloat()
            } catch (ex: NumberFormatException) {
                ex.printStackTrace()
            }
            return result
        }



        /**
         * String转出double
         */
        fun stringToDouble(s: String): Double {
            if (TextUtils.isEmpty(s)) {
                return 0.0
            }

            var result = 0.0
            try {
                result = s.toDouble()
            } catch (ex: NumberFormatException) {
                ex.printStackTrace()
            }

            return result
        }


        /**
         * 字符串转数字
         */
        fun stringToInt(s: String): Int {
            if (TextUtils.isEmpty(s)) {
                return 0
            }
            var result = 0
            try {
                // toInt rejects surrounding spaces, decimals and values outside the Int range. For
                // example, 12.0 and 3000000000 both fall back to 0.
                result = s.toInt()
            } catch (ex: NumberFormatException) {
                ex.printStackTrace()
            }
            return result
        }



        /**
         * 截取字符串 substring()方法API总结
         * 　　substring(int beginIndex, int endIndex)  左闭右开  [)
         * 　　subSequence(int beginIndex, int endIndex) 注释说调用substring	(beginIndex, endIndex) 内部调用的是substring(beginIndex, endIndex)
         * 　　substring(int beginIndex) 返回一个从beginIndex 开始到原字符串结尾的字符的新字符串 [  )
         */
        @JvmStatic
        fun getFileNameWithOutExtension(path: String): String {
            try {
                var lastIndex = path.lastIndexOf("/")
                val lastDot = path.lastIndexOf(".")
                if (lastDot == -1) {
                    //如果不是/或者. 开始后面要再一次判断
                    return path.substring(lastIndex + 1)
                }
                ++lastIndex //不加一，结果就变成/热水壶实物录像.gif
                // For a/b/c.gif, lastIndex becomes 4 and lastDot is 5, giving c. If the last dot
                // comes before the last slash, as in a.b/c, the start passes the end, substring
                // throws, and the catch returns an empty string.
                return path.substring(lastIndex, lastDot)
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }


        /**
         * 返回不带后缀的图片名字 -120.png,-240.png,.png ...
         */
        fun getFileNameWithLogoName(str: String): String {
            if (TextUtils.isEmpty(str)) {
                return str
            }

            // The pattern is a regex in which the dot matches any character. The first piece
            // before the first match is returned, so logo-120.png gives logo-120, and text with no
            // match comes back whole.
            return str.split(".png".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()[0]
        }


        /**
         * 从一个路径里抠出文件名
         */
        @JvmStatic
        fun getFileName(path: String?): String {
            try {
                if (path == null || path.isEmpty()) {
                    return ""
                }

                LogUtil.e("path = $path")
                // lastIndexOf gives -1 when there is no slash, so the whole path is returned. A
                // path ending in a slash gives an empty name.
                return path.substring(path.lastIndexOf("/") + 1)
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }

        fun interceptionString(orgString: String?, decimalPlace: Int): String {
            if (null == orgString || "" == orgString) {
                return ""
            }
            // BigDecimal keeps the exact decimal text, so rounding avoids binary float error:
            // 2.345 to 2 places gives 2.35 under HALF_UP. Non-numeric text throws here uncaught. A
            // negative decimalPlace rounds to tens or more, and toString may then use exponent
            // form, e.g. 1.2E+2.
            val numberOfMoney = BigDecimal(orgString)
            val numberOfMoneyScale = numberOfMoney.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP)
            return numberOfMoneyScale.toString()
        }

        /**
         * 分割字符
         *
         * @param str   要被分割的字符串
         * @param split 分割符（正则表达式）
         * @return 字符串数组
         */
        fun split(str: String, split: String): Array<String> {
            // split is a regex, so a literal | or . must be escaped. Trailing empty pieces are
            // dropped, so a,b,, gives [a, b].
            return if (TextUtils.isEmpty(str)) {
                emptyArray()
            } else str.split(split.toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
        }

        /**
         * 拼接一个新的url
         * @param url
         * 要判断的url
         * @return
         * true,如果新的url之前已经有了"?"
         * false,如果新的url之前有没有"?"
         */
        fun isAlreadyAddQuestionMark(url: String): Boolean {
            return !TextUtils.isEmpty(url) && url.contains("?")
        }

        /**
         * 获取url的后缀，后缀过长时返回 ".temp"
         */
        @JvmStatic
        fun getEndType(url: String): String {
            // The extension runs from the last dot to the end, dot included. Anything over six
            // characters is replaced by .temp and logged. For example, a dot that is followed by
            // the rest of the URL, as in .com/f?x=1, gives .temp.
            var type = url.substring(url.lastIndexOf("."))
            if (type.length > 6) {
                Log.e("DownloadInfo", "Type error:$url")
                type = ".temp"
            }
            return type
        }

        fun getUrlType(url: String): String {
            // Follows the same rule as getEndType but with a four-character limit and no logging,
            // so .jpeg becomes .temp here while getEndType keeps it.
            var xxx = url.substring(url.lastIndexOf("."))
            if (xxx.length > 4) {
                xxx = ".temp"
            }
            return xxx
        }

        /**
         * value是替换成的内容
         * key是要替换的目标
         */
        fun replace(src: String?, replaceList: Map<String, String>?): String? {
            var result = src
            if (null != replaceList && replaceList.size > 0) {
                // Each key is compiled as a regex, and in each value $ and backslash have special
                // meaning. Entries apply in map iteration order, each to the previous result, so a
                // later key can match text inserted by an earlier one.
                for ((key, value) in replaceList) {
                    val pattern = Pattern.compile(key)
                    val matcher = pattern.matcher(result)
                    result = matcher.replaceAll(value)
                }
            }
            return result
        }



        /**
         * @param sourceString  源字符串
         * @param searchString  找到的字串
         * @param replacement   用来替换掉找到的字串
         * @return 返回一个新字符串网
         */
        fun replace(
                sourceString: String, searchString: String, replacement: String): String {
            // Replaces every literal, case-sensitive occurrence, unlike the map overload, which
            // treats keys as regexes.
            return sourceString.replace(searchString, replacement)
        }


        /**
         * @param input 源字符串
         * @param regex 部分字符串
         * @return 返回“部分字符串” 在 "源字符串" 出现了几次
         */
        @JvmStatic
        fun getNumberOfSpecifiedString(@NonNull input: String,
                                       @NonNull regex: String): Int {
            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(input)
            var count = 0
            // find resumes after each match, so matches never overlap: aa in aaaa counts 2. An
            // empty pattern matches at every position, so it counts 4 in abc.
            while (matcher.find()) count++
            return count
        }


        @Deprecated("This Function is deprecated,use PermissionUtil.getPermission instead")
        fun getPermission(permission: String): String {
            return PermissionUtil.getPermission(permission)
        }




        @Deprecated("This Function is deprecated,use PermissionUtil.getPermissionStartWithCom instead")
        fun getPermissionStartWithCom(permission: String): String {
            return PermissionUtil.getPermissionStartWithCom(permission)
        }


        /**
         * 获取字符串资源文件名的string
         */
        @JvmStatic
        fun getString(resId: String): String {
            // The ?: fallback applies only when the outer getContext call returns null. The name
            // is looked up as a string resource in the app's own package.
            return BBUtilHelper.getContext()
                    ?.getString(
                            BBUtilHelper.getContext()
                                    .resources
                                    .getIdentifier(resId, "string", BBUtilHelper.getContext()
                                            .packageName)) ?: ""
        }


        fun getNumber(str: String): Long {
            var result = 0L
            try {
                if (TextUtils.isEmpty(str)) {
                    return 0L
                }
                val value = str
                // 如果需要去除空格
                var st = 0
                var end = value.length - 1
                var tag = 0
                // While tag is 0, st skips leading characters at or below a space. The first other
                // character sets tag to 1, and end then moves back past trailing ones, stopping at
                // the next other character. For "  12 ", st ends at 2 and end at 3.
                while (st <= end) {
                    // 先去掉开头的空白，再去掉结尾的空白
                    if (value[if (tag == 0) st else end].toInt() <= ' '.toInt()) {
                        if (tag == 0) {
                            st++
                        } else {
                            end--
                        }
                    } else {
                        if (tag != 0) {
                            break
                        }
                        tag = 1
                    }
                }
                // subSequence excludes its end index, hence end + 1. All-blank input leaves st
                // past end and gives an empty string.
                val clean = value.subSequence(st, end + 1).toString()
                // 只保留数字
                val sb = StringBuilder()
                for (c in clean) {
                    if (c.toInt() in ('0'.toInt())..('9'.toInt())) {
                        sb.append(c)
                    }
                }
                val cleaned = sb.toString()

                // Text with no digits, such as abc, returns 0 here.
                if (TextUtils.isEmpty(cleaned)) {
                    return 0L
                }
                // Keeps only ASCII digits, so a sign or decimal point is dropped: " -12.5 "
                // becomes 125. Too many digits overflow Long, and the catch then
                // returns 0.
                result = cleaned.toLong()
            } catch (e: Exception) {

            }

            return result
        }



        /**
         * 截取list<String>的遍历
         * @param array 10
         * @param split , "
         * @return 结果为：10,11,12，13
         */
        fun join(split: CharSequence, vararg array: String): String {
            if (array.isEmpty()) return ""
            val builder = StringBuilder()
            // Null-or-empty items are skipped together with their separator, so join(",", "a", "",
            // "b") gives a,b, unlike listToString.
            for (item in array) {
                if (!TextUtils.isEmpty(item)) {
                    builder.append(item).append(split)
                }
            }
            if (builder.isNotEmpty()) {
                // Removes the separator appended after the last item. Empty items were
                // skipped, so they add no separator.
                builder.setLength(builder.length - split.length)
            }
            return builder.toString()
        }

        /**
         * 保留两位小数
         * @param value 10
         * @return 结果为,10.00
         */
        fun handleMoney(value: Double, isHandle: Boolean): String {
            // Locale.CHINA fixes the decimal separator as a dot, so stringToDouble can parse the
            // text back. With isHandle false, 10.00 becomes 10 and 10.50 becomes 10.5 through
            // doubleTrans.
            val finalValue = String.format(Locale.CHINA, "%.2f", value) + ""
            return if (isHandle) {
                finalValue
            } else doubleTrans(stringToDouble(finalValue))
        }

        /**
         * 根据资源id获得字符串
         * @param sId 字符串资源id
         * @return 上下文为空时返回空字符串,其他为字符串
         */
        @JvmStatic
        fun getString(sId: Int): String {
            return BBUtilHelper.getContext()?.getString(sId) ?: ""
        }

        fun getMaxText(paint: Paint, text: String, maxWidth: Float): String {
            if (TextUtils.isEmpty(text)) {
                return text
            }
            if (paint.measureText(text) < maxWidth) {
                return text
            }
            // Builds the longest prefix whose measured width stays within maxWidth, measuring each
            // candidate in turn. Text exactly maxWidth wide skips the early return, but the loop
            // still returns it whole.
            var maxStr = ""
            for (c in text.toCharArray()) {
                if (paint.measureText(maxStr + c) > maxWidth) {
                    break
                }
                maxStr += c
            }
            return maxStr
        }

        fun swapCharacters(str: String, i: Int, j: Int): String {
            if (!TextUtils.isEmpty(str)) {
                // i and j must be valid indices, or the indexing throws. Equal indices return the
                // string unchanged, and empty input returns an empty string before any index is
                // read.
                val charI = str[i]
                val charJ = str[j]
                val arr = str.toCharArray()
                arr[i] = charJ
                arr[j] = charI
                return String(arr)
            }
            return ""
        }

        fun substringBefore(str: String,
                            separator: String): String {
            // Kotlin's substringBefore returns the whole string when the separator is absent, so
            // a.b with : gives a.b.
            return str.substringBefore(separator)
        }
    }

}
