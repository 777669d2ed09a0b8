/*
 * Holds one suggestion or chip of the recipient field. Name and address are fixed at construction
 * and never null. Avatar data and the group flag are set afterwards, and toString chooses which
 * text stands for the item.
 */
package com.norlatra.Model.DisplayModel;

/**
 * A recipient as the recipient field shows it: a contact's address or a group.
 */
public class ContactDisplayItem {

    private final String mCompoundName;
    private final String mEmail;
    private final boolean mIsEmailValid;
    /**
     * Empty until setAvatarLetters is called.
     */
    private String mAvatarLetters = "";
    /**
     * Null until setAvatarURI is called.
     */
    private String mAvatarURI;
    private boolean mIsGroup;

    public ContactDisplayItem(String name, String email, boolean isEmailValid) {
        // Null becomes "", so toString and callers of the getters never see null here.
        mCompoundName = name == null ? "" : name;
        mEmail = email == null ? "" : email;
        mIsEmailValid = isEmailValid;
    }

    public boolean isEmailValid() {
        return mIsEmailValid;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getCompoundName() {
        return mCompoundName;
    }

    public String getAvatarLetters() {
        return mAvatarLetters;
    }

    public void setAvatarLetters(String avatarLetters) {
        mAvatarLetters = avatarLetters;
    }

    public String getAvatarURI() {
        return mAvatarURI;
    }

    public void setAvatarURI(String avatarURI) {
        mAvatarURI = avatarURI;
    }

    public boolean isGroup() {
        return mIsGroup;
    }

    public void setIsGroup(boolean isGroup) {
        mIsGroup = isGroup;
    }

    /**
     * The text the suggestions filter on and a chip stands for.
     */
    @Override
    public String toString() {
        // A group, or an item with no address, gives its name; any other item gives its address. A
        // group named Team with an empty address gives Team.
        return mIsGroup || mEmail.isEmpty() ? mCompoundName : mEmail;
    }
}
