/*
 * Presenter side of the About screen: the entries to show and their click handling.
 */
package com.norlatra.mvp.about;

import com.norlatra.Model.DisplayModel.Settings.SettingsItem;

import java.util.ArrayList;

public interface IAboutPresenter {

    ArrayList<SettingsItem> getListOfSettings();

    void handleOnClick(int id);

    boolean isClickProcess();
}
