/*
 * Stand-in for a help-center section (the real service can't be had here).
 */
package com.zendesk.sdk.model.helpcenter;

public class Section {

    private final Long mId;

    public Section(Long id) {
        mId = id;
    }

    public Long getId() {
        return mId;
    }
}
