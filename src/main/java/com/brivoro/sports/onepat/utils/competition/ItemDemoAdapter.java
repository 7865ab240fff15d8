/*
 * Drives a RecyclerView of competition activity sections, one row per CompetitionActivityInfoVO,
 * where each item's itemType picks one of four row layouts. getItemViewType passes that type to
 * onCreateViewHolder, which inflates the matching layout and holder, and onBindViewHolder then
 * dispatches on the holder's class. Project, apply and result rows each host a nested RecyclerView
 * that does not scroll, fed by ItemProjectInfoAdapter over the item's activity groups. Info and
 * apply rows render HTML text with MyTagHandler and HtmlHttpImageGetter. The data list and context
 * are shared by all rows, and on API N and above the context is cast to Activity.
 */
package com.brivoro.sports.onepat.utils.competition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivoro.sports.onepat.R;
import com.brivoro.sports.onepat.entity.competition.CompetitionActivityInfoVO;
import com.brivoro.sports.onepat.ui.activity.CompetitionInfoActivity;
import com.brivoro.sports.onepat.widget.MyTagHandler;

import java.net.URL;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * item Info列表 Adapter
 * 报名 成绩 资讯
 */
public class ItemDemoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so getItemCount and getItemViewType read the caller's list directly; if
     * the caller changes that list, the matching RecyclerView notify call must follow.
     */
    private List<CompetitionActivityInfoVO> data;
    /**
     * Used to build MyTagHandler and cast to Activity for runOnUiThread, so it must be an Activity
     * whenever an info or apply row with non-empty HTML is bound on API N and above.
     */
    private Context context;


    public ItemDemoAdapter(List<CompetitionActivityInfoVO> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * Loads an HTML image by opening the source URL and decoding the stream on whatever thread
     * calls it; a malformed URL or failed read returns null through the catch.
     */
    Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            URL url;
            try {
                url = new URL(source);
                drawable = Drawable.createFromStream(url.openStream(), "");
            } catch (Exception e) {
                return null;
            }
            // Bounds are set to the image's intrinsic size, because a Drawable with empty bounds
            // draws nothing inside a text span.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1: 项目, 4: 成绩, 5: 报名, 其他: 资讯
        if (viewType == ItemTypeUtil.JOINBALLTEAM) {
            // attachToRoot is false because RecyclerView attaches the returned holder's view
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project, parent, false);
            return new ProjectViewHolder(view);
        } else if (viewType == ItemTypeUtil.CHENGJI) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chengji, parent, false);
            return new ChengJiViewHolder(view);
        } else if (viewType == ItemTypeUtil.APPLY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply, parent, false);
            return new ApplyViewHolder(view);
        } else {
            // Any itemType that matches none of the three constants lands here, so an unknown type
            // is shown as an info row built from activityRules.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info, parent, false);
            return new InfoViewHolder(view);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own itemType serves as the view type, so the same integer picks the layout
        // here and, through the holder class, the binding branch.
        return data.get(position).getItemType();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CompetitionActivityInfoVO mdata = data.get(position);

        // The holder class chosen in onCreateViewHolder decides which fields of mdata are bound.
        if (holder instanceof ProjectViewHolder) {
            ProjectViewHolder mProjectViewHolder = (ProjectViewHolder) holder;
            // Fixed size is off so the nested list is measured again when its content changes.
            // Nested scrolling is off so drags go to the outer list.
            mProjectViewHolder.ballTeamRecycler.setHasFixedSize(false);
            mProjectViewHolder.ballTeamRecycler.setNestedScrollingEnabled(false);
            // This layout manager reports that it cannot scroll vertically, so the inner list
            // never scrolls by itself. onLayoutCompleted only delegates to super.
            mProjectViewHolder.ballTeamRecycler.setLayoutManager(new LinearLayoutManager(mProjectViewHolder.ballTeamRecycler.getContext()) {
                //禁止竖向滚动 ,
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public void onLayoutCompleted(RecyclerView.State state) {
                    super.onLayoutCompleted(state);
                }
            });
            // A new adapter is built on every bind over the item's activity groups, with 2 for
            // project rows; apply rows pass 1 and result rows pass 3.
            ItemProjectInfoAdapter demoAdapter = new ItemProjectInfoAdapter(mdata.getActivityGroupVOS(), 2);
            mProjectViewHolder.ballTeamRecycler.setAdapter(demoAdapter);


        } else if (holder instanceof InfoViewHolder) {
            InfoViewHolder mInfoViewHolder = (InfoViewHolder) holder;


            // On API N and above the HTML is applied through the activity's runOnUiThread; older
            // versions set it directly inside a try block.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                if (!TextUtils.isEmpty(mdata.getActivityRules())) {

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            MyTagHandler tagHandler = new MyTagHandler(context);

                            // HtmlHttpImageGetter loads img sources into this view and
                            // MyTagHandler handles tags Html does not support. LinkMovementMethod
                            // makes the link spans respond to taps.
                            mInfoViewHolder.tv_info_name.setText(Html.fromHtml(mdata.getActivityRules(), new HtmlHttpImageGetter(mInfoViewHolder.tv_info_name), tagHandler));
                            mInfoViewHolder.tv_info_name.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    });

                } else {
                    // Empty rules still set text, so a recycled holder does not keep the previous
                    // item's HTML.
                    mInfoViewHolder.tv_info_name.setText(Html.fromHtml("", Html.FROM_HTML_MODE_LEGACY));
                }
            } else {

                if (!TextUtils.isEmpty(mdata.getActivityRules())) {


                    // If rendering with the image getter and tag handler throws, the catch renders
                    // the same HTML with neither, so the text still appears without images or
                    // custom tags.
                    try {
                        MyTagHandler tagHandler = new MyTagHandler(context);
                        mInfoViewHolder.tv_info_name.setText(Html.fromHtml(mdata.getActivityRules(), new HtmlHttpImageGetter(mInfoViewHolder.tv_info_name), tagHandler));
                    } catch (Exception e) {
                        mInfoViewHolder.tv_info_name.setText(Html.fromHtml(mdata.getActivityRules()));

                    }

                } else {
                    mInfoViewHolder.tv_info_name.setText(Html.fromHtml(""));
                }
            }


        } else if (holder instanceof ApplyViewHolder) {
            // Same HTML handling as the info branch, applied to activitySignNotice, followed by a
            // nested group list with mode 1.
            ApplyViewHolder mApplyViewHolder = (ApplyViewHolder) holder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                if (!TextUtils.isEmpty(mdata.getActivitySignNotice())) {

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            MyTagHandler tagHandler = new MyTagHandler(context);

                            mApplyViewHolder.tv_apply_content.setText(Html.fromHtml(mdata.getActivitySignNotice(), new HtmlHttpImageGetter(mApplyViewHolder.tv_apply_content), tagHandler));
                            mApplyViewHolder.tv_apply_content.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    });

                } else {
                    mApplyViewHolder.tv_apply_content.setText(Html.fromHtml("", Html.FROM_HTML_MODE_LEGACY));
                }
            } else {

                if (!TextUtils.isEmpty(mdata.getActivitySignNotice())) {


                    try {
                        MyTagHandler tagHandler = new MyTagHandler(context);
                        mApplyViewHolder.tv_apply_content.setText(Html.fromHtml(mdata.getActivitySignNotice(), new HtmlHttpImageGetter(mApplyViewHolder.tv_apply_content), tagHandler));

                    } catch (Exception e) {
                        mApplyViewHolder.tv_apply_content.setText(Html.fromHtml(mdata.getActivitySignNotice()));

                    }

                } else {
                    mApplyViewHolder.tv_apply_content.setText(Html.fromHtml(""));
                }
            }

            // Same setup as the project list, so the group rows under the notice expand inside the
            // outer list and do not scroll separately.
            mApplyViewHolder.itemApplyRecyclerview.setHasFixedSize(false);
            mApplyViewHolder.itemApplyRecyclerview.setNestedScrollingEnabled(false);
            mApplyViewHolder.itemApplyRecyclerview.setLayoutManager(new LinearLayoutManager(mApplyViewHolder.itemApplyRecyclerview.getContext()) {
                //禁止竖向滚动 ,
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public void onLayoutCompleted(RecyclerView.State state) {
                    super.onLayoutCompleted(state);
                }
            });
            ItemProjectInfoAdapter demoAdapter = new ItemProjectInfoAdapter(mdata.getActivityGroupVOS(), 1);
            mApplyViewHolder.itemApplyRecyclerview.setAdapter(demoAdapter);


        } else if (holder instanceof ChengJiViewHolder) {


            ChengJiViewHolder mChengJiViewHolder = (ChengJiViewHolder) holder;
            // The header labels come from the layout (ranking and name columns).

            mChengJiViewHolder.item_Recyclerview.setHasFixedSize(false);
            mChengJiViewHolder.item_Recyclerview.setNestedScrollingEnabled(false);
            // Opens CompetitionInfoActivity with no extras, using the clicked view's context.
            mChengJiViewHolder.ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChengJiViewHolder.ll_more.getContext().startActivity(new Intent(mChengJiViewHolder.ll_more.getContext(), CompetitionInfoActivity.class));
                }
            });



            // Both branches set the divider to GONE, so it is hidden at every position, including
            // 0.
            if (position==0){
                mChengJiViewHolder.view_white_line.setVisibility(View.GONE);

            }else {
                mChengJiViewHolder.view_white_line.setVisibility(View.GONE);

            }



            mChengJiViewHolder.item_Recyclerview.setLayoutManager(new LinearLayoutManager(mChengJiViewHolder.item_Recyclerview.getContext()) {
                //禁止竖向滚动 ,
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public void onLayoutCompleted(RecyclerView.State state) {
                    super.onLayoutCompleted(state);
                }
            });

            // Result rows pass 3 as the adapter's second argument.
            ItemProjectInfoAdapter demoAdapter = new ItemProjectInfoAdapter(mdata.getActivityGroupVOS(), 3);
            mChengJiViewHolder.item_Recyclerview.setAdapter(demoAdapter);

        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list's size, so an empty list shows no rows.
        return data.size();
    }


    /**
     * 项目
     */
    class ProjectViewHolder extends RecyclerView.ViewHolder {
        /**
         * Nested list of the item's activity groups for project rows.
         */
        private RecyclerView ballTeamRecycler;

        public ProjectViewHolder(View itemView) {
            super(itemView);
            ballTeamRecycler = itemView.findViewById(R.id.ballTeamRecycler);
        }
    }

    /**
     * 资讯
     */
    class InfoViewHolder extends RecyclerView.ViewHolder {
        /**
         * tv_info_name receives the rendered activityRules HTML.
         */
        private HtmlTextView tv_info_name;
        private TextView tv_info_content;

        public InfoViewHolder(View itemView) {
            super(itemView);
            tv_info_name = itemView.findViewById(R.id.tv_info_name);
            tv_info_content = itemView.findViewById(R.id.tv_info_content);
        }
    }

    /**
     * 报名
     */
    class ApplyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the nested group list and the view for the sign-up notice HTML.
         */
        private RecyclerView itemApplyRecyclerview;
        private TextView tv_apply_content;

        public ApplyViewHolder(View itemView) {
            super(itemView);
            itemApplyRecyclerview = itemView.findViewById(R.id.itemApplyRecyclerview);
            tv_apply_content = itemView.findViewById(R.id.tv_apply_content);
        }
    }

    /**
     * 成绩
     */
    class ChengJiViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_chengji_name;
        private TextView tv_chengji_sex;
        /**
         * Nested list of groups for result rows, with vertical scrolling turned off in
         * onBindViewHolder.
         */
        private RecyclerView item_Recyclerview;
        private LinearLayout ll_chengji_root;
        private View view_white_line;
        /**
         * Tapping this opens CompetitionInfoActivity.
         */
        private LinearLayout ll_more;

        public ChengJiViewHolder(View itemView) {
            super(itemView);
            tv_chengji_name = itemView.findViewById(R.id.tv_chengji_name);
            tv_chengji_sex = itemView.findViewById(R.id.tv_chengji_sex);
            item_Recyclerview = itemView.findViewById(R.id.item_Recyclerview);
            ll_chengji_root = itemView.findViewById(R.id.ll_chengji_root);
            view_white_line = itemView.findViewById(R.id.view_white_line);
            ll_more = itemView.findViewById(R.id.ll_more);


        }
    }
}
