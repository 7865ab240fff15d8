/*
 * Forwards a button tap to the activity's repeatData, passing the bottom sheet this listener was
 * built for.
 */
package com.brivoro.sports.onepat.ui.activity

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetRepeatClickListener(private val owner: VenueMapActivity, private val bottomSheetDialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.repeatData(bottomSheetDialog)
    }
}
