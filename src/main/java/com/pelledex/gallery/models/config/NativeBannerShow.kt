/*
 * Maps one JSON object with fourteen keys, each holding a string list for a named screen or dialog
 * such as collage, search, recycleBin or exit.
 */
package com.pelledex.gallery.models.config

import com.google.gson.annotations.SerializedName as jm3

/**
 * Every list defaults to an empty ArrayList, and since all parameters have defaults Kotlin
 * generates a no-argument constructor, so Gson leaves any key absent from the JSON as an empty
 * list instead of null.
 */
data class NativeBannerShow(
    @jm3("collage")
    val collage: List<String> = ArrayList(),
    @jm3("setting")
    val setting: List<String> = ArrayList(),
    @jm3("search")
    val search: List<String> = ArrayList(),
    @jm3("mediaTimeLine")
    val mediaTimeLine: List<String> = ArrayList(),
    @jm3("mediaTimeLineMore")
    val mediaTimeLineMore: List<String> = ArrayList(),
    @jm3("hiddenFolder")
    val hiddenFolder: List<String> = ArrayList(),
    @jm3("albumDetail")
    val albumDetail: List<String> = ArrayList(),
    @jm3("mediaVault")
    val mediaVault: List<String> = ArrayList(),
    @jm3("mediaColor")
    val mediaColor: List<String> = ArrayList(),
    @jm3("recentStatus")
    val recentStatus: List<String> = ArrayList(),
    @jm3("recycleBin")
    val recycleBin: List<String> = ArrayList(),
    @jm3("folderPick")
    val folderPick: List<String> = ArrayList(),
    @jm3("copyMoveDialog")
    val copyMoveDialog: List<String> = ArrayList(),
    @jm3("exit")
    val exit: List<String> = ArrayList()
)
