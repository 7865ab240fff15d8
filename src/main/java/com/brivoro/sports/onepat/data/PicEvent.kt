/*
 * Event with a tag and an optional picture position index.
 */
package com.brivoro.sports.onepat.data

/**
 * 商场图片
 */
class PicEvent(var tag: Int,var position: Int?) {
    companion object {
        const val REFRESH = 0
        const val CLICK_PIC = 2
    }
}
