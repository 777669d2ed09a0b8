/*
 * Opens the composer screen and sets up its recipient field. The field gets its suggestions from
 * ListOfContactSuggestionsAdapter. When the starting intent carries the recipient extra, that
 * address is added as the first chip. prepareIntentForFAQ builds such an intent with the support
 * address. The extra is read only in onCreate, so it must be in the intent before the activity
 * starts.
 */
package com.norlatra.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norlatra.Adapters.ListOfContactSuggestionsAdapter;
import com.norlatra.CustomViews.ContactsAutocompleteView;
import com.norlatra.Model.DisplayModel.ContactDisplayItem;
import com.norlatra.R;
import com.norlatra.ToolsAndConstants.BuildConstants;
import com.norlatra.ToolsAndConstants.Utils;

/**
 * The composer: recipients, subject and body. It sends nothing.
 */
public class ComposerActivity extends Activity {

    /**
     * Key of the string extra that onCreate reads; its value becomes a chip with an empty name.
     */
    public static final String EXTRA_RECIPIENT = "recipient";

    /**
     * The composer, with the support address as its recipient.
     */
    public static Intent prepareIntentForFAQ(Context context) {
        return new Intent(context, ComposerActivity.class).putExtra(EXTRA_RECIPIENT, BuildConstants.SUPPORT_EMAIL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composer);
        ContactsAutocompleteView recipients = findViewById(R.id.ContactsAutocompleteViewTo);
        recipients.setAdapter(new ListOfContactSuggestionsAdapter(this));
        // Done takes the typed text itself, not the first suggestion.
        recipients.performBestGuess(false);
        // getStringExtra gives null when the extra is absent, as on a plain launch, and then no
        // chip is added.
        String recipient = getIntent().getStringExtra(EXTRA_RECIPIENT);
        if (recipient != null) {
            // The name is empty, so ContactDisplayItem.toString returns the address and the chip
            // stands for it; the third argument marks the address valid as given.
            ContactDisplayItem contact = new ContactDisplayItem("", recipient, true);
            // The letters come from an empty name and the address alone.
            contact.setAvatarLetters(Utils.getLettersForAvatar("", recipient));
            recipients.addObject(contact);
        }
    }
}
