/*
 * Holds the names that the media provider and its callers share: the base authority, the media
 * table and its columns, a default sort order, and URIs and MIME types for each media kind.
 * Photos, Videos and Documents each append their own suffix to the base authority. Each kind is
 * therefore reached through a separate authority, while all of them use the same table path.
 */
package com.norlatra.ContentProviders;

import android.net.Uri;
import android.provider.BaseColumns;

public final class MediaFilesContract {
	 public static final String AUTHORITY = "com.shentel.content.media";
	 
	  /**
	   * Extends BaseColumns, so _id and _count are inherited alongside these columns.
	   */
	  public interface MediaColumns extends BaseColumns {
	    public static final String TABLE_NAME = "mediaFiles";
	    
	    public static final String FILE_ID = "FILE_ID";
	    public static final String TITLE = "TITLE";
	    public static final String MIME_TYPE= "MIME_TYPE";
	    public static final String CONTENT = "CONTENT";
	    public static final String LINK = "LINK";
	    public static final String SIZE = "SIZE";
	    public static final String ISSUED = "ISSUED";
	    public static final String UPDATED = "UPDATED";
	    public static final String SUMMARY = "SUMMARY";
	    public static final String OWNER_ACCOUNT = "OWNER_ACCOUNT";
	    public static final String FOLDER = "FOLDER";
	    public static final String FOLDER_ID = "FOLDER_ID";
	    public static final String ID_LINK = "ID_LINK";

	    /**
	     * Each media kind declares its own CONTENT_TYPE and CONTENT_ITEM_TYPE, and these hide the
	     * ones here when referenced through that kind.
	     */
	    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.shentel.content.media_files";
	    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.shentel.content.media_files";
	    
	    public static final String SORT_ORDER_DEFAULT = TITLE + " ASC";
	  }

	  public interface Photos extends MediaColumns {
		  public static final String AUTHORITY_SUFFIX = ".photo";
		  
	    /**
	     * The kind's authority followed by the table name as the only path segment, which matches
	     * the provider's list pattern.
	     */
	    public static final Uri CONTENT_URI =
	        Uri.withAppendedPath(Uri.parse("content://" + AUTHORITY + AUTHORITY_SUFFIX), TABLE_NAME);
	    
	    /**
	     * The dir type names a set of rows and the item type names one row; both end in the kind's
	     * full authority.
	     */
	    public static final String CONTENT_TYPE =
				"vnd.android.cursor.dir/vnd" + "." + AUTHORITY + AUTHORITY_SUFFIX;
				
	    public static final String CONTENT_ITEM_TYPE =
	    		"vnd.android.cursor.item/vnd" + "." + AUTHORITY + AUTHORITY_SUFFIX;
	  }
	  
	  public interface Videos extends MediaColumns {
		  public static final String AUTHORITY_SUFFIX = ".video";
		  
	    public static final Uri CONTENT_URI =
	        Uri.withAppendedPath(Uri.parse("content://" + AUTHORITY + AUTHORITY_SUFFIX), TABLE_NAME);
	    
	    public static final String CONTENT_TYPE =
				"vnd.android.cursor.dir/vnd" + "." + AUTHORITY + AUTHORITY_SUFFIX;
				
	    public static final String CONTENT_ITEM_TYPE =
	    		"vnd.android.cursor.item/vnd" + "." + AUTHORITY + AUTHORITY_SUFFIX;
	  }
	  
	  public interface Documents extends MediaColumns {
		  public static final String AUTHORITY_SUFFIX = ".document";
		  
	    public static final Uri CONTENT_URI =
	        Uri.withAppendedPath(Uri.parse("content://" + AUTHORITY + AUTHORITY_SUFFIX), TABLE_NAME);
	    
	    public static final String CONTENT_TYPE =
				"vnd.android.cursor.dir/vnd" + "." + AUTHORITY + AUTHORITY_SUFFIX;
				
	    public static final String CONTENT_ITEM_TYPE =
	    		"vnd.android.cursor.item/vnd" + "." + AUTHORITY + AUTHORITY_SUFFIX;
	  }
}
