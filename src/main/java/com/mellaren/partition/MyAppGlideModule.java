/*
 * Registers the app's Glide module with all default settings, since the class body is empty.
 */
package com.mellaren.partition;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide's annotation processor finds this class through the annotation at build time.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {}
