/*
 * Stores the user's app settings in one private SharedPreferences file, one key per setting.
 * Public getters and setters go through the private getLong, putLong, getString and putString
 * helpers, except the sync day count, which uses getInt and putInt directly. Every write calls
 * apply(), which changes the in-memory values at once and saves to disk in the background, so a
 * get right after a set sees the new value. Enum settings round-trip through name() and valueOf,
 * which makes the constant names part of the stored format.
 */
package com.norlatra.ToolsAndConstants;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings, kept in SharedPreferences. Flags are 0 or 1, kept as long; enum settings
 * are kept by name. Each getter falls back to the setting's default.
 */
public class UserAppSettings {

    /**
     * Changing this name points every install at a new, empty file, so all settings then read as
     * their defaults.
     */
    private static final String PREFERENCES_NAME = "user_app_settings";

    /**
     * Each key string is what is saved on the device; editing one leaves the old value behind
     * under the old string, and the getter falls back to its default.
     */
    private static final String IS_SHOWING_NOTIFICATION = "is_showing_notification";
    private static final String IS_PLAYING_NOTIFICATION_SOUND = "is_playing_notification_sound";
    private static final String IS_OPEN_LINKS_IN_BROWSER = "is_open_links_in_browser";
    private static final String IS_BBC_MYSELF = "is_bbc_myself";
    private static final String IS_SAVE_PASSWORD = "is_save_password";
    private static final String IS_APP_LOCK = "is_app_lock";
    private static final String IS_FINGER_PRINT = "is_finger_print";
    private static final String IS_SWIPE_ACTIONS = "is_swipe_actions";
    private static final String IS_AUTOFIT_MESSAGES = "is_autofit_messages";
    private static final String IS_CONF_BEFORE_DELETING = "is_conf_before_deleting";
    private static final String IS_CONF_BEFORE_SENDING = "is_conf_before_sending";
    private static final String IS_CONF_BEFORE_MOVING = "is_conf_before_moving";
    private static final String IS_CONF_BEFORE_MARKING_SPAM = "is_conf_before_marking_spam";
    private static final String IS_ALLOW_UNDO_ACTIONS = "is_allow_undo_actions";
    private static final String IS_ALLOW_QUICK_REPLY_ACTIONS = "is_allow_quick_reply_actions";
    /**
     * Key strings with unusual spelling, like this one and the next, must stay exactly as written
     * to keep finding values already saved.
     */
    private static final String IS_ALLOW_QUICK_RESEPONSES = "is_allow_quick_reseponses";
    private static final String IS_COSTOMIZE_PER_ACCOUNT_NOTIFICATION = "is_costomize_per_account_notification";
    private static final String IS_PREFETCH_EMAILS = "is_prefetch_emails";
    private static final String IS_AUTO_DETECT_MISSING_ATTACHMENTS = "is_auto_detect_missing_attachments";
    private static final String IS_AUTO_DETECT_HIGH_URGENCY = "is_auto_detect_high_urgency";
    private static final String IS_REQUEST_READ_RECEIPT = "is_request_read_receipt";
    private static final String IS_REQUEST_DELIVERY_RECEIPT = "is_request_delivery_receipt";
    private static final String IS_SHOW_CC_BCC = "is_show_cc_bcc";
    private static final String IS_HIDE_TOP_HEADER_AND_COMPOSE = "is_hide_top_header_and_compose";
    private static final String IS_HIDE_TOP_HEADER = "is_hide_top_header";
    private static final String IS_HIDE_QUOTED_TEXT = "is_hide_quoted_text";
    private static final String IS_SHOW_BADGE_COUNTER = "is_show_badge_counter";
    private static final String IS_ALL_ACCOUNT_BADGE_COUNTER = "is_all_account_badge_counter";
    private static final String IS_SHOW_NEW_EMAIL_ONLY_BADGE_COUNTER = "is_show_new_email_only_badge_counter";
    private static final String IS_SIGNATURE_PER_ACCOUNT = "is_signature_per_account";
    private static final String IS_SIGNATURE_AUTO_INSERT = "is_signature_auto_insert";
    /**
     * Read and written as longs like the flags, but their defaults are 0, 1 and 2 rather than a
     * choice between 0 and 1.
     */
    private static final String FNOTIFICATION_ACTION = "fnotification_action";
    private static final String SNOTIFICATION_ACTION = "snotification_action";
    private static final String TNOTIFICATION_ACTION = "tnotification_action";
    private static final String TONE_INCOMING_MESSAGES = "tone_incoming_messages";
    private static final String TONE_OUTGOING_MESSAGES = "tone_outgoing_messages";
    /**
     * Login, password and PIN share this file with every other setting, so setDefaultValue erases
     * them as well.
     */
    private static final String USER_LOGIN = "user_login";
    private static final String USER_PASSWORD = "user_password";
    private static final String USER_PIN = "user_pin";
    private static final String DEFAULT_ACCOUNT_EMAIL = "default_account_email";
    private static final String LIGHT_COLOR = "light_color";
    private static final String VIBRATE = "vibrate";
    private static final String USER_AVATAR_SIZE = "user_avatar_size";
    private static final String USER_SNIPPETS_SIZE = "user_snippets_size";
    private static final String AUTO_ADVANCE = "auto_advance";
    private static final String SYNC_FREQUENCY = "sync_frequency";
    private static final String UNDO_TIMER = "undo_timer";
    private static final String THEME = "theme";
    private static final String LANGUAGE = "language";
    private static final String RSSWIPE_ACTION = "rsswipe_action";
    private static final String RLSWIPE_ACTION = "rlswipe_action";
    private static final String LSSWIPE_ACTION = "lsswipe_action";
    private static final String LLSWIPE_ACTION = "llswipe_action";
    /**
     * The one key stored with putInt; writing it through putLong would make getDaysOfMailToSync
     * throw ClassCastException, as typed getters do when the stored type doesn't match.
     */
    private static final String DAYS_OF_MAIL_TO_SYNC = "days_of_mail_to_sync";
    private static final String IS_SYNC_SETTINGS_CUSTOMIZE_PER_ACCOUNT = "is_sync_settings_customize_per_account";

