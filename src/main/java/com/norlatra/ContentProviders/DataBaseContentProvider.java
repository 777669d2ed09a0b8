/*
 * Exposes the app's SQLite mail database as an Android content provider. A static UriMatcher turns
 * each request URI into an integer code, and query, insert, bulkInsert, delete and update switch
 * on that code. Most codes are mapped by getTableName to a key in SCHEMA, whose
 * SQLiteTableProvider model runs the SQL. Message and search-message listings, sender history,
 * last-update time, folder message recounts and sync-event upserts are written as SQL inline
 * instead. onCreate must run first, since it creates the open helper that the data methods ask for
 * databases; those five data methods also share one policy of repeating a call once after a disk
 * I/O or illegal-state failure.
 */
package com.norlatra.ContentProviders;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.text.TextUtils;

import com.norlatra.ToolsAndConstants.DBConstants;
import com.norlatra.ToolsAndConstants.ExternalDbOpenHelper;
import com.norlatra.Wrappers.DBWrappers.Field;
import com.norlatra.db.model.AccountsModel;
import com.norlatra.db.model.AttachmentsModel;
import com.norlatra.db.model.AvatarsInfoModel;
import com.norlatra.db.model.ContactSearchDataModel;
import com.norlatra.db.model.ContactsModel;
import com.norlatra.db.model.CopyMessageToSearchMessageTableModel;
import com.norlatra.db.model.CountMessages;
import com.norlatra.db.model.CountSearchMessagesModel;
import com.norlatra.db.model.DeleteNotActiveFolderAndTheirMessagesModel;
import com.norlatra.db.model.EmailAliasesModel;
import com.norlatra.db.model.FileExtensionColorModel;
import com.norlatra.db.model.FilterModel;
import com.norlatra.db.model.FoldersModel;
import com.norlatra.db.model.GetNotActiveMessagesInCenterOfFolderModel;
import com.norlatra.db.model.GroupModel;
import com.norlatra.db.model.InsertMessageOrUpdateItModel;
import com.norlatra.db.model.LocalSyncEventDataModel;
import com.norlatra.db.model.LocalSyncEventFolderDataModel;
import com.norlatra.db.model.MakeFoldersFirstTimeOpenedWithActiveMessagesActiveModel;
import com.norlatra.db.model.MessagesModel;
import com.norlatra.db.model.NotificationModel;
import com.norlatra.db.model.OfflineLogoutModel;
import com.norlatra.db.model.QuickResponseModel;
import com.norlatra.db.model.SQLiteTableProvider;
import com.norlatra.db.model.SearchMessagesModel;
import com.norlatra.db.model.SearchTipsModel;
import com.norlatra.db.model.SignatureModel;
import com.norlatra.db.model.SignaturesDataForSendModel;
import com.norlatra.db.model.SpecificSenderModel;
import com.norlatra.db.model.SpecificSoundModel;
import com.norlatra.db.model.TmpMessagesModel;
import com.norlatra.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Only query is declared synchronized, so concurrent query calls on one instance run one at a
 * time, while insert, bulkInsert, delete, update and applyBatch can overlap with them and with
 * each other. The static lock object guards only the attachment insert.
 */
public class DataBaseContentProvider extends ContentProvider
{

   // Application tag
   public static final String TAG = DataBaseContentProvider.class.getName();

   /**
    * Every matcher pattern is registered under this authority, so a URI with any other authority
    * gives NO_MATCH. It must agree with the authority declared for this provider in the manifest
    * for resolver calls to be routed here.
    */
   public static final String AUTHORITY = "com.shentel.ContentProviders.DataBaseContentProvider";

   /**
    * Prefix for every public content URI below: the content scheme plus the authority, to which a
    * slash and one path segment are appended.
    */
   public static final String SQL_AUTHORITY = "content://" + AUTHORITY;

   /**
    * Path segments shared by the public URIs and the matcher patterns. Matching compares segment
    * text exactly, including case, so these lowercase segments never collide with the uppercase
    * operation paths such as MESSAGES/... registered further down.
    */
   private static final String MESSAGE    = "message";
   private static final String FOLDER     = "folder";
   private static final String EVENT_SYNC = "event_sync";
   private static final String ATTACHMENT = "attachment";
   private static final String ATTACHMENT_INFO = "attachment_info";
   private static final String AVATAR_COLOR = "avatar_color";
   private static final String EMAIL_ALIAS = "email_alias";
   private static final String FILE_EXTENSION_COLOR = "file_extension_color";
   private static final String USER = "user";
   private static final String CONTACT = "contact";
   private static final String FOLDER_EVENT_SYNC = "folder_event_sync";
   private static final String CUSTOM_LAST_UPDATE_TIME = "last_update_time";
   private static final String CUSTOM_SET_NULL_IN_FOLDER = "set_null_in_folder";
   private static final String CUSTOM_REMOVE_NULL_FOLDER = "remove_null_folder";
   private static final String SEARCH_MESSAGE = "search_message";
   private static final String SEARCH_MESSAGES_FIND_ALL = "search_messages_find_all";
   private static final String SEARCH_TIPS = "search_tips";
   private static final String OFFLINE_LOGOUT = "offline_logout";
   private static final String RECALCULATE_MESS_COUNT = "recalculate_mess_count";
   /**
    * Unlike the lowercase segments above, these three are spelled exactly as their SCHEMA keys and
    * as the strings getTableName returns for them. The literal matcher patterns use the same text,
    * so the URI path, the pattern and the model lookup share one spelling.
    */
   private static final String SPECIFIC_SENDERS = "SPECIFIC_SENDERS_TABLE";
    private static final String FILTER = "FILTER";
    private static final String GROUP = "GROUPS";

    /**
     * Match codes returned by uriMatcher.match and switched on by the data methods and by
     * getTableName. Each value must stay distinct from all the others and from UriMatcher.NO_MATCH
     * (-1), because a switch cannot tell apart two patterns that share a code.
     */
    private static final int URI_MESSAGE                        = 1;
   private static final int URI_MESSAGES                       = 2;
   private static final int URI_FOLDER                         = 3;
   private static final int URI_FOLDERS                        = 4;
   private static final int URI_EVENT_SYNC                     = 5;
   private static final int URI_EVENTS_SYNC                    = 6;
   private static final int URI_ATTACHMENT                     = 7;
   private static final int URI_ATTACHMENTS                    = 8;
   private static final int URI_ATTACHMENT_INFO                = 9;
   private static final int URI_ATTACHMENTS_INFO               = 10;
   private static final int URI_AVATAR_COLOR                   = 11;
   private static final int URI_AVATARS_COLOR                  = 12;
   private static final int URI_EMAIL_ALIAS                    = 13;
   private static final int URI_EMAIL_ALIASES                  = 14;
   private static final int URI_FILE_EXTENSION_COLOR           = 15;
   private static final int URI_FILES_EXTENSION_COLOR          = 16;
   private static final int URI_USER                           = 17;
   private static final int URI_USERS                          = 18;
   private static final int URI_CONTACT                        = 19;
   private static final int URI_CONTACTS                       = 20;
   private static final int URI_FOLDER_EVENT_SYNC              = 21;
   private static final int URI_FOLDER_EVENTS_SYNC             = 22;
   /**
    * URI_CUSTOM_LAST_UPDATE_TIME is answered in query by a computed one-row cursor rather than by
    * a table read.
    */
   private static final int URI_CUSTOM_LAST_UPDATE_TIME        = 101;
   private static final int URI_CUSTOM_SET_NULL_IN_FOLDER      = 102;
   private static final int URI_CUSTOM_REMOVE_NULL_FOLDER      = 103;
   private static final int URI_SEARCH_MESSAGE                 = 23;
   private static final int URI_SEARCH_MESSAGES                = 24;
   private static final int URI_SEARCH_TIPS                    = 25;
   private static final int URI_OFFLINE_LOGOUT                 = 26;
   private static final int URI_SEARCH_MESSAGES_FIND_ALL       = 27;
   /**
    * Except for code 29, which update handles with inline SQL, codes 28 to 35 identify operation
    * paths. For these, getTableName returns a SCHEMA key naming a model, such as the message-count
    * or insert-or-update model, rather than a plain table.
    */
   private static final int URI_MESSAGE_COUNT                  = 28;
   private static final int URI_RECALCULATE_NEW_MESS_COUNT     = 29;
   private static final int URI_DELETE_NOT_ACTIVE_FOLDER_AND_ITS_MESSAGES = 30;
   private static final int URI_MARK_FOLDERS_AS_FIRST_TIME_OPENED_WITH_ACTIVE_MESSAGES = 31;
   private static final int URI_INSERT_OR_UPDATE_MESSAGE_QUERY = 32;
   private static final int URI_GET_NOT_ACTIVE_MESSAGES_IN_CENTER_OF_FOLDER = 33;
   private static final int URI_SEARCH_MESSAGE_COUNT = 34;
   private static final int URI_COPY_MESSAGE_TO_SEARCH_TABLE = 35;
   private static final int URI_QUICK_RESPONSES = 36;
   /**
    * Codes 36 to 43 map to single-segment paths plus SIGNATURE/sync_data. Their SCHEMA keys are
    * spelled like those paths, except that SIGNATURE/sync_data uses the key sync_data.
    */
   private static final int URI_SIGNATURE = 37;
   private static final int URI_SIGNATURE_FOR_SENDING = 38;
   private static final int URI_SPECIFIC_SENDERS_FOR_NOTIFICATIONS = 39;
   private static final int URI_SMART_NOTIFICATIONS = 40;
   private static final int URI_SPECIFIC_SOUNDS = 41;
   private static final int URI_FILTER                        = 42;
    private static final int URI_GROUP                        = 43;



