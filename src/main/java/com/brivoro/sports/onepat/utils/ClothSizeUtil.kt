/*
 * Lists clothing sizes XS to 4XL as numbered choices and turns a stored number string back into
 * its size label.
 */
package com.brivoro.sports.onepat.utils

import com.brivoro.sports.onepat.entity.competition.ClothSizeBean

object ClothSizeUtil {
  /**
   * Each call builds a new list. Ids run 1 to 8 in ascending size order and must stay in step with
   * getCloth.
   */
  fun getClothSizeList(): List<ClothSizeBean> {
    val mClothSizeBeanList: MutableList<ClothSizeBean> = mutableListOf()

    mClothSizeBeanList.add(ClothSizeBean(1, "XS"))
    mClothSizeBeanList.add(ClothSizeBean(2, "S"))
    mClothSizeBeanList.add(ClothSizeBean(3, "M"))
    mClothSizeBeanList.add(ClothSizeBean(4, "L"))
    mClothSizeBeanList.add(ClothSizeBean(5, "XL"))
    mClothSizeBeanList.add(ClothSizeBean(6, "2XL"))
    mClothSizeBeanList.add(ClothSizeBean(7, "3XL"))
    mClothSizeBeanList.add(ClothSizeBean(8, "4XL"))

    return mClothSizeBeanList
  }


  /**
   * Ids "1" to "8" give the labels from getClothSizeList, and any other string falls back to "M"
   * (id 3), so bad input still shows a real size.
   */
  fun getCloth(type: String): String {
    when (type) {
      "1" -> return "XS"
      "2" -> return "S"
      "3" -> return "M"
      "4" -> return "L"
      "5" -> return "XL"
      "6" -> return "2XL"
      "7" -> return "3XL"
      "8" -> return "4XL"
      else -> return "M"
    }

  }
}
