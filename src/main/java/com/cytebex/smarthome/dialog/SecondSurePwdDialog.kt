/*
 * Shows a bottom sheet that asks twice for a Wi-Fi password for the network named through
 * setTitleName. The first field is prefilled with any password SaveWifiPwdUtil returns for that
 * name. The confirm button trims both fields and checks that each is non-empty and 6 to 10
 * characters long and that the two match. At the first failed check it shows a toast and stops.
 * Only when every check passes does it hand the first password to CallbackListener.onConfirm, and
 * the dialog does not dismiss itself there. Pressing the keyboard's done action in the second
 * field runs the same checks through performClick.
 */
package com.cytebex.smarthome.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.cytebex.smarthome.R
import com.cytebex.smarthome.utils.SaveWifiPwdUtil
import com.cytebex.smarthome.widget.LimitTextWatcher

class SecondSurePwdDialog(ctx: Context?) : Dialog(ctx!!, R.style.baseDialog) {

    private var tvWifiName:TextView?=null
    private var button:Button?=null
    private var editText:EditText?=null
    private var editText2:EditText?=null
    private var ivDelete:ImageView?=null
    private var wifiName:String?=null
    private var password:String?=null

    private var listener: CallbackListener? = null

    init {
        setContentView(R.layout.dialog_second_pwd)
        initView()
    }

    interface CallbackListener{
        fun onConfirm(pwd:String)
    }

    /**
     * The views already exist from init in the constructor, so this can be called right after
     * creation. name must be non-null because of the !! on the stored-password lookup. A non-empty
     * stored password replaces the just-cleared first field.
     */
    fun setTitleName(name:String?){
        wifiName = name
        if (tvWifiName!=null){
            editText!!.setText("")
            tvWifiName!!.text = wifiName
        }

        password  = SaveWifiPwdUtil.getWifiPassword(name!!)
        if (!TextUtils.isEmpty(password)){
            editText!!.setText(password)
        }
    }

    fun setCallbackListener(callbackListener: CallbackListener?){
        this.listener = callbackListener
    }

    private fun initView(){
        val window = window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.view_slide_anim)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp

        tvWifiName = findViewById(R.id.tv_title)
        button = findViewById(R.id.bt_commit)
        editText = findViewById(R.id.edt_psw)
        editText2 = findViewById(R.id.edt_psw_second)
        ivDelete = findViewById(R.id.iv_delete)

        // Both fields are wrapped in LimitTextWatcher with 10, the same upper bound the confirm
        // check enforces.
        editText?.addTextChangedListener(object :LimitTextWatcher(editText,10){

        })

        editText2?.addTextChangedListener(object :LimitTextWatcher(editText2,10){

        })

        // The button is marked selected from the start, before any input is given.
        button?.isSelected = true

        ivDelete?.setOnClickListener {
            dismiss()
        }

        // Returning false leaves the default editor action handling in place after the simulated
        // click.
        editText2?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE){
                button?.performClick()
            }
            false
        }

        button?.setOnClickListener {
            // The text is read at click time and trimmed, so spaces typed around a password are
            // dropped before any check and before it reaches the listener.
            val pwd1 = editText?.text.toString().trim()
            val pwd2 = editText2?.text.toString().trim()
            if(TextUtils.isEmpty(pwd1)){
                Toast.makeText(context, context.resources.getString(R.string.lock_please_input_number_pwd), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Length is counted after trimming. For example, "12345 " counts as 5 characters and
            // is refused.
            if (pwd1.length < 6 || pwd1.length > 10){
                Toast.makeText(context, context.resources.getString(R.string.lock_please_input_number_pwd), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if(TextUtils.isEmpty(pwd2)){
                Toast.makeText(context, context.resources.getString(R.string.lock_please_input_number_pwd2), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (pwd2.length < 6 || pwd2.length > 10){
                Toast.makeText(context, context.resources.getString(R.string.lock_please_input_number_pwd), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // This check is reached only when both entries have a valid length, so a mismatch is
            // the last reason to refuse.
            if (pwd1 != pwd2){
                Toast.makeText(context, context.resources.getString(R.string.lock_input_second_pwd_error), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            listener?.onConfirm(pwd1)
        }
    }

}
