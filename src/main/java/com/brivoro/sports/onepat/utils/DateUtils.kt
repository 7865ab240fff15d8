/*
 * Builds the year and month lists for a date picker, each headed by a "全部" entry.
 */
package com.brivoro.sports.onepat.utils

import com.brivoro.sports.onepat.entity.DateMonth
import com.brivoro.sports.onepat.entity.DateYear

object DateUtils {
  /**
   * If the current year is Y, the list holds 1 + (Y − 2018) entries: "全部", then "2019年" through
   * "(Y+1)年".
   */
  fun initYear(): ArrayList<DateYear> {
    val yearList = ArrayList<DateYear>()
    yearList.add(DateYear("全部"))
    // 2019 up to next year, so competitions announced for the coming year can be picked.
    for (year in 2019..java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1) {
      yearList.add(DateYear("${year}年"))
    }
    return yearList
  }


  fun initMonth(): ArrayList<ArrayList<DateMonth>> {
    val monthList = ArrayList<ArrayList<DateMonth>>()

    val monthDateList = ArrayList<DateMonth>()
    monthDateList.add(DateMonth("全部"))
    for (i in 1..12) {
      monthDateList.add(DateMonth("${i}月"))
    }

    // There is one month row per year entry, "全部" included, so the rows line up index for index
    // with initYear. Every row is the same list object, so changing one changes all of them.
    val yearList = initYear()
    for (year in yearList) {
      monthList.add(monthDateList)
    }
    return monthList
  }

}
