/*
 * Holds a remoteConfig flag and a list of id strings that defaults to a single entry.
 */
package com.pelledex.gallery.models.config

import com.google.gson.annotations.SerializedName

data class AppOpenIds(
    @SerializedName("remoteConfig") val remoteConfig: Boolean = false,
    @SerializedName("id") val id: List<String> = listOf("YOUR_APP_OPEN_AD_UNIT_ID")
)