    /**
     * Kept by name(), so adding or reordering constants is harmless, but renaming or removing one
     * makes getLightColor throw IllegalArgumentException for a user who saved the old name. The
     * same holds for every enum below and its getter.
     */
    public enum LightColorNotification {
        WHITE, RED, GREEN, BLUE
    }

    public enum Vibration {
        NEVER, ALWAYS, ONLY_WHEN_SILENT
    }

    public enum ContactImage {
        SMALL, MEDIUM, LARGE
    }

    public enum Snippets {
        NONE, ONE_LINE, TWO_LINES, THREE_LINES
    }

    public enum AppLanguage {
        ENGLISH, SPANISH, FRENCH
    }

    public enum AutoAdvance {
        NEWER, OLDER, LIST
    }

    /**
     * getSyncFrequency falls back to PUSH; the intervals exist only in the constant names, and
     * nothing here attaches a duration to them.
     */
    public enum SyncFrequency {
        PUSH, EVERY_15_MINUTES, EVERY_HOUR, MANUAL
    }

    /**
     * Durations live only in the constant names; nothing here maps them to seconds.
     */
    public enum UndoTimer {
        SECONDS_5, SECONDS_10, SECONDS_30
    }

    public enum Theme {
        LIGHT, DARK
    }

    /**
     * Within one process getSharedPreferences returns the same object for the same name, so
     * separate UserAppSettings instances see each other's writes at once.
     */
    private final SharedPreferences mPreferences;

