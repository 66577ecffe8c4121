/*
 * Non-instantiable helper that reports whether a string looks URL-encoded, meaning a '%' followed
 * by two hex digits.
 */
package com.cytebex.smarthome.utils

class UrlEncoderUtils private constructor() {

    companion object {
        /**
         * 验证当前字符串中是否含有url encode的编码
         */
        @JvmStatic
        fun hasUrlEncoded(str: String): Boolean {
            var ret = false
            var i = 0
            while (i < str.length) {
                // Only the first '%' with two characters after it decides the result. For example,
                // "a%zz%41" stops at "%zz" and returns false, while a trailing "%4" is skipped.
                when (str[i]) {
                    '%' -> if (i + 2 < str.length) {
                        val c1 = str[i + 1]
                        val c2 = str[i + 2]
                        if (isValidHexChar(c1) && isValidHexChar(c2)) {
                            ret = true
                        }
                        // 只检查第一个后面带两个字符的 '%'
                        break
                    }
                }
                i++
            }
            return ret
        }

        private fun isValidHexChar(c: Char): Boolean {
            // ':' and 'g'/'G' are the characters right after '9' and 'f'/'F', so this accepts 0-9,
            // a-f and A-F.
            return c >= '0' && c < ':' || c >= 'a' && c < 'g' || c >= 'A' && c < 'G'
        }
    }

    init {
        // Runs on any construction, including reflective calls to the private constructor.
        throw IllegalStateException("you can't instantiate me!")
    }
}
