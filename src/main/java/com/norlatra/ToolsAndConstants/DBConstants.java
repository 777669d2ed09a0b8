/*
 * Groups the column names by table. There are Field constants, enums whose constant names serve as
 * column names, and two methods that list every MESSAGES and SEARCH_MESSAGES column in creation
 * order. The search list is cut from the message list by position, so the order of getAllFields
 * matters. fields builds new Field objects on each call, so each call to the list methods returns
 * a fresh list.
 */
package com.norlatra.ToolsAndConstants;

import com.norlatra.Wrappers.DBWrappers.Field;

import java.util.ArrayList;
import java.util.List;

/**
 * Column names of the mail database. The message queries join MESSAGES or SEARCH_MESSAGES with
 * ACCOUNTS, AVATARS_INFO and FOLDERS on unqualified names, so the names used there stay unique
 * across those tables.
 */
public class DBConstants {

    public static class MessageFields {
        public static final Field LocalId = new Field("_id");
        public static final Field MessageId = new Field("MESSAGE_ID");
        public static final Field MemberId = new Field("MEMBER_ID");
        public static final Field MsgFolderId = new Field("MSG_FOLDER_ID");
        public static final Field FromEmail = new Field("FROM_EMAIL");
        public static final Field BodyText = new Field("BODY_TEXT");
        public static final Field BodyHTML = new Field("BODY_HTML");
        public static final Field IsRead = new Field("IS_READ");
        public static final Field IsReplied = new Field("IS_REPLIED");
        public static final Field IsForwarded = new Field("IS_FORWARDED");
        public static final Field IsFlagged = new Field("IS_FLAGGED");
        public static final Field IsContentLoaded = new Field("IS_CONTENT_LOADED");
        public static final Field DateReceived = new Field("DATE_RECEIVED");
        public static final Field ColorFlag = new Field("COLOR_FLAG");
        public static final Field IsMsgMoving = new Field("IS_MSG_MOVING");
        public static final Field Draft = new Field("DRAFT");
        public static final Field BodyTextLowerCase = new Field("BODY_TEXT_LOWER_CASE");
        public static final Field FromEmailLowerCase = new Field("FROM_EMAIL_LOWER_CASE");
        public static final Field ToEmailLowerCase = new Field("TO_EMAIL_LOWER_CASE");
        public static final Field DraftHTML = new Field("DRAFT_HTML");
        public static final Field OriginalText = new Field("ORIGINAL_TEXT");
        public static final Field OriginalHTML = new Field("ORIGINAL_HTML");
        public static final Field IsMsgActive = new Field("IS_MSG_ACTIVE");
        public static final Field IdOfDraftOnWhichMsgIsBased = new Field("ID_OF_DRAFT_ON_WHICH_MSG_IS_BASED");
        public static final Field IsSnoozed = new Field("IS_SNOOZED");
        /**
         * DATE_SNOOZED is a compile-time constant, so reading it here does not initialise
         * SearchMessageFields, whose own fields refer back to MessageFields.
         */
        public static final Field DateSnoozed = new Field(SearchMessageFields.DATE_SNOOZED);

        /**
         * Every MESSAGES column, in the order MessagesModel creates them.
         */
        public static List<Field> getAllFields() {
            // Four entries take their names from the constants above; the other literals must be
            // kept equal to the constants by hand, such as "IS_READ" and IsRead. The list holds 75
            // names, and each is a new Field, distinct from the constants.
            return fields("_id", "MESSAGE_ID", "MEMBER_ID", "MSG_FOLDER_ID", "LINK", "SUMMARY", "CONTENT",
                    "FROM_NAME", "FROM_EMAIL", "TO_EMAIL", "CC", "BCC", "SUBJECT", "BODY_TEXT", "BODY_HTML",
                    "PART_BODY_TEXT", "IS_READ", "IS_REPLIED", "IS_FORWARDED", "IS_FOLLOWUPED", "IS_FLAGGED",
                    "IS_CONTENT_LOADED", "HAS_ATTACHMENT", "DATE_ISSUED", "DATE_UPDATED", "DATE_RECEIVED",
                    "PRIORITY", "COLOR_FLAG", "COLOR_CODE", "LENGTH", "ENTRY_ID", "IS_MSG_MOVING", "IS_MSG_SENT",
                    "ORIGINAL_MSG_ID", "IS_ATTACHMENT_INFO_DOWNLOADED", "AVATAR_LETTERS", "AVATAR_COLOR",
                    "AVATAR_ICON_BITMAP", "FROM_DISPLAY_TEXT", "SUBJECT_DISPLAY_TEXT", "READABLE_DISPLAY_DATE",
                    "DISPLAY_EMAIL", "TYPE_FACE_FROM_DISPLAY_TEXT", "SUBJECT_TEXT_COLOR", "COLORED_FLAG_STAR",
                    "LABEL_CRCIVCOLOR", "LABEL_CRCIVDRAWABLE", "THREE_DOTS_DRAWABLE", "FORWARD_REPLY_STATUS_DRAWABLE",
                    "RECEIVE_DATE_TEXT_COLOR", "IS_FULL_LOADED", "ORIGINAL_DRAFT_ID", "DRAFT", "SEND_ACTION_TYPE",
                    "IS_REQUEST_RECEIPT", "DISP_NOTIFICATION_TO", "ALIAS", "SUBJECT_LOWER_CASE",
                    "BODY_TEXT_LOWER_CASE", "FROM_NAME_LOWER_CASE", "FROM_EMAIL_LOWER_CASE", "TO_EMAIL_LOWER_CASE",
                    "CC_LOWER_CASE", "BCC_LOWER_CASE", "DRAFT_HTML", "ORIGINAL_TEXT", "ORIGINAL_HTML",
                    "IS_IGNORE_ORIGINAL", IsMsgActive.getColumnName(), "ORIGINAL_ACCOUNT",
                    IdOfDraftOnWhichMsgIsBased.getColumnName(), "CLIENT_MESSAGE_ID", IsSnoozed.getColumnName(),
                    DateSnoozed.getColumnName(), "IS_REQUEST_DELIVERY_RECEIPT");
        }
    }

