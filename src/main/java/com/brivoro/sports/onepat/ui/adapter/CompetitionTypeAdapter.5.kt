package com.brivoro.sports.onepat.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.brivoro.sports.onepat.ui.activity.CitysBean
import com.brivoro.sports.onepat.ui.activity.ProvinceBean

class CompetitionTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both stay null until setCityData assigns them together.
     */
    private var options1Items3: ArrayList<ProvinceBean>? = null
    private var options1Items4: ArrayList<List<CitysBean>>? = null

    // 设置城市数据
    fun setCityData(
        options1Items3: ArrayList<ProvinceBean>,
        options1Items4: ArrayList<List<CitysBean>>
    ) {
        // The caller's lists are kept by reference, not copied, so the caller's later changes show
        // here.
        this.options1Items3 = options1Items3
        this.options1Items4 = options1Items4
    }
}
