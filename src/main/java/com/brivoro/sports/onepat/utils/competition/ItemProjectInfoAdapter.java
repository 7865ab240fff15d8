/*
 * Binds each activity group to a row that shows the group name and holds a nested list of that
 * group's items, built by ItemProjectInfoBeanAdapter. The viewType given at construction sets the
 * header style of every row. It is also passed unchanged to the inner adapter, where it picks the
 * layout. For type 3 the group name is passed as well, so nested rows can send it on when tapped.
 */
package com.brivoro.sports.onepat.utils.competition;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivoro.sports.onepat.R;
import com.brivoro.sports.onepat.entity.competition.ActivityGroupVOS;

import java.util.List;

public class ItemProjectInfoAdapter extends BaseQuickAdapter<ActivityGroupVOS, BaseViewHolder> {
    private int viewType;

    public ItemProjectInfoAdapter(List<ActivityGroupVOS> data, int viewType) {
        super(R.layout.item_project_info, data);
        this.viewType = viewType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityGroupVOS item) {
        TextView tv_project_name = helper.getView(R.id.tv_project_name);
        LinearLayout ll_title = helper.getView(R.id.ll_title);
        TextView tv_project_info_name = helper.getView(R.id.tv_project_info_name);

        RecyclerView mProjectInfoRecycer = helper.getView(R.id.mProjectInfoRecycer);
        LinearLayout view = helper.getView(R.id.ll_chengji_root);

        TextView tvMore = helper.getView(R.id.tv_more);


        // Type 1 shows the name in the inner title view and hides the header bar. Every other type
        // shows the name with a trailing colon in the header and hides the inner title.
        if(viewType == 1){
            tv_project_name.setVisibility(View.GONE);
            tv_project_info_name.setText(item.getGroupName());
            ll_title.setVisibility(View.GONE);
        }else{
            tv_project_name.setVisibility(View.VISIBLE);
            tv_project_name.setText(item.getGroupName()+":");
            ll_title.setVisibility(View.VISIBLE);
            tv_project_info_name.setVisibility(View.GONE);
        }
        mProjectInfoRecycer.setHasFixedSize(false);
        mProjectInfoRecycer.setNestedScrollingEnabled(false);
        // The nested list never scrolls by itself and has nested scrolling off, so it lays out all
        // its rows and the outer list does the scrolling. Fixed size is off because its height
        // follows the item count.
        mProjectInfoRecycer.setLayoutManager(new LinearLayoutManager(mProjectInfoRecycer.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                super.onLayoutCompleted(state);
            }
        });
        // A fresh inner adapter is built on each bind, so a recycled row always shows the current
        // group's items.
        ItemProjectInfoBeanAdapter demoAdapter = null;
        if(viewType == 3){
            demoAdapter = new ItemProjectInfoBeanAdapter(item.getActivityGroupItemVOS(), viewType,mContext,item.getGroupName());
        }else{
            demoAdapter = new ItemProjectInfoBeanAdapter(item.getActivityGroupItemVOS(), viewType,mContext);
        }
        mProjectInfoRecycer.setAdapter(demoAdapter);

    }
}
