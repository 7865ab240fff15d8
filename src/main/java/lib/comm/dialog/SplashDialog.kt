/*
 * Builds a dialog from a BaseDialogBean. The constructor inflates dialog_common, looks up its
 * views, copies the bean's texts and visibility flags onto them, centers the description and wires
 * the three buttons. Each click dismisses the dialog, then calls the matching method on the bean's
 * listener if one is set. The bean's context must be non-null, because both the superclass call
 * and the inflation use it with !!.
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
 * 提示信息弹出框
 */
class SplashDialog(basebean: BaseDialogBean) : Dialog(basebean.context!!
        , R.style.BottomDialog) {
    lateinit var fatherView: View
    lateinit var text_title: TextView
    lateinit var text_dec: TextView
    lateinit var btn_cancle: Button
    lateinit var btn_sure: Button
    lateinit var img_content_view: ImageView
    lateinit var recyclerView: RecyclerView
    lateinit var ll_common: LinearLayout
    lateinit var img_close: ImageView
     var basebean: BaseDialogBean = basebean
    protected lateinit var view_line: View

    init {
        // The layout is inflated with no parent; setContentView then places it in the dialog
        // window.
        fatherView = LayoutInflater.from(basebean.context!!).inflate(R.layout.dialog_common, null, false)
        text_title = fatherView.findViewById(R.id.text_title)
        text_dec = fatherView.findViewById(R.id.text_dec)
        //底部两个菜单
        btn_cancle = fatherView.findViewById(R.id.btn_cancle)
        btn_sure = fatherView.findViewById(R.id.btn_sure)
        //内容图片
        img_content_view = fatherView.findViewById(R.id.img_content_view)
        //外部  recyclerView
        recyclerView = fatherView.findViewById(R.id.recyclerView)
        ll_common = fatherView.findViewById(R.id.ll_common)
        //关闭按钮
        img_close = fatherView.findViewById(R.id.img_close)
        //分割线
        view_line = fatherView.findViewById(R.id.view_line)


        setContentView(fatherView)
        setDefultDataView()
        //设置是居中  居左  默认是居中
        setGravity(true)
        setListener()
    }

    /**
     * 设置数据显示隐藏
     */
    fun setDefultDataView() {
        text_title.text=basebean.title
        text_dec.text=basebean.dec
        btn_cancle.text=basebean.cancleText
        btn_sure.text=basebean.sureText
        //显示内容图片
        img_content_view.visibility = if (basebean.isShowContentImg) View.VISIBLE else View.GONE
        // The list is always hidden and the common block shown here, so a caller that wants the
        // list must change these visibilities after construction.
        recyclerView.visibility=View.GONE
        ll_common.visibility = View.VISIBLE
        //是否显示关闭按钮
        img_close.visibility = if ( basebean.isShowCloseImg) View.VISIBLE else View.GONE
    }

    fun setGravity(isCenter: Boolean){
        text_dec.gravity = if (isCenter)Gravity.CENTER else Gravity.CENTER_VERTICAL
    }

    fun setListener() {
        if (img_close != null) {
            // Dismiss runs before the callback, so the listener is called with the dialog already
            // closed.
            img_close.setOnClickListener {
                this.dismiss()
                if (basebean.listener != null) {
                    basebean.listener?.onClickImgCancle()
                }
            }
        }

        if(btn_cancle!=null){
            btn_cancle.setOnClickListener{
                this.dismiss()
                if (basebean.listener != null) {
                    basebean.listener?.onClickCancle()
                }
            }
        }
        if(btn_sure!=null){
            btn_sure.setOnClickListener{
                this.dismiss()
                if (basebean.listener != null) {
                    basebean.listener?.onClickSure()
                }
            }
        }
    }

    /**
     * The bean's listener gets onClickCancle from btn_cancle, onClickSure from btn_sure and
     * onClickImgCancle from the close image.
     */
    interface OnDialogListener {
        fun onClickCancle()
        fun onClickSure()
        fun onClickImgCancle()
    }

}
