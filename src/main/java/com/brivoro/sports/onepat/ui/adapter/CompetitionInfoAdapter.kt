/*
 * Binds competition activities into item_competition_info cards, showing the name, the province
 * and city with the start date, a picture, a ball-type icon, a status badge and a signed-up mark.
 * The filter name stored by setIsAll decides which ball icon convert picks, so it has to be set
 * before rows are bound. A tap on the card starts CompetitionActivity with the entry's activityId
 * under "activity_id". Picture, icon and badge are loaded through GlideUtils, and the icon
 * resource comes from BallImageUtils.getImageBall.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.competition.CompetitionActivityListVO
import com.brivoro.sports.onepat.ui.activity.CompetitionActivity
import com.brivoro.sports.onepat.utils.BallImageUtils
import lib.comm.utils.GlideUtils

class CompetitionInfoAdapter(list: MutableList<CompetitionActivityListVO>) :
    BaseQuickAdapter<CompetitionActivityListVO, BaseViewHolder>(R.layout.item_competition_info, list) {
    /**
     * Stays empty until setIsAll is called. Until then the empty string is what reaches
     * getImageBall.
     */
    private var isSelectAllName: String = ""
    /**
     * Only the field changes here. Rows that are already bound keep their icon until the adapter
     * binds them again.
     */
    fun setIsAll(isSelectAllName: String) {
        this.isSelectAllName = isSelectAllName;
    }
    override fun convert(helper: BaseViewHolder?, item: CompetitionActivityListVO?) {
        val tvContent = helper?.getView<TextView>(lib.comm.R.id.tv_content)
        val tvAddress = helper?.getView<TextView>(R.id.tv_address)
        val imgBm = helper?.getView<ImageView>(R.id.img_bm)
        val imgPic = helper?.getView<ImageView>(R.id.img_pic)
        val imgHavaBm = helper?.getView<ImageView>(R.id.img_hava_bm)
        val imgBallType = helper?.getView<ImageView>(R.id.img_ball_type)

        tvContent?.text = item?.activityName
        // The province and city are joined with no separator, and three spaces come before the
        // date. A null field appears as the text "null".
        tvAddress?.text = item?.provinceName + item?.cityName + "   " + item?.startDate
        // The listener is replaced on each bind, so the card opens the activity it currently
        // shows.
        helper?.getView<CardView>(R.id.cardView)?.setOnClickListener {
            val intent = Intent(mContext, CompetitionActivity::class.java)
            intent?.putExtra("activity_id", item?.activityId)
            mContext.startActivity(intent)
        }
        // With no item list, the icon follows the filter name. Under the filter "全部", more than
        // one item gives the "综合" icon, a single item gives that item's config name and an empty
        // list the default icon. Any other filter, including an empty one, uses the filter name.
        if (item?.itemListVOS == null) {
            GlideUtils.setImageById(mContext, BallImageUtils.getImageBall(isSelectAllName), imgBallType)
        } else {
            if (item != null) {
                item.itemListVOS?.let {
                    if (isSelectAllName.isNullOrEmpty() === false) {
                        if (isSelectAllName.equals("全部") === true) {
                            if (it.size > 1) {
                                GlideUtils.setImageById(mContext, BallImageUtils.getImageBall("综合"), imgBallType)
                            } else {
                                GlideUtils.setImageById(mContext, BallImageUtils.getImageBall(item?.itemListVOS?.getOrNull(0)?.itemConfigName), imgBallType)
                            }
                        } else {
                            GlideUtils.setImageById(mContext, BallImageUtils.getImageBall(isSelectAllName), imgBallType)
                        }
                    } else {
                        GlideUtils.setImageById(mContext, BallImageUtils.getImageBall(isSelectAllName), imgBallType)
                    }
                }
            }

        }

        // A null competitionPicture shows the placeholder, not the previous row's picture.
        if (item != null) {
            (item.competitionPicture ?: "").let {
                // The picture is loaded only when the row layout has an img_pic view.
                imgPic?.let { it1 ->
                    GlideUtils.setImageByUrl(mContext, it, it1)

                }
            }

        };
        // The badge picks its drawable from the status string: "2" shows the bming drawable, "4"
        // the jxing one and "5" the end one. Any other value, null or empty, hides the badge, so a
        // recycled row never keeps an earlier badge.
        if (item?.activityStatus.isNullOrEmpty() === false) {
            if (item?.activityStatus.equals("2")) {
                imgBm?.setVisibility(View.VISIBLE)
                GlideUtils.setImageById(mContext, R.drawable.ic_common_apply_bming, imgBm)
            } else if (item?.activityStatus.equals("4")) {
                imgBm?.setVisibility(View.VISIBLE)
                GlideUtils.setImageById(mContext, R.drawable.ic_common_apply_jxing, imgBm)
            } else if (item?.activityStatus.equals("5")) {
                imgBm?.setVisibility(View.VISIBLE)
                GlideUtils.setImageById(mContext, R.drawable.ic_common_apply_end, imgBm)
            } else {
                imgBm?.setVisibility(View.GONE)
            };
        } else {
            imgBm?.setVisibility(View.GONE)
        }

        // The signed-up mark shows only when signStatus is exactly "1"; every other case hides it.
        if (item?.signStatus.isNullOrEmpty() === false) {
            if (item?.signStatus.equals("1")) {
                imgHavaBm?.setVisibility(View.VISIBLE)
            } else {
                imgHavaBm?.setVisibility(View.GONE)
            }
        } else {
            imgHavaBm?.setVisibility(View.GONE)
        }
    }
}