    // Lock
   private static final Object lock = new Object();

   // Content URIs
   public static final Uri MESSAGE_CONTENT_URI = Uri.parse(DataBaseContentProvider.SQL_AUTHORITY + '/' + MESSAGE);

   /**
    * Matches URI_FOLDER, so query, insert, bulkInsert, update and delete all reach the FOLDERS
    * model through this URI.
    */
   public static final Uri FOLDER_CONTENT_URI = Uri.parse(DataBaseContentProvider.SQL_AUTHORITY + '/' + FOLDER);

   /**
    * Inserts through this URI are upserts keyed on message id plus event id, in insert and
    * bulkInsert alike, rather than plain model inserts. Queries, updates and deletes still go
    * through the LOCAL_SYNC_EVENT_DATA model.
    */
   public static final Uri EVENT_SYNC_URI = Uri.parse(DataBaseContentProvider.SQL_AUTHORITY + '/' + EVENT_SYNC);

   /**
    * Matches URI_ATTACHMENT, whose single inserts replace on conflict while holding the static
    * lock. The attachment_info segment reaches the same ATTACHMENTS model through a different
    * code.
    */
   public static final Uri ATTACHMENT_URI = Uri.parse(DataBaseContentProvider.SQL_AUTHORITY + '/' + ATTACHMENT);

   public static final Uri AVATAR_COLOR_URI = Uri.parse(DataBaseContentProvider.SQL_AUTHORITY + '/' + AVATAR_COLOR);

   public static final Uri EMAIL_ALIAS_URI = Uri.parse(DataBaseContentProvider.SQL_AUTHORITY + '/' + EMAIL_ALIAS);

   public static final Uri FILE_EXTENSION_COLOR_URI = Uri.parse(DataBaseContentProvider.SQL_AUTHORITY + '/' + FILE_EXTENSION_COLOR);

   /**
    * The user segment reads and writes the ACCOUNTS model; getTableName is the only place linking
    * the two names.
    */
   public static final Uri USER_URI = Uri.parse(DataBaseContentProvider.SQL_AUTHORITY + '/' + USER);

   public static final Uri CONTACT_URI = Uri.parse(DataBaseContentProvider.SQL_AUTHORITY + '/' + CONTACT);

   /**
    * Inserts here are upserts keyed on folder id plus event id in LOCAL_SYNC_EVENT_FOLDER_DATA,
    * both singly and in bulk.
    */
   public static final Uri FOLDER_EVENT_SYNC_URI = Uri.parse(DataBaseContentProvider.SQL_AUTHORITY + '/' + FOLDER_EVENT_SYNC);

   /**
    * Only query handles this code. There, selection carries the folder id itself rather than a
    * WHERE clause, and the result is a one-row cursor holding the newest received date among that
    * folder's messages whose IsMsgMoving column is 0.
    */
   public static final Uri CUSTOM_LAST_UPDATE_TIME_URI = Uri.parse(DataBaseContentProvider.SQL_AUTHORITY + '/' + CUSTOM_LAST_UPDATE_TIME);

   /**
    * Queries here build the same four-table join as MESSAGE_CONTENT_URI, but over SEARCH_MESSAGES,
    * with the same count and offset query parameters.
    */
   public static final Uri SEARCH_MESSAGE_CONTENT_URI = Uri.parse(DataBaseContentProvider.SQL_AUTHORITY + '/' + SEARCH_MESSAGE);

   /**
    * Queries on this URI ignore selection and sortOrder and take the first selectionArgs element
    * as the address to look for.
    */
   public static final Uri SEARCH_MESSAGES_FIND_ALL_CONTENT_URI = Uri.parse(DataBaseContentProvider.SQL_AUTHORITY + '/' + SEARCH_MESSAGES_FIND_ALL);

   /**
    * A count query parameter on this URI becomes the LIMIT of the SEARCH_TIPS read, without the
    * integer parsing that the message URIs get.
    */
   public static final Uri SEARCH_TIPS_CONTENT_URI = Uri.parse(DataBaseContentProvider.SQL_AUTHORITY + '/' + SEARCH_TIPS);

   /**
    * Query reads this table through its model on the readable database; insert goes through the
    * generic model branch.
    */
   public static final Uri OFFLINE_LOGOUT_CONTENT_URI = Uri.parse(DataBaseContentProvider.SQL_AUTHORITY + '/' + OFFLINE_LOGOUT);

   /**
    * Only update acts on this URI, recounting MESSAGES into a folder's message count;
    * contentValues are ignored there.
    */
   public static final Uri RECALCULATE_MESSAGE_COUNT_URI = Uri.parse(DataBaseContentProvider.SQL_AUTHORITY + '/' + RECALCULATE_MESS_COUNT);
   /**
    * Query on this URI uses the writable database, and insert logs the values before the model
    * stores them.
    */
   public static final Uri SPECIFIC_SENDERS_CONTENT_URI = Uri.parse(DataBaseContentProvider.SQL_AUTHORITY + '/' + SPECIFIC_SENDERS);
   /**
    * Query uses the writable database and returns the model's cursor directly; insert returns a
    * path-only URI built from the model's base URI.
    */
   public static final Uri FILTER_CONTENT_URI = Uri.parse(DataBaseContentProvider.SQL_AUTHORITY + '/' + FILTER);
    public static final Uri GROUP_CONTENT_URI = Uri.parse(DataBaseContentProvider.SQL_AUTHORITY + '/' + GROUP);


    // All Schemas
    public static final Map<String, SQLiteTableProvider> SCHEMA = new ConcurrentHashMap<String, SQLiteTableProvider>();

