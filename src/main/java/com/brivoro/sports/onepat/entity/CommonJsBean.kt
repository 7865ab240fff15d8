/*
 * Four nullable string fields, each defaulting to empty, with no behavior.
 */
package com.brivoro.sports.onepat.entity

data class CommonJsBean(
    var jumpMain: String? = "",
    var jumpType: String? = "",
    var orderCode: String? = "",
    var activityName: String? = "",
) {
}
