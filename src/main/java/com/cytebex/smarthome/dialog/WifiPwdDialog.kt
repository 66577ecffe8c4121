/*
 * Shows a bottom-anchored dialog that asks for a password for a named Wi-Fi network, can remember
 * it through SaveWifiPwdUtil, and passes the name and password to a registered CallbackListener.
 * The constructor inflates the layout and wires every view in initView. setWifiName should then be
 * called with a non-null name before the user confirms, because it loads any stored password and
 * the save and remove paths use wifiName with !!. The selected state of ivCheckPwd serves as the
 * "remember password" flag, which setWifiName, the save-row toggle and the connect handler all
 * share.
 */
package com.cytebex.smarthome.dialog

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.cytebex.smarthome.R
import com.cytebex.smarthome.utils.SaveWifiPwdUtil

class WifiPwdDialog(ctx: Context) : Dialog(ctx, R.style.baseDialog) {
    private var tvWifiName: TextView? = null
    private var button: Button? = null
    private var editText: EditText? = null
    private var ivCheckPwd: ImageView? = null
    private var cbSeePwd: CheckBox? = null
    private var ivDelete: ImageView? = null

    private var listener: CallbackListener? = null

    private var wifiName: String? = null
    /**
     * Password loaded from storage in setWifiName; the connect handler compares it with the typed
     * value to decide whether to save or remove.
     */
    private var password: String? = null

    init {
        setContentView(R.layout.dialog_wifi_pwd)
        initView()
    }

    /**
     * Clears the field and shows the name, then prefills a non-empty stored password and turns the
     * remember flag on; otherwise the flag is turned off.
     */
    fun setWifiName(wifiName: String?) {
        this.wifiName = wifiName
        if (tvWifiName != null) {
            editText!!.setText("")
            tvWifiName!!.setText(this.wifiName)
        }
        password = SaveWifiPwdUtil.getWifiPassword(wifiName!!)
        if (!TextUtils.isEmpty(password)) {
            editText!!.setText(password)
            ivCheckPwd!!.isSelected = true
        } else {
            ivCheckPwd!!.isSelected = false
        }
    }

    interface CallbackListener {
        fun onConfirm(name: String?, pwd: String?)
    }

    fun setCallbackListener(callbackListener: CallbackListener?) {
        listener = callbackListener
    }

    private fun initView() {
        window!!.let {
            val window: Window = it
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.view_slide_anim)
            val wl: WindowManager.LayoutParams = window.attributes
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = wl
        }
        tvWifiName = findViewById<TextView>(R.id.tv_wifi_name)
        button = findViewById<Button>(R.id.bt_connect)
        editText = findViewById(R.id.edt_psw)
        ivDelete = findViewById<ImageView>(R.id.iv_delete)
        ivCheckPwd = findViewById<ImageView>(R.id.iv_check_pwd)
        cbSeePwd = findViewById<CheckBox>(R.id.cb_see_pwd)
        // Text starts masked; cbSeePwd swaps the transformation method to reveal or hide it.
        editText?.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        editText?.transformationMethod = PasswordTransformationMethod.getInstance()
        ivCheckPwd?.isSelected = false
        button?.setSelected(false)
        // Closes the dialog without calling the listener.
        ivDelete?.setOnClickListener { dismiss() }
        cbSeePwd?.setOnCheckedChangeListener { compoundButton: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                editText?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                // Changing the transformation method resets the cursor, so it is moved to the end:
                // for 10 typed characters the cursor goes to 10.
                editText?.setSelection(editText?.text.toString().length)
            } else {
                editText?.transformationMethod = PasswordTransformationMethod.getInstance()
                editText?.setSelection(editText?.text.toString().length)
            }
        }
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                val content = editable.toString()
                // Only the button's selected look depends on the text; the click handler still
                // checks the input itself.
                button?.setSelected(content.length > 0)
            }
        })
        editText?.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The keyboard's Done action runs the same path as tapping the button; returning
                // false lets normal editor handling go on.
                button?.performClick()
            }
            false
        }
        button?.setOnClickListener {
            // Trims leading and trailing characters at or below space: "  abcd1234 " becomes
            // "abcd1234", whose 8 characters pass the length check.
            val psw = editText?.text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(psw)) {
                return@setOnClickListener
            }
            // Passwords shorter than 8 characters show a message and stop here, so the listener is
            // not called.
            if (psw.length < 8) {
                Toast.makeText(
                    context,
                    context.resources.getString(R.string.lock_wifi_pwd_msg),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            // With remember on, the password is saved only if it differs from the stored one
            // (stored null, typed "abcd1234" leads to a save). With remember off, any stored entry
            // is removed. The listener is called in every case that reaches this point, but the
            // dialog is not dismissed here.
            if (ivCheckPwd != null && ivCheckPwd!!.isSelected && password != psw) {
                SaveWifiPwdUtil.savePwd(wifiName!!, psw)
            } else if ((ivCheckPwd == null || !ivCheckPwd!!.isSelected) && password != null) {
                SaveWifiPwdUtil.removePassword(wifiName!!)
            }
            listener?.onConfirm(wifiName, psw)
        }
        // Tapping the save row flips the remember flag.
        findViewById<View>(R.id.ll_save_pwd).setOnClickListener {
            ivCheckPwd?.setSelected(!ivCheckPwd!!.isSelected)
        }
    }
}