   // Add Schema
    static
    {
        // Models keyed by the strings getTableName returns, filled once when the class initializes
        // so that every lookup sees the full map. A key that getTableName returns but that is
        // missing here would hand a null model to the caller, which then fails on its first call.
        SCHEMA.put("ACCOUNTS", new AccountsModel());
        SCHEMA.put("ATTACHMENTS", new AttachmentsModel());
        SCHEMA.put("AVATARS_INFO", new AvatarsInfoModel());
        SCHEMA.put("CONTACTS_SEARCH_DATA", new ContactSearchDataModel());
        SCHEMA.put("CONTACTS", new ContactsModel());
        SCHEMA.put("EMAIL_ALIASES", new EmailAliasesModel());
        SCHEMA.put("FILE_EXTENSION_COLOR", new FileExtensionColorModel());
        SCHEMA.put("FOLDERS", new FoldersModel());
        SCHEMA.put("LOCAL_SYNC_EVENT_DATA", new LocalSyncEventDataModel());
        SCHEMA.put("LOCAL_SYNC_EVENT_FOLDER_DATA", new LocalSyncEventFolderDataModel());
        SCHEMA.put("MESSAGES", new MessagesModel());
        SCHEMA.put("OFFLINE_LOGOUT", new OfflineLogoutModel());
        SCHEMA.put("SEARCH_MESSAGES", new SearchMessagesModel());
        SCHEMA.put("SEARCH_TIPS", new SearchTipsModel());
        SCHEMA.put("TMP_MESSAGES", new TmpMessagesModel());
        // This key and the six after it name operations (counting, copying, deleting inactive
        // folders, marking folders, insert-or-update, fetching inactive messages) rather than
        // tables. Each is reached only through its own two-segment operation path in the matcher.
        SCHEMA.put("count_of_message_for_current_folder_from_message_id", new CountMessages());
        SCHEMA.put("copy_message_from_message_table_to_search", new CopyMessageToSearchMessageTableModel());
        SCHEMA.put("count_of_message_for_current_folder_from_message_id_for_search_messages", new CountSearchMessagesModel());
        SCHEMA.put("delete_not_activefolder_and_its_messages", new DeleteNotActiveFolderAndTheirMessagesModel());
        SCHEMA.put("make_folders_with_active_message_is_first_time_false", new MakeFoldersFirstTimeOpenedWithActiveMessagesActiveModel());
        SCHEMA.put("insert_message_or_update_it", new InsertMessageOrUpdateItModel());
        SCHEMA.put("GetNotActiveMessagesInCenterOfFolderModel", new GetNotActiveMessagesInCenterOfFolderModel());
        SCHEMA.put("quick_response", new QuickResponseModel());
        SCHEMA.put("SIGNATURE", new SignatureModel());
        SCHEMA.put("NOTIFICATION", new NotificationModel());
        SCHEMA.put("sync_data", new SignaturesDataForSendModel());
        SCHEMA.put("SPECIFIC_SENDERS_TABLE", new SpecificSenderModel());
        SCHEMA.put("SPECIFIC_SOUNDS_TABLE", new SpecificSoundModel());
        SCHEMA.put("FILTER", new FilterModel());
        SCHEMA.put("GROUPS", new GroupModel());
    }

    // Set on a thread while it retries a call after a disk I/O or illegal-state error
    private static final ThreadLocal<Boolean> sRetrying = new ThreadLocal<>();

    /**
     * Single-method callback, so each data method can hand retryOnce a lambda that calls the
     * method again with the same arguments. T carries the method's own result type, a boxed
     * Integer for bulkInsert, delete and update.
     */
    private interface Retry<T> {
        T get();
    }

    // Open Helper
   private ExternalDbOpenHelper m_sDBOpenHelper = null;

   // Matches URIs to database tables
   private final static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

   // Populate UriMatcher, initial URI configuration for tables
   static
   {
      uriMatcher.addURI(AUTHORITY, MESSAGE,    URI_MESSAGE);
      uriMatcher.addURI(AUTHORITY, MESSAGE + "/*", URI_MESSAGES);
      uriMatcher.addURI(AUTHORITY, FOLDER + "/*",  URI_FOLDERS);
      uriMatcher.addURI(AUTHORITY, RECALCULATE_MESS_COUNT,  URI_RECALCULATE_NEW_MESS_COUNT);
      uriMatcher.addURI(AUTHORITY, EVENT_SYNC,     URI_EVENT_SYNC);
      uriMatcher.addURI(AUTHORITY, EVENT_SYNC + "/*",    URI_EVENTS_SYNC);
      uriMatcher.addURI(AUTHORITY, ATTACHMENT_INFO,     URI_ATTACHMENT_INFO);
      uriMatcher.addURI(AUTHORITY, ATTACHMENT_INFO + "/*",    URI_ATTACHMENTS_INFO);
      uriMatcher.addURI(AUTHORITY, ATTACHMENT,     URI_ATTACHMENT);
      uriMatcher.addURI(AUTHORITY, ATTACHMENT + "/*",    URI_ATTACHMENTS);
      uriMatcher.addURI(AUTHORITY, AVATAR_COLOR,     URI_AVATAR_COLOR);
      uriMatcher.addURI(AUTHORITY, AVATAR_COLOR + "/*",    URI_AVATARS_COLOR);
      uriMatcher.addURI(AUTHORITY, EMAIL_ALIAS,     URI_EMAIL_ALIAS);
      uriMatcher.addURI(AUTHORITY, EMAIL_ALIAS + "/*",    URI_EMAIL_ALIASES);
      uriMatcher.addURI(AUTHORITY, FILE_EXTENSION_COLOR,     URI_FILE_EXTENSION_COLOR);
      uriMatcher.addURI(AUTHORITY, FILE_EXTENSION_COLOR + "/*",    URI_FILES_EXTENSION_COLOR);
      uriMatcher.addURI(AUTHORITY, USER,     URI_USER);
      uriMatcher.addURI(AUTHORITY, USER + "/*",    URI_USERS);
      uriMatcher.addURI(AUTHORITY, CONTACT,     URI_CONTACT);
      uriMatcher.addURI(AUTHORITY, CONTACT + "/*",    URI_CONTACTS);
      uriMatcher.addURI(AUTHORITY, FOLDER_EVENT_SYNC,     URI_FOLDER_EVENT_SYNC);
      uriMatcher.addURI(AUTHORITY, FOLDER_EVENT_SYNC + "/*",    URI_FOLDER_EVENTS_SYNC);

      uriMatcher.addURI(AUTHORITY, CUSTOM_LAST_UPDATE_TIME,    URI_CUSTOM_LAST_UPDATE_TIME);
      uriMatcher.addURI(AUTHORITY, CUSTOM_SET_NULL_IN_FOLDER,    URI_CUSTOM_SET_NULL_IN_FOLDER);
      uriMatcher.addURI(AUTHORITY, CUSTOM_REMOVE_NULL_FOLDER,    URI_CUSTOM_REMOVE_NULL_FOLDER);

      uriMatcher.addURI(AUTHORITY, SEARCH_MESSAGE,     URI_SEARCH_MESSAGE);
      uriMatcher.addURI(AUTHORITY, SEARCH_MESSAGE + "/*",    URI_SEARCH_MESSAGES);
      uriMatcher.addURI(AUTHORITY, SEARCH_MESSAGES_FIND_ALL,    URI_SEARCH_MESSAGES_FIND_ALL);
      uriMatcher.addURI(AUTHORITY, SEARCH_TIPS,    URI_SEARCH_TIPS);
      uriMatcher.addURI(AUTHORITY, OFFLINE_LOGOUT,    URI_OFFLINE_LOGOUT);
      // Two-segment operation paths. The first segment names the table concerned and the second is
      // the SCHEMA key of the model, which getTableName returns for the code. Being exact
      // uppercase text, they are never reached through the lowercase message or search_message
      // patterns.
      uriMatcher.addURI(AUTHORITY, "MESSAGES/count_of_message_for_current_folder_from_message_id",    URI_MESSAGE_COUNT);
      uriMatcher.addURI(AUTHORITY, "SEARCH_MESSAGES/copy_message_from_message_table_to_search",    URI_COPY_MESSAGE_TO_SEARCH_TABLE);
      uriMatcher.addURI(AUTHORITY, "SEARCH_MESSAGES/count_of_message_for_current_folder_from_message_id_for_search_messages",    URI_SEARCH_MESSAGE_COUNT);

      uriMatcher.addURI(AUTHORITY, FOLDER,  URI_FOLDER);
      uriMatcher.addURI(AUTHORITY, "FOLDERS/delete_not_activefolder_and_its_messages", URI_DELETE_NOT_ACTIVE_FOLDER_AND_ITS_MESSAGES);

      uriMatcher.addURI(AUTHORITY, "MESSAGES/make_folders_with_active_message_is_first_time_false",    URI_MARK_FOLDERS_AS_FIRST_TIME_OPENED_WITH_ACTIVE_MESSAGES);
      uriMatcher.addURI(AUTHORITY, "MESSAGES/insert_message_or_update_it", URI_INSERT_OR_UPDATE_MESSAGE_QUERY);
      uriMatcher.addURI(AUTHORITY, "MESSAGES/GetNotActiveMessagesInCenterOfFolderModel", URI_GET_NOT_ACTIVE_MESSAGES_IN_CENTER_OF_FOLDER);

      // Single-segment paths spelled as their SCHEMA keys. SIGNATURE/sync_data is the exception:
      // its model key is just sync_data.
      uriMatcher.addURI(AUTHORITY, "quick_response", URI_QUICK_RESPONSES);

      uriMatcher.addURI(AUTHORITY, "SIGNATURE", URI_SIGNATURE);
      uriMatcher.addURI(AUTHORITY, "SIGNATURE/sync_data", URI_SIGNATURE_FOR_SENDING);
      uriMatcher.addURI(AUTHORITY, "SPECIFIC_SENDERS_TABLE", URI_SPECIFIC_SENDERS_FOR_NOTIFICATIONS);
      uriMatcher.addURI(AUTHORITY, "NOTIFICATION", URI_SMART_NOTIFICATIONS);
      uriMatcher.addURI(AUTHORITY, "SPECIFIC_SOUNDS_TABLE", URI_SPECIFIC_SOUNDS);
        uriMatcher.addURI(AUTHORITY, "FILTER", URI_FILTER);
        uriMatcher.addURI(AUTHORITY, "GROUPS", URI_GROUP);
    }

