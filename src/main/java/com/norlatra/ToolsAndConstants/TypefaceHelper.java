/*
 * Looks up a typeface for each asset path in a static cache, creating it from the app's assets on
 * a miss. It then sets that typeface on each listed view that is a TextView.
 */
package com.norlatra.ToolsAndConstants;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets fonts from the app's assets on text views. Each font is loaded once.
 */
public class TypefaceHelper {

    private static final Map<String, Typeface> sTypefaces = new HashMap<>();

    public static void applyTypefaceForViews(View root, String assetPath, int[] viewIds) {
        Typeface typeface;
        // HashMap is not thread-safe, so the lookup and the insert share one lock; the cache lasts
        // for the life of the process and nothing removes entries.
        synchronized (sTypefaces) {
            typeface = sTypefaces.get(assetPath);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(root.getContext().getAssets(), assetPath);
                sTypefaces.put(assetPath, typeface);
            }
        }
        for (int id : viewIds) {
            View view = root.findViewById(id);
            // An id with no view under root gives null, which fails instanceof, so missing or
            // non-text views are skipped without error.
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(typeface);
            }
        }
    }
}
