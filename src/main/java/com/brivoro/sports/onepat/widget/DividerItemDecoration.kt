/*
 * Supplies a RecyclerView item decoration, through the Y_DividerItemDecoration library, that draws
 * the same four-sided border around every item whatever its position. The constructors only fill
 * in the per-side widths and the color, and getDivider reads those fields each time it builds a
 * divider.
 */
package com.brivoro.sports.onepat.widget

import android.content.Context
import android.graphics.Color
import com.yanyusong.y_divideritemdecoration.Y_Divider
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration

class DividerItemDecoration : Y_DividerItemDecoration{

    var dividerColorId: Int = Color.parseColor("#FFFFFF")

    var ctx: Context

    /**
     * By default only the top side has a width. The int constructors replace all four widths, so
     * passing top=1 gives 1f, and the fractional 0.6 default cannot be set through them.
     */
    var  dividerTop=0.6f
    var  dividerRight=0f
    var  dividerBottom=0f
    var  dividerLeft=0f

    constructor(ctx: Context) : super(ctx){
        this.ctx=ctx

    }

    constructor(ctx: Context,top:Int,right:Int,bottom:Int,left:Int) :this(ctx)
    {
        this.dividerTop=top.toFloat()
        this.dividerRight=right.toFloat()
        this.dividerBottom=bottom.toFloat()
        this.dividerLeft=left.toFloat()

    }

    constructor(ctx: Context,top:Int,right:Int,bottom:Int,left:Int,colorResId:Int) :this(ctx)
    {
        this.dividerTop=top.toFloat()
        this.dividerRight=right.toFloat()
        this.dividerBottom=bottom.toFloat()
        this.dividerLeft=left.toFloat()
        this.dividerColorId=colorResId

    }



    override fun getDivider(itemPosition: Int): Y_Divider {


         val divider: Y_Divider =
            Y_DividerBuilder().setBottomSideLine(true, dividerColorId, dividerBottom, 0f, 0f)
                .setRightSideLine(true, dividerColorId, dividerRight, 0f, 0f)
                .setTopSideLine(true, dividerColorId, dividerTop, 0f, 0f)
                .setLeftSideLine(true, dividerColorId, dividerLeft, 0f, 0f)
                .create()
        return divider

    }
}
