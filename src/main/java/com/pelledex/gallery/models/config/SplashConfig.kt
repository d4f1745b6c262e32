/*
 * Maps splash settings from JSON: show and logicType strings, an integer logicValue and a
 * remoteConfig flag, defaulting to empty, zero and false.
 */
package com.pelledex.gallery.models.config

import com.google.gson.annotations.SerializedName as jm3

data class SplashConfig(
    @jm3("show")
    val show: String = "",
    @jm3("logicType")
    val logicType: String = "",
    @jm3("logicValue")
    val logicValue: Int = 0,
    @jm3("remoteConfig")
    val remoteConfig: Boolean = false
)
