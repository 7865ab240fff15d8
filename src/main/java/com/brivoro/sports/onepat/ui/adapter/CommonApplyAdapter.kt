/*
 * Binds each athlete row of a registration list. Name, ID number and phone rows are shown only
 * when they hold data. The host sets jumpType, which decides which delete, edit and checkbox
 * controls a row shows. Delete posts a ComprtitionApplyEvent after the user confirms. In jumpType
 * 3, tapping the card toggles a checkbox, checks the athlete against the fields that
 * CompetitionUserSportsmanVO marks as required, and then either offers to open the edit screen or
 * applies the maxCount limit before saving the choice in item.isSelect. Control visibility is read
 * from jumpType when a row is bound, so setters called later only take effect once rows are bound
 * again.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.competition.CompetitionUserSportsmanVO
import com.brivoro.sports.onepat.entity.competition.UserSportsmanBean
import com.brivoro.sports.onepat.ui.activity.AddSportsManActivity
import com.brivoro.sports.onepat.ui.activity.AddSportsManByComprtitionActivity
import lib.comm.base.BaseActivity
import lib.comm.dialog.CommonDialog
import lib.comm.dialog.bean.BaseDialogBean
import lib.comm.dialog.factroy.CommonDialogFactroy
import lib.comm.event.ComprtitionApplyEvent
import lib.comm.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

/**
 * 报名人信息
 */
