package com.telvevo.adamasma;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The game's font, loaded once from the assets and shared by every view.
 */
public class GameColors {
    private static Typeface font;

    public static Typeface GetFont(Context context) {
        // Loaded on the first call only; any context serves, since only its assets are read.
        if (font == null)
            font = Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans-Bold.ttf");
        return font;
    }
}