    public UserAppSettings(Context context) {
        // MODE_PRIVATE limits the file to this app's user id.
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Every getter falls back to its default, so removing the stored values restores them all,
     * as on a fresh install.
     */
    public void setDefaultValue() {
        // Also removes the login, password, PIN and default account. The in-memory map is emptied
        // as soon as apply() returns, so the next getter call already returns its default, while
        // the disk write follows in the background.
        mPreferences.edit().clear().apply();
    }

    /**
     * SharedPreferences throws ClassCastException when the key holds a value of another type, so
     * each key read here must only be written through putLong.
     */
    private long getLong(String key, long defaultValue) {
        return mPreferences.getLong(key, defaultValue);
    }

    /**
     * Each call opens a fresh editor, so several setters in a row queue several separate writes
     * instead of one batch.
     */
    private void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    private String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    /**
     * Passing null removes the key, so the matching getter returns its default again. The enum
     * setters instead throw NullPointerException on null, from value.name().
     */
    private void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    /**
     * These flags read 1 when unset: notification showing and sound, save password, swipe actions,
     * autofit, confirming before deleting and before marking spam, undo, quick reply actions,
     * quick responses, prefetch, missing attachments, hiding quoted text, the show and all-account
     * badge counters, and signature auto insert. Every other flag reads 0.
     */
    public long getIsShowingNotification() {
        return getLong(IS_SHOWING_NOTIFICATION, 1);
    }

    /**
     * Stores whatever long it receives; nothing here limits it to 0 or 1, so callers must.
     */
    public void setIsShowingNotification(long value) {
        putLong(IS_SHOWING_NOTIFICATION, value);
    }

    public long getIsPlayingNotificationSound() {
        return getLong(IS_PLAYING_NOTIFICATION_SOUND, 1);
    }

    public void setIsPlayingNotificationSound(long value) {
        putLong(IS_PLAYING_NOTIFICATION_SOUND, value);
    }

    public long getIsOpenLinksInBrowser() {
        return getLong(IS_OPEN_LINKS_IN_BROWSER, 0);
    }

    public void setIsOpenLinksInBrowser(long value) {
        putLong(IS_OPEN_LINKS_IN_BROWSER, value);
    }

    public long getIsBbcMyself() {
        return getLong(IS_BBC_MYSELF, 0);
    }

    public void setIsBbcMyself(long value) {
        putLong(IS_BBC_MYSELF, value);
    }

    /**
     * This flag and the stored password are separate keys, and nothing here clears the password
     * when the flag is set to 0.
     */
    public long getIsSavePassword() {
        return getLong(IS_SAVE_PASSWORD, 1);
    }

    public void setIsSavePassword(long value) {
        putLong(IS_SAVE_PASSWORD, value);
    }

    public long getIsAppLock() {
        return getLong(IS_APP_LOCK, 0);
    }

    public void setIsAppLock(long value) {
        putLong(IS_APP_LOCK, value);
    }

    /**
     * Reads 0 when unset, like the app lock flag; the two are separate keys, with no link between
     * them kept here.
     */
    public long getIsFingerPrint() {
        return getLong(IS_FINGER_PRINT, 0);
    }

    public void setIsFingerPrint(long value) {
        putLong(IS_FINGER_PRINT, value);
    }

    public long getIsSwipeActions() {
        return getLong(IS_SWIPE_ACTIONS, 1);
    }

    public void setIsSwipeActions(long value) {
        putLong(IS_SWIPE_ACTIONS, value);
    }

    public long getIsAutofitMessages() {
        return getLong(IS_AUTOFIT_MESSAGES, 1);
    }

    public void setIsAutofitMessages(long value) {
        putLong(IS_AUTOFIT_MESSAGES, value);
    }

    public long getIsConfBeforeDeleting() {
        return getLong(IS_CONF_BEFORE_DELETING, 1);
    }

    public void setIsConfBeforeDeleting(long value) {
        putLong(IS_CONF_BEFORE_DELETING, value);
    }

    public long getIsConfBeforeSending() {
        return getLong(IS_CONF_BEFORE_SENDING, 0);
    }

    public void setIsConfBeforeSending(long value) {
        putLong(IS_CONF_BEFORE_SENDING, value);
    }

    public long getIsConfBeforeMoving() {
        return getLong(IS_CONF_BEFORE_MOVING, 0);
    }

    public void setIsConfBeforeMoving(long value) {
        putLong(IS_CONF_BEFORE_MOVING, value);
    }

    public long getIsConfBeforeMarkingSpam() {
        return getLong(IS_CONF_BEFORE_MARKING_SPAM, 1);
    }

    public void setIsConfBeforeMarkingSpam(long value) {
        putLong(IS_CONF_BEFORE_MARKING_SPAM, value);
    }

    public long getIsAllowUndoActions() {
        return getLong(IS_ALLOW_UNDO_ACTIONS, 1);
    }

    public void setIsAllowUndoActions(long value) {
        putLong(IS_ALLOW_UNDO_ACTIONS, value);
    }

    public long getIsAllowQuickReplyActions() {
        return getLong(IS_ALLOW_QUICK_REPLY_ACTIONS, 1);
    }

    public void setIsAllowQuickReplyActions(long value) {
        putLong(IS_ALLOW_QUICK_REPLY_ACTIONS, value);
    }

    public long getIsAllowQuickReseponses() {
        return getLong(IS_ALLOW_QUICK_RESEPONSES, 1);
    }

    public void setIsAllowQuickReseponses(long value) {
        putLong(IS_ALLOW_QUICK_RESEPONSES, value);
    }

    public long getIsCostomizePerAccountNotification() {
        return getLong(IS_COSTOMIZE_PER_ACCOUNT_NOTIFICATION, 0);
    }

    public void setIsCostomizePerAccountNotification(long value) {
        putLong(IS_COSTOMIZE_PER_ACCOUNT_NOTIFICATION, value);
    }

    public long getIsPrefetchEmails() {
        return getLong(IS_PREFETCH_EMAILS, 1);
    }

    public void setIsPrefetchEmails(long value) {
        putLong(IS_PREFETCH_EMAILS, value);
    }

    public long getIsAutoDetectMissingAttachments() {
        return getLong(IS_AUTO_DETECT_MISSING_ATTACHMENTS, 1);
    }

    public void setIsAutoDetectMissingAttachments(long value) {
        putLong(IS_AUTO_DETECT_MISSING_ATTACHMENTS, value);
    }

    public long getIsAutoDetectHighUrgency() {
        return getLong(IS_AUTO_DETECT_HIGH_URGENCY, 0);
    }

    public void setIsAutoDetectHighUrgency(long value) {
        putLong(IS_AUTO_DETECT_HIGH_URGENCY, value);
    }

    public long getIsRequestReadReceipt() {
        return getLong(IS_REQUEST_READ_RECEIPT, 0);
    }

    public void setIsRequestReadReceipt(long value) {
        putLong(IS_REQUEST_READ_RECEIPT, value);
    }

    public long getIsRequestDeliveryReceipt() {
        return getLong(IS_REQUEST_DELIVERY_RECEIPT, 0);
    }

    public void setIsRequestDeliveryReceipt(long value) {
        putLong(IS_REQUEST_DELIVERY_RECEIPT, value);
    }

    public long getIsShowCcBcc() {
        return getLong(IS_SHOW_CC_BCC, 0);
    }

    public void setIsShowCcBcc(long value) {
        putLong(IS_SHOW_CC_BCC, value);
    }

    /**
     * This key and IS_HIDE_TOP_HEADER below are independent; setting one never changes the other.
     */
    public long getIsHideTopHeaderAndCompose() {
        return getLong(IS_HIDE_TOP_HEADER_AND_COMPOSE, 0);
    }

    public void setIsHideTopHeaderAndCompose(long value) {
        putLong(IS_HIDE_TOP_HEADER_AND_COMPOSE, value);
    }

    public long getIsHideTopHeader() {
        return getLong(IS_HIDE_TOP_HEADER, 0);
    }

    public void setIsHideTopHeader(long value) {
        putLong(IS_HIDE_TOP_HEADER, value);
    }

    public long getIsHideQuotedText() {
        return getLong(IS_HIDE_QUOTED_TEXT, 1);
    }

    public void setIsHideQuotedText(long value) {
        putLong(IS_HIDE_QUOTED_TEXT, value);
    }

    /**
     * The three badge keys (this one, all-account and new-email-only) are stored separately, so
     * any combination of them can be saved.
     */
    public long getIsShowBadgeCounter() {
        return getLong(IS_SHOW_BADGE_COUNTER, 1);
    }

    public void setIsShowBadgeCounter(long value) {
        putLong(IS_SHOW_BADGE_COUNTER, value);
    }

    public long getIsAllAccountBadgeCounter() {
        return getLong(IS_ALL_ACCOUNT_BADGE_COUNTER, 1);
    }

    public void setIsAllAccountBadgeCounter(long value) {
        putLong(IS_ALL_ACCOUNT_BADGE_COUNTER, value);
    }

    public long getIsShowNewEmailOnlyBadgeCounter() {
        return getLong(IS_SHOW_NEW_EMAIL_ONLY_BADGE_COUNTER, 0);
    }

    public void setIsShowNewEmailOnlyBadgeCounter(long value) {
        putLong(IS_SHOW_NEW_EMAIL_ONLY_BADGE_COUNTER, value);
    }

    public long getIsSignaturePerAccount() {
        return getLong(IS_SIGNATURE_PER_ACCOUNT, 0);
    }

    public void setIsSignaturePerAccount(long value) {
        putLong(IS_SIGNATURE_PER_ACCOUNT, value);
    }

    public long getIsSignatureAutoInsert() {
        return getLong(IS_SIGNATURE_AUTO_INSERT, 1);
    }

    public void setIsSignatureAutoInsert(long value) {
        putLong(IS_SIGNATURE_AUTO_INSERT, value);
    }

    /**
     * The three slots default to 0, 1 and 2; the setters accept any long, so keeping the slots
     * distinct is up to callers.
     */
    public long getFNotificationAction() {
        return getLong(FNOTIFICATION_ACTION, 0);
    }

    public void setFNotificationAction(long value) {
        putLong(FNOTIFICATION_ACTION, value);
    }

    public long getSNotificationAction() {
        return getLong(SNOTIFICATION_ACTION, 1);
    }

    public void setSNotificationAction(long value) {
        putLong(SNOTIFICATION_ACTION, value);
    }

    public long getTNotificationAction() {
        return getLong(TNOTIFICATION_ACTION, 2);
    }

    public void setTNotificationAction(long value) {
        putLong(TNOTIFICATION_ACTION, value);
    }

    /**
     * The getter and setter names differ, but both use IS_SYNC_SETTINGS_CUSTOMIZE_PER_ACCOUNT.
     */
    public long getIsSyncSettingsCustomizePerAccount() {
        return getLong(IS_SYNC_SETTINGS_CUSTOMIZE_PER_ACCOUNT, 0);
    }

    public void setSyncSettingsCustomizePerAccount(long value) {
        putLong(IS_SYNC_SETTINGS_CUSTOMIZE_PER_ACCOUNT, value);
    }

    /**
     * Tones are free strings, not enums: the defaults are the literals Default and None, and any
     * string given to the setter comes back unchanged.
     */
    public String getToneIncomingMessages() {
        return getString(TONE_INCOMING_MESSAGES, "Default");
    }

    public void setToneIncomingMessages(String value) {
        putString(TONE_INCOMING_MESSAGES, value);
    }

    public String getToneOutgoingMessages() {
        return getString(TONE_OUTGOING_MESSAGES, "None");
    }

    public void setToneOutgoingMessages(String value) {
        putString(TONE_OUTGOING_MESSAGES, value);
    }

    /**
     * Reads as an empty string when unset. Because putString with null removes the key, this
     * getter and the next three never return null.
     */
    public String getUserLogin() {
        return getString(USER_LOGIN, "");
    }

    public void setUserLogin(String value) {
        putString(USER_LOGIN, value);
    }

    public String getUserPassword() {
        return getString(USER_PASSWORD, "");
    }

    public void setUserPassword(String value) {
        putString(USER_PASSWORD, value);
    }

    public String getUserPin() {
        return getString(USER_PIN, "");
    }

    public void setUserPin(String value) {
        putString(USER_PIN, value);
    }

    public String getDefaultAccountEmail() {
        return getString(DEFAULT_ACCOUNT_EMAIL, "");
    }

    public void setDefaultAccountEmail(String value) {
        putString(DEFAULT_ACCOUNT_EMAIL, value);
    }

    /**
     * valueOf needs an exact, case-sensitive constant name, so only strings written by
     * setLightColor's name() should be stored under this key.
     */
    public LightColorNotification getLightColor() {
        return LightColorNotification.valueOf(getString(LIGHT_COLOR, LightColorNotification.WHITE.name()));
    }

    public void setLightColor(LightColorNotification value) {
        putString(LIGHT_COLOR, value.name());
    }

    public Vibration getVibrate() {
        return Vibration.valueOf(getString(VIBRATE, Vibration.ALWAYS.name()));
    }

    public void setVibrate(Vibration value) {
        putString(VIBRATE, value.name());
    }

    public ContactImage getUserAvatarSize() {
        return ContactImage.valueOf(getString(USER_AVATAR_SIZE, ContactImage.MEDIUM.name()));
    }

    public void setUserAvatarSize(ContactImage value) {
        putString(USER_AVATAR_SIZE, value.name());
    }

    public Snippets getUserSnippetsSize() {
        return Snippets.valueOf(getString(USER_SNIPPETS_SIZE, Snippets.TWO_LINES.name()));
    }

    public void setUserSnippetsSize(Snippets value) {
        putString(USER_SNIPPETS_SIZE, value.name());
    }

    public AutoAdvance getAutoAdvance() {
        return AutoAdvance.valueOf(getString(AUTO_ADVANCE, AutoAdvance.LIST.name()));
    }

    public void setAutoAdvance(AutoAdvance value) {
        putString(AUTO_ADVANCE, value.name());
    }

    public SyncFrequency getSyncFrequency() {
        return SyncFrequency.valueOf(getString(SYNC_FREQUENCY, SyncFrequency.PUSH.name()));
    }

    public void setSyncFrequency(SyncFrequency value) {
        putString(SYNC_FREQUENCY, value.name());
    }

    public UndoTimer getUndoTimer() {
        return UndoTimer.valueOf(getString(UNDO_TIMER, UndoTimer.SECONDS_5.name()));
    }

    public void setUndoTimer(UndoTimer value) {
        putString(UNDO_TIMER, value.name());
    }

    public Theme getTheme() {
        return Theme.valueOf(getString(THEME, Theme.LIGHT.name()));
    }

    public void setTheme(Theme value) {
        putString(THEME, value.name());
    }

    /**
     * The default's name comes from BuildConstants, so it must match an AppLanguage constant
     * exactly, or valueOf throws on a fresh install.
     */
    public AppLanguage getLanguage() {
        return AppLanguage.valueOf(getString(LANGUAGE, BuildConstants.DEFAULT_VALUE_SET_LANGUAGE.name()));
    }

    public void setLanguage(AppLanguage value) {
        putString(LANGUAGE, value.name());
    }

    /**
     * The four swipe keys each default to a different ActionName: ARCHIVE, DELETE, MARK_READ and
     * FLAG. The setters may store the same action under several keys.
     */
    public ActionSwipe.ActionName getRSSwipeAction() {
        return ActionSwipe.ActionName.valueOf(getString(RSSWIPE_ACTION, ActionSwipe.ActionName.ARCHIVE.name()));
    }

    public void setRSSwipeAction(ActionSwipe.ActionName value) {
        putString(RSSWIPE_ACTION, value.name());
    }

    public ActionSwipe.ActionName getRLSwipeAction() {
        return ActionSwipe.ActionName.valueOf(getString(RLSWIPE_ACTION, ActionSwipe.ActionName.DELETE.name()));
    }

    public void setRLSwipeAction(ActionSwipe.ActionName value) {
        putString(RLSWIPE_ACTION, value.name());
    }

    public ActionSwipe.ActionName getLSSwipeAction() {
        return ActionSwipe.ActionName.valueOf(getString(LSSWIPE_ACTION, ActionSwipe.ActionName.MARK_READ.name()));
    }

    public void setLSSwipeAction(ActionSwipe.ActionName value) {
        putString(LSSWIPE_ACTION, value.name());
    }

    public ActionSwipe.ActionName getLLSwipeAction() {
        return ActionSwipe.ActionName.valueOf(getString(LLSWIPE_ACTION, ActionSwipe.ActionName.FLAG.name()));
    }

    public void setLLSwipeAction(ActionSwipe.ActionName value) {
        putString(LLSWIPE_ACTION, value.name());
    }

    /**
     * Reads 30 when unset. Unlike the flags this is an int, and the setter stores any int, zero or
     * negative included, so range checks belong to callers.
     */
    public int getDaysOfMailToSync() {
        return mPreferences.getInt(DAYS_OF_MAIL_TO_SYNC, 30);
    }

    /**
     * Writes the key that getDaysOfMailToSync reads.
     */
    public void setDaysOfMailToSyn(int days) {
        mPreferences.edit().putInt(DAYS_OF_MAIL_TO_SYNC, days).apply();
    }
}
