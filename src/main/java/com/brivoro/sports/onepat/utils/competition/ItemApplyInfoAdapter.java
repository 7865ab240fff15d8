/*
 * List adapter that inflates R.layout.item_apply_info for each string in the supplied list, with
 * BaseQuickAdapter creating rows and calling convert once per row.
 */
package com.brivoro.sports.onepat.utils.competition;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivoro.sports.onepat.R;

import java.util.List;

/**
 * Other信息 Adapter
 */
public class ItemApplyInfoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ItemApplyInfoAdapter(List<String> data) {
        super(R.layout.item_apply_info, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {



    }
}
