/*
 * Calls the activity's repeatData with this bottom sheet whenever the dialog is dismissed,
 * whatever caused the dismissal.
 */
package com.brivoro.sports.onepat.ui.activity

import android.content.DialogInterface

import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetDismissListener(private val owner: VenueMapActivity, private val bottomSheetDialog: BottomSheetDialog) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        owner.repeatData(bottomSheetDialog)
    }
}
