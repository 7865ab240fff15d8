/*
 * Builds and shows a bottom wheel-picker dialog from the pickerview library, using the custom
 * layout consom_pick_layout for its title, cancel and finish buttons. Each method follows the same
 * path: create an OptionsPickerBuilder with a select callback, wire the layout's buttons, apply
 * fixed styling, set the starting wheel positions, build, load one to three levels of data with
 * setPicker, and show. The variants differ in three ways: whether the chosen indexes reach a
 * MyOnOptionsSelectListener, whether the dialog is lifted above the navigation bar, and whether
 * choosing a full group is refused. No state is shared between calls, and each call shows a new
 * dialog.
 */
package com.brivoro.sports.onepat.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.gyf.immersionbar.ImmersionBar
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.competition.ActivityGroupItemVOSX
import com.brivoro.sports.onepat.interface_.MyOnOptionsSelectListener

/**
 * Holds no fields, so one instance can serve any number of calls, and each call makes its own
 * dialog.
 */
class CustomOptionsPicker {

    /**
     * The select callback here is empty, so confirming only closes the dialog and reports nothing
     * to the caller.
     */
    fun showPickerView(
        context: Context,//入参上下文
        submitText: String = "完成",
        titleText: String = "选择状态",  //弹窗title
        view: View?,
        list1: List<Any>?,  //第一级 数据
        list2: List<List<Any>>?, //第二级数据 集合来
        list3: List<List<List<Any>>>?,
        provincePostion: Int = 0, //第一级
        cityPostion: Int = 0  //第二级
    ) {

        // This is declared as a nullable var before the builder so that the button lambdas can
        // capture it. It is assigned only at build(), but the buttons cannot be clicked before
        // show(), so by then it holds the built dialog.
        var pvOptions: OptionsPickerView<Any>? = null
        val builder = OptionsPickerBuilder(context, object : OnOptionsSelectListener {
            override fun onOptionsSelect(
                options1: Int,
                option2: Int,
                option3: Int,
                v: View?
            ) {
            }
        }).setLayoutRes(R.layout.consom_pick_layout) { v ->
            val tv_title = v?.findViewById<TextView>(com.huantansheng.easyphotos.R.id.tv_title)//设置标题
            // The three ids come from different modules' R classes and are looked up inside the
            // inflated custom layout. The safe calls mean a view that is not found is simply left
            // unset.
            val tv_cancel = v?.findViewById<TextView>(lib.comm.R.id.tv_cancel)
            val tv_finish = v?.findViewById<TextView>(R.id.tv_finish)
            tv_finish?.text = submitText
            tv_cancel?.text = "取消"
            tv_title?.text = titleText
            // returnData makes the library call onOptionsSelect with the current wheel indexes.
            // Only then is the dialog dismissed, so the callback runs while the dialog is still
            // open.
            tv_finish?.setOnClickListener {
                pvOptions?.returnData()
                pvOptions?.dismiss()
            }
            tv_cancel?.setOnClickListener {
                pvOptions?.dismiss()
            }
        }.setSubCalSize(15)
            .setTitleSize(15)
            .setContentTextSize(17)
            .setTitleColor(Color.parseColor("#343434"))
            .setSubmitColor(Color.parseColor("#343434"))
            .setCancelColor(Color.parseColor("#343434"))
            .setTitleBgColor(Color.parseColor("#FFFFFF"))
            .setTextColorCenter(Color.parseColor("#1890FF"))
            .setTextColorOut(Color.parseColor("#4A4A4A"))
            .setDividerColor(Color.parseColor("#E4E4E4"))
            .isRestoreItem(true)
            .setLineSpacingMultiplier(2f)
        // With a second level, both wheels start at the given positions; for example, 2 and 1
        // start on the third first-level item and its second child. Without a second level, only
        // the first position is used.
        if (list2 != null) {
            builder.setSelectOptions(provincePostion, cityPostion) //设置默认显示
        } else {
            builder.setSelectOptions(provincePostion)
        }

        pvOptions = builder.build()

        pvOptions.setPicker(list1, list2, list3)
        // The context must be an Activity, because the cast throws for any other Context.
        if (ImmersionBar.hasNavigationBar(context as Activity)) {
            val containerParams = pvOptions.dialogContainerLayout.layoutParams as FrameLayout.LayoutParams
            // Raising the bottom margin to the navigation bar height keeps the sheet above the
            // bar. For example, a 48 px bar gives a 48 px margin.
            containerParams.bottomMargin = ImmersionBar.getNavigationBarHeight(context) //设置菜单和屏底距离
            pvOptions.dialogContainerLayout.layoutParams = containerParams
        } else {
            // Setting the margin back to zero keeps the sheet flush with the screen bottom when
            // there is no navigation bar.
            val containerParams = pvOptions.dialogContainerLayout.layoutParams as FrameLayout.LayoutParams
            containerParams.bottomMargin = 0 //设置菜单和屏底距离
            pvOptions.dialogContainerLayout.layoutParams = containerParams
        }
        pvOptions.show()
    }

