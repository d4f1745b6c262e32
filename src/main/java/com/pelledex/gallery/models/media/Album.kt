package com.pelledex.gallery.models.media

/**
 * The album-list row under the name the album list imports it by.
 */
typealias Album = unnamed.Album2
