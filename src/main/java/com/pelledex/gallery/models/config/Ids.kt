/*
 * Groups the ad unit id holders for each ad format into one object, read from JSON by Gson under
 * the keys given in each annotation.
 */
package com.pelledex.gallery.models.config

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and a format whose key
 * is absent from the JSON keeps its default holder.
 */
data class Ids(

    @JsonName("native")
    val nativeAd: NativeAdIds = NativeAdIds(),

    @JsonName("interstitial")
    val interstitial: InterstitialIds = InterstitialIds(),

    @JsonName("splash")
    val splash: SplashIds = SplashIds(),

    @JsonName("banner")
    val banner: BannerIds = BannerIds(),

    @JsonName("nativeBanner")
    val nativeBanner: NativeBannerIds = NativeBannerIds(),

    @JsonName("nativeExit")
    val nativeExit: NativeExitIds = NativeExitIds(),

    @JsonName("appopen")
    val appOpen: AppOpenIds = AppOpenIds(),
)
