/*
 * Carries interstitial ad unit ids plus a remoteConfig flag, parsed by Gson.
 */
package com.pelledex.gallery.models.config

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The id list defaults to one element, and a JSON id array replaces it whole.
 */
data class InterstitialIds(
    @JsonName("remoteConfig")
    val remoteConfig: Boolean = false,

    @JsonName("id")
    val id: List<String> = listOf(
        "YOUR_INTERSTITIAL_AD_UNIT_ID",
    ),
)
