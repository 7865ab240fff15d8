/*
 * Builds a bottom-styled dialog from a BaseDialogBean: the constructor inflates one layout, looks
 * up its views, installs it as content, fills text and visibility from the bean, centers the
 * description and wires the three clickable views. Each click closes the dialog and then calls the
 * bean's optional OnDialogListener. Subclasses can change the views in their own init, which runs
 * after this setup.
 */
package lib.comm.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import lib.comm.R
import lib.comm.dialog.bean.BaseDialogBean

/**
 *
 * 通用弹窗
 */
open class CommonDialog(var basebean: BaseDialogBean) :
    Dialog(basebean.context!!, R.style.BottomDialog) {


    /**
     * Each view field is assigned in init, so all of them can be used once the constructor
     * returns. view_line is protected so that subclasses can hide it.
     */
    lateinit var fatherView: View
    lateinit var text_title: TextView
    lateinit var text_dec: TextView
    lateinit var btn_cancle: Button
    lateinit var btn_sure: Button
    lateinit var img_content_view: ImageView
    lateinit var recyclerView: RecyclerView
    lateinit var ll_common: LinearLayout
    lateinit var img_close: ImageView
    protected lateinit var view_line: View

    init {
        // The layout is inflated without a parent and is attached only by setContentView below.
        fatherView =
            LayoutInflater.from(basebean.context).inflate(R.layout.dialog_common, null, false)
        text_title = fatherView.findViewById(R.id.text_title)
        text_dec = fatherView.findViewById(R.id.text_dec)
        btn_cancle = fatherView.findViewById(R.id.btn_cancle)
        btn_sure = fatherView.findViewById(R.id.btn_sure)
        img_content_view = fatherView.findViewById(R.id.img_content_view)
        recyclerView = fatherView.findViewById(R.id.recyclerView)
        ll_common = fatherView.findViewById(R.id.ll_common)
        img_close = fatherView.findViewById(R.id.img_close)
        view_line = fatherView.findViewById(R.id.view_line)
        setContentView(fatherView)
        // This must run after the lookups above, because reading a lateinit field before it is
        // assigned throws.
        setDefultDataView()
        setGravity(true)
        setListener()

    }

    /**
     * 设置初始视图
     */
    fun setDefultDataView() {
        text_title.text = basebean.title
        text_dec.text = basebean.dec
        btn_cancle.text = basebean.cancleText
        btn_sure.text = basebean.sureText
        img_content_view.visibility = if (basebean.isShowContentImg) View.VISIBLE else View.GONE

        recyclerView.visibility = View.GONE
        ll_common.visibility = View.VISIBLE

        img_close.visibility = if (basebean.isShowCloseImg) View.VISIBLE else View.GONE
    }


    /*
    * 设置text_dec位置
    */
    fun setGravity(isCenter: Boolean) {
        // Passing true centers the text both ways. Passing false centers it only vertically and
        // leaves the horizontal alignment at its default.
        text_dec.gravity = if (isCenter) {
            Gravity.CENTER
        } else {
            Gravity.CENTER_VERTICAL
        }
    }

    fun setListener() {
        img_close.setOnClickListener {
            // The dialog is dismissed before the callback runs. With no listener set, a click only
            // closes the dialog.
            dismiss()
            basebean.listener?.onClickImgCancle()
        }
        btn_cancle.setOnClickListener {
            dismiss()
            basebean.listener?.onClickCancle()
        }
        btn_sure.setOnClickListener {
            dismiss()
            basebean.listener?.onClickSure()
        }
    }

    interface OnDialogListener {
        fun onClickSure()
        fun onClickCancle()
        fun onClickImgCancle()
    }

}
