package com.brivoro.sports.onepat.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout

/**
 * The app bar behaviour of the competition detail (CompetitionActivity sets it in code).
 */
class FixAppBarLayoutBehavior : AppBarLayout.Behavior {
    constructor() : super()
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
