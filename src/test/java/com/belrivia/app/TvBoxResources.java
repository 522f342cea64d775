package com.belrivia.app;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host is a TV box (robolectric.properties): as a TV's framework overlay does, it sets
 * config_defaultInTouchMode to false, so a view that asks for focus before its window is attached
 * (in onCreate) gets it, as it does once attached (AppDriver's setInTouchMode(false)).
 */
@Implements(Resources.class)
public class TvBoxResources extends ShadowResources {
    @RealObject
    private Resources resources;

    @Implementation
    protected boolean getBoolean(int id) {
        return id != com.android.internal.R.bool.config_defaultInTouchMode && reflector(Real.class, resources).getBoolean(id);
    }

    @ForType(Resources.class)
    interface Real {
        @Direct
        boolean getBoolean(int id);
    }
}
