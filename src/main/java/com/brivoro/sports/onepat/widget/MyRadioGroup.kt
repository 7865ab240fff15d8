/*
 * bind hangs one shared checked-change listener on each RadioButton added, walking down into added
 * view groups. That listener records the newly checked id, unchecks the rest of the tree, and then
 * notifies. checkedRadioButtonId is the only state shared between these steps.
 */
package com.brivoro.sports.onepat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton

/**
 * A LinearLayout that keeps one of the RadioButtons anywhere below it checked, like RadioGroup
 * but with nested buttons. The listener hears every newly checked button, whether a tap or code
 * checked it.
 */
class MyRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface OnCheckedChangeListener {
        fun onCheckedChanged(group: MyRadioGroup?, checkedId: Int)
    }

    private var listener: OnCheckedChangeListener? = null

    /**
     * Starts as NO_ID and changes only through bind or the shared button listener.
     */
    var checkedRadioButtonId: Int = View.NO_ID
        private set

    /**
     * Unchecks made by uncheckOthers arrive here with isChecked false and are ignored, so they
     * never recurse or notify.
     */
    private val buttonListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (isChecked && button.id != checkedRadioButtonId) {
            checkedRadioButtonId = button.id
            uncheckOthers(this, button)
            // Called after the others are unchecked, so the listener sees exactly one button
            // checked.
            listener?.onCheckedChanged(this, button.id)
        }
    }

    fun setOnCheckedChangeListener(l: OnCheckedChangeListener?) {
        listener = l
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        // onViewAdded fires only for direct children, so a button placed later inside an already
        // added group is not bound.
        bind(child)
    }

    private fun bind(view: View) {
        if (view is RadioButton) {
            view.setOnCheckedChangeListener(buttonListener)
            // A button checked before it is added is recorded without notifying; when several are,
            // the last bound id wins.
            if (view.isChecked) checkedRadioButtonId = view.id
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) bind(view.getChildAt(i))
        }
    }

    private fun uncheckOthers(group: ViewGroup, checked: CompoundButton) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            // Identity comparison, so another button that shares the checked id is still
            // unchecked.
            if (child is RadioButton && child !== checked) child.isChecked = false
            else if (child is ViewGroup) uncheckOthers(child, checked)
        }
    }
}
