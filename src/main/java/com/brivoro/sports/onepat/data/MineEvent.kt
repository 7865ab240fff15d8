/*
 * Event for the personal center; REFRESH is its only tag.
 */
package com.brivoro.sports.onepat.data

/**
 * 个人中心事件
 */
class MineEvent(var tag: Int,var extra:Any?) {
    companion object {
        const val REFRESH = 0
    }
}
