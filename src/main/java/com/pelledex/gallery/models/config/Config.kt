/*
 * Groups the settings for each feature under the config section of AppConfigResponse.
 */
package com.pelledex.gallery.models.config

import com.google.gson.annotations.SerializedName

/**
 * When reading, Gson accepts either "appOpen" or "appopen" for appOpen and writes it back as
 * "appOpen"; each missing section falls back to a new default instance.
 */
data class Config(
    @SerializedName("nativeBanner") val nativeBanner: NativeBannerConfig = NativeBannerConfig(),
    @SerializedName("interstitial") val interstitial: InterstitialConfig = InterstitialConfig(),
    @SerializedName(
        value = "appOpen",
        alternate = ["appopen"]
    ) val appOpen: AppOpenConfig = AppOpenConfig(),
    @SerializedName("splash") val splash: SplashConfig = SplashConfig(),
    @SerializedName("appConfig") val appConfig: AppConfig = AppConfig()
)
