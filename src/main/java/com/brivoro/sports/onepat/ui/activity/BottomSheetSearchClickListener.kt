/*
 * Confirms the filter choices in the bottom sheet: it closes the dialog, commits each working
 * selection, collects the chosen config ids and asks the activity to load markers for them. An
 * empty or null filter list does nothing after the dismiss.
 */
package com.brivoro.sports.onepat.ui.activity

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brivoro.sports.onepat.entity.SelectMapBean

class BottomSheetSearchClickListener(private val owner: VenueMapActivity, private val bottomSheetDialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        bottomSheetDialog.dismiss()
        val bottomList: List<SelectMapBean>? = owner.bottomList
        if (bottomList != null && bottomList.isNotEmpty()) {
            for (selectBean: SelectMapBean in bottomList) {
                selectBean.isSureSelect = selectBean.isSelect
            }
            val mNameList = ArrayList<String?>()
            for (selectBean: SelectMapBean in bottomList) {
                if (selectBean.isSureSelect) {
                    mNameList.add(selectBean.configId)
                }
            }

            // "-1" keeps the id list non-empty when no filter is chosen.
            if (mNameList.size < 1) {
                mNameList.add("-1")
            }
            /** 查询新数据  */
            owner.searchNewMarker(mNameList)
            // The !! throws if the adapter has not been set.
            owner.mRecyclerViewAdapter!!.notifyDataSetChanged()
        }
    }
}
