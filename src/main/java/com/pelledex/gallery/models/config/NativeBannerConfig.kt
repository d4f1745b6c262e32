package com.pelledex.gallery.models.config

import unnamed.JsonName

/**
 * Unlike InterstitialConfig, this carries no load, fail or delay limits, only remoteConfig and
 * show.
 */
data class NativeBannerConfig(

    @JsonName("remoteConfig")
    val remoteConfig: Boolean = false,

    @JsonName("show")
    val show: NativeBannerShow = NativeBannerShow(),

)
