/*
 * Truncates an EditText to maxLength characters as the user types, then moves the cursor to the
 * end. Subclasses can override the empty callbacks.
 */
package com.cytebex.smarthome.widget

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

open class LimitTextWatcher(private val inputEditText: EditText?, val maxLength: Int): TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        val oldLength = s?.length ?: 0

        // setText re-enters this watcher with exactly maxLength characters, which fails this
        // check, so truncation happens only once.
        if (oldLength > maxLength) {

            inputEditText?.setText(s?.subSequence(0,maxLength))
            inputEditText?.setSelection(maxLength)

        }

    }

    override fun afterTextChanged(s: Editable?) {

    }

}
