/*
 * Holds the int ids of the About screen's entries in a nested class; the five values run from 1 to
 * 5 and are all distinct.
 */
package com.norlatra.Model.DisplayModel.Settings.modelNew;

/**
 * Ids of the settings screens' entries.
 */
public class SettingsViewModel {

    public static class About {
        public static final int HELP_SETTINGS = 1;
        public static final int FAQ_SETTINGS = 2;
        public static final int USER_GUIDE_SETTINGS = 3;
        public static final int ZENDESK_PRIVACY_POLICY = 4;
        public static final int RATE_SETTING = 5;
    }
}
