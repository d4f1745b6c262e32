/*
 * Holds the native banner remoteConfig flag and its show settings, both read from JSON by Gson
 * with defaults when absent.
 */
package com.pelledex.gallery.models.config

import com.google.gson.annotations.SerializedName as JsonName

data class NativeBannerConfig(

    @JsonName("remoteConfig")
    val remoteConfig: Boolean = false,

    @JsonName("show")
    val show: NativeBannerShow = NativeBannerShow(),

)
