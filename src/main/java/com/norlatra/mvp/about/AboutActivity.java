/*
 * Builds the About list from the presenter's SettingsItem entries, showing their titles, and
 * passes the id of a tapped entry to the presenter, which calls back one of the IAboutView start
 * methods. Web pages open as ACTION_VIEW intents on addresses taken from string resources. The
 * help entry goes through HelpCenterSections with the presenter passed along, and a set of section
 * ids opens SectionsActivity.
 */
package com.norlatra.mvp.about;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norlatra.Model.DisplayModel.Settings.SettingsItem;
import com.norlatra.R;
import com.zendesk.sdk.helpcenter.HelpCenterSections;
import com.zendesk.sdk.helpcenter.SectionsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The About list: its entries come from AboutPresenter, which routes their clicks back here.
 */
public class AboutActivity extends Activity implements IAboutView {

    private AboutPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new AboutPresenter(this);
        // Kept final for the click listener; titles are added in the same order, so a list
        // position indexes the same entry here.
        final List<SettingsItem> items = mPresenter.getListOfSettings();
        List<String> titles = new ArrayList<>();
        for (SettingsItem item : items) {
            titles.add(item.getTitle());
        }
        // The list is the whole content view, built in code with no layout file; AppHost reads it
        // as the first child of android.R.id.content.
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) ->
                mPresenter.handleOnClick(items.get(position).getId()));
        setContentView(list);
    }

    private void openPage(int addressRes) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(addressRes))));
    }

    @Override
    public void startHelpScreen() {
        HelpCenterSections.request(mPresenter);
    }

    @Override
    public void startFaqScreen() {
        openPage(R.string.faq_url);
    }

    @Override
    public void startUserGuideScreen() {
        openPage(R.string.user_guide_url);
    }

    @Override
    public void startPrivacyPolicyScreen() {
        openPage(R.string.privacy_policy_url);
    }

    @Override
    public void startRateScreen() {
        openPage(R.string.rate_app_url);
    }

    @Override
    public void startZendeskScreen(long[] sectionIds) {
        startActivity(SectionsActivity.newIntent(this, sectionIds));
    }
}
