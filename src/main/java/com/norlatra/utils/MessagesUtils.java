package com.norlatra.utils;

import android.graphics.Color;

public class MessagesUtils {

    private static final int[] AVATAR_COLORS = {
            Color.rgb(0xE5, 0x73, 0x73), Color.rgb(0xBA, 0x68, 0xC8), Color.rgb(0x64, 0xB5, 0xF6),
            Color.rgb(0x4D, 0xB6, 0xAC), Color.rgb(0x81, 0xC7, 0x84), Color.rgb(0xFF, 0xB7, 0x4D),
            Color.rgb(0xA1, 0x88, 0x7F), Color.rgb(0x90, 0xA4, 0xAE)};

    /**
     * A colour drawn from the string: the same string always gives the same colour.
     */
    public static int getColorByString(String s) {
        return AVATAR_COLORS[Math.floorMod(s == null ? 0 : s.hashCode(), AVATAR_COLORS.length)];
    }
}
