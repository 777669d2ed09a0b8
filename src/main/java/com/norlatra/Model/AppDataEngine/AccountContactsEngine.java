/*
 * Reads a member's contacts from the contact content URI and turns each row into a
 * ContactDisplayItem with its avatar URI and avatar letters. Both public lookups go through read
 * and differ only in the selection: all of a member's contacts, or those of the member with one
 * address. getContacts uses the context given to the constructor, while searchContact uses the one
 * passed to it.
 */
package com.norlatra.Model.AppDataEngine;

import android.content.Context;
import android.database.Cursor;

import com.norlatra.ContentProviders.DataBaseContentProvider;
import com.norlatra.Model.DisplayModel.ContactDisplayItem;
import com.norlatra.ToolsAndConstants.Utils;
import com.norlatra.db.model.ContactsModel.Columns;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads an account's contacts from the CONTACTS table.
 */
public class AccountContactsEngine {

    /**
     * Only getContacts uses this context.
     */
    private final Context mContext;

    public AccountContactsEngine(Context context) {
        mContext = context;
    }

    /**
     * The stored contact of the account with that address, or null.
     */
    public ContactDisplayItem searchContact(Context context, String email, long memberId) {
        // Exact match on member id and address; memberId 7 gives the arguments "7" and the
        // address.
        List<ContactDisplayItem> contacts = read(context, Columns.MEMBER_ID + "=? AND " + Columns.EMAIL + "=?",
                new String[]{String.valueOf(memberId), email});
        // If several rows match, the first one wins; no sort order is given, so which row that is
        // depends on the provider.
        return contacts.isEmpty() ? null : contacts.get(0);
    }

    /**
     * Every stored contact of the account.
     */
    public List<ContactDisplayItem> getContacts(long memberId) {
        return read(mContext, Columns.MEMBER_ID + "=?", new String[]{String.valueOf(memberId)});
    }

    private static List<ContactDisplayItem> read(Context context, String selection, String[] args) {
        List<ContactDisplayItem> contacts = new ArrayList<>();
        // A null projection asks for all columns and a null sort order leaves row order to the
        // provider.
        Cursor cursor = context.getContentResolver().query(DataBaseContentProvider.CONTACT_URI, null, selection, args, null);
        if (cursor == null) return contacts;
        try {
            while (cursor.moveToNext()) {
                // Each column is looked up by name, and a missing one throws.
                String name = cursor.getString(cursor.getColumnIndexOrThrow(Columns.NAME));
                String email = cursor.getString(cursor.getColumnIndexOrThrow(Columns.EMAIL));
                ContactDisplayItem contact = new ContactDisplayItem(name, email, true);
                contact.setAvatarURI(cursor.getString(cursor.getColumnIndexOrThrow(Columns.AVATAR_URI)));
                // The name used here is the constructor's value, which is "" when the NAME column
                // held null.
                contact.setAvatarLetters(Utils.getLettersForAvatar(contact.getCompoundName(), contact.getEmail()));
                contacts.add(contact);
            }
        } finally {
            // Closed in finally, even when reading a row throws.
            cursor.close();
        }
        return contacts;
    }
}
