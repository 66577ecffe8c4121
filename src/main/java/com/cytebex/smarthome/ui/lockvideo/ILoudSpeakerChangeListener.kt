/*
 * Callback that reports whether the loudspeaker is on, so the UI can stay in sync.
 */
package com.cytebex.smarthome.ui.lockvideo

interface ILoudSpeakerChangeListener {
    fun onSpeakerChange(isSpk: Boolean)
}
