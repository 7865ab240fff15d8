/*
 * Each call returns a new month-day SimpleDateFormat in the default locale.
 */
package com.brivoro.sports.onepat.ui.activity

import java.text.SimpleDateFormat

internal object VenuesDateFormatFactory : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat {
        return SimpleDateFormat("MM月dd日")
    }
}
