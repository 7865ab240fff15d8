/*
 * Shows a bottom sheet with four text options (take video, take photo, choose images, cancel) and
 * reports the choice to a registered listener. Every constructor runs init, which inflates the
 * layout and sends each option's click through onClick. onClick calls the matching listener method
 * and then dismisses the sheet. show also forces the sheet fully open.
 */
package com.brivoro.sports.onepat.widget

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brivoro.sports.onepat.R
import org.jetbrains.anko.sdk25.coroutines.onClick

class SelectPhotoBottom : BottomSheetDialog {

    /**
     * Stays null until setOnSelectListener is called, so a tap before then only closes the sheet.
     */
    private var listener: OnSelectedListener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, theme: Int) : super(context, theme) {
        init()
    }

    protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener) : super(context, cancelable, cancelListener) {
        init()
    }

    private fun init() {
        // The view must be set as content before the findViewById calls below, which throw through
        // !! if the layout lacks any of the four ids.
        val view = layoutInflater.inflate(R.layout.bottom_select_photo, null)
        setContentView(view)

        findViewById<TextView>(R.id.tv_take_video)!!.onClick {
            onClick(it!!)
        }
        findViewById<TextView>(R.id.tv_take_photo)!!.onClick {
            onClick(it!!)
        }
        findViewById<TextView>(R.id.tv_choose_images)!!.onClick {
            onClick(it!!)
        }
        findViewById<TextView>(R.id.tv_cancel)!!.onClick {
            onClick(it!!)
        }
    }

    override fun show() {
        super.show()

        // Expand the sheet fully once it has been laid out
        val view: View = findViewById<View>(R.id.design_bottom_sheet)!!
        view.post(Runnable {
            // BottomSheetBehavior.from throws if the view's layout params carry no
            // BottomSheetBehavior; the Material dialog supplies one on design_bottom_sheet.
            val behavior = BottomSheetBehavior.from(view)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        })
    }

    fun setOnSelectListener(listener: OnSelectedListener) {
        this.listener = listener
    }

    /**
     * The listener is notified before dismiss, and any id other than these four is ignored without
     * closing the sheet.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.tv_take_photo -> {
                listener?.onTakePhoto()
                dismiss()
            }
            R.id.tv_take_video -> {
                listener?.onTakeVideo()
                dismiss()
            }
            R.id.tv_choose_images -> {
                listener?.onPickPhoto()
                dismiss()
            }
            R.id.tv_cancel -> {
                dismiss()
            }
        }
    }

    interface OnSelectedListener {
        fun onTakePhoto()

        fun onTakeVideo()

        fun onPickPhoto()
    }
}