   @Override
   public boolean onCreate()
   {
      // getProviderInfo is called only for its exception; the returned ProviderInfo is discarded.
      try
      {
         // Throws NameNotFoundException when the manifest does not declare this provider
         getProviderInfo(getContext(), getClass(), 0);

         // Code working with DataBase
         m_sDBOpenHelper = new ExternalDbOpenHelper(getContext());

         // Returning true reports a successful start. The open helper is only constructed here,
         // and no database handle is requested until a data call asks the helper for one.
         return true;
      }
      catch (final PackageManager.NameNotFoundException e)
      {
         // Rethrowing as SQLiteException, an unchecked exception, lets the failure leave onCreate,
         // whose signature allows no checked exceptions. The provider therefore fails to start
         // instead of running with a null helper.
         throw new SQLiteException(e.getMessage());
      }
   }

   /**
    * Get information about the provider and his attributes. This is "android:authorities",
    * "android: process" and other information that is specified in the file "AndroidManifest.xml"
    * @param context Current context
    * @param oProviderClass The class of content provider
    * @param iFlags Flags
    * @return Description of content provider
    * @throws android.content.pm.PackageManager.NameNotFoundException
    */
   private static ProviderInfo getProviderInfo(final Context context, final Class<? extends ContentProvider> oProviderClass, final int iFlags) throws PackageManager.NameNotFoundException
   {
      // Builds the component name from this app's own package and the provider class name.
      // PackageManager throws NameNotFoundException when no provider with that component name is
      // declared in the app's manifest.
      return context.getPackageManager().getProviderInfo(new ComponentName(context.getPackageName(), oProviderClass.getName()), iFlags);
   }

