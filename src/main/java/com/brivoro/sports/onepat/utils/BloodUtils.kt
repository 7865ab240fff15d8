/*
 * Supplies the blood-type choices as id/label pairs and turns a stored id string back into its
 * label, with ids 1 to 6 matching in both.
 */
package com.brivoro.sports.onepat.utils

import com.brivoro.sports.onepat.entity.competition.BloodBean

object BloodUtils {
  fun getBloodList(): List<BloodBean> {
    val bloodList = mutableListOf<BloodBean>()

    bloodList.add(BloodBean(1, "A"))
    bloodList.add(BloodBean(2, "B"))
    bloodList.add(BloodBean(3, "AB"))
    bloodList.add(BloodBean(4, "O"))
    bloodList.add(BloodBean(5, "Rh"))
    bloodList.add(BloodBean(6, "不清楚"))
    return bloodList
  }

  /**
   * Any string other than "1" to "6" gets the same label as id 6.
   */
  fun getBlood(type: String): String {
    when (type) {
      "1" -> return "A"
      "2" -> return "B"
      "3" -> return "AB"
      "4" -> return "O"
      "5" -> return "Rh"
      "6" -> return "不清楚"
      else -> return "不清楚"
    }
  }
}
