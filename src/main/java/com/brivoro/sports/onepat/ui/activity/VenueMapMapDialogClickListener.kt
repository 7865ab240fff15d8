/*
 * Opens a fresh bottom sheet for choosing the map style on every click of the attached view. Its
 * grid reuses the activity's own adapter, so the options shown come from the activity. The sheet's
 * dismiss, cancel and finish handlers each get both the activity and this sheet instance.
 */
package com.brivoro.sports.onepat.ui.activity

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brivoro.sports.onepat.R

class VenueMapMapDialogClickListener(private val activity: VenueMapActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        // 地图切换样式
        val bottomSheetDialog = BottomSheetDialog(activity, R.style.BottomSheetDialog)
        bottomSheetDialog.setContentView(R.layout.bottom_select_map)
        val tv_cancel = bottomSheetDialog.findViewById<TextView>(lib.comm.R.id.tv_cancel)
        val tv_finish = bottomSheetDialog.findViewById<TextView>(R.id.tv_finish)
        tv_finish?.text = "确定"
        val mapRecyclerView = bottomSheetDialog.findViewById<RecyclerView>(R.id.mapRecyclerView)
        // Shows five options per row. Every view lookup is null-safe, so a view missing from the
        // layout is skipped instead of causing a crash.
        mapRecyclerView?.layoutManager = GridLayoutManager(activity, 5)
        mapRecyclerView?.adapter = activity.mRecyclerViewAdapter

        // The dismiss, cancel and finish listeners are each given this sheet instance along with
        // the activity.
        bottomSheetDialog.setOnDismissListener(BottomSheetDismissListener(activity, bottomSheetDialog))
        tv_cancel?.setOnClickListener(BottomSheetRepeatClickListener(activity, bottomSheetDialog))
        tv_finish?.setOnClickListener(BottomSheetSearchClickListener(activity, bottomSheetDialog))

        bottomSheetDialog.show()
    }
}
