package com.cytebex.smarthome.ui.lockvideo.event

/** Posted when the incoming lock call was answered: the call screen swaps the waiting page for the video. */
class VideoChangeEvent
