/*
 * Builds the recipient suggestions once, in the constructor. loadItems reads the current account's
 * contacts through AccountContactsEngine, then the account's groups from the group content URI,
 * and the adapter shows them in a one-line dropdown. The ArrayAdapter gets its own copy of the
 * list, so changes to what it shows leave the full loaded list that getListOfObjects returns
 * untouched. Without a current account the list is empty.
 */
package com.norlatra.Adapters;

import android.content.Context;
import android.database.Cursor;
import android.widget.ArrayAdapter;

import com.norlatra.ContentProviders.DataBaseContentProvider;
import com.norlatra.Model.Account;
import com.norlatra.Model.AppDataEngine.AccountContactsEngine;
import com.norlatra.Model.AppDataEngine.AccountEngine;
import com.norlatra.Model.DisplayModel.ContactDisplayItem;
import com.norlatra.ToolsAndConstants.DBConstants.GroupsFields;
import com.norlatra.ToolsAndConstants.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions of the recipient field: the current account's contacts and groups, filtered by the
 * typed text.
 */
public class ListOfContactSuggestionsAdapter extends ArrayAdapter<ContactDisplayItem> {

    /**
     * The full list as loaded, kept apart from the copy the adapter filters and shows.
     */
    private final List<ContactDisplayItem> mListOfObjects;

    public ListOfContactSuggestionsAdapter(Context context) {
        // Loading runs in the constructor, on the calling thread, and queries the content provider
        // twice.
        this(context, loadItems(context));
    }

    private ListOfContactSuggestionsAdapter(Context context, List<ContactDisplayItem> items) {
        // A copy, so changes the adapter makes to its own list do not reach mListOfObjects.
        super(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(items));
        mListOfObjects = items;
    }

    /**
     * All items, whatever the filter shows.
     */
    public List<ContactDisplayItem> getListOfObjects() {
        return mListOfObjects;
    }

    private static List<ContactDisplayItem> loadItems(Context context) {
        List<ContactDisplayItem> items = new ArrayList<>();
        Account account = new AccountEngine().getCurrentAccount();
        // No current account: empty list and no group query.
        if (account == null) return items;
        items.addAll(new AccountContactsEngine(context).getContacts(account.getMemberId()));
        // Only the account's groups, matched by its member id passed as a selection argument.
        Cursor cursor = context.getContentResolver().query(DataBaseContentProvider.GROUP_CONTENT_URI, null,
                GroupsFields.MEMBER_ID + "=?", new String[]{String.valueOf(account.getMemberId())}, null);
        // A null cursor still returns the contacts already added.
        if (cursor == null) return items;
        try {
            while (cursor.moveToNext()) {
                // GroupsFields is an enum, so toString gives the constant name GROUP_NAME as the
                // column name; a cursor without that column throws.
                String name = cursor.getString(cursor.getColumnIndexOrThrow(GroupsFields.GROUP_NAME.toString()));
                // A group has a name and an empty address, so its toString is the name.
                ContactDisplayItem group = new ContactDisplayItem(name, "", true);
                group.setIsGroup(true);
                group.setAvatarLetters(Utils.getLettersForAvatar(name, ""));
                items.add(group);
            }
        } finally {
            // Closed in finally, even when reading a row throws.
            cursor.close();
        }
        return items;
    }
}
