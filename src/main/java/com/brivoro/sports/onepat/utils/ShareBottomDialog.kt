/*
 * Builds and shows a bottom sheet of share targets for a ShareWebInfoVO, laid out as a two-column
 * grid whose cells ShareWechatDialogAdapter renders. The adapter is handed the dialog itself, and
 * the cancel text view dismisses it.
 */
package com.brivoro.sports.onepat.utils

import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.competition.ShareWebInfoVO
import com.brivoro.sports.onepat.ui.adapter.ShareWechatDialogAdapter

class ShareBottomDialog(val context: Context, val shareBean: ShareWebInfoVO?) {
    fun shareDialog() {
        val bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
        bottomSheetDialog.setContentView(R.layout.bottom_share_layout)
        val mShareRecyclerView = bottomSheetDialog.findViewById<RecyclerView>(R.id.share_RecyclerView)
        mShareRecyclerView?.layoutManager = GridLayoutManager(context, 2)
        // Two entries give the grid exactly two cells, filling one row across the two columns.
        val sharelist = mutableListOf(1,2)
        val mShareDialogAdapter = ShareWechatDialogAdapter(
            sharelist,
            shareBean,
            context,
            bottomSheetDialog
        )
        mShareRecyclerView?.adapter = mShareDialogAdapter
        bottomSheetDialog.show()
        // The content view is already set, so this lookup finds the cancel view even though it
        // runs after show.
        bottomSheetDialog.findViewById<TextView>(lib.comm.R.id.tv_cancel)?.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
    }
}