    public static class SearchMessageFields {
        public static final String DATE_SNOOZED = "DATE_SNOOZED";
        /**
         * The same Field objects as in MessageFields, so both classes always name the same
         * columns.
         */
        public static final Field MemberId = MessageFields.MemberId;
        public static final Field FromEmail = MessageFields.FromEmail;
        public static final Field MsgFolderId = MessageFields.MsgFolderId;

        /**
         * Every SEARCH_MESSAGES column, in the order SearchMessagesModel creates them: the
         * MESSAGES columns up to BCC_LOWER_CASE, then its own three.
         */
        public static List<Field> getAllSearchMessageFields() {
            // subList(0, 64) takes positions 0 to 63, the 64 names from _id through
            // BCC_LOWER_CASE. Inserting a column before BCC_LOWER_CASE in getAllFields would push
            // BCC_LOWER_CASE out of this list and put the new name in. The copy keeps the added
            // names out of the sublist view.
            List<Field> all = new ArrayList<>(MessageFields.getAllFields().subList(0, 64));
            // Three more names follow, so the result holds 67 names, with DATE_SNOOZED right after
            // BCC_LOWER_CASE.
            all.addAll(fields(DATE_SNOOZED, "SEARCH_STRING", "IS_REQUEST_DELIVERY_RECEIPT"));
            return all;
        }
    }

    public static class FolderFields {
        public static final Field FolderId = new Field("FOLDER_ID");
        public static final Field FolderName = new Field("FOLDER_NAME");
        public static final Field MessageCount = new Field("MESSAGE_COUNT");
        public static final Field IsFolderActive = new Field("IS_FOLDER_ACTIVE");
    }

    public static class AccountsFields {
        public static final Field MemberId = new Field("MEMBER_ID");
        public static final Field UserEmail = new Field("USER_EMAIL");
        public static final Field Token = new Field("TOKEN");
        public static final Field IsEnabled = new Field("IS_ENABLED");
        public static final Field IsIMAPAccount = new Field("IS_IMAP_ACCOUNT");
    }

    public static class AvatarColorsFields {
        public static final Field Email = new Field("AVATAR_EMAIL");
        public static final Field Color = new Field("AVATAR_EMAIL_COLOR");
    }

    public static class LocalSyncDataFields {
        public static final Field MessageId = new Field("MESSAGE_ID");
        public static final Field EventId = new Field("EVENT_ID");
    }

    public static class LocalSyncFolderDataFields {
        public static final Field FolderId = new Field("FOLDER_ID");
        public static final Field EventId = new Field("EVENT_ID");
    }

    /**
     * The constant names are the column names, so renaming a constant changes the column the code
     * queries.
     */
    public enum FiltersFields {
        FOLDER_ID, FILTER_TYPE, FILTER_STRING, MEMBER_ID, LAST_UPDATE_OF_MESSAGES
    }

    /**
     * Read through toString, as ListOfContactSuggestionsAdapter does with GROUP_NAME.
     */
    public enum GroupsFields {
        GROUP_ID, GROUP_TYPE, GROUP_NAME, MEMBER_ID
    }

    /**
     * One new Field per name, in the order given.
     */
    private static List<Field> fields(String... names) {
        List<Field> list = new ArrayList<>();
        for (String name : names) {
            list.add(new Field(name));
        }
        return list;
    }
}
