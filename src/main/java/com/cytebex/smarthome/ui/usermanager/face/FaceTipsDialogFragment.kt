package com.cytebex.smarthome.ui.usermanager.face

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Tips for a usable face picture, shown before the capture; closed by its only button. */
class FaceTipsDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("Face enrolment tips")
            .setMessage("1. Use good light and face the camera\n2. Take off any hat, mask and glasses\n3. Keep your whole face inside the frame")
            .setPositiveButton("Got it") { _, _ -> dismiss() }
            .create()
}
