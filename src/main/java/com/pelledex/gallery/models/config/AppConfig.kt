/*
 * Holds boolean feature switches that Gson reads from JSON, each one bound to the JSON key of the
 * same name.
 */
package com.pelledex.gallery.models.config

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor, and a key missing from
 * the JSON keeps its default value.
 */
data class AppConfig(
    @SerializedName("wStatus") val wStatus: Boolean = true,
    @SerializedName("home") val home: Boolean = false,
    @SerializedName("search") val search: Boolean = false,
    @SerializedName("collage") val collage: Boolean = false,
    @SerializedName("timeline") val timeline: Boolean = false,
    @SerializedName("mediaColor") val mediaColor: Boolean = false,
    @SerializedName("recycleBin") val recycleBin: Boolean = true,
    @SerializedName("mediaVault") val mediaVault: Boolean = true,
    @SerializedName("hiddenFolder") val hiddenFolder: Boolean = true
)
