/*
 * Callback that reports the selected positions at three levels.
 */
package com.brivoro.sports.onepat.interface_

interface MyOnOptionsSelectListener {
    //返回的分别是三个级别的选中位置
    fun onSelect(options1 : Int,options2 : Int,options3 :Int) {}
}
