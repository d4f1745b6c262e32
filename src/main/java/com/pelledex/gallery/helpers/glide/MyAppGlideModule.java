package com.pelledex.gallery.helpers.glide;

import unnamed.xd;

/**
 * Adds no members of its own; everything is inherited from the base class.
 */
public final class MyAppGlideModule extends xd
{
}
