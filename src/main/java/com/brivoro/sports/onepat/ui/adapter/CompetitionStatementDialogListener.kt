/*
 * Implements the dialog listener with empty sure, cancel and image-cancel callbacks, so no button
 * reacts.
 */
package com.brivoro.sports.onepat.ui.adapter

import lib.comm.dialog.CommonDialog

class CompetitionStatementDialogListener() : CommonDialog.OnDialogListener {
    override fun onClickSure() {

    }

    override fun onClickCancle() {

    }

    override fun onClickImgCancle() {

    }
}
