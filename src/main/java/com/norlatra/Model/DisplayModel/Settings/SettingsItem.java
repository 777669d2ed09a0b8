package com.norlatra.Model.DisplayModel.Settings;

/**
 * One entry of a settings list.
 */
public class SettingsItem {

    private final int mId;
    private final int mType;
    private final String mTitle;
    private final String mSubtitle;
    private final boolean mChecked;

    public SettingsItem(int id, int type, String title, String subtitle, boolean checked) {
        mId = id;
        mType = type;
        mTitle = title;
        mSubtitle = subtitle;
        mChecked = checked;
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }
}
