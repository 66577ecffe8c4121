package com.cytebex.smarthome.utils

import java.text.SimpleDateFormat
import java.util.Date

/**
 * @Description
 */
object TimeUtils {

    fun getWeekStr(list: List<String>?): String {
        val mStringBuffer = StringBuilder()
        // Any list of exactly seven entries gives "Every day", whatever it holds. Otherwise "1".."7" map
        // to day names and other values are dropped. For example, ["1","3","7"] gives "Every Mon, Wed, Sun",
        // and null or empty gives "Every ".
        if (null != list && list.size == 7) {
            return "Every day"
        }

        val mStrList = mutableListOf<String>()

        list?.forEach { item ->
            when (item) {
                "1" -> mStrList.add("Mon")
                "2" -> mStrList.add("Tue")
                "3" -> mStrList.add("Wed")
                "4" -> mStrList.add("Thu")
                "5" -> mStrList.add("Fri")
                "6" -> mStrList.add("Sat")
                "7" -> mStrList.add("Sun")
            }
        }
        mStringBuffer.append("Every ")

        mStrList.forEachIndexed { index, itemStr ->
            if (index == 0) {
                mStringBuffer.append(itemStr)
            } else {
                mStringBuffer.append(", ").append(itemStr)
            }
        }
        return mStringBuffer.toString()
    }

    fun strTimeTransDate(timeStr:String):Long{
        // Parsed in the default time zone. Unparsable text throws ParseException rather than
        // reaching the 0 fallback.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date: Date? = format.parse(timeStr)
        return date?.time?:0
    }

    /**
     * 判断结束时间是否比现在的时间要大
     */
    fun isTimeEnd(endTime:String):Boolean{
        // True only when the end time is strictly later than now.
        return strTimeTransDate(endTime) > System.currentTimeMillis()
    }

}
