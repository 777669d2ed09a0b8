/*
 * Exposes app settings to other components as single-value content URIs. Query looks up the
 * matched path and returns its value as a one-row, one-column cursor. Update reads the new value
 * from ContentValues under KEY_DATA and writes it back. Most values go through an AppSettings
 * instance made in onCreate, so onCreate must run before query or update. The locked-database flag
 * and the new-message count live only in static fields: every instance in the process shares them,
 * and they start at false and 0 when the process starts. Insert, delete and getType do nothing.
 */
package com.norlatra.ContentProviders;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.norlatra.ToolsAndConstants.AppSettings;

import java.util.concurrent.atomic.AtomicBoolean;

//-------------------------------------------------------------------------------------------------------//
public class AppSettingsContentProvider extends ContentProvider
{
	/**
	 * Created in onCreate and null until then.
	 */
	private AppSettings m_settings = null;
	/**
	 * Match codes returned by uriMatcher; they only need to differ from each other and from
	 * NO_MATCH, and need not be consecutive.
	 */
	private static final int URI_SYNC_CONTACTS_PERMISSION = 2;
	private static final int URI_GCM_DEVICE_ID = 7;
	private static final int URI_REGISTER_DEVICE = 8;
	private static final int URI_SAVED_BADGE = 15;
	private static final int URI_IS_LOCKED_DB = 19;
	private static final int URI_REGISTERED_DEVICE_ID = 23;
	private static final int URI_LOG = 24;
	private static final int URI_LOGS = 25;
	private static final int URI_PAGE_LOG = 26;
	private static final int URI_NOTIFICATION_COUNT= 27;
	private static final int URI_EXTERNAL_LOGOUT = 28;
	private static final int URI_DB_VERSION = 29;

	/**
	 * Path segments appended to AUTHORITY; the same strings register the matcher and build the
	 * public content URIs below.
	 */
	private static final String SYNC_CONTACTS_PERMISSION = "sync_contacts_permission";
	private static final String GCM_DEVICE_ID = "gcm_device_id";
	private static final String REGISTER_DEVICE = "register_device";
	private static final String SAVED_BADGE = "saved_badge";
	private static final String IS_LOCKED_DB = "is_locked_db";
	private static final String GCM_REGISTERED_DEVICE_ID = "reg_device_id";
	private static final String LOG = "log";
	private static final String PAGE_LOG = "page_log";
	private static final String NOTIFICATION_COUNT = "notification_count";
	private static final String EXTERNAL_LOGOUT = "external_logout";
	private static final String DB_VERSION = "db_version";

	/**
	 * Key under which update expects the new value in its ContentValues.
	 */
	public static final String KEY_DATA = "KEY_DATA";
		
	private static final String AUTHORITY = "com.shentel.ContentProviders.AppSettingsContentProvider";
	
