/*
 * Maps a remoteConfig flag and a list of native banner ad unit ids from JSON, defaulting to false
 * and a single id.
 */
package com.pelledex.gallery.models.config

import com.google.gson.annotations.SerializedName as jm3

data class NativeBannerIds(
    @jm3("remoteConfig")
    val remoteConfig: Boolean = false,
    @jm3("id")
    val id: List<String> = mutableListOf("YOUR_NATIVE_BANNER_AD_UNIT_ID")
)
