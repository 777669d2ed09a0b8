/*
 * Presenter for an About settings screen that builds the item list, routes item clicks to
 * IAboutView and also serves as the Zendesk callback for a help-center sections request. A click
 * on the help item closes mIsClickProcess and calls startHelpScreen, and while the gate is closed
 * every click is ignored. onSuccess or onError reopens the gate, and onSuccess first hands the
 * view the returned section ids minus three excluded ones.
 */
package com.norlatra.mvp.about;

import com.norlatra.Mail2WorldApplication;
import com.norlatra.Model.DisplayModel.Settings.SettingsItem;
import com.norlatra.Model.DisplayModel.Settings.modelNew.SettingsViewModel;
import com.norlatra.R;
import com.zendesk.sdk.model.helpcenter.Section;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.util.ArrayList;
import java.util.List;

public class AboutPresenter extends ZendeskCallback<List<Section>> implements IAboutPresenter {

    private IAboutView mView;

    /**
     * Click gate checked by handleOnClick. It is closed when a section request starts and set back
     * to true whenever it finishes, whether it succeeds or fails.
     */
    private boolean mIsClickProcess = true;

    public AboutPresenter(final IAboutView view) {
        mView = view;
    }

    @Override
    public ArrayList<SettingsItem> getListOfSettings() {
        // Items come out in a fixed order: help, then optionally FAQ and user guide, then privacy
        // policy and rating, giving three or five items.
        ArrayList<SettingsItem> settingsItems = new ArrayList<>();

        settingsItems.add(createSettingItem(SettingsViewModel.About.HELP_SETTINGS, 1, R.string.zendesk_title));

        // FAQ and user guide entries are shown only for specific builds
        if("com.shentel".equals(Mail2WorldApplication.getAppContext().getString(R.string.buckeye_build)) ||
                "com.shentel".equals(Mail2WorldApplication.getAppContext().getString(R.string.maxxsouth_build))){
            settingsItems.add(createSettingItem(SettingsViewModel.About.FAQ_SETTINGS, 1, R.string.faq));
            settingsItems.add(createSettingItem(SettingsViewModel.About.USER_GUIDE_SETTINGS, 1, R.string.user_guide));
        }

        settingsItems.add(createSettingItem(SettingsViewModel.About.ZENDESK_PRIVACY_POLICY, 1, R.string.zendesk_privacy_policy));
        settingsItems.add(createSettingItem(SettingsViewModel.About.RATE_SETTING, 1, R.string.rate_the_app_about));

        return settingsItems;
    }

    private SettingsItem createSettingItem(int id, int type, int titleRes) {
        // Every item gets type 1, an empty second text and false, with its title read from string
        // resources.
        return new SettingsItem(id, type, Mail2WorldApplication.getAppContext().getString(titleRes), "", false);
    }

    @Override
    public void handleOnClick(int id) {
        if (mIsClickProcess) {
            // Only the help item closes the gate; the other items open their screens and leave
            // further clicks enabled.
            if (id == SettingsViewModel.About.HELP_SETTINGS) {
                mIsClickProcess = false;
                mView.startHelpScreen();
            } else if (id == SettingsViewModel.About.FAQ_SETTINGS) {
                mView.startFaqScreen();
            } else if (id == SettingsViewModel.About.USER_GUIDE_SETTINGS) {
                mView.startUserGuideScreen();
            } else if (id == SettingsViewModel.About.ZENDESK_PRIVACY_POLICY) {
                mView.startPrivacyPolicyScreen();
            } else if (id == SettingsViewModel.About.RATE_SETTING) {
                mView.startRateScreen();
            }
        }
    }

    @Override
    public boolean isClickProcess() {
        return mIsClickProcess;
    }

    @Override
    public void onSuccess(List<Section> sections) {
        List<Long> ids = new ArrayList<>();
        for (Section section : sections) {
            ids.add(section.getId());
        }
        // The arguments are long literals boxed to Long, so these calls resolve to
        // List.remove(Object) and drop the first matching id rather than an element at an index.
        // An id that is absent leaves the list unchanged. For ids [5, 206168467, 7], the array
        // passed on becomes [5, 7].
        ids.remove(206168467L);
        ids.remove(206175447L);
        ids.remove(206175367L);
        long [] sectionIds = new long[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            sectionIds[i] = ids.get(i);
        }
        mView.startZendeskScreen(sectionIds);
        mIsClickProcess = true;
    }

    @Override
    public void onError(ErrorResponse errorResponse) {
        // The view is not told about the failure; only the gate is reopened so the help item can
        // be tried again.
        mIsClickProcess = true;
    }
}
