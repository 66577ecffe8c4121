/*
 * Handles the Accept button of a share-request dialog: calls the activity view model's applyCheck
 * with 1 and the application id, then dismisses the dialog.
 */
package com.cytebex.smarthome.ui.setting

import android.view.View

import com.lanbetix.mobile.widget.dialog.IPromptDialog
import com.lanbetix.mobile.widget.dialog.OnDialogClickListener

class ApplyAgreeListener(
    private val activity: DeviceShareLockActivity,
    private val applicationId: String
) : OnDialogClickListener {
    override fun onClick(dialog: IPromptDialog<*>?, v: View?) {
        activity.viewModel.applyCheck(1, applicationId)
        dialog?.dismiss()
    }
}