   /**
    * URI_MESSAGE, URI_SEARCH_MESSAGE and URI_SEARCH_MESSAGES_FIND_ALL build joined SQL inline,
    * URI_SEARCH_TIPS and URI_CUSTOM_LAST_UPDATE_TIME read directly, the rest delegate to SCHEMA
    * models, and an unmatched code returns null. Because the method is synchronized, the retry's
    * recursive call re-enters the monitor this thread already holds.
    */
   @Override
   public synchronized Cursor query(Uri uri, String[] projection, String selection,
                                    String[] selectionArgs, String sortOrder)
   {
      try {
          Cursor c = null;

          final int match = uriMatcher.match(uri);
          switch (match) {
              case URI_MESSAGE:

                  // count and offset arrive as URI query parameters and are concatenated into the
                  // SQL, so toSqlInteger first turns each into a plain integer string. For
                  // example, ' 20 ' becomes '20', while 'abc' throws NumberFormatException, which
                  // is not caught and reaches the caller. These variables live in the switch
                  // body's single scope, so later cases reuse them.
                  String limit = toSqlInteger(uri.getQueryParameter("count"));
                  String offset = toSqlInteger(uri.getQueryParameter("offset"));
                  // This is SQLite's "LIMIT offset,count" form: count=20 and offset=40 give "LIMIT
                  // 40,20", which returns rows 41 to 60. With no offset the clause is just the
                  // count, with an offset alone the count is -1 (no limit), and with neither parameter
                  // no LIMIT is added.
                  String limitOffsetRequestPart = limit;
                  if (offset != null && !offset.isEmpty()) {
                      limitOffsetRequestPart = offset + "," + (TextUtils.isEmpty(limit) ? "-1" : limit);
                  }
                  // The joins are LEFT joins, so a message with no matching account, avatar or
                  // folder row still appears, with that table's columns null. A null projection
                  // selects '*'. Any non-null projection acts only as a flag and is replaced by
                  // the fixed column list from getMessageFields.
                  final StringBuilder messageQuery = new StringBuilder()
                          .append("Select ")
                          .append(projection == null ? '*' : getMessageFields())
                          .append(" FROM ((")
                          .append("MESSAGES")
                          .append(" LEFT JOIN ").append("ACCOUNTS").append(" ON ")
                          .append("MESSAGES").append('.').append(DBConstants.MessageFields.MemberId).append("=")
                          .append("ACCOUNTS").append('.').append(DBConstants.AccountsFields.MemberId).append(')')
                          .append(" LEFT JOIN AVATARS_INFO ON ").append(DBConstants.MessageFields.FromEmail).append("=").append(DBConstants.AvatarColorsFields.Email)
                          .append(") LEFT JOIN ").append("FOLDERS").append(" ON ")
                          .append(DBConstants.MessageFields.MsgFolderId).append("=").append(DBConstants.FolderFields.FolderId);
                  // selection is inserted as written; rawQuery binds selectionArgs in order to the
                  // '?' placeholders in the assembled statement. The number of arguments must
                  // therefore match the placeholders in selection and sortOrder, the only caller
                  // text in the SQL.
                  if (selection != null) {
                      messageQuery.append(" WHERE ").append(selection);
                  }
                  if (!TextUtils.isEmpty(sortOrder)) {
                      messageQuery.append(" ORDER BY ").append(sortOrder);
                  }
                  // Skipped when neither count nor offset was given, so the whole result set is
                  // returned.
                  if (!TextUtils.isEmpty(limitOffsetRequestPart)) {
                      messageQuery.append(" LIMIT ").append(limitOffsetRequestPart);
                  }
                  c = m_sDBOpenHelper.getReadableDatabase().rawQuery(messageQuery.toString(), selectionArgs);
                  break;
              // For these codes, the model named by getTableName builds its own query on the
              // readable database. It receives only projection, selection, selectionArgs and
              // sortOrder, so any limit or grouping is the model's choice.
              case URI_FOLDER:
              case URI_EVENT_SYNC:
              case URI_ATTACHMENT:
              case URI_ATTACHMENT_INFO:
              case URI_AVATAR_COLOR:
              case URI_EMAIL_ALIAS:
              case URI_FILE_EXTENSION_COLOR:
              case URI_USER:
              case URI_CONTACT:
              case URI_FOLDER_EVENT_SYNC:
              case URI_GET_NOT_ACTIVE_MESSAGES_IN_CENTER_OF_FOLDER:
              case URI_SEARCH_MESSAGE_COUNT:
              case URI_QUICK_RESPONSES:
              case URI_SIGNATURE:
              case URI_SIGNATURE_FOR_SENDING:
              case URI_SPECIFIC_SOUNDS:
              case URI_GROUP:

                  // Get info from SCHEMA
                  final SQLiteTableProvider oTableProvider = SCHEMA.get(getTableName(uri));

                  // Get info from other table
                  c = oTableProvider.query(m_sDBOpenHelper.getReadableDatabase(), projection,
                          selection, selectionArgs, sortOrder);

                  break;
              // These three codes return the model's cursor directly instead of through c, and
              // read through the writable database. They are still inside the try, so they share
              // the retry on disk I/O and illegal-state errors.
              case URI_SPECIFIC_SENDERS_FOR_NOTIFICATIONS:
              case URI_SMART_NOTIFICATIONS:
                  return SCHEMA.get(getTableName(uri)).query(m_sDBOpenHelper.getWritableDatabase(), projection, selection, selectionArgs, sortOrder);
              case URI_FILTER:
                  return SCHEMA.get(getTableName(uri)).query(m_sDBOpenHelper.getWritableDatabase(), projection, selection, selectionArgs, sortOrder);
              // The raw count parameter is handed to SQLiteDatabase.query as the LIMIT string;
              // null means no limit. There is no GROUP BY.
              case URI_SEARCH_TIPS:
                  // limit is the variable declared in the URI_MESSAGE case, assigned afresh here;
                  // unlike that case, the value does not pass through toSqlInteger.
                  limit = uri.getQueryParameter("count");
                  c = m_sDBOpenHelper.getReadableDatabase().query("SEARCH_TIPS",
                          projection, selection, selectionArgs, null, null, sortOrder, limit);

                  break;

              case URI_SEARCH_MESSAGE:
                  // Same count and offset handling as URI_MESSAGE. For example, count=10 and
                  // offset=0 give 'LIMIT 0,10', the first ten rows.
                  limit = toSqlInteger(uri.getQueryParameter("count"));
                  offset = toSqlInteger(uri.getQueryParameter("offset"));
                  limitOffsetRequestPart = limit;
                  if (offset != null && !offset.isEmpty()) {
                      limitOffsetRequestPart = offset + "," + (TextUtils.isEmpty(limit) ? "-1" : limit);
                  }
                  // Same LEFT-join shape as the MESSAGES query, keyed by the SearchMessageFields
                  // columns. getSearchMessageFields supplies the column list for any non-null
                  // projection.
                  final StringBuilder searchMessageQuery = new StringBuilder()
                          .append("Select ")
                          .append(projection == null ? '*' : getSearchMessageFields())
                          .append(" FROM ((")
                          .append("SEARCH_MESSAGES")
                          .append(" LEFT JOIN ").append("ACCOUNTS").append(" ON ")
                          .append("SEARCH_MESSAGES").append('.').append(DBConstants.SearchMessageFields.MemberId).append("=")
                          .append("ACCOUNTS").append('.').append(DBConstants.AccountsFields.MemberId).append(')')
                          .append(" LEFT JOIN AVATARS_INFO ON ").append(DBConstants.SearchMessageFields.FromEmail).append("=").append(DBConstants.AvatarColorsFields.Email)
                          .append(") LEFT JOIN ").append("FOLDERS").append(" ON ")
                          .append(DBConstants.SearchMessageFields.MsgFolderId).append("=").append(DBConstants.FolderFields.FolderId);
                  if (selection != null) {
                      searchMessageQuery.append(" WHERE ").append(selection);
                  }
                  if (!TextUtils.isEmpty(sortOrder)) {
                      searchMessageQuery.append(" ORDER BY ").append(sortOrder);
                  }
                  if (!TextUtils.isEmpty(limitOffsetRequestPart)) {
                      searchMessageQuery.append(" LIMIT ").append(limitOffsetRequestPart);
                  }
                  c = m_sDBOpenHelper.getReadableDatabase().rawQuery(searchMessageQuery.toString(), selectionArgs);
                  break;

              // Ignores selection, sortOrder and all selectionArgs after the first. A null
              // selectionArgs throws NullPointerException and an empty one
              // ArrayIndexOutOfBoundsException, and neither is caught. String.valueOf turns a null
              // first element into the text 'null'.
              case URI_SEARCH_MESSAGES_FIND_ALL:
                  // Sender address, bound as a query argument
                  final String email = String.valueOf(selectionArgs[0]);
                  // Outside 'Sent Items' the sender column must be LIKE the address itself; in
                  // 'Sent Items' the address may appear anywhere in the recipient column. For an
                  // address A, an inbox message from A matches, and a sent message to 'B, A'
                  // matches through '%A%'. SQLite's LIKE ignores ASCII case, and a '%' or '_' in
                  // the address acts as a wildcard.
                  final StringBuilder findAllQuery = new StringBuilder()
                          .append("Select ")
                          .append(projection == null ? '*' : getSearchMessageFields())
                          .append(" FROM ((")
                          .append("SEARCH_MESSAGES")
                          .append(" LEFT JOIN ").append("ACCOUNTS").append(" ON ")
                          .append("SEARCH_MESSAGES").append('.').append(DBConstants.SearchMessageFields.MemberId).append("=")
                          .append("ACCOUNTS").append('.').append(DBConstants.AccountsFields.MemberId).append(')')
                          .append(" LEFT JOIN AVATARS_INFO ON ").append(DBConstants.SearchMessageFields.FromEmail).append("=").append(DBConstants.AvatarColorsFields.Email)
                          .append(") LEFT JOIN ").append("FOLDERS").append(" ON ")
                          .append(DBConstants.SearchMessageFields.MsgFolderId).append("=").append(DBConstants.FolderFields.FolderId)
                          .append(" WHERE ").append(DBConstants.MessageFields.MsgFolderId.getColumnName())
                          .append(" = ").append(DBConstants.FolderFields.FolderId.getColumnName())
                          // Received from the address, or sent to it
                          .append(" AND ((").append(DBConstants.FolderFields.FolderName.getColumnName())
                          .append(" NOT LIKE 'Sent Items' AND ").append(DBConstants.MessageFields.FromEmailLowerCase.getColumnName())
                          .append(" LIKE ?) OR (")
                          .append(DBConstants.FolderFields.FolderName.getColumnName())
                          .append(" LIKE 'Sent Items' AND ").append(DBConstants.MessageFields.ToEmailLowerCase.getColumnName())
                          .append(" LIKE '%' || ? || '%'))")
                          .append(" ORDER BY ").append(DBConstants.MessageFields.DateReceived.getColumnName()).append(" DESC");
                  // The bind array repeats email because the statement has two placeholders. Rows
                  // come newest first by received date and skip the shared return path.
                  return m_sDBOpenHelper.getReadableDatabase().rawQuery(findAllQuery.toString(), new String[]{email, email});

              case DataBaseContentProvider.URI_CUSTOM_LAST_UPDATE_TIME:
                      // selection is used as the folder id value and bound through String.valueOf,
                      // so a null selection binds the text 'null'. An aggregate always yields one
                      // row, so simpleQueryForLong does not throw for an empty folder; a NULL
                      // maximum is read as 0.
                      final SQLiteStatement statement = m_sDBOpenHelper.getReadableDatabase().compileStatement("SELECT MAX(" + DBConstants.MessageFields.DateReceived +") FROM MESSAGES WHERE " + DBConstants.MessageFields.MsgFolderId + "=? AND " + DBConstants.MessageFields.IsMsgMoving + '=' + '0');
                      statement.bindString(1, String.valueOf(selection));

                      // The result is a one-column, one-row cursor with the column Data holding
                      // that long, for example 0 when the folder has no qualifying messages.
                      final String[] columnNames = {"Data"};
                      final Object[] rowData = {statement.simpleQueryForLong()};
                      statement.close();
                      c = new MatrixCursor(columnNames);
                      ((MatrixCursor) c).addRow(rowData);

                  break;
              // These codes delegate to their models on the readable database and return the
              // cursor directly.
              case DataBaseContentProvider.URI_OFFLINE_LOGOUT:
              case DataBaseContentProvider.URI_MESSAGE_COUNT:
                  return SCHEMA.get(getTableName(uri)).query(m_sDBOpenHelper.getReadableDatabase(), projection, selection, selectionArgs, sortOrder);
              // Any other code logs the URI and leaves c null, so the caller receives a null
              // cursor.
              default:
                  Log.e("devbug", "query -> " + uri);
                  break;
          }

          return c;
      } catch (final SQLiteDiskIOException e) {
          Log.d(TAG, "query " + e.getMessage(), e);
          // On a first failure throwIfRetrying returns normally, so control falls past the catch
          // blocks to the retry; inside the retry it rethrows.
          throwIfRetrying(e);
      } catch (final IllegalStateException e)
      {
          Log.d(TAG, "query " + e.getMessage(), e);
          throwIfRetrying(e);
      }
      // After a disk I/O or illegal-state error the same query is issued once more with identical
      // arguments, with no delay. An error in that retry is thrown to the caller. Other exceptions
      // propagate at once, such as NumberFormatException from toSqlInteger.
      return retryOnce(() -> query(uri, projection, selection, selectionArgs, sortOrder));
   }

