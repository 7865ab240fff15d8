/*
 * Saves the chosen City through PreUtil under one key and reads it back, with null when nothing
 * was saved.
 */
package com.brivoro.sports.onepat.contexts

import com.brivoro.sports.onepat.entity.City
import lib.comm.utils.PreUtil

/**
 * 城市/请选择
 */
object ContextManager {

    private const val KEY_CITY = "CITY"


    fun saveCity(city: City) {
        PreUtil.setValue(KEY_CITY, city)
    }

    val city: City?
        get() = PreUtil.getValue<City>(KEY_CITY, null)


}
