package com.norlatra.Model.DisplayModel.Settings;

/**
 * One entry of a settings list. The screens show its title and route clicks by its id; type,
 * subtitle and checked state are not shown by any screen yet, so they are not kept.
 */
public class SettingsItem {

    private final int mId;
    private final String mTitle;

    public SettingsItem(int id, int type, String title, String subtitle, boolean checked) {
        mId = id;
        mTitle = title;
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }
}
