/*
 * Settings read from short JSON keys; for example, "LPS" fills loadPerSession, which falls back to
 * 5 when that key is absent.
 */
package com.pelledex.gallery.models.config

import com.google.gson.annotations.SerializedName

data class AppOpenConfig(
    @SerializedName("remoteConfig") val remoteConfig: Boolean = false,
    @SerializedName("LPS") val loadPerSession: Int = 5,
    @SerializedName("MFRL") val maxFailReloadLimit: Int = 3,
    @SerializedName("RD") val reloadDelay: Int = 45
)
