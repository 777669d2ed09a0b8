/*
 * Serves the media-files table of the shared OpenDBHelper database through content URIs, giving
 * photos, videos and documents their own authorities. The static matcher turns a URI into a list
 * code or a single-item code. Query, update and delete then build the table and WHERE clause from
 * that code, taking the item's FILE_ID from the last path segment. These three methods and getType
 * handle only the photo codes: other URIs get IllegalArgumentException, or null from getType.
 * Insert writes to the same table for any URI and returns that URI with the new row id appended.
 */
package com.norlatra.ContentProviders;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.norlatra.ToolsAndConstants.OpenDBHelper;

 public class MediaFilesContentProvider extends ContentProvider {
	 /**
	  * Assigned in onCreate from the shared helper instance; every operation reads it, so onCreate
	  * must run first.
	  */
	 private OpenDBHelper mDBHelper = null;
	 private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	 /**
	  * Codes for the table path alone (the list) and for the table path plus one segment (a single
	  * file).
	  */
	 private static final int PHOTO_FILES_LIST = 0;
	 private static final int PHOTO_FILE_ID = 1;

	 private static final int VIDEO_FILES_LIST = 2;
	 private static final int VIDEO_FILE_ID = 3;

	 private static final int DOCUMENT_FILES_LIST = 4;
	 private static final int DOCUMENT_FILE_ID = 5;

	static {
		URI_MATCHER.addURI(MediaFilesContract.AUTHORITY + MediaFilesContract.Photos.AUTHORITY_SUFFIX, MediaFilesContract.MediaColumns.TABLE_NAME, PHOTO_FILES_LIST);
		URI_MATCHER.addURI(MediaFilesContract.AUTHORITY + MediaFilesContract.Photos.AUTHORITY_SUFFIX, MediaFilesContract.MediaColumns.TABLE_NAME + "/*", PHOTO_FILE_ID);

		URI_MATCHER.addURI(MediaFilesContract.AUTHORITY + MediaFilesContract.Videos.AUTHORITY_SUFFIX, MediaFilesContract.MediaColumns.TABLE_NAME, VIDEO_FILES_LIST);
		URI_MATCHER.addURI(MediaFilesContract.AUTHORITY + MediaFilesContract.Videos.AUTHORITY_SUFFIX, MediaFilesContract.MediaColumns.TABLE_NAME + "/*", VIDEO_FILE_ID);

		URI_MATCHER.addURI(MediaFilesContract.AUTHORITY + MediaFilesContract.Documents.AUTHORITY_SUFFIX, MediaFilesContract.MediaColumns.TABLE_NAME, DOCUMENT_FILES_LIST);
		URI_MATCHER.addURI(MediaFilesContract.AUTHORITY + MediaFilesContract.Documents.AUTHORITY_SUFFIX, MediaFilesContract.MediaColumns.TABLE_NAME + "/*", DOCUMENT_FILE_ID);
	}

	@Override
	public boolean onCreate() {
		mDBHelper = OpenDBHelper.getInstance(getContext().getApplicationContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		SQLiteDatabase database = mDBHelper.getReadableDatabase();
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		int uriType = URI_MATCHER.match(uri);

		switch (uriType) {
		case PHOTO_FILE_ID:
			builder.setTables(MediaFilesContract.MediaColumns.TABLE_NAME);
			// FILE_ID, not the _id row key, picks the file, and its value is bound from the URI
			// instead of being pasted into the SQL.
			builder.appendWhere(MediaFilesContract.MediaColumns.FILE_ID+" = ?");
			// The URI's segment replaces any selectionArgs the caller passed.
			selectionArgs = new String[] {uri.getLastPathSegment()};
			break;
		case PHOTO_FILES_LIST:
			builder.setTables(MediaFilesContract.MediaColumns.TABLE_NAME);
			// Without a sort order from the caller, rows come back by title ascending.
			if(TextUtils.isEmpty(sortOrder)) {
				sortOrder = MediaFilesContract.MediaColumns.SORT_ORDER_DEFAULT;
			}
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI for query: " + uri);
		}

		// Passes no group-by or having clauses; the builder combines the appended WHERE with the
		// caller's selection.
		Cursor cursor = builder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
		DatabaseUtils.dumpCursor(cursor);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {

		SQLiteDatabase database = mDBHelper.getWritableDatabase();
		Uri returnUri = null;
		int uriType = URI_MATCHER.match(uri);
		switch (uriType) {
		case PHOTO_FILES_LIST:
			// CONFLICT_REPLACE deletes any row that clashes on a unique constraint and inserts the
			// new one, so an existing key is replaced instead of failing.
			returnUri = getUriForId(database.insertWithOnConflict(MediaFilesContract.MediaColumns.TABLE_NAME , null, values, SQLiteDatabase.CONFLICT_REPLACE), uri);
			break;
		default:
			// Every other URI, matched or not, inserts into the same table.
			returnUri = getUriForId(database.insertWithOnConflict(MediaFilesContract.MediaColumns.TABLE_NAME , null, values, SQLiteDatabase.CONFLICT_REPLACE), uri);
			break;
		}

		return returnUri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

		SQLiteDatabase database = mDBHelper.getWritableDatabase();
		int deleteCount = 0;
		int uriType = URI_MATCHER.match(uri);

		switch (uriType) {
		case PHOTO_FILE_ID:
			String id = uri.getLastPathSegment();
			String where = MediaFilesContract.MediaColumns.FILE_ID+" = ?";
			// The caller's selection is ANDed after the FILE_ID test, so its placeholders come
			// after the id in the argument array.
			if(!TextUtils.isEmpty(selection)) {
				where += " AND "+selection;
			}
			String[] args = insertSelectionArg(selectionArgs, id);
			deleteCount = database.delete(MediaFilesContract.MediaColumns.TABLE_NAME, where, args);
			break;
		case PHOTO_FILES_LIST:
			deleteCount = database.delete(MediaFilesContract.MediaColumns.TABLE_NAME, selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}

		return deleteCount;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

		SQLiteDatabase database = mDBHelper.getWritableDatabase();
		int uriType = URI_MATCHER.match(uri);
		int updateCount = 0;

		switch (uriType) {
		case PHOTO_FILE_ID:
			String id = uri.getLastPathSegment();
			String where = MediaFilesContract.MediaColumns.FILE_ID+" = ?";
			if(!TextUtils.isEmpty(selection)) {
				where += " AND "+selection;
			}
			String[] args = insertSelectionArg(selectionArgs, id);
			updateCount = database.update(MediaFilesContract.MediaColumns.TABLE_NAME, values, where, args);
			break;
		case PHOTO_FILES_LIST:
			updateCount = database.update(MediaFilesContract.MediaColumns.TABLE_NAME, values, selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}

		return updateCount;
	}

	@Override
	public String getType(Uri uri) {

		int uriType = URI_MATCHER.match(uri);

		switch (uriType) {
		case PHOTO_FILES_LIST:
			return MediaFilesContract.Photos.CONTENT_TYPE;
		case PHOTO_FILE_ID:
			return MediaFilesContract.Photos.CONTENT_ITEM_TYPE;
		default:
			return null;
		}
	}

	/**
	 * Insert returns -1 on failure, so an id of 0 or below becomes a SQLException; otherwise a
	 * .../mediaFiles URI with id 5 becomes .../mediaFiles/5.
	 */
	private Uri getUriForId(long id, Uri uri) {
		if(id > 0) {
			return ContentUris.withAppendedId(uri, id);
		}
		throw new SQLException("Problem while inserting into uri: " + uri);
	}

	/**
	 * Puts the id first to match the leading FILE_ID = ? in the WHERE clause; for example, args
	 * {"a","b"} with id "42" give {"42","a","b"}, and null args give {"42"}.
	 */
	private String[] insertSelectionArg(String[] selectionArgs, String selectionArg) {
		if (selectionArgs == null) {
			return new String[]{selectionArg};
		} else {
			int newLength = selectionArgs.length+1;
			String[] newSelectionArgs = new String[newLength];
			newSelectionArgs[0] = selectionArg;
			System.arraycopy(selectionArgs, 0, newSelectionArgs, 1, selectionArgs.length);
			return newSelectionArgs;
		}
	}

}
