/*
 * Empty subclass of Glide's AppGlideModule that overrides none of its defaults.
 */
package com.pelledex.gallery.helpers.glide;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule
{
}