   /**
    * Runs a call again after a disk I/O or illegal-state error, marking this thread as retrying so
    * that the same error in the retry is thrown by throwIfRetrying instead of retrying again.
    */
   private static <T> T retryOnce(final Retry<T> call) {
       // The flag is set before the repeat call, so a failure inside that call, caught by its own
       // catch block, is rethrown instead of starting a second retry. retryOnce therefore never
       // nests.
       sRetrying.set(Boolean.TRUE);
       try {
           return call.get();
       } finally {
           // Removed in finally whether the repeat succeeds or throws, so the next call on this
           // thread, which may be a reused binder thread, again gets its own single retry.
           sRetrying.remove();
       }
   }

   /**
    * Any non-null value counts as retrying. Outside retryOnce the thread-local is empty, and this
    * returns so the caller can go on to retry.
    */
   private static void throwIfRetrying(final RuntimeException e) {
       if (sRetrying.get() != null) {
           throw e;
       }
   }

   /**
    * Null and empty strings pass through unchanged, and callers treat them as no value. Otherwise
    * the trimmed text is parsed as a long and printed back, so '007' becomes '7' and '-1' stays
    * '-1'. Text that is not an integer, or lies outside the long range such as
    * '9223372036854775808', throws NumberFormatException.
    */
   private static String toSqlInteger(final String value) {
       return TextUtils.isEmpty(value) ? value : Long.toString(Long.parseLong(value.trim()));
   }

   /**
    * Builds the explicit select list for the MESSAGES join. Each MessageFields entry is qualified
    * by the table and aliased to its own text, then the folder name and account email columns
    * follow unqualified. The remaining counter puts a separator between items but not after the
    * last, so fields a and b give 'MESSAGES.a as a, MESSAGES.b as b, ' followed by those two
    * names.
    */
   private String getMessageFields() {
       final StringBuilder sb_message = new StringBuilder();
       final List<Field> allMessageFields = DBConstants.MessageFields.getAllFields();
       int remaining = allMessageFields.size();
       for (Field field : allMessageFields) {
           sb_message.append("MESSAGES." + field + " as " + field);
           if (--remaining != 0)
               sb_message.append(", ");
       }
       return sb_message.append(", ").append(DBConstants.FolderFields.FolderName.getColumnName()).append(", ").append(DBConstants.AccountsFields.UserEmail.getColumnName()).toString();
    }

    /**
     * Same construction for SEARCH_MESSAGES, using the search-message field list. Qualifying each
     * column keeps it unambiguous should a joined table have a column of the same name.
     */
    private String getSearchMessageFields() {
        final StringBuilder sb_message = new StringBuilder();
        final List<Field> allSearchMessageFields = DBConstants.SearchMessageFields.getAllSearchMessageFields();
        int remaining = allSearchMessageFields.size();
        for (Field field : allSearchMessageFields) {
            sb_message.append("SEARCH_MESSAGES." + field + " as " + field);
            if (--remaining != 0)
                sb_message.append(", ");
        }
        return sb_message.append(", ").append(DBConstants.FolderFields.FolderName.getColumnName()).append(", ").append(DBConstants.AccountsFields.UserEmail.getColumnName()).toString();
    }

   /**
    * Reports no MIME type for any URI.
    */
   @Override
   public String getType(Uri uri) {
      return null;
   }

   /**
    * The two sync-event codes upsert, attachments replace on conflict under the static lock, and
    * the rest use model inserts. The returned URI is either absolute under SQL_AUTHORITY or just a
    * path taken from the model's base URI. It is null for URI_SMART_NOTIFICATIONS and for
    * unmatched URIs.
    */
   @Override
   public Uri insert(final Uri uri, final ContentValues contentValues)
   {
       try {
           Uri uriR = null;

           switch (uriMatcher.match(uri)) {
               case URI_EVENT_SYNC: {
                   final String messageId = contentValues.getAsString(DBConstants.LocalSyncDataFields.MessageId.getColumnName());
                   // getAsLong returns null when the event id is missing, and unboxing it for
                   // Long.toString then throws NullPointerException, which is not caught.
                   final String eventId = Long.toString(contentValues.getAsLong(DBConstants.LocalSyncDataFields.EventId.getColumnName()));

                   // Updates first, matching both message id and event id. updateWithOnConflict
                   // returns the number of rows changed, so id briefly holds a count, and
                   // CONFLICT_REPLACE lets the update overwrite rows that would break a uniqueness
                   // constraint.
                   long id =  m_sDBOpenHelper.getWritableDatabase().updateWithOnConflict("LOCAL_SYNC_EVENT_DATA", contentValues, DBConstants.LocalSyncDataFields.MessageId + "=? AND " + DBConstants.LocalSyncDataFields.EventId + "=?", new String[]{messageId, eventId}, SQLiteDatabase.CONFLICT_REPLACE);
                   // A new row is inserted only when no row matched, and id becomes its row id, or
                   // -1 if the insert fails. When the update did match, the URI below ends with
                   // the changed-row count, for example event_sync/1.
                   if (id == 0) {
                       id = m_sDBOpenHelper.getWritableDatabase().insert("LOCAL_SYNC_EVENT_DATA", null, contentValues);
                   }

                   uriR = Uri.parse(DataBaseContentProvider.SQL_AUTHORITY + '/' + EVENT_SYNC + '/' + Long.toString(id));
                   break;
               }
               // Same upsert as URI_EVENT_SYNC, keyed on folder id plus event id in
               // LOCAL_SYNC_EVENT_FOLDER_DATA.
               case URI_FOLDER_EVENT_SYNC: {
                   final String folderId = contentValues.getAsString(DBConstants.LocalSyncFolderDataFields.FolderId.getColumnName());
                   final String eventId = Long.toString(contentValues.getAsLong(DBConstants.LocalSyncFolderDataFields.EventId.getColumnName()));

                   long id =  m_sDBOpenHelper.getWritableDatabase().updateWithOnConflict("LOCAL_SYNC_EVENT_FOLDER_DATA", contentValues, DBConstants.LocalSyncFolderDataFields.FolderId + "=? AND " + DBConstants.LocalSyncFolderDataFields.EventId + "=?", new String[]{folderId, eventId}, SQLiteDatabase.CONFLICT_REPLACE);
                   if (id == 0) {
                       id = m_sDBOpenHelper.getWritableDatabase().insert("LOCAL_SYNC_EVENT_FOLDER_DATA", null, contentValues);
                   }

                   uriR = Uri.parse(DataBaseContentProvider.SQL_AUTHORITY + '/' + FOLDER_EVENT_SYNC + '/' + Long.toString(id));
                   break;
               }
               case URI_ATTACHMENT: {
                   // The static lock makes attachment inserts wait for each other across threads
                   // and instances. CONFLICT_REPLACE deletes any existing row whose unique key
                   // collides and inserts the new one. The URI ends with the new row id, or -1 on
                   // failure.
                   synchronized (lock) {
                       uriR = Uri.parse(DataBaseContentProvider.SQL_AUTHORITY + '/' + ATTACHMENT + '/' + Long.toString(m_sDBOpenHelper.getWritableDatabase().insertWithOnConflict("ATTACHMENTS", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE)));
                   }
                   break;
               }
               case URI_SPECIFIC_SENDERS_FOR_NOTIFICATIONS:
               {
                   Log.d(TAG, "URI_SPECIFIC_SENDERS_FOR_NOTIFICATIONS -> " + contentValues);
                   final SQLiteTableProvider oTableProvider = SCHEMA.get(getTableName(uri));
                   final long specificSenderId = oTableProvider.insert(m_sDBOpenHelper.getWritableDatabase(), contentValues);
                   // getPath keeps only the path of the model's base URI, so the result has no
                   // scheme or authority. For example, a base path /t and id 5 give the relative
                   // URI /t/5.
                   uriR =  Uri.parse(oTableProvider.getBaseUri().getPath()+"/"+Long.toString(specificSenderId));
                   break;
               }
               case URI_FILTER:
               {
                   final long filterId;
                   SQLiteTableProvider oTableProvider = SCHEMA.get(getTableName(uri));
                   filterId = oTableProvider.insert(m_sDBOpenHelper.getWritableDatabase(), contentValues);
                   uriR =  Uri.parse(oTableProvider.getBaseUri().getPath()+"/"+Long.toString(filterId));
                   break;
               }
               // The model's return value is discarded and uriR stays null, so callers get no URI
               // for this code.
               case URI_SMART_NOTIFICATIONS:
                   SCHEMA.get(getTableName(uri)).insert(m_sDBOpenHelper.getWritableDatabase(), contentValues);
                   break;
               case URI_MESSAGE:
               case URI_FOLDER:
               case URI_ATTACHMENT_INFO:
               case URI_AVATAR_COLOR:
               case URI_EMAIL_ALIAS:
               case URI_FILE_EXTENSION_COLOR:
               case URI_USER:
               case URI_CONTACT:
               case URI_SEARCH_MESSAGE:
               case URI_SEARCH_TIPS:
               case URI_OFFLINE_LOGOUT:
               case URI_QUICK_RESPONSES:
               case URI_SIGNATURE:
               case URI_SIGNATURE_FOR_SENDING:
               case URI_SPECIFIC_SOUNDS:
               case URI_GROUP: {
                  final SQLiteTableProvider oTableProvider = SCHEMA.get(getTableName(uri));

                  // Inserting data into a database table and get Id
                  final long iId = oTableProvider.insert(m_sDBOpenHelper.getWritableDatabase(), contentValues);

                  uriR =  Uri.parse(oTableProvider.getBaseUri().getPath()+"/"+Long.toString(iId));
                  break;
              }
              // Unmatched codes insert nothing and return null.
              default:
                  break;
          }

          return uriR;
      } catch (final SQLiteDiskIOException e) {
            Log.d(TAG, "insert " + e.getMessage(), e);
            throwIfRetrying(e);
      } catch (final IllegalStateException e) {
            Log.d(TAG, "insert " + e.getMessage(), e);
            throwIfRetrying(e);
      }

      // Same retry as in query. After a disk I/O or illegal-state error, the insert is attempted
      // once more.
      return retryOnce(() -> insert(uri, contentValues));

   }

