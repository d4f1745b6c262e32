/*
 * Same shape as AppOpenIds: a remoteConfig flag plus an id list that defaults to one entry.
 */
package com.pelledex.gallery.models.config

import com.google.gson.annotations.SerializedName

data class BannerIds(
    @SerializedName("remoteConfig") val remoteConfig: Boolean = false,
    @SerializedName("id") val id: List<String> = listOf("YOUR_BANNER_AD_UNIT_ID")
)
