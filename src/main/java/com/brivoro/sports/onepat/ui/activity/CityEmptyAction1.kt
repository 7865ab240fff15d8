package com.brivoro.sports.onepat.ui.activity

/**
 * 空回调，供 ResponseExceptionHandler 使用
 */
internal object CityEmptyAction1 : () -> Unit {
    /**
     * Does nothing; passed to ResponseExceptionHandler.handle as a callback.
     */
    override fun invoke() = Unit
}
