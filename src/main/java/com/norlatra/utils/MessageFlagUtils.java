package com.norlatra.utils;

/**
 * Maps the server's flag values to the colours kept in COLOR_FLAG.
 */
public class MessageFlagUtils {

    private static final String[] FLAG_COLORS = {"", "#E53935", "#FB8C00", "#FDD835", "#43A047", "#1E88E5", "#8E24AA"};

    /**
     * The colour of flag 1 to 6; any other value is no colour, the empty string.
     */
    public static String getFlagColor(int flag) {
        return flag > 0 && flag < FLAG_COLORS.length ? FLAG_COLORS[flag] : FLAG_COLORS[0];
    }
}