    /**
     * Works the same as the first variant, except that the confirmed indexes are passed to the
     * listener.
     */
    fun showPickerView(
        context: Context,//入参上下文
        submitText: String = "完成",
        titleText: String = "选择状态",  //弹窗title
        view: View?,
        list1: List<Any>?,  //第一级 数据
        list2: List<List<Any>>?, //第二级数据 集合来
        list3: List<List<List<Any>>>?,
        provincePostion: Int = 0, //第一级
        cityPostion: Int = 0,  //第二级
        listener: MyOnOptionsSelectListener
    ) {

        var pvOptions: OptionsPickerView<Any>? = null
        val builder = OptionsPickerBuilder(context, object : OnOptionsSelectListener {
            override fun onOptionsSelect(
                options1: Int,
                option2: Int,
                option3: Int,
                v: View?
            ) {
                // Passes the indexes through unchanged. For example, confirming with the wheels on
                // 1, 0, 0 calls onSelect(1, 0, 0).
                listener.onSelect(options1, option2, option3)
            }
        }).setLayoutRes(R.layout.consom_pick_layout) { v ->
            val tv_title = v?.findViewById<TextView>(com.huantansheng.easyphotos.R.id.tv_title)//设置标题
            val tv_cancel = v?.findViewById<TextView>(lib.comm.R.id.tv_cancel)
            val tv_finish = v?.findViewById<TextView>(R.id.tv_finish)
            tv_finish?.text = submitText
            tv_cancel?.text = "取消"
            tv_title?.text = titleText
            tv_finish?.setOnClickListener {
                pvOptions?.returnData()
                pvOptions?.dismiss()
            }
            tv_cancel?.setOnClickListener {
                pvOptions?.dismiss()
            }
        }.setSubCalSize(15)
            .setTitleSize(15)
            .setContentTextSize(17)
            .setTitleColor(Color.parseColor("#343434"))
            .setSubmitColor(Color.parseColor("#343434"))
            .setCancelColor(Color.parseColor("#343434"))
            .setTitleBgColor(Color.parseColor("#FFFFFF"))
            .setTextColorCenter(Color.parseColor("#1890FF"))
            .setTextColorOut(Color.parseColor("#4A4A4A"))
            .setDividerColor(Color.parseColor("#E4E4E4"))
            .isRestoreItem(true)
            .setLineSpacingMultiplier(2f)
        if (list2 != null) {
            builder.setSelectOptions(provincePostion, cityPostion) //设置默认显示
        } else {
            builder.setSelectOptions(provincePostion)
        }

        pvOptions = builder.build()

        pvOptions.setPicker(list1, list2, list3)
        if (ImmersionBar.hasNavigationBar(context as Activity)) {
            val containerParams = pvOptions.dialogContainerLayout.layoutParams as FrameLayout.LayoutParams
            containerParams.bottomMargin = ImmersionBar.getNavigationBarHeight(context) //设置菜单和屏底距离
            pvOptions.dialogContainerLayout.layoutParams = containerParams
        } else {
            val containerParams = pvOptions.dialogContainerLayout.layoutParams as FrameLayout.LayoutParams
            containerParams.bottomMargin = 0 //设置菜单和屏底距离
            pvOptions.dialogContainerLayout.layoutParams = containerParams
        }
        pvOptions.show()
    }

