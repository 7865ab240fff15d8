package com.brivoro.sports.onepat.ui.fragment

/**
 * Does nothing; used as a county error action where no reaction is wanted.
 */
internal object CountyErrorAction4 : () -> Unit {
    override fun invoke() {
    }
}
