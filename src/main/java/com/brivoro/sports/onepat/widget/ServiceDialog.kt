/*
 * Shows a bottom sheet with business hours, bus and subway route texts, and a seven-column grid of
 * services. The secondary constructor builds everything: content view, a full-width window pinned
 * to the bottom, texts and grid adapter. show then expands the sheet after layout, as in the photo
 * picker sheet.
 */
package com.brivoro.sports.onepat.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.ServiceName
import com.brivoro.sports.onepat.ui.adapter.ServiceDialogAdapter
import kotlinx.android.synthetic.main.layout_servesdialog.*

class ServiceDialog(context: Context, style: Int? = 0) : BottomSheetDialog(context) {

    // Every argument is optional: a null text becomes an empty string, and null services leaves
    // the grid without an adapter, so it shows nothing.
    constructor(context: Context, businesshours: String? = null, busroutes: String? = null, subwayroutes: String? = null, services: MutableList<ServiceName>? = null)
            : this(context, R.style.common_dialog) {

        setContentView(R.layout.layout_servesdialog)
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Clearing the decor view padding lets the sheet reach both screen edges despite the
        // MATCH_PARENT width.
        window.decorView.setPadding(0, 0, 0, 0)

        tv_businesshours.text = businesshours ?: ""
        tv_busroutes.text = busroutes ?: ""
        tv_subwayroutes.text = subwayroutes ?: ""

        val recyclerview = findViewById<RecyclerView>(R.id.recyclerview)
        // With seven spans, ten services fill one row of 7 and a second row of 3.
        val glm = GridLayoutManager(context, 7)
        recyclerview?.layoutManager = glm

        val adapter = services?.let { ServiceDialogAdapter(it) }
        recyclerview?.adapter = adapter

        // The safe call skips wiring when the cancel view is missing, unlike the !! lookup in
        // show.
        findViewById<TextView>(R.id.tv_cancel_servesdialog)?.setOnClickListener {
            dismiss()
        }
    }

    override fun show() {
        super.show()

        // Expand the sheet fully once it has been laid out
        val view: View = findViewById<View>(R.id.design_bottom_sheet)!!
        view.post(Runnable {
            val behavior = BottomSheetBehavior.from(view)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        })
    }
}
