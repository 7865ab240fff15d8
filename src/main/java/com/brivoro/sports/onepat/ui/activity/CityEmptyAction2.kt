package com.brivoro.sports.onepat.ui.activity

internal object CityEmptyAction2 : () -> Unit {
    /**
     * Does nothing; passed to ResponseExceptionHandler.handle as a callback.
     */
    override fun invoke() = Unit
}
