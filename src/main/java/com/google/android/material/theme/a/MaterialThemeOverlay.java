/*
 * Builds a themed context for a view from its materialThemeOverlay attribute and then layers the
 * view's own theme attribute on top. wrap reads the overlay id from the attribute set, the default
 * style attribute or the default style resource. It returns the context unchanged when there is no
 * overlay or the context already wraps that exact theme. Otherwise it creates a
 * ContextThemeWrapper and force-applies android:theme, or failing that the app theme attribute,
 * over it. Both helpers recycle their TypedArray as soon as they have read it.
 */
package com.google.android.material.theme.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

/**
 * Static helpers only, with no shared state.
 */
public class MaterialThemeOverlay {

    /**
     * Order matters: obtainAndroidThemeOverlayId() reads slot 0 as android:theme and slot 1 as the
     * app's own theme attribute.
     */
    private static final int[] ANDROID_THEME_OVERLAY_ATTRS = new int[]{android.R.attr.theme, R.attr.theme};
    /**
     * A single slot, read at index 0.
     */
    private static final int[] MATERIAL_THEME_OVERLAY_ATTR = new int[]{R.attr.materialThemeOverlay};

    private static int obtainAndroidThemeOverlayId(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, ANDROID_THEME_OVERLAY_ATTRS);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        int resourceId2 = obtainStyledAttributes.getResourceId(1, 0);
        obtainStyledAttributes.recycle();
        // android:theme wins; the app attribute is the fallback, and 0 means neither is set.
        return resourceId == 0 ? resourceId2 : resourceId;
    }

    private static int obtainMaterialThemeOverlayId(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        // The overlay may come from the attribute set, the default style attribute or the default
        // style resource; 0 when none sets it.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, MATERIAL_THEME_OVERLAY_ATTR, defStyleAttr, defStyleRes);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        return resourceId;
    }

    // Wraps the context in the overlay theme unless it is unset or already applied.
    public static Context wrap(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        int readMaterialThemeOverlay = obtainMaterialThemeOverlayId(context, attributeSet, defStyleAttr, defStyleRes);
        int sameOverlay = 0;
        // Example: a wrapper that already carries overlay id X, asked for X again, is returned as
        // it is, so wrapping twice does not nest the same theme.
        if ((context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == readMaterialThemeOverlay) {
            sameOverlay = 1;
        }
        if (readMaterialThemeOverlay == 0 || sameOverlay != 0) {
            return context;
        }
        // The new wrapper's theme starts from the base context's theme and has the overlay applied
        // on top.
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, readMaterialThemeOverlay);
        // Read from the original context and its attribute set, not from the new wrapper.
        int readThemeAttribute = obtainAndroidThemeOverlayId(context, attributeSet);
        // force=true lets values from the view's theme attribute replace those already in
        // themedContext's theme.
        if (readThemeAttribute != 0) {
            themedContext.getTheme().applyStyle(readThemeAttribute, true);
        }
        return themedContext;
    }
}
