/*
 * Maps each screen or action, such as opening an album or saving a collage, to a list of network
 * names used for interstitials there.
 */
package com.pelledex.gallery.models.config

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every list defaults to the single entry admob, so an absent key keeps that value, while a JSON
 * array replaces the list whole and an empty array leaves it empty.
 */
data class InterstitialShow(

    @JsonName("homeMedia")
    val homeMedia: List<String> = listOf("admob"),

    @JsonName("timeLineMedia")
    val timeLineMedia: List<String> = listOf("admob"),

    @JsonName("mediaColorMedia")
    val mediaColorMedia: List<String> = listOf("admob"),

    @JsonName("recycleBinMedia")
    val recycleBinMedia: List<String> = listOf("admob"),

    @JsonName("mediaVaultMedia")
    val mediaVaultMedia: List<String> = listOf("admob"),

    @JsonName("wStatusOpen")
    val wStatusOpen: List<String> = listOf("admob"),

    @JsonName("collageSave")
    val collageSave: List<String> = listOf("admob"),

    @JsonName("albumOpen")
    val albumOpen: List<String> = listOf("admob"),

)
