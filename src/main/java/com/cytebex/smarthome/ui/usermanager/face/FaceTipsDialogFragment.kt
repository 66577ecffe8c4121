package com.cytebex.smarthome.ui.usermanager.face

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Tips for a usable face picture, shown before the capture; closed by its only button. */
class FaceTipsDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("人脸录入提示")
            .setMessage("1. 请保持光线充足，正对镜头\n2. 请摘下帽子、口罩和眼镜\n3. 请保持面部完整出现在取景框内")
            .setPositiveButton("我知道了") { _, _ -> dismiss() }
            .create()
}
