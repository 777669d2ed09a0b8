/*
 * Destinations the About presenter can ask its view to open; AboutActivity implements each one.
 */
package com.norlatra.mvp.about;

public interface IAboutView {

    void startHelpScreen();

    void startFaqScreen();

    void startUserGuideScreen();

    void startPrivacyPolicyScreen();

    void startRateScreen();

    void startZendeskScreen(long[] sectionIds);
}
