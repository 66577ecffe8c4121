/*
 * Turns a local "com.android.main.mqtt_apply" broadcast into a Decline/Accept prompt on the owning
 * activity. The "session" extra becomes the application id handed to ApplyRejectListener or
 * ApplyAgreeListener. The broadcast is ignored unless title, content and session are all present.
 */
package com.cytebex.smarthome.ui.setting

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.lanbetix.mobile.widget.dialog.PromptDialog2

class ShareApplyReceiver(private val activity: DeviceShareLockActivity) :
    BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val extras = intent?.extras ?: return
        when (intent.action) {
            "com.android.main.mqtt_apply" -> {
                val title = extras.getString("title")
                val content = extras.getString("content")
                val applicationId = extras.getString("session")
                if (title == null || content == null || applicationId == null) {
                    return
                }
                val dialog = PromptDialog2(activity)
                // The title extra is only checked for presence; the dialog always shows the fixed
                // title "Notice".
                dialog.setTitle("Notice")
                dialog.setContent(content)
                dialog.setLeftButton("Decline", ApplyRejectListener(activity, applicationId))
                dialog.setRightButton("Accept", ApplyAgreeListener(activity, applicationId))
                dialog.show()

            }
        }
    }

}
