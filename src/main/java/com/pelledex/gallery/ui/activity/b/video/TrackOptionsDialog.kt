package com.pelledex.gallery.ui.activity.b.video

import android.app.Activity
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder

/**
 * The player's audio and subtitle pickers: a dialog listing the tracks of one type, whose choice
 * goes into the player's track selection parameters.
 */
class TrackOptionsDialog {

    fun show(activity: Activity, player: Player?, trackType: Int, title: CharSequence) {
        if (player == null) return
        TrackSelectionDialogBuilder(activity, title, player, trackType).build().show()
    }

    companion object {
        /** True when the current item has a playable audio track. */
        @JvmStatic
        fun hasAudioTracks(player: Player?): Boolean = hasTracks(player, C.TRACK_TYPE_AUDIO)

        /** True when the current item has a playable subtitle track. */
        @JvmStatic
        fun hasSubtitleTracks(player: Player?): Boolean = hasTracks(player, C.TRACK_TYPE_TEXT)

        private fun hasTracks(player: Player?, trackType: Int): Boolean =
            player != null && player.currentTracks.groups.any { it.type == trackType && it.isSupported }
    }
}
