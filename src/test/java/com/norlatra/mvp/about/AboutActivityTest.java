/*
 * Robolectric tests of the about screen's list. The list is taken from the activity's content
 * frame, and click performs an item click and returns the intent of the next activity started, or
 * null if none. Help opens the help-center SectionsActivity with the configured section ids, minus
 * three known ids. Each other entry starts an ACTION_VIEW intent for a web page or the store
 * listing.
 */
package com.norlatra.mvp.about;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zendesk.sdk.helpcenter.HelpCenterSections;
import com.zendesk.sdk.helpcenter.SectionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * List positions of the five entries, in display order.
     */
    private static final int HELP = 0, FAQ = 1, USER_GUIDE = 2, PRIVACY = 3, RATE = 4;

    private final AboutActivity mActivity = Robolectric.buildActivity(AboutActivity.class).setup().get();
    /**
     * The list is expected to be the first child of the activity's content frame.
     */
    private final ListView mList =
            (ListView) ((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0);

    /**
     * The clicked view is null and the id equals the position; no started activity gives null.
     */
    private Intent click(int position) {
        mList.performItemClick(null, position, position);
        return shadowOf(mActivity).getNextStartedActivity();
    }

    private long[] sectionsOpened(Intent intent) {
        assertEquals(SectionsActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getLongArrayExtra(SectionsActivity.EXTRA_SECTION_IDS);
    }

    @Test
    public void listsEntriesAndHelpOpensSectionScreenWithoutDroppedSections() {
        String[] titles = {"Help", "FAQ", "User guide", "Privacy policy", "Rate the app"};
        assertEquals(titles.length, mList.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], mList.getAdapter().getItem(i));
        }
        // Of 1, 206168467 and 2, only 206168467 is removed, and the remaining ids keep their
        // order.
        HelpCenterSections.setSectionIds(1, 206168467, 2);
        assertArrayEquals(new long[] {1, 2}, sectionsOpened(click(HELP)));
    }

    @Test
    public void eachEntryOpensItsPage() {
        String[] pages = {"https://www.mailco.example/faq", "https://www.mailco.example/user-guide",
                "https://www.mailco.example/privacy", "market://details?id=com.norlatra"};
        int[] positions = {FAQ, USER_GUIDE, PRIVACY, RATE};
        for (int i = 0; i < positions.length; i++) {
            Intent intent = click(positions[i]);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(pages[i], intent.getDataString());
        }
    }

    @Test
    public void helpDropsTheThreeKnownSectionsAndSurvivesMissingData() {
        // All three removed ids appear in one call; 5 and 4 are passed on in their original order.
        HelpCenterSections.setSectionIds(206175447, 5, 206175367, 206168467, 4);
        assertArrayEquals(new long[] {5, 4}, sectionsOpened(click(HELP)));

        // With no section ids, Help starts nothing, and a later call with ids works again.
        HelpCenterSections.setSectionIds((long[]) null);
        assertNull(click(HELP));
        HelpCenterSections.setSectionIds(7);
        assertArrayEquals(new long[] {7}, sectionsOpened(click(HELP)));
    }
}
