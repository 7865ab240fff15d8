/*
 * Renders one ranking row per itemResultVOS that shows only the athlete name, using a LinearLayout
 * container and the "_new" rank backgrounds. Styling follows the ranking string: ranks 1 to 3 get
 * a medal image and coloured text, ranks 4 to 8 get a zero-padded number on white, anything else
 * gets "..", and only rank 8 shows the footer line. Both divider lines are reset at the start of
 * each bind, so a reused row starts from a known state.
 */
package com.brivoro.sports.onepat.utils.competition;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivoro.sports.onepat.R;
import com.brivoro.sports.onepat.entity.competition.itemResultVOS;

import java.util.List;

public class ItemInfoRankingNoeDetailAdapter extends BaseQuickAdapter<itemResultVOS, BaseViewHolder> {
    public ItemInfoRankingNoeDetailAdapter(List<itemResultVOS> data) {
        super(R.layout.item_chengji_info_ranking_no_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, itemResultVOS item) {

        ImageView img = helper.getView(R.id.img_chengji_info_number);
        TextView tvName = helper.getView(R.id.tv_chengji_info_name);
        TextView tv_chengji_info_number = helper.getView(R.id.tv_chengji_info_number);
        View view_line_header = helper.getView(R.id.view_line_header);
        View view_line_footer = helper.getView(R.id.view_line_footer);

        LinearLayout ll_back = helper.getView(R.id.ll_back);

        // Reset before the branches because rows are reused; without it a footer shown for rank 8
        // would stay visible on a reused row.
        view_line_header.setVisibility(View.GONE);
        view_line_footer.setVisibility(View.GONE);

        // Exact string match on the ranking: a null value throws NullPointerException, and a value
        // such as "01" falls to the last branch.
        if (item.getRanking().equals("1")) {
            view_line_header.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            tv_chengji_info_number.setVisibility(View.GONE);
            ll_back.setBackgroundResource(R.drawable.ic_ranking_one_new);
            img.setBackgroundResource(R.mipmap.ic_first);
            tvName.setTextColor(Color.parseColor("#876009"));
        } else if (item.getRanking().equals("2")) {
            img.setVisibility(View.VISIBLE);
            tv_chengji_info_number.setVisibility(View.GONE);
            ll_back.setBackgroundResource(R.drawable.ic_ranking_two_new);
            img.setBackgroundResource(R.mipmap.ic_second);
            tvName.setTextColor(Color.parseColor("#3E4555"));
        } else if (item.getRanking().equals("3")) {

            img.setVisibility(View.VISIBLE);
            tv_chengji_info_number.setVisibility(View.GONE);

            ll_back.setBackgroundResource(R.drawable.ic_ranking_three_new);
            img.setBackgroundResource(R.mipmap.ic_third);
            tvName.setTextColor(Color.parseColor("#533018"));

        } else if (item.getRanking().equals("4")) {
            img.setVisibility(View.GONE);
            // Each of ranks 4 to 8 writes its own literal number text and makes the number view
            // visible in place of the medal image.
            tv_chengji_info_number.setText("04");
            tv_chengji_info_number.setVisibility(View.VISIBLE);
            ll_back.setBackgroundResource(R.drawable.white_shape);

            tvName.setTextColor(Color.parseColor("#333333"));

        } else if (item.getRanking().equals("5")) {
            img.setVisibility(View.GONE);
            tv_chengji_info_number.setText("05");
            ll_back.setBackgroundResource(R.drawable.white_shape);

            tv_chengji_info_number.setVisibility(View.VISIBLE);
            tvName.setTextColor(Color.parseColor("#333333"));

        } else if (item.getRanking().equals("6")) {
            img.setVisibility(View.GONE);
            tv_chengji_info_number.setText("06");
            ll_back.setBackgroundResource(R.drawable.white_shape);

            tv_chengji_info_number.setVisibility(View.VISIBLE);
            tvName.setTextColor(Color.parseColor("#333333"));
        } else if (item.getRanking().equals("7")) {
            img.setVisibility(View.GONE);
            tv_chengji_info_number.setText("07");
            ll_back.setBackgroundResource(R.drawable.white_shape);

            tv_chengji_info_number.setVisibility(View.VISIBLE);
            tvName.setTextColor(Color.parseColor("#333333"));
        } else if (item.getRanking().equals("8")) {
            img.setVisibility(View.GONE);
            tv_chengji_info_number.setText("08");

            ll_back.setBackgroundResource(R.drawable.white_shape);

            tv_chengji_info_number.setVisibility(View.VISIBLE);

            tvName.setTextColor(Color.parseColor("#333333"));
            // Only the rank 8 row turns the footer line on.
            view_line_footer.setVisibility(View.VISIBLE);

        } else {

            // Example: a ranking of "12" lands here and shows "..", with the image hidden, a white
            // background and #333333 text.
            img.setVisibility(View.GONE);
            tv_chengji_info_number.setText("..");

            ll_back.setBackgroundResource(R.drawable.white_shape);

            tv_chengji_info_number.setVisibility(View.VISIBLE);

            tvName.setTextColor(Color.parseColor("#333333"));

        }


        // Only the athlete name is written; the team name is not shown in this row layout.
        tvName.setText(item.getSportsmanName());//运动员

    }
}
