/*
 * Top-level response that holds the ids and config sections, each defaulted when its key is
 * absent.
 */
package com.pelledex.gallery.models.config

import com.google.gson.annotations.SerializedName

data class AppConfigResponse(
    @SerializedName("ids") val ids: Ids = Ids(),
    @SerializedName("config") val config: Config = Config()
)
