package com.brivoro.sports.onepat.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.utils.RegexUtil
import com.brivoro.sports.onepat.utils.ValidatorUtil
import lib.comm.utils.ToastUtil

class CompetitionTypeAdapter constructor(competitionType: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Both URLs must be non-empty for check 10 to pass. An empty string counts the same as null.
     */
    var fontUrl: String? = null
    var backUrl: String? = null

    /**
     * @description 验证
     * @param shotToastType 错误提示类型
     */
    private fun setOnClickState(type: String?, inputView: TextView, shotToastType: Int): Boolean {
        // Only type "1" is checked. "2", "3", null or any other type returns true without reading
        // inputView.
        when (type) {
            "1" -> run {
                when (shotToastType) {
                    // The trim drops every char up to a space, control chars included, so a
                    // blank-only field counts as empty.
                    1 -> if (TextUtils.isEmpty(inputView.text.toString().trim { it <= ' ' })) {
                        ToastUtil.showToast("请输入正确的姓名")
                        return false
                    }
                    // The empty check runs first, so RegexUtil.isRealIDCard only sees non-blank
                    // text. Both checks use the same trimmed string.
                    2 -> if (TextUtils.isEmpty(inputView.text.toString().trim { it <= ' ' }) || !RegexUtil.isRealIDCard(inputView.text.toString().trim { it <= ' ' })) {
                        ToastUtil.showToast("请输入正确的身份证号码")
                        return false
                    }
                    3 -> if (TextUtils.isEmpty(inputView.text.toString().trim { it <= ' ' }) || !ValidatorUtil.isPhone(inputView.text.toString().trim { it <= ' ' })) {
                        ToastUtil.showToast("请输入正确的手机号")
                        return false
                    }
                    4 -> if (TextUtils.isEmpty(inputView.text.toString().trim { it <= ' ' })) {
                        ToastUtil.showToast("请选择血型")
                        return false
                    }
                    5 -> if (TextUtils.isEmpty(inputView.text.toString().trim { it <= ' ' })) {
                        ToastUtil.showToast("请选择所在省市")
                        return false
                    }
                    6 -> if (TextUtils.isEmpty(inputView.text.toString().trim { it <= ' ' })) {
                        ToastUtil.showToast("请输入详细地址")
                        return false
                    }
                    7 -> if (TextUtils.isEmpty(inputView.text.toString().trim { it <= ' ' })) {
                        ToastUtil.showToast("请选择参赛服尺寸")
                        return false
                    }
                    8 -> if (TextUtils.isEmpty(inputView.text.toString().trim { it <= ' ' })) {
                        ToastUtil.showToast("请输入紧急联系人")
                        return false
                    }
                    9 -> if (TextUtils.isEmpty(inputView.text.toString().trim { it <= ' ' }) || !ValidatorUtil.isPhone(inputView.text.toString().trim { it <= ' ' })) {
                        ToastUtil.showToast("请输入紧急联系人电话")
                        return false
                    }
                    // Case 10 ignores inputView and checks the uploaded image URLs instead. A
                    // caller can pass any view for it.
                    10 -> {
                        if (TextUtils.isEmpty(fontUrl) || TextUtils.isEmpty(backUrl)) {
                            // If both sides are missing, only the front-side prompt is shown. The
                            // back side is reported once the front is set.
                            ToastUtil.showToast(if (TextUtils.isEmpty(fontUrl)) "请上传身份证正面" else "请上传身份证背面")
                            return false
                        }
                    }
                    11 -> if (TextUtils.isEmpty(inputView.text.toString().trim { it <= ' ' })) {
                        ToastUtil.showToast("请选择所在区域")
                        return false
                    }
                }
            }
            "2" -> return true
            "3" -> return true
        }
        // Reached when the check passes or when shotToastType is not 1 to 11, so unknown check
        // codes pass.
        return true
    }

    /**
     * @description 根据type设置view显示状态
     * @param type 类型
     * @param view 需要显隐的view
     * @param mustView  是否必填
     */
    private fun setViewShowOrInVisiable(type: String?, view: View, mustView: View) {
        // Null or unknown types leave both views as they were. A recycled view keeps its previous
        // visibility.
        when (type) {
            "1" -> {
                view.setVisibility(View.VISIBLE)
                mustView.setVisibility(View.VISIBLE)
            }
            "2" -> {
                view.setVisibility(View.VISIBLE)
                // INVISIBLE hides the required marker but keeps its space in the layout.
                mustView.setVisibility(View.INVISIBLE)
            }
            "3" -> {
                // GONE takes the field out of the layout. The marker is hidden too.
                view.setVisibility(View.GONE)
                mustView.setVisibility(View.INVISIBLE)
            }
        }
    }

    /**
     * Holder for a single entrant's form. It has name, ID card, phone and both ID card photos.
     */
    inner class PersonAgeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // <editor-fold defaultstate="collapsed" desc="获取各种控件">
        val ll_ydxy_root: LinearLayout
        val checkBox: CheckBox //勾选框
        val bm_yhxy: TextView //免责协议
        val bm_aqxz: TextView//安全须知必填
        val btn_sumbie: Button //报名
        val et_name: EditText
        val ed_idcard: EditText
        val ed_phone: EditText
        val img_card_font: ImageView
        val img_card_back: ImageView

        // </editor-fold>
        init {
            // <editor-fold defaultstate="collapsed" desc="//初始化控件">
            ll_ydxy_root = view.findViewById<View>(R.id.ll_ydxy_root) as LinearLayout
            //勾选框
            checkBox = view.findViewById<CheckBox>(R.id.agreementCheckBox)
            //免责协议
            bm_yhxy = view.findViewById<TextView>(R.id.bm_yhxy)
            //安全须知必填
            bm_aqxz = view.findViewById<TextView>(R.id.bm_aqxz)
            //报名
            btn_sumbie = view.findViewById<Button>(R.id.btn_sumbie)
            et_name = view.findViewById<EditText>(R.id.et_name)
            ed_idcard = view.findViewById<EditText>(R.id.ed_idcard)
            ed_phone = view.findViewById<EditText>(R.id.ed_phone)
            img_card_font = view.findViewById<ImageView>(R.id.img_card_font)
            img_card_back = view.findViewById<ImageView>(R.id.img_card_back)
            // </editor-fold>
        }
    }

    //团队
    inner class TeamViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // <editor-fold defaultstate="collapsed" desc="获取各种控件">
        val ll_ydxy_root: LinearLayout
        val checkBox: CheckBox //勾选框
        val bm_yhxy: TextView //免责协议
        val bm_aqxz: TextView//安全须知必填
        val btn_sumbie: Button //报名
        val et_team_name: EditText
        val et_leader_name: EditText
        val et_leader_phone: EditText
        val addPersonRecycer: RecyclerView
        val tv_min_max_person: TextView
        val tv_min_max_person_text: TextView

        // </editor-fold>
        init {
            // <editor-fold defaultstate="collapsed" desc="//初始化控件">
            addPersonRecycer = view.findViewById<RecyclerView>(R.id.addPersonRecycer)
            et_team_name = view.findViewById<EditText>(R.id.et_team_name)
            et_leader_name = view.findViewById<EditText>(R.id.et_leader_name)
            et_leader_phone = view.findViewById<EditText>(R.id.et_leader_phone)
            tv_min_max_person = view.findViewById<TextView>(R.id.tv_min_max_person)
            tv_min_max_person_text = view.findViewById<TextView>(R.id.tv_min_max_person_text)
            // The cast throws ClassCastException if the layout's ll_ydxy_root is not a
            // LinearLayout.
            ll_ydxy_root = view.findViewById<View>(R.id.ll_ydxy_root) as LinearLayout
            //勾选框
            checkBox = view.findViewById<CheckBox>(R.id.agreementCheckBox)
            //免责协议
            bm_yhxy = view.findViewById<TextView>(R.id.bm_yhxy)
            //安全须知必填
            bm_aqxz = view.findViewById<TextView>(R.id.bm_aqxz)
            //报名
            btn_sumbie = view.findViewById<Button>(R.id.btn_sumbie)
            // </editor-fold>
        }
    }
}
