/*
 * Lays out the items of one group inside a parent row, using one of three row layouts chosen by
 * the viewType fixed at construction. getItemViewType returns that same value for every position,
 * so onCreateViewHolder inflates one kind of holder for the whole list. onBindViewHolder then
 * dispatches on the holder class. Team rows list sportsman names in a flow layout, apply rows show
 * the item name and fee, and ranking rows show the item name, open a detail screen on tap and nest
 * a results list.
 */
package com.brivoro.sports.onepat.utils.competition;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivoro.sports.onepat.R;
import com.brivoro.sports.onepat.entity.competition.ActivityGroupItemVOS;
import com.brivoro.sports.onepat.entity.competition.ItemSportsmanVOS;
import com.brivoro.sports.onepat.ui.activity.CompetitionInfoActivity;
import com.yang.flowlayoutlibrary.FlowLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ItemProjectInfoBeanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<ActivityGroupItemVOS> data;
    private int viewType;
    private LayoutInflater mLayoutInflater;
    /**
     * Sent as an extra when a ranking row is tapped; it stays empty unless the four-argument
     * constructor is used.
     */
    private String gourpName = "";
    public ItemProjectInfoBeanAdapter(List<ActivityGroupItemVOS> data, int viewType, Context context){
        this.data = data;
        this.viewType = viewType;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public ItemProjectInfoBeanAdapter(List<ActivityGroupItemVOS> data, int viewType, Context context,String gourpName){
        this.data = data;
        this.viewType = viewType;
        this.gourpName  = gourpName;
        mLayoutInflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 2 gives team rows, type 1 apply rows, and any other value, such as 3 or 4, gives
        // ranking rows.
        if(viewType == 2)
        {
            View view = mLayoutInflater.inflate(R.layout.item_project_info_bean, parent, false);
            return new MyTeamViewHolder(view);
        }else if(viewType == 1){

            View view = mLayoutInflater.inflate(R.layout.item_apply_info, parent, false);
            return new MyProjectViewHolder(view);
        }else{
            View view = mLayoutInflater.inflate(R.layout.item_rinking_more_info, parent, false);
            return new MyRinkingViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActivityGroupItemVOS item = data.get(position);
        if(holder instanceof MyTeamViewHolder)
        {
            MyTeamViewHolder mMyTeamViewHolder = (MyTeamViewHolder)holder;
            mMyTeamViewHolder.tv_project_small_project.setText(item.getGroupItemName());

            // Collects only the sportsman names, in list order, because the flow layout takes
            // strings.
            List<String> mlist = new ArrayList<>();

            List<ItemSportsmanVOS> dataList = item.getItemSportsmanVOS();
            for(int i=0;i<dataList.size();i++){
                mlist.add(dataList.get(i).getSportsmanName());
            }

            // The flow layout is only filled when at least one name exists.
            if(mlist.size()>0){
                mMyTeamViewHolder.mFLowLayout.setViews(mlist, new FlowLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(String content) {
                    }
                });
            }

        }else if(holder instanceof  MyProjectViewHolder){
            MyProjectViewHolder mMyProjectViewHolder = (MyProjectViewHolder)holder;

            // A null or empty item name is replaced by a fixed text, so the row is never blank.
            if(!TextUtils.isEmpty(item.getGroupItemName())) {
                mMyProjectViewHolder.tv_apply_info_item.setText(item.getGroupItemName());
            }else{
                mMyProjectViewHolder.tv_apply_info_item.setText("哈哈哈");
            }
            // The price is stored in hundredths. Casting before dividing keeps the fraction, so
            // 1250 becomes 12.5 and is shown as 12.50.
            Double mPrice = (double)item.getPrice()/100;
            mMyProjectViewHolder.tv_apply_price.setText("报名费：¥ "+setPrice(mPrice));

        }else if(holder instanceof  MyRinkingViewHolder){
            MyRinkingViewHolder mMyRinkingViewHolder = (MyRinkingViewHolder)holder;

            mMyRinkingViewHolder.tv_project_info_name.setText(item.getGroupItemName());
            // The listener captures this position's item, so each tap opens the detail screen with
            // the group name and this item's name, id and type as extras.
            mMyRinkingViewHolder.ll_chengji_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mMyRinkingViewHolder.ll_chengji_root.getContext(),CompetitionInfoActivity.class);
                    intent.putExtra("gourpName",gourpName);
                    intent.putExtra("itemName",item.getGroupItemName());
                    intent.putExtra("groupItemId",item.getGroupItemId());
                    intent.putExtra("groupType",item.getGroupType());
                    mMyRinkingViewHolder.ll_chengji_root.getContext().startActivity(intent);
                }
            });
            // The results list does not scroll itself, so it shows all its rows and the outer list
            // handles scrolling.
            mMyRinkingViewHolder.mProjectInfoRecycer.setHasFixedSize(false);
            mMyRinkingViewHolder.mProjectInfoRecycer.setNestedScrollingEnabled(false);
            mMyRinkingViewHolder.mProjectInfoRecycer.setLayoutManager(new LinearLayoutManager(mMyRinkingViewHolder.mProjectInfoRecycer.getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public void onLayoutCompleted(RecyclerView.State state) {
                    super.onLayoutCompleted(state);
                }
            });
            // A new results adapter is set on every bind, so a recycled holder always shows the
            // current item's results.
            ItemInfoRankingNoeDetailAdapter demoAdapter = new ItemInfoRankingNoeDetailAdapter(item.getItemResultVOS());
            mMyRinkingViewHolder.mProjectInfoRecycer.setAdapter(demoAdapter);
        }
    }

    /**
     * Formats with at least one integer digit and exactly two decimals, so 0.5 gives 0.50 and 12
     * gives 12.00. A null price is shown as 0.00.
     */
    private String setPrice(Double price){
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        Double value = null;
        if(price == null){
            value = 0.0;
        }else{
            value =price;
        }

        return  decimalFormat.format(value);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Holds the item name view and the flow layout of sportsman names, both found in
     * item_project_info_bean.
     */
    class MyTeamViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_project_small_project;
        private FlowLayout mFLowLayout;
        public MyTeamViewHolder(View itemView) {
            super(itemView);
            tv_project_small_project = itemView.findViewById(R.id.tv_project_small_project);
            mFLowLayout = itemView.findViewById(R.id.mFLowLayout);
        }
    }

    /**
     * Binding writes only the item name and fee views of this item_apply_info row.
     */
    class MyProjectViewHolder extends RecyclerView.ViewHolder{
        private  TextView tv_apply_info_name;//name项目名称
        private TextView tv_apply_info_item;//item 项目名称
        private TextView tv_apply_price;//报名费
        private FlowLayout mFLowLayout;
        public MyProjectViewHolder(View itemView) {
            super(itemView);
            tv_apply_info_name = itemView.findViewById(R.id.tv_apply_info_name);
            tv_apply_info_item = itemView.findViewById(R.id.tv_apply_info_item);
            tv_apply_price    = itemView.findViewById(R.id.tv_apply_price);

        }
    }


    /**
     * Holds the ranking row's name view, the clickable root and the nested results list from
     * item_rinking_more_info.
     */
    class MyRinkingViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_project_info_name;
        private LinearLayout ll_chengji_root;
        private RecyclerView mProjectInfoRecycer;
        public MyRinkingViewHolder(View itemView) {
            super(itemView);
            tv_project_info_name = itemView.findViewById(R.id.tv_project_info_name);
            ll_chengji_root = itemView.findViewById(R.id.ll_chengji_root);
            mProjectInfoRecycer = itemView.findViewById(R.id.mProjectInfoRecycer);
        }
    }
}
