/*
 * Adapts a list of Item.SubItem.SubItemInfo entries to rows inflated from
 * R.layout.item_chengji_info, with BaseQuickAdapter creating each row and calling convert once per
 * entry.
 */
package com.brivoro.sports.onepat.utils.competition;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivoro.sports.onepat.R;

import java.util.List;

/**
 * item Info列表 Adapter
 * 报名 成绩 资讯
 */
public class ItemInfoDemoAdapter extends BaseQuickAdapter<Item.SubItem.SubItemInfo, BaseViewHolder> {
    public ItemInfoDemoAdapter(List<Item.SubItem.SubItemInfo> data) {
        super(R.layout.item_chengji_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Item.SubItem.SubItemInfo item) {


    }
}