class CommonApplyAdapter(list: List<UserSportsmanBean>) : BaseQuickAdapter<UserSportsmanBean, BaseViewHolder>(R.layout.item_common_apply, list) {
    /**
     * Picks the row layout in convert: 17 shows delete only, 2 shows delete and edit, and any
     * other value shows edit plus the checkbox. Only 3 makes a card tap change the selection. The
     * value is also sent in the delete event.
     */
    private var jumpType = 0
    private var competitionid = 0
    /**
     * The selection limit counts isSelect flags across this reference, so it should hold the same
     * items the adapter displays.
     */
    var list: List<UserSportsmanBean> = list
    /**
     * Each field here is a requirement flag that counts only when it equals "1". The object is
     * also passed to the competition edit screen as "data_defult".
     */
    private var mCompetitionUserSportsmanVO: CompetitionUserSportsmanVO? = null
    /**
     * Starts at -1, while setMaxCount defaults its argument to 0.
     */
    private var maxCount = -1
    private var activityId: Int? = null
    /**
     * Each view lookup goes through the nullable helper, so every later access is null-guarded.
     */
    override fun convert(helper: BaseViewHolder?, item: UserSportsmanBean?) {
        val ll_delete = helper?.getView<LinearLayout>(R.id.ll_delete)
        val ll_delete_edit = helper?.getView<LinearLayout>(R.id.ll_delete_edit)
        val ll_delete_root = helper?.getView<LinearLayout>(R.id.ll_delete_root)
        val ll_edit = helper?.getView<LinearLayout>(R.id.ll_edit)
        val tv_athlete = helper?.getView<TextView>(R.id.tv_athlete)
        val common_apply_card = helper?.getView<CardView>(R.id.common_apply_card)
        val view_site = helper?.getView<View>(R.id.view_site)
        val ll_athlete = helper?.getView<LinearLayout>(R.id.ll_athlete)
        // When the athlete name is empty, the name row is replaced by the view_site spacer.
        if (!TextUtils.isEmpty(item?.sportsmanName)) {
            ll_athlete?.visibility = View.VISIBLE
            view_site?.visibility = View.GONE
        } else {
            ll_athlete?.visibility = View.GONE
            view_site?.visibility = View.VISIBLE
        }
        tv_athlete?.text = item?.sportsmanName
        if (helper != null && helper.position == 0) {
            helper.setVisible(R.id.tv_normal, false)
        } else {
            helper?.setVisible(R.id.tv_normal, true)
        }
        val tv_normal = helper?.getView<TextView>(R.id.tv_normal)
        // The default badge ends up visible only when isDefault is exactly "1". This overrides the
        // position-based visibility set just above.
        if (!TextUtils.isEmpty(item?.isDefault) && item?.isDefault == "1") {
            tv_normal?.visibility = View.VISIBLE
        } else {
            tv_normal?.visibility = View.GONE
        }
        // 运动员证件号
        val ll_idcard = helper?.getView<LinearLayout>(R.id.ll_idcard)
        // The section is hidden when the ID number is empty, but the text is still set, so the
        // recycled TextView never keeps another athlete's number.
        if (!TextUtils.isEmpty(item?.sportsmanIdcard)) {
            ll_idcard?.visibility = View.VISIBLE
        } else {
            ll_idcard?.visibility = View.GONE
        }
        helper?.setText(R.id.tv_idcard, item?.sportsmanIdcard)
        // 运动员手机号
        val ll_phone = helper?.getView<LinearLayout>(R.id.ll_phone)
        // The phone row follows the same rule as the ID row: it is hidden when empty, and its text
        // is always overwritten.
        if (!TextUtils.isEmpty(item?.phoneNum)) {
            ll_phone?.visibility = View.VISIBLE
        } else {
            ll_phone?.visibility = View.GONE
        }
        helper?.setText(R.id.tv_phone, item?.phoneNum)
        // The adapter does not remove the row itself. It only posts jumpType and the sportsmanId,
        // and nothing is posted when the user cancels or sportsmanId is null.
        ll_delete?.setOnClickListener { view ->
            val commonDialogFactroy = CommonDialogFactroy()
            val basebean = BaseDialogBean(mContext, "提示", "确认删除该人员", "取消", "确认")
            basebean.isShowCloseImg = true
            basebean.setListener(object : CommonDialog.OnDialogListener {
                override fun onClickSure() {
                    if (item != null) {
                        item.sportsmanId?.let { EventBus.getDefault().post(ComprtitionApplyEvent(jumpType, it)) }
                    }
                }

                override fun onClickImgCancle() {}
                override fun onClickCancle() {}
            })
            commonDialogFactroy.createDailog(basebean).show()
        }
        val view_line2 = helper?.getView<View>(R.id.view_line2)
        // This checkbox id comes from the lib.comm resources, not from this module's R.
        val checkbox = helper?.getView<CheckBox>(lib.comm.R.id.checkbox)
        val ll_edit_right = helper?.getView<LinearLayout>(R.id.ll_edit_right)
        // The three branches set different subsets of views. In the 17 and 2 branches,
        // ll_edit_right keeps whatever visibility the recycled view last had.
        if (jumpType == 17) {
            ll_delete_edit?.visibility = View.VISIBLE
            ll_delete_root?.visibility = View.VISIBLE
            ll_edit?.visibility = View.GONE
            view_line2?.visibility = View.GONE
            checkbox?.visibility = View.GONE
        } else if (jumpType == 2) {
            ll_delete_edit?.visibility = View.VISIBLE
            ll_delete_edit?.visibility = View.VISIBLE
            ll_delete_root?.visibility = View.VISIBLE
            ll_edit?.visibility = View.VISIBLE
            view_line2?.visibility = View.VISIBLE
            checkbox?.visibility = View.GONE
        } else {
            ll_edit?.visibility = View.VISIBLE
            view_line2?.visibility = View.VISIBLE
            ll_delete_edit?.visibility = View.GONE
            checkbox?.visibility = View.VISIBLE
            ll_edit_right?.visibility = View.VISIBLE
        }
        // Opens the general athlete editor with only the sportsmanId, not for a result.
        ll_edit?.setOnClickListener {
            val intent = Intent(mContext, AddSportsManActivity::class.java)
            intent.putExtra("sportsmanId", item?.sportsmanId)
            mContext.startActivity(intent)
        }
        // Opens the competition-specific editor for result code 111, passing whether the athlete
        // is the default and the requirement flags. mContext must be a BaseActivity, or the cast
        // throws.
        ll_edit_right?.setOnClickListener {
            val intent = Intent(mContext, AddSportsManByComprtitionActivity::class.java)
            intent.putExtra("sportsmanId", item?.sportsmanId)
            intent.putExtra("is_defult", item?.isDefault == "1")
            intent.putExtra("data_defult", mCompetitionUserSportsmanVO)
            (mContext as BaseActivity).startActivityForResult(intent, 111)
        }
        // The checkbox mirrors item.isSelect at bind time. A null item throws here because of the
        // !! operator.
        if (item?.isSelect!!) {
            checkbox?.isChecked = true
        } else {
            checkbox?.isChecked = false
        }
        // Only jumpType 3 reacts to a card tap. For other types this listener does nothing.
        common_apply_card?.setOnClickListener { view ->
            if (jumpType == 3) {
                // The box is flipped first, and every later check reads the new state: checked
                // means the user is trying to select this athlete.
                if (checkbox != null) {
                    checkbox.isChecked = !checkbox.isChecked
                }
                if (checkbox!!.isChecked) {
                    if (activityId != null) {
                        if (activityId == 0) {
                            activityId = null
                        }
                    }
                    var isShowDialog = false
                    // Every flagged field the athlete lacks sets isShowDialog, and all the checks
                    // run before the dialog decision. Region needs country, province and city
                    // together. idcard needs both idcardFront and idcardBack.
                    if (mCompetitionUserSportsmanVO != null) {
                        // 报名所需的每一项资料，运动员缺失任意一项都需要先去补全
                        if (!TextUtils.isEmpty(mCompetitionUserSportsmanVO?.address) && mCompetitionUserSportsmanVO?.address == "1") {
                            if (TextUtils.isEmpty(item?.address)) {
                                isShowDialog = true
                            }
                        }
                        if (!TextUtils.isEmpty(mCompetitionUserSportsmanVO?.belongRegion) && mCompetitionUserSportsmanVO?.belongRegion == "1") {
                            if (!TextUtils.isEmpty(item?.countryName) && !TextUtils.isEmpty(item?.provinceName)) {
                                if (TextUtils.isEmpty(item?.cityName)) {
                                    isShowDialog = true
                                }
                            } else {
                                isShowDialog = true
                            }
                        }
                        if (!TextUtils.isEmpty(mCompetitionUserSportsmanVO?.bloodType) && mCompetitionUserSportsmanVO?.bloodType == "1") {
                            if (TextUtils.isEmpty(item?.bloodType)) {
                                isShowDialog = true
                            }
                        }
                        if (!TextUtils.isEmpty(mCompetitionUserSportsmanVO?.clothSize) && mCompetitionUserSportsmanVO?.clothSize == "1") {
                            if (TextUtils.isEmpty(item?.clothSize)) {
                                isShowDialog = true
                            }
                        }
                        if (!TextUtils.isEmpty(mCompetitionUserSportsmanVO?.contactsName) && mCompetitionUserSportsmanVO?.contactsName == "1") {
                            if (TextUtils.isEmpty(item?.contactsName)) {
                                isShowDialog = true
                            }
                        }
                        if (!TextUtils.isEmpty(mCompetitionUserSportsmanVO?.contactsPhone) && mCompetitionUserSportsmanVO?.contactsPhone == "1") {
                            if (TextUtils.isEmpty(item?.contactsPhone)) {
                                isShowDialog = true
                            }
                        }
                        if (!TextUtils.isEmpty(mCompetitionUserSportsmanVO?.idcard) && mCompetitionUserSportsmanVO?.idcard == "1") {
                            if (!TextUtils.isEmpty(item?.idcardFront)) {
                                if (TextUtils.isEmpty(item?.idcardBack)) {
                                    isShowDialog = true
                                }
                            } else {
                                isShowDialog = true
                            }
                        }
                        if (!TextUtils.isEmpty(mCompetitionUserSportsmanVO?.phoneNum) && mCompetitionUserSportsmanVO?.phoneNum == "1") {
                            if (TextUtils.isEmpty(item?.phoneNum)) {
                                isShowDialog = true
                            }
                        }
                        if (!TextUtils.isEmpty(mCompetitionUserSportsmanVO?.sportsmanIdcard) && mCompetitionUserSportsmanVO?.sportsmanIdcard == "1") {
                            if (TextUtils.isEmpty(item?.sportsmanIdcard)) {
                                isShowDialog = true
                            }
                        }
                        if (!TextUtils.isEmpty(mCompetitionUserSportsmanVO?.sportsmanName) && mCompetitionUserSportsmanVO?.sportsmanName == "1") {
                            if (TextUtils.isEmpty(item?.sportsmanName)) {
                                isShowDialog = true
                            }
                        }
                        // The box was just ticked, so this stores false in isSelect. Sure, the
                        // close image and cancel each flip the box back to unticked, so the
                        // athlete is not selected whichever way the dialog is dismissed.
                        if (isShowDialog) {
                            item?.isSelect = !checkbox.isChecked
                            val commonDialogFactroy = CommonDialogFactroy()
                            val basebean = BaseDialogBean(mContext, "提醒", "运动员信息不全，是否前往编辑", "取消", "确认")
                            basebean.isShowCloseImg = true
                            basebean.setListener(object : CommonDialog.OnDialogListener {
                                // After unticking, this opens the same editor as the right-hand
                                // edit button, with request code 111, so the profile can be
                                // completed.
                                override fun onClickSure() {
                                    checkbox.isChecked = !checkbox.isChecked
                                    val intent = Intent(mContext, AddSportsManByComprtitionActivity::class.java)
                                    intent.putExtra("sportsmanId", item?.sportsmanId)
                                    intent.putExtra("is_defult", item?.isDefault == "1")
                                    intent.putExtra("data_defult", mCompetitionUserSportsmanVO)
                                    (mContext as BaseActivity).startActivityForResult(intent, 111)
                                }

                                override fun onClickImgCancle() {
                                    checkbox.isChecked = !checkbox.isChecked
                                }
                                override fun onClickCancle() {
                                    checkbox.isChecked = !checkbox.isChecked
                                }
                            })
                            // Leaving the dialog with back unticks the box as 取消 does.
                            commonDialogFactroy.createDailog(basebean).apply { setOnCancelListener { checkbox.isChecked = !checkbox.isChecked } }.show()
                        } else {
                            // 已选人数加上本次选择的人
                            var i = 1
                            // With maxCount at -1 or 0 the counting loop is skipped and i stays 1,
                            // so the comparison below decides on that value alone.
                            if (maxCount != -1) {
                                if (maxCount > 0) {
                                    if (list.size > 0) {
                                        val selectedList = ArrayList<UserSportsmanBean>()
                                        for (bean in list) {
                                            if (bean.isSelect) {
                                                i++
                                            }
                                        }
                                    }
                                }
                            }
                            // An accepted pick is saved into isSelect. A rejected pick unticks the
                            // box again and shows the limit, so isSelect stays false.
                            if (i <= maxCount) {
                                item?.isSelect = checkbox.isChecked
                            } else {
                                checkbox.isChecked = !checkbox.isChecked
                                ToastUtil.showToast("最多只能添加" + maxCount + "名运动员")
                            }
                        }
                    }
                } else {
                    // Unticking needs no checks and is stored directly.
                    item?.isSelect = checkbox.isChecked
                }
            }
        }
    }

    /**
     * The default of 0 selects the last layout branch in convert, with edit and checkbox but no
     * card-tap selection.
     */
    fun setJumpType(jumpType: Int = 0) {
        this.jumpType = jumpType
    }

    /**
     * Supplies the flags read during card selection and passed to the competition editor. Bound
     * rows pick up the new value when clicked, because the listeners read the field at click time.
     */
    fun setCompetitionUserSportsmanVO(mCompetitionUserSportsmanVO: CompetitionUserSportsmanVO?) {
        this.mCompetitionUserSportsmanVO = mCompetitionUserSportsmanVO
    }

    /**
     * The only use in convert is clearing a value of 0 to null when a card is ticked in jumpType
     * 3.
     */
    fun setActivityId(activityId: Int?) {
        this.activityId = activityId
    }

    fun setCompetitionid(competitionid: Int = 0) {
        this.competitionid = competitionid
    }

    /**
     * Calling this without an argument stores 0, not the field's initial -1. With 0, i (at least
     * 1) always exceeds the limit, so every new pick in jumpType 3 is rejected.
     */
    fun setMaxCount(maxCount: Int = 0) {
        this.maxCount = maxCount
    }

}