	/**
	 * An unmatched URI gives NO_MATCH (-1), which hits no case in query or update.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher (UriMatcher.NO_MATCH);
	static
		{
			uriMatcher.addURI (AUTHORITY, SYNC_CONTACTS_PERMISSION, URI_SYNC_CONTACTS_PERMISSION);
			uriMatcher.addURI (AUTHORITY, GCM_DEVICE_ID, URI_GCM_DEVICE_ID);
			uriMatcher.addURI (AUTHORITY, GCM_REGISTERED_DEVICE_ID, URI_REGISTERED_DEVICE_ID);
			uriMatcher.addURI (AUTHORITY, REGISTER_DEVICE, URI_REGISTER_DEVICE);
			uriMatcher.addURI (AUTHORITY, SAVED_BADGE, URI_SAVED_BADGE);
			uriMatcher.addURI (AUTHORITY, IS_LOCKED_DB, URI_IS_LOCKED_DB);
			uriMatcher.addURI (AUTHORITY, LOG, URI_LOG);
			// The "*" wildcard matches one extra segment, so log/17 maps to URI_LOGS while a plain
			// log maps to URI_LOG.
			uriMatcher.addURI (AUTHORITY, LOG + "/*", URI_LOGS);
			uriMatcher.addURI (AUTHORITY, PAGE_LOG, URI_PAGE_LOG);
			uriMatcher.addURI (AUTHORITY, NOTIFICATION_COUNT, URI_NOTIFICATION_COUNT);
			uriMatcher.addURI (AUTHORITY, EXTERNAL_LOGOUT, URI_EXTERNAL_LOGOUT);
			uriMatcher.addURI (AUTHORITY, DB_VERSION, URI_DB_VERSION);
		}
		
	/**
	 * Only some paths get a public URI here; callers of the other paths must build the URI from
	 * the authority themselves.
	 */
	public static final Uri GCM_DEVICE_ID_CONTENT_URI = Uri.parse ("content://" + AUTHORITY + "/" + GCM_DEVICE_ID);
	public static final Uri SAVED_BADGE_CONTENT_URI = Uri.parse ("content://" + AUTHORITY + "/" + SAVED_BADGE);
	public static final Uri IS_LOCKED_DB_URI = Uri.parse ("content://" + AUTHORITY + "/" + IS_LOCKED_DB);
	public static final Uri LOG_URI = Uri.parse ("content://" + AUTHORITY + "/" + LOG);
	public static final Uri PAGE_LOG_URI = Uri.parse ("content://" + AUTHORITY + "/" + PAGE_LOG);
	public static final Uri NOTIFICATION_COUNT_URI = Uri.parse ("content://" + AUTHORITY + "/" + NOTIFICATION_COUNT);
	public static final Uri IS_EXTERNAL_LOGOUT_OCCURRED_EXTERNALLY_URI = Uri.parse ("content://" + AUTHORITY + "/" + EXTERNAL_LOGOUT);
	public static final Uri DB_VERSION_URI = Uri.parse ("content://" + AUTHORITY + "/" + DB_VERSION);

	/**
	 * Kept in memory rather than in AppSettings, so a lock set through update lasts only for the
	 * life of the process.
	 */
	private static volatile AtomicBoolean m_sbIsLockedDB = new AtomicBoolean(false);
	/**
	 * A boxed Integer that each update replaces; reads and writes of it are not synchronized.
	 */
	private static Integer s_nCountNewMessages = 0;

