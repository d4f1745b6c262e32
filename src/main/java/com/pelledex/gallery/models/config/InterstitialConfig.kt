/*
 * Holds interstitial load and reload settings, which Gson reads from short JSON keys such as LPS,
 * MFRL and RD.
 */
package com.pelledex.gallery.models.config

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The defaults are 5 loads per session, 3 failed reloads and a reload delay of 45, with no unit
 * stated for the delay.
 */
data class InterstitialConfig(

    @JsonName("remoteConfig")
    val remoteConfig: Boolean = false,

    @JsonName("LPS")
    val loadPerSession: Int = 5,

    @JsonName("MFRL")
    val maxFailReloadLimit: Int = 3,

    @JsonName("show")
    val show: InterstitialShow = InterstitialShow(),

    @JsonName("RD")
    val reloadDelay: Int = 45,
)
