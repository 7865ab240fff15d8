/*
 * Holds one tab's title plus selected and unselected icon resource ids, handing them to the tab
 * layout through CustomTabEntity getters.
 */
package com.brivoro.sports.onepat.widget

import com.flyco.tablayout.listener.CustomTabEntity

class TabEntity(
    var title: String,
    var selectedIcon: Int,
    var unSelectedIcon: Int
) : CustomTabEntity {

    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int  = selectedIcon

    override fun getTabUnselectedIcon(): Int  = unSelectedIcon
}