	//-------------------------------------------------------------------------------------------------------//
	@Override public boolean onCreate()
	{
		// Returning true tells the platform the provider loaded.
		m_settings = new AppSettings (getContext());
		
		return true;
	}
	//-------------------------------------------------------------------------------------------------------//
	@Override public Cursor query (Uri uri, String[] projection, String selection,
									String[] selectionArgs, String sortOrder)
	{
		// Stays null when the URI matches no case, so the cursor then holds a single null value.
		Object obData = null;
		
		switch (uriMatcher.match (uri))
		{
			case URI_SYNC_CONTACTS_PERMISSION :
				obData = m_settings.getSyncContactsPermissionState();
			break;

			case URI_GCM_DEVICE_ID :
				obData = m_settings.getGCMDeviceId();
			break;

			case URI_REGISTERED_DEVICE_ID:
				obData = m_settings.getRegisteredGCMDeviceId();
				break;

			case URI_REGISTER_DEVICE:
				// Booleans are returned as 1 or 0, so the caller reads the column back with
				// getInt.
				obData = m_settings.getRegisterGCMDeviceId() ? 1 : 0;
				break;

			case URI_SAVED_BADGE:
				obData = m_settings.getBadgeCount();
			break;

			case URI_IS_LOCKED_DB:
				obData = m_sbIsLockedDB.get() ? 1 : 0;
				break;

			case URI_LOG:
				obData = m_settings.getLog();
				break;

			case URI_LOGS:
				// The last path segment is the item number, and a non-numeric segment makes
				// parseLong throw NumberFormatException; for example, log/42 reads getLog(42).
				long nItemID = Long.parseLong(uri.getLastPathSegment());
				obData = m_settings.getLog(nItemID);
				break;

			case URI_PAGE_LOG:
				obData = m_settings.getNumLog();
				break;

			case URI_NOTIFICATION_COUNT:
				obData = s_nCountNewMessages;
				break;

			case URI_DB_VERSION:
				obData = m_settings.getCurrentDBVersion();
				break;
			case URI_EXTERNAL_LOGOUT:
				obData = m_settings.isLogoutOccurredExternally();
				break;
		}
		// Every query result has exactly one row under the column "Data", whatever projection,
		// selection or sort order was passed in.
		String[] columns = new String[] { "Data" };
		Object[] objects = new Object[] {obData};
		
		MatrixCursor cursor = new MatrixCursor (columns);
		cursor.addRow (objects);
		
		return cursor;
	}
	//-------------------------------------------------------------------------------------------------------//
	@Override public int update (Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		switch (uriMatcher.match (uri))
		{
			case URI_SYNC_CONTACTS_PERMISSION :
				{
					// getAsInteger returns null when KEY_DATA is missing, and unboxing that into
					// int throws NullPointerException; the same holds for the other primitive
					// reads below.
					int nPermissionState = values.getAsInteger (KEY_DATA);
					m_settings.setSyncContactsPermissionState (nPermissionState);
				}
				break;
			case URI_GCM_DEVICE_ID :
				{
					String szGCMDeviceId = values.getAsString(KEY_DATA);
					m_settings.setGCMDeviceId(szGCMDeviceId);
				}
				break;

			case URI_REGISTERED_DEVICE_ID :
				{
					String szGCMDeviceId = values.getAsString(KEY_DATA);
					m_settings.setRegisteredGCMDeviceId(szGCMDeviceId);
				}
				break;

			case URI_REGISTER_DEVICE:
				{
					boolean bIsRegistered = values.getAsBoolean(KEY_DATA);
					m_settings.setRegisterGCMDeviceId (bIsRegistered);
				}
				break;

			case URI_SAVED_BADGE:
				{
					int nBadge = values.getAsInteger(KEY_DATA);
					m_settings.setBadgeCount(nBadge);
				}
				break;
			case URI_IS_LOCKED_DB:
				{
					boolean bIsLock = values.getAsBoolean(KEY_DATA);
					// Only this flag and the message count change static state instead of
					// AppSettings.
					m_sbIsLockedDB.set (bIsLock);
				}
				break;

			case URI_LOG:
				{
					String log = values.getAsString(KEY_DATA);
					m_settings.setLog (log);
				}
				break;

			case URI_LOGS:
				{
					String log = values.getAsString(KEY_DATA);
					// Parses the item number the same way as query, so log/42 writes slot 42.
					long nItemID = Long.parseLong(uri.getLastPathSegment());
					m_settings.setLog (log, nItemID);
				}
				break;

			case URI_PAGE_LOG:
				{
					long numLog = values.getAsLong(KEY_DATA);
					m_settings.setNumLog (numLog);
				}
				break;

			case URI_NOTIFICATION_COUNT:
				{
					s_nCountNewMessages = values.getAsInteger(KEY_DATA);
				}
				break;

			case URI_EXTERNAL_LOGOUT:
				int nDidLogoutExternally = values.getAsInteger(KEY_DATA);
				m_settings.setIsLogoutOccurredExternally(nDidLogoutExternally);
				break;

			case URI_DB_VERSION:
				// Read as an Integer and widened to long for setCurrentDBVersion.
				long dbVersion = values.getAsInteger(KEY_DATA);
				m_settings.setCurrentDBVersion (dbVersion);
				break;
		}
		
		// Always returns 0 whatever was changed, so callers cannot use the count to tell whether a
		// write happened.
		return 0;
	}
	//-------------------------------------------------------------------------------------------------------//
	@Override public int delete (Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}
	//-------------------------------------------------------------------------------------------------------//
	@Override public String getType (Uri uri)
	{
		return null;
	}
	//-------------------------------------------------------------------------------------------------------//
	@Override public Uri insert (Uri uri, ContentValues values)
	{
		return null;
	}
}
//-------------------------------------------------------------------------------------------------------//