   /**
    * Get table name from URI
    * @param uri Query
    * @return String name of table
    */
   public String getTableName(final Uri uri)
   {
       // Codes without a case give null, for example URI_RECALCULATE_NEW_MESS_COUNT,
       // URI_SEARCH_MESSAGES_FIND_ALL, URI_CUSTOM_LAST_UPDATE_TIME or an unmatched URI. That null
       // makes the SCHEMA lookup in delete, and in update's default branch, fail.
       String tableName = null;

       switch (uriMatcher.match(uri)) {
          case URI_MESSAGE: {
              tableName = "MESSAGES";
              break;
          }
          case URI_FOLDER: {
              tableName = "FOLDERS";
              break;
          }
          case URI_EVENT_SYNC: {
             tableName = "LOCAL_SYNC_EVENT_DATA";
             break;
          }
          case URI_FOLDER_EVENT_SYNC: {
              tableName = "LOCAL_SYNC_EVENT_FOLDER_DATA";
              break;
          }
          // The attachment and attachment_info codes both resolve to the same ATTACHMENTS model.
          case URI_ATTACHMENT_INFO: {
              tableName = "ATTACHMENTS";
              break;
          }
          case URI_ATTACHMENT: {
              tableName = "ATTACHMENTS";
              break;
          }
          case URI_AVATAR_COLOR: {
              tableName = "AVATARS_INFO";
              break;
           }
           case URI_EMAIL_ALIAS: {
              tableName = "EMAIL_ALIASES";
              break;
           }
           case URI_FILE_EXTENSION_COLOR: {
              tableName = "FILE_EXTENSION_COLOR";
              break;
           }
           // The user path resolves to the ACCOUNTS model.
           case URI_USER: {
              tableName = "ACCOUNTS";
              break;
           }
           case URI_CONTACT: {
              tableName = "CONTACTS";
              break;
           }
           case URI_SEARCH_MESSAGE: {
               tableName = "SEARCH_MESSAGES";
              break;
           }
           case URI_SEARCH_TIPS: {
               tableName = "SEARCH_TIPS";
               break;
           }
           case DataBaseContentProvider.URI_OFFLINE_LOGOUT: {
               tableName = "OFFLINE_LOGOUT";
               break;
           }
           case DataBaseContentProvider.URI_MESSAGE_COUNT: {
               tableName = "count_of_message_for_current_folder_from_message_id";
               break;
           }
           case DataBaseContentProvider.URI_COPY_MESSAGE_TO_SEARCH_TABLE: {
               tableName = "copy_message_from_message_table_to_search";
               break;
           }
           case DataBaseContentProvider.URI_SEARCH_MESSAGE_COUNT: {
               tableName = "count_of_message_for_current_folder_from_message_id_for_search_messages";
               break;
           }
           case DataBaseContentProvider.URI_DELETE_NOT_ACTIVE_FOLDER_AND_ITS_MESSAGES: {
               tableName = "delete_not_activefolder_and_its_messages";
               break;
           }
           case DataBaseContentProvider.URI_MARK_FOLDERS_AS_FIRST_TIME_OPENED_WITH_ACTIVE_MESSAGES: {
               tableName = "make_folders_with_active_message_is_first_time_false";
               break;
           }
           case DataBaseContentProvider.URI_INSERT_OR_UPDATE_MESSAGE_QUERY: {
               tableName = "insert_message_or_update_it";
               break;
           }
           case DataBaseContentProvider.URI_GET_NOT_ACTIVE_MESSAGES_IN_CENTER_OF_FOLDER: {
               tableName = "GetNotActiveMessagesInCenterOfFolderModel";
               break;
           }
           case URI_QUICK_RESPONSES: {
               tableName = "quick_response";
                           break;
           }
           case URI_SIGNATURE: {
               tableName = "SIGNATURE";
               break;
           }
           // SIGNATURE/sync_data resolves to the sync_data key, not to SIGNATURE.
           case URI_SIGNATURE_FOR_SENDING: {
               tableName = "sync_data";
               break;
           }
           case URI_SPECIFIC_SENDERS_FOR_NOTIFICATIONS: {
               tableName = "SPECIFIC_SENDERS_TABLE";
               break;
           }
           case URI_SMART_NOTIFICATIONS: {
               tableName = "NOTIFICATION";
               break;
           }
           case URI_SPECIFIC_SOUNDS: {
               tableName = "SPECIFIC_SOUNDS_TABLE";
               break;
           }
           case URI_FILTER: {
               tableName = "FILTER";
               break;
           }
           case URI_GROUP: {
               tableName = "GROUPS";
               break;
           }

       }


      return tableName;
   }

