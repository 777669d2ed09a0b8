/*
 * Static helpers: a right-to-left layout check, an icon code chosen from an email address, and
 * avatar initials. getIconForTopWebsites returns one int code, which is NO_ICON, CALENDAR_ICON,
 * POSTMASTER_ICON or a DomainNames type; findByType turns that type back into a site with its
 * drawable.
 */
package com.norlatra.ToolsAndConstants;

import android.content.Context;
import android.view.View;

import com.norlatra.R;

import java.util.Locale;

/**
 * Small helpers of the recipient chips.
 */
public class Utils {

    /**
     * The DomainNames type codes 2 to 4 don't overlap these values, so one int return can carry
     * either kind.
     */
    public static final int NO_ICON = 0;
    public static final int CALENDAR_ICON = 1;
    public static final int POSTMASTER_ICON = 404;

    /**
     * Sites whose mail shows the site's icon, found by the address's domain.
     */
    public enum DomainNames {
        FACEBOOK(2, "facebook.com", R.drawable.facebook),
        LINKEDIN(3, "linkedin.com", R.drawable.linkedin),
        AMAZON(4, "amazon.com", R.drawable.amazon);

        private final int m_Type;
        private final String m_Domain;
        private final int m_DrawIcon;

        DomainNames(int type, String domain, int drawIcon) {
            m_Type = type;
            m_Domain = domain;
            m_DrawIcon = drawIcon;
        }

        public int getM_DrawIcon() {
            return m_DrawIcon;
        }

        /**
         * A linear scan; 0, 1 and 404 match no site, so they give null.
         */
        public static DomainNames findByType(int type) {
            for (DomainNames domain : values()) {
                if (domain.m_Type == type) return domain;
            }
            return null;
        }
    }

    public static boolean isRTL(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 404 for a postmaster address, 1 for a calendar address, the DomainNames type of a known
     * site's domain, else 0.
     */
    public static int getIconForTopWebsites(String email) {
        // Lowercasing with Locale.US keeps matching independent of the device language. A null
        // address becomes empty and stops at the missing '@' check; the split uses the first '@'.
        String address = email == null ? "" : email.toLowerCase(Locale.US);
        int at = address.indexOf('@');
        if (at < 0) return NO_ICON;
        String local = address.substring(0, at);
        String domain = address.substring(at + 1);
        if (local.equals("postmaster")) return POSTMASTER_ICON;
        if (local.startsWith("calendar") || domain.startsWith("calendar.")) return CALENDAR_ICON;
        for (DomainNames site : DomainNames.values()) {
            if (domain.equals(site.m_Domain) || domain.endsWith("." + site.m_Domain)) return site.m_Type;
        }
        return NO_ICON;
    }

    /**
     * The initials of the name's first two words, else the address's first letter, upper case.
     */
    public static String getLettersForAvatar(String name, String email) {
        StringBuilder letters = new StringBuilder();
        if (name != null) {
            // Example: the name "  ada lovelace king " trims and splits to ada, lovelace and king,
            // giving AL. A blank name splits to one empty word, which is skipped, so the address's
            // first character is used instead.
            for (String word : name.trim().split("\\s+")) {
                if (!word.isEmpty() && letters.length() < 2) letters.append(word.charAt(0));
            }
        }
        if (letters.length() == 0 && email != null && !email.isEmpty()) {
            letters.append(email.charAt(0));
        }
        // Returns an empty string when the name gives no letters and the address is null or empty.
        return letters.toString().toUpperCase(Locale.getDefault());
    }
}
