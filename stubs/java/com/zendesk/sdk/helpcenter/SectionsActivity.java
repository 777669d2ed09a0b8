/*
 * Stand-in for the help-center service's section screen (the real service can't be had here):
 * it shows the section ids it is given, one a line.
 */
package com.zendesk.sdk.helpcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class SectionsActivity extends Activity {

    public static final String EXTRA_SECTION_IDS = "section_ids";

    public static Intent newIntent(Context context, long[] sectionIds) {
        return new Intent(context, SectionsActivity.class).putExtra(EXTRA_SECTION_IDS, sectionIds);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        for (long id : getIntent().getLongArrayExtra(EXTRA_SECTION_IDS)) {
            text.append(id).append('\n');
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
