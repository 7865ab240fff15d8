/*
 * Pairs a view size and view type, both defaulting to 1.
 */
package com.brivoro.sports.onepat.entity.competition

data class CompetitionViewBean(
        var viewSize: Int? = 1,
        var viewType: Int? = 1
)
