/*
 * Renders one results-table row per itemResultVOS and styles it by its ranking string. Ranks 1 to
 * 3 get a medal image, a background and text colour for that rank; ranks 4 to 8 show a zero-padded
 * number on a white background; anything else shows "..". Each bind first hides both divider
 * lines, then sets image and number visibility, background and colours in every branch, so a
 * recycled row carries nothing over from its previous item. Team and athlete names are set last,
 * and the team-name view is hidden but keeps its space when the name is empty.
 */
package com.brivoro.sports.onepat.utils.competition;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivoro.sports.onepat.R;
import com.brivoro.sports.onepat.entity.competition.itemResultVOS;

import java.util.List;

/**
 * 成绩冠亚季军
 */
public class ItemInfoRankingAdapter extends BaseQuickAdapter<itemResultVOS, BaseViewHolder> {
    public ItemInfoRankingAdapter(List<itemResultVOS> data) {
        super(R.layout.item_chengji_info_ranking, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, itemResultVOS item) {

        TextView tvName = helper.getView(R.id.tv_chengji_info_name);
        // INVISIBLE rather than GONE keeps the team-name view's space in the layout when the name
        // is empty.
        if (!TextUtils.isEmpty(item.getTeamName())) {
            tvName.setVisibility(View.VISIBLE);
        } else {
            tvName.setVisibility(View.INVISIBLE);
        }


        ImageView img = helper.getView(R.id.img_chengji_info_number);
        TextView tvTeamPersonName = helper.getView(R.id.tv_other_name);
        TextView tv_chengji_info_number = helper.getView(R.id.tv_chengji_info_number);
        View view_line_header = helper.getView(R.id.view_line_header);
        View view_line_footer = helper.getView(R.id.view_line_footer);

        RelativeLayout ll_back = helper.getView(R.id.ll_back);

        // Both dividers start hidden on each bind because rows are reused; only the rank 8 branch
        // turns one back on.
        view_line_header.setVisibility(View.GONE);
        view_line_footer.setVisibility(View.GONE);


        // Rankings are matched as exact strings, so a null ranking throws NullPointerException,
        // and "01" or " 1" fall through to the last branch.
        if (item.getRanking().equals("1")) {
            view_line_header.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);

            tv_chengji_info_number.setVisibility(View.GONE);

            ll_back.setBackgroundResource(R.drawable.ic_ranking_one);
            img.setBackgroundResource(R.mipmap.ic_first);
            tvName.setTextColor(Color.parseColor("#876009"));
            tvTeamPersonName.setTextColor(Color.parseColor("#876009"));
        } else if (item.getRanking().equals("2")) {
            img.setVisibility(View.VISIBLE);
            tv_chengji_info_number.setVisibility(View.GONE);

            ll_back.setBackgroundResource(R.drawable.ic_ranking_two);
            img.setBackgroundResource(R.mipmap.ic_second);
            tvName.setTextColor(Color.parseColor("#3E4555"));
            tvTeamPersonName.setTextColor(Color.parseColor("#3E4555"));
        } else if (item.getRanking().equals("3")) {

            img.setVisibility(View.VISIBLE);
            tv_chengji_info_number.setVisibility(View.GONE);

            ll_back.setBackgroundResource(R.drawable.ic_ranking_three);
            img.setBackgroundResource(R.mipmap.ic_third);
            tvName.setTextColor(Color.parseColor("#533018"));
            tvTeamPersonName.setTextColor(Color.parseColor("#533018"));

        } else if (item.getRanking().equals("4")) {
            img.setVisibility(View.GONE);
            // The shown number is a literal in each branch, not derived from the ranking, so ranks
            // 4 to 8 each write their own text.
            tv_chengji_info_number.setText("04");
            tv_chengji_info_number.setVisibility(View.VISIBLE);

            ll_back.setBackgroundResource(R.drawable.white_shape);

            tvName.setTextColor(Color.parseColor("#333333"));
            tvTeamPersonName.setTextColor(Color.parseColor("#333333"));

        } else if (item.getRanking().equals("5")) {
            img.setVisibility(View.GONE);
            tv_chengji_info_number.setText("05");
            ll_back.setBackgroundResource(R.drawable.white_shape);

            tv_chengji_info_number.setVisibility(View.VISIBLE);
            tvName.setTextColor(Color.parseColor("#333333"));
            tvTeamPersonName.setTextColor(Color.parseColor("#333333"));

        } else if (item.getRanking().equals("6")) {
            img.setVisibility(View.GONE);
            tv_chengji_info_number.setText("06");
            ll_back.setBackgroundResource(R.drawable.white_shape);

            tv_chengji_info_number.setVisibility(View.VISIBLE);
            tvName.setTextColor(Color.parseColor("#333333"));
            tvTeamPersonName.setTextColor(Color.parseColor("#333333"));
        } else if (item.getRanking().equals("7")) {
            img.setVisibility(View.GONE);
            tv_chengji_info_number.setText("07");
            ll_back.setBackgroundResource(R.drawable.white_shape);

            tv_chengji_info_number.setVisibility(View.VISIBLE);
            tvName.setTextColor(Color.parseColor("#333333"));
            tvTeamPersonName.setTextColor(Color.parseColor("#333333"));
        } else if (item.getRanking().equals("8")) {
            img.setVisibility(View.GONE);
            tv_chengji_info_number.setText("08");

            ll_back.setBackgroundResource(R.drawable.white_shape);

            tv_chengji_info_number.setVisibility(View.VISIBLE);

            tvName.setTextColor(Color.parseColor("#333333"));
            tvTeamPersonName.setTextColor(Color.parseColor("#333333"));
            // Only rank 8 shows the footer line, so with ranks in order it appears under the
            // eighth row.
            view_line_footer.setVisibility(View.VISIBLE);

        } else {

            // Example: a ranking of "9", "10" or "04" reaches this branch and shows "..", with the
            // image hidden, a white background and #333333 text.
            img.setVisibility(View.GONE);
            tv_chengji_info_number.setText("..");

            ll_back.setBackgroundResource(R.drawable.white_shape);

            tv_chengji_info_number.setVisibility(View.VISIBLE);

            tvName.setTextColor(Color.parseColor("#333333"));
            tvTeamPersonName.setTextColor(Color.parseColor("#333333"));

        }

        // Names are set after all styling, and a null name shows as empty text.
        tvName.setText(item.getTeamName());//团队名称
        tvTeamPersonName.setText(item.getSportsmanName());//运动员

    }
}