    /**
     * The third level here is typed as lists of strings. The navigation-bar margin step is
     * skipped, so no Activity cast is made and any Context works.
     */
    fun showPickerViewForCity(
        context: Context,//入参上下文
        submitText: String = "完成",
        titleText: String = "选择状态",  //弹窗title
        view: View?,
        list1: List<Any>?,  //第一级 数据
        list2: List<List<Any>>?, //第二级数据 集合来
        list3: List<List<List<String>>>?,
        provincePostion: Int = 0, //第一级
        cityPostion: Int = 0,  //第二级
        listener: MyOnOptionsSelectListener
    ) {
        var pvOptions: OptionsPickerView<Any>? = null
        val builder = OptionsPickerBuilder(context, object : OnOptionsSelectListener {
            override fun onOptionsSelect(
                options1: Int,
                option2: Int,
                option3: Int,
                v: View?
            ) {
                listener.onSelect(options1, option2, option3)
            }
        }).setLayoutRes(R.layout.consom_pick_layout) { v ->
            val tv_title = v?.findViewById<TextView>(com.huantansheng.easyphotos.R.id.tv_title)//设置标题
            val tv_cancel = v?.findViewById<TextView>(lib.comm.R.id.tv_cancel)
            val tv_finish = v?.findViewById<TextView>(R.id.tv_finish)
            tv_finish?.text = submitText
            tv_cancel?.text = "取消"
            tv_title?.text = titleText
            tv_finish?.setOnClickListener {
                pvOptions?.returnData()
                pvOptions?.dismiss()
            }
            tv_cancel?.setOnClickListener {
                pvOptions?.dismiss()
            }
        }.setSubCalSize(15)
            .setTitleSize(15)
            .setContentTextSize(17)
            .setTitleColor(Color.parseColor("#343434"))
            .setSubmitColor(Color.parseColor("#343434"))
            .setCancelColor(Color.parseColor("#343434"))
            .setTitleBgColor(Color.parseColor("#FFFFFF"))
            .setTextColorCenter(Color.parseColor("#1890FF"))
            .setTextColorOut(Color.parseColor("#4A4A4A"))
            .setDividerColor(Color.parseColor("#E4E4E4"))
            .isRestoreItem(true)
            .setLineSpacingMultiplier(2f)
        if (list2 != null) {
            builder.setSelectOptions(provincePostion, cityPostion) //设置默认显示
        } else {
            builder.setSelectOptions(provincePostion)
        }

        pvOptions = builder.build()

        // The second and third levels must line up with the first by index: list2[i] holds the
        // children of list1[i], and list3[i][j] holds the children of list2[i][j].
        pvOptions.setPicker(list1, list2, list3)

        pvOptions.show()
    }

    /**
     * 报名
     */
    fun showApplyPickerView(
        context: Context,//入参上下文
        submitText: String = "完成",
        titleText: String = "选择状态",  //弹窗title
        view: View?,
        list1: List<ActivityGroupItemVOSX>?,  //第一级 数据
        list2: List<List<Any>>?, //第二级数据 集合来
        list3: List<List<List<Any>>>?,
        listener: MyOnOptionsSelectListener
    ) {

        // Uses group items as the first level and sets no starting positions, so the wheels open
        // where the library places them by default. Unlike the other variants, the dialog is
        // closed from the select callback rather than from the finish button.
        var pvOptions: OptionsPickerView<Any>? = null
        val builder = OptionsPickerBuilder(context, object : OnOptionsSelectListener {
            override fun onOptionsSelect(
                options1: Int,
                option2: Int,
                option3: Int,
                v: View?
            ) {
                // A group whose fullStatus is exactly "1" (case-sensitive) is refused: nothing is
                // reported and the dialog stays open. An empty or null status, or any other value
                // such as "0", goes to the listener. If list1 is null, the safe calls yield null,
                // which TextUtils.isEmpty treats as empty, so the selection is still reported.
                if (!TextUtils.isEmpty(list1?.get(options1)?.fullStatus) && list1?.get(options1)?.fullStatus.equals(
                        "1",
                        false
                    )
                ) {
                    //满员无法编辑
                } else {
                    if (listener != null) {
                        listener.onSelect(options1, option2, option3)
                        // The dialog is dismissed here because the finish button in this variant
                        // only calls returnData. Closing therefore happens only after a selection
                        // the code accepts.
                        pvOptions?.dismiss()
                    }
                }
            }
        }).setLayoutRes(R.layout.consom_pick_layout) { v ->
            val tv_title = v?.findViewById<TextView>(com.huantansheng.easyphotos.R.id.tv_title)
            val tv_cancel = v?.findViewById<TextView>(lib.comm.R.id.tv_cancel)
            val tv_finish = v?.findViewById<TextView>(R.id.tv_finish)
            tv_finish?.text = submitText
            tv_cancel?.text = "取消"
            tv_title?.text = titleText
            // There is no dismiss after returnData, so picking a full group leaves the picker open
            // and lets the user choose another group.
            tv_finish?.setOnClickListener {
                pvOptions?.returnData()
            }
            tv_cancel?.setOnClickListener {
                pvOptions?.dismiss()
            }
        }.setSubCalSize(15)
            .setTitleSize(15)
            .setContentTextSize(17)
            .setTitleColor(Color.parseColor("#343434"))
            .setSubmitColor(Color.parseColor("#343434"))
            .setCancelColor(Color.parseColor("#343434"))
            .setTitleBgColor(Color.parseColor("#FFFFFF"))
            .setTextColorCenter(Color.parseColor("#1890FF"))
            .setTextColorOut(Color.parseColor("#4A4A4A"))
            .setDividerColor(Color.parseColor("#E4E4E4"))
            .isRestoreItem(true)
            .setLineSpacingMultiplier(2f)

        // No navigation-bar margin is applied in this variant, so the sheet keeps the margin
        // defined by the library's layout.
        pvOptions = builder.build()

        pvOptions.setPicker(list1, list2, list3)

        pvOptions.show()
    }
}
