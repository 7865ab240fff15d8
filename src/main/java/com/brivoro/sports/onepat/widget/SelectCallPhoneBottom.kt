/*
 * Shows a bottom sheet offering to call one phone number. Each constructor stores the number
 * before init() inflates the layout, because init reads it for the label and the call button.
 * Callers then chain setTitle and setOnSelectListener. The listener is read only when the button
 * is tapped, so setting it after construction works.
 */
package com.brivoro.sports.onepat.widget

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.coorchice.library.SuperTextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brivoro.sports.onepat.R
import org.jetbrains.anko.sdk25.coroutines.onClick

class SelectCallPhoneBottom : BottomSheetDialog {

    private var phone: String? = null

    constructor(context: Context, phone: String?) : super(context) {
        this.phone = phone
        init()
    }

    constructor(context: Context, phone: String?, theme: Int) : super(context, theme) {
        this.phone = phone
        init()
    }

    protected constructor(
        context: Context,
        phone: String?,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener
    ) : super(context, cancelable, cancelListener) {
        this.phone = phone
        init()
    }

    override fun show() {
        super.show()

        val view = findViewById<View>(R.id.design_bottom_sheet)!!
        // Posting waits until the sheet has been laid out, then sets it to the fully expanded
        // state.
        view.post {

            val behavior =
                BottomSheetBehavior.from(view)

            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

    }


    private fun init() {
        val view = layoutInflater.inflate(R.layout.bottom_select_call, null)
        setContentView(view)

        val tvPhone = findViewById<TextView>(R.id.tv_phone)!!
        // A null number shows the placeholder text, while an empty string shows nothing.
        tvPhone.text=if(phone ==null) "无可拨打号码" else phone

        findViewById<TextView>(R.id.tv_choose_call)!!.onClick {
            // Only non-empty numbers reach the listener, and the sheet stays open after the tap.
            if(!TextUtils.isEmpty(phone))
            listener?.onCallPhone(phone)
        }

        findViewById<TextView>(R.id.tv_cancel)!!.onClick {
            dismiss()
        }
    }

    private var listener: OnSelectedListener? = null

    /**
     * Relies on the content view that every constructor sets through init.
     */
    fun setTitle(title: String?): SelectCallPhoneBottom {
        val tvTitle = findViewById<SuperTextView>(R.id.tv_title)!!
        tvTitle.text = title
        return this
    }

    fun setOnSelectListener(listener: OnSelectedListener): SelectCallPhoneBottom {
        this.listener = listener
        return this
    }

    fun interface OnSelectedListener {
        fun onCallPhone(
            phone: String?
        )
    }


}