    /**
     * Stores the whole array in one transaction per call and returns the number of loop passes,
     * not a row count reported by the database. An empty array commits an empty transaction and
     * returns 0. Codes without a case, such as URI_OFFLINE_LOGOUT, URI_FILTER or URI_GROUP, log
     * the URI and return 0.
     */
    @Override
    public int bulkInsert(final Uri uri, final ContentValues[] valuesArray) {
        try {
            int rowsInserted = 0;

            SQLiteDatabase db = null;
            SQLiteTableProvider provider = null;

            switch(uriMatcher.match(uri)) {
              case URI_MESSAGE: case URI_FOLDER: case URI_ATTACHMENT: case URI_ATTACHMENT_INFO: case URI_AVATAR_COLOR: case URI_EMAIL_ALIAS: case URI_FILE_EXTENSION_COLOR: case URI_USER: case URI_CONTACT: case URI_SEARCH_MESSAGE: case URI_SEARCH_TIPS: case URI_QUICK_RESPONSES: case URI_SIGNATURE : case URI_SIGNATURE_FOR_SENDING: {
                    db = m_sDBOpenHelper.getWritableDatabase();
                    provider = SCHEMA.get(getTableName(uri));
                    db.beginTransaction();
                    // If any insert throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls the whole batch back. The retry then replays the full array, so a
                    // partly applied batch never leaves values stored twice.
                    try {
                        for (ContentValues values: valuesArray) {
                            provider.insert(db, values);
                            ++rowsInserted;
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    break;
                }
                // Same per-row upsert as insert's URI_EVENT_SYNC branch, run for every value in
                // one transaction. rowsInserted counts updated and inserted values alike, and the
                // insert result is not checked.
                case URI_EVENT_SYNC: {
                    final SQLiteDatabase eventDb = m_sDBOpenHelper.getWritableDatabase();
                    eventDb.beginTransaction();
                    try
                    {
                        for (ContentValues values : valuesArray)
                        {
                            final String messageId = values.getAsString(DBConstants.LocalSyncDataFields.MessageId.getColumnName());
                            final String eventId = Long.toString(values.getAsLong(DBConstants.LocalSyncDataFields.EventId.getColumnName()));

                            long id =  eventDb.updateWithOnConflict("LOCAL_SYNC_EVENT_DATA", values, DBConstants.LocalSyncDataFields.MessageId + "=? AND " + DBConstants.LocalSyncDataFields.EventId + "=?", new String[]{messageId, eventId}, SQLiteDatabase.CONFLICT_REPLACE);
                            if (id == 0) {
                                eventDb.insert("LOCAL_SYNC_EVENT_DATA", null, values);
                            }

                            ++rowsInserted;
                        }

                        eventDb.setTransactionSuccessful();
                    } finally {
                        eventDb.endTransaction();
                    }

                    break;
                }
                // Folder-event upsert for every value, in one transaction for the whole array.
                case URI_FOLDER_EVENT_SYNC: {
                    final SQLiteDatabase folderDb = m_sDBOpenHelper.getWritableDatabase();
                    folderDb.beginTransaction();
                    try
                    {
                        for (ContentValues values : valuesArray)
                        {
                            final String folderId = values.getAsString(DBConstants.LocalSyncFolderDataFields.FolderId.getColumnName());
                            final String eventId = Long.toString(values.getAsLong(DBConstants.LocalSyncFolderDataFields.EventId.getColumnName()));

                            long id =  folderDb.updateWithOnConflict("LOCAL_SYNC_EVENT_FOLDER_DATA", values, DBConstants.LocalSyncFolderDataFields.FolderId + "=? AND " + DBConstants.LocalSyncFolderDataFields.EventId + "=?", new String[]{folderId, eventId}, SQLiteDatabase.CONFLICT_REPLACE);
                            if (id == 0) {
                                folderDb.insert("LOCAL_SYNC_EVENT_FOLDER_DATA", null, values);
                            }

                            ++rowsInserted;
                        }

                        folderDb.setTransactionSuccessful();
                    } finally {
                        folderDb.endTransaction();
                    }

                    break;
                }
                // Batched through the insert_message_or_update_it model, whose insert is called
                // once per value inside one transaction, as in the generic case.
                case DataBaseContentProvider.URI_INSERT_OR_UPDATE_MESSAGE_QUERY:
                {
                    db = m_sDBOpenHelper.getWritableDatabase();
                    provider = SCHEMA.get(getTableName(uri));
                    db.beginTransaction();
                    try {

                        for (ContentValues values: valuesArray) {
                            provider.insert(db, values);
                            ++rowsInserted;
                        }
                        db.setTransactionSuccessful();
                    }
                    finally {
                        db.endTransaction();
                    }
                    break;
                }
                // Any other code logs the URI, touches no database and returns 0.
                default:
                    Log.e("devbug", "bulkInsert -> " + uri);
                    break;
            }

            return rowsInserted;
        }
        catch (final SQLiteDiskIOException e)
        {
            Log.d(TAG, "bulkInsert " + e.getMessage(), e);
            throwIfRetrying(e);
        }
        catch (final IllegalStateException e)
        {
            Log.d(TAG, "bulkInsert " + e.getMessage(), e);
            throwIfRetrying(e);
        }

        // Failure, retry once
        return retryOnce(() -> bulkInsert(uri, valuesArray));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            // getTableName returns null for an unmatched URI, and ConcurrentHashMap rejects a null
            // key. Such a URI therefore throws NullPointerException here instead of reaching a
            // model. The result is the number of rows the model deleted.
            final SQLiteTableProvider oTableProvider = SCHEMA.get(getTableName(uri));
            return oTableProvider.delete(m_sDBOpenHelper.getWritableDatabase(), selection, selectionArgs);
        } catch (final SQLiteDiskIOException e) {
            Log.d(TAG, "delete " + e.getMessage(), e);
            throwIfRetrying(e);
        }
        catch (final IllegalStateException e)
        {
            Log.d(TAG, "delete " + e.getMessage(), e);
            throwIfRetrying(e);
        }
        return retryOnce(() -> delete(uri, selection, selectionArgs));
    }

    /**
     * Only URI_RECALCULATE_NEW_MESS_COUNT has inline SQL; every other code goes to its model. The
     * method returns 0 in every successful case, whatever the number of rows changed, so callers
     * cannot use the result as a count.
     */
    @Override
   public int update(Uri uri, ContentValues contentValues, String selection,
                      String[] selectionArgs)
   {
       try {
           switch (uriMatcher.match(uri)) {
               case URI_RECALCULATE_NEW_MESS_COUNT: {
                   // update message count for the folder
                   String rawSqlUpdateMessageCount = "UPDATE FOLDERS SET " + DBConstants.FolderFields.MessageCount + " = (Select count(*) FROM MESSAGES";
                   if (selection != null) {
                       rawSqlUpdateMessageCount += " WHERE " + DBConstants.MessageFields.MsgFolderId + "=?";
                   }

                   rawSqlUpdateMessageCount += ") WHERE " + selection;

                   // The first argument is bound twice: once in the subquery, once in the outer selection
                   int len = selectionArgs.length;
                   // newArgs is selectionArgs with its first element copied in front. With a
                   // selection of the form folder-id column=? and args ['42'], newArgs is ['42',
                   // '42']: the subquery counts folder 42's messages and the outer WHERE updates
                   // folder 42. The folder id must therefore be the first argument; null or empty
                   // selectionArgs throw before the SQL runs.
                   String[] newArgs = new String[len + 1];
                   newArgs[0] = selectionArgs[0];
                   for (int i = 1; i < newArgs.length; i++) {
                       newArgs[i] = selectionArgs[i - 1];
                   }

                   // execSQL returns nothing, so the number of folders updated is not known here.
                   m_sDBOpenHelper.getWritableDatabase().execSQL(rawSqlUpdateMessageCount, newArgs);
                   break;
               }
               default: {
                   // An unmatched code fails at this lookup just as in delete, and the model's own
                   // return value is discarded.
                   final SQLiteTableProvider oTableProvider = SCHEMA.get(getTableName(uri));
                   oTableProvider.update(m_sDBOpenHelper.getWritableDatabase(), contentValues, selection, selectionArgs);
               }
           }
           return 0;
       } catch (final SQLiteDiskIOException e) {
           Log.d(TAG, "update " + e.getMessage(), e);
           throwIfRetrying(e);
      } catch (final IllegalStateException e)
      {
          Log.d(TAG, "update " + e.getMessage(), e);
          throwIfRetrying(e);
      }
      return retryOnce(() -> update(uri, contentValues, selection, selectionArgs));
   }

    /**
     * Runs every operation inside one transaction on the writable database;
     * ContentProvider.applyBatch calls this provider's insert, update or delete for each operation
     * in order. If any operation throws, including OperationApplicationException,
     * setTransactionSuccessful is skipped and endTransaction rolls the transaction back. Unlike
     * the data methods, no retry wraps the batch as a whole.
     */
    @Override
    public ContentProviderResult[] applyBatch(final ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException
    {
        final SQLiteDatabase db = m_sDBOpenHelper.getWritableDatabase();

        // Started transaction operation
        db.beginTransaction();
        try
        {
            // Perform parent operation
            final ContentProviderResult[] res = super.applyBatch(operations);

            // Normal operation
            db.setTransactionSuccessful();

            // Return results of operations
            return res;
        }
        finally
        {
            // Completed transaction operation
            db.endTransaction();
        }
    }

}
