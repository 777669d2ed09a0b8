/*
 * Stand-in for the help-center service's request for its sections (the real service can't be
 * had here). It answers from the section ids the run gives it, and with onError when it has none.
 */
package com.zendesk.sdk.helpcenter;

import com.zendesk.sdk.model.helpcenter.Section;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterSections {

    private static long[] sSectionIds;

    /**
     * The help center's section ids, in their order; null when it has none.
     */
    public static void setSectionIds(long... sectionIds) {
        sSectionIds = sectionIds;
    }

    public static void request(ZendeskCallback<List<Section>> callback) {
        if (sSectionIds == null || sSectionIds.length == 0) {
            callback.onError(new ErrorResponse("no section data"));
            return;
        }
        List<Section> sections = new ArrayList<>();
        for (long id : sSectionIds) {
            sections.add(new Section(id));
        }
        callback.onSuccess(sections);
    }
}
