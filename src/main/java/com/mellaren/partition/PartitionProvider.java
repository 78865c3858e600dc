/*
 * Exposes one SQLite table of partition rows (disk index, device numbers, name, label, mount
 * point, filesystem, total and used sizes) through a content provider. A static block builds the
 * content URI and a matcher that tells the whole table (code 1) from one row addressed by a
 * numeric id (code 2). Query, insert, delete and update switch on that code and throw
 * IllegalArgumentException for anything else. Every operation goes through the helper made in
 * onCreate, so onCreate must run first. Writes notify observers of the URI, and the companion
 * turns a result row back into a PartitionInfo.
 */
package com.mellaren.partition;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;

public final class PartitionProvider
  extends ContentProvider
{
  /**
   * Yields 1 for the table URI and 2 for a single-row URI; anything else yields -1, which every
   * method sends to its IllegalArgumentException branch.
   */
  private static final UriMatcher uriMatcher;
  /**
   * Maps each column name to itself, so the query builder rejects a requested projection column
   * that is not one of these eleven.
   */
  private static HashMap<String, String> projectionMap;
  private DatabaseHelper dbHelper;
  public static final Companion companion = new Companion();
  private static final Uri contentUri;
  
  public static final Uri getStaticContentUri()
  {
    return contentUri;
  }
  
  /**
   * A table URI deletes with the caller's selection as given, and a null selection removes every
   * row. The method returns the number of rows deleted.
   */
  public final int delete(Uri uri, String paramString, String[] paramArrayOfString)
  {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    switch (uriMatcher.match(uri))
    {
    default: 
      throw new IllegalArgumentException("Unknown URI " + uri);
    case 1: 
      break;
    // For .../partitiontable/7 with selection "used > 0" the selection becomes "(used > 0) AND _id
    // = 7"; with a null or empty selection it is just "_id = 7".
    case 2: 
      // restrict the selection to the row named in the URI
      paramString = (paramString == null || paramString.length() == 0 ? "" : "(" + paramString + ") AND ") + "_id = " + uri.getLastPathSegment();
    }
    int count = db.delete("partitiontable", paramString, paramArrayOfString);
    ContentResolver resolver;
    Context localContext = getContext();
    if (localContext == null) {
      resolver = null;
    } else {
      resolver = localContext.getContentResolver();
    }
    // Observers are told only when the provider has a context; the count is returned either way.
    if (resolver != null) {
      resolver.notifyChange(uri, null);
    }
    return count;
  }
  
  /**
   * Only the table URI has a type; a row URI reaches the default branch and throws like an unknown
   * one.
   */
  public final String getType(Uri uri)
  {
    switch (uriMatcher.match(uri))
    {
    default: 
      throw new IllegalArgumentException("Unknown URI " + uri);
    case 1: 
      break;
    }
    return "vnd.android.cursor.dir/partition";
  }
  
  /**
   * Accepts only the table URI. The values are copied so the caller's object is untouched, and
   * null values become an empty set. Passing "partition" as the null-column hack lets an empty
   * insert still write a row, with that column null.
   */
  public final Uri insert(Uri uri, ContentValues paramContentValues)
  {
    if (uriMatcher.match(uri) == 1)
    {
      ContentValues localContentValues;
      if (paramContentValues == null) {
        localContentValues = new ContentValues();
      } else {
        localContentValues = new ContentValues(paramContentValues);
      }
      SQLiteDatabase localSQLiteDatabase = dbHelper.getWritableDatabase();
      long row_id = localSQLiteDatabase.insert("partitiontable", "partition", localContentValues);
      // SQLiteDatabase.insert returns -1 on failure. A positive id gives a row URI such as
      // .../partitiontable/12, which is announced and returned; otherwise SQLException is thrown.
      if (row_id > 0L)
      {
        uri = ContentUris.withAppendedId(contentUri, row_id);
        ContentResolver resolver;
        Context localContext = getContext();
        if (localContext == null) {
          resolver = null;
        } else {
          resolver = localContext.getContentResolver();
        }
        if (resolver != null) {
          resolver.notifyChange(uri, null);
        }
        return uri;
      }
      throw new SQLException("Failed to insert row into " + uri);
    }
    throw new IllegalArgumentException("Unknown URI " + uri);
  }
  
  /**
   * Only builds the helper; the database file opens on the first readable or writable request.
   * Without a context it throws NullPointerException.
   */
  public final boolean onCreate()
  {
    Context localContext = getContext();
    if (localContext != null)
    {
      dbHelper = new DatabaseHelper(localContext);
      return true;
    }
    throw new NullPointerException();
  }
  
  /**
   * Row URIs narrow the selection as in delete. A SQLiteException while opening or querying is
   * swallowed and null is returned, so callers must handle a null cursor.
   */
  public final Cursor query(Uri uri, String[] paramArrayOfString1, String paramString1, String[] paramArrayOfString2, String paramString2)
  {
    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
    qb.setTables("partitiontable");
    qb.setProjectionMap(projectionMap);
    switch (uriMatcher.match(uri))
    {
    default: 
      throw new IllegalArgumentException("Unknown URI " + uri);
    case 1: 
      break;
    case 2: 
      // restrict the selection to the row named in the URI
      paramString1 = (paramString1 == null || paramString1.length() == 0 ? "" : "(" + paramString1 + ") AND ") + "_id = " + uri.getLastPathSegment();
    }
    String selection = paramString1;
    SQLiteDatabase db;
    try
    {
      db = dbHelper.getReadableDatabase();
      Cursor c = qb.query(db, paramArrayOfString1, selection, paramArrayOfString2, null, null, paramString2);
      ContentResolver resolver;
      Context localContext = getContext();
      if (localContext == null) {
        resolver = null;
      } else {
        resolver = localContext.getContentResolver();
      }
      // Registering the cursor on the request URI lets it see the notifyChange calls made by the
      // write methods.
      c.setNotificationUri(resolver, uri);
      return c;
    }
    catch (SQLiteException e) {}
    return null;
  }
  
  /**
   * Only the table URI is updated; a row URI throws. A SQLiteException leaves the count at 0, and
   * observers are still notified.
   */
  public final int update(Uri uri, ContentValues paramContentValues, String paramString, String[] paramArrayOfString)
  {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    int count = 0;
    switch (uriMatcher.match(uri))
    {
    default: 
      throw new IllegalArgumentException("Unknown URI " + uri);
    case 1: 
      try
      {
        count = db.update("partitiontable", paramContentValues, paramString, paramArrayOfString);
      }
      catch (SQLiteException e) {}
    }
    ContentResolver resolver;
    Context localContext = getContext();
    if (localContext == null) {
      resolver = null;
    } else {
      resolver = localContext.getContentResolver();
    }
    if (resolver != null) {
      resolver.notifyChange(uri, null);
    }
    return count;
  }
  
  /**
   * Manages version 3 of partitiondatabase.db. Upgrading from an older version drops the table and
   * recreates it empty, so stored rows are lost.
   */
  private static final class DatabaseHelper
    extends SQLiteOpenHelper
  {
    public DatabaseHelper(Context context)
    {
      super(context, "partitiondatabase.db", null, 3);
    }
    
    public void onCreate(SQLiteDatabase db)
    {
      // AUTOINCREMENT keeps ids of deleted rows from being reused by later inserts.
      db.execSQL("CREATE TABLE partitiontable (_id INTEGER PRIMARY KEY AUTOINCREMENT,diskindex INTEGER,prefix TEXT,major INTEGER,minor INTEGER,partition TEXT,label TEXT,mount TEXT,filesystem TEXT,total INTEGER,used INTEGER);");
    }
    
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
      Log.w("ml_tag", "Upgrading");
      db.execSQL("DROP TABLE IF EXISTS partitiontable");
      onCreate(db);
    }
  }
  
  public static final class Companion
  {
    private Companion() {}
    
    public final Uri getContentUri()
    {
      return PartitionProvider.getStaticContentUri();
    }
    
    /**
     * Reads the row the cursor currently points at, so the caller must move the cursor onto a row
     * first. The cursor must carry all ten columns read here; _id is not copied.
     */
    public final PartitionInfo toPartitionInfo(Cursor cursor)
    {
      // every constructor argument takes its default value
      PartitionInfo localPartitionInfo = new PartitionInfo();
      localPartitionInfo.setDiskIndex(cursor.getInt(cursor.getColumnIndex("diskindex")));
      localPartitionInfo.setPrefix(cursor.getString(cursor.getColumnIndex("prefix")));
      localPartitionInfo.setMajor(cursor.getInt(cursor.getColumnIndex("major")));
      localPartitionInfo.setMinor(cursor.getInt(cursor.getColumnIndex("minor")));
      localPartitionInfo.setPartition(cursor.getString(cursor.getColumnIndex("partition")));
      localPartitionInfo.setLabel(cursor.getString(cursor.getColumnIndex("label")));
      localPartitionInfo.setMount(cursor.getString(cursor.getColumnIndex("mount")));
      localPartitionInfo.setFilesystem(cursor.getString(cursor.getColumnIndex("filesystem")));
      localPartitionInfo.setTotal(cursor.getLong(cursor.getColumnIndex("total")));
      localPartitionInfo.setUsed(cursor.getLong(cursor.getColumnIndex("used")));
      return localPartitionInfo;
    }
  }
  
  static
  {
    Uri localUri = Uri.parse("content://" + "com.mellaren.partition.PartitionProvider" + '/' + "partitiontable");
    contentUri = localUri;
    // -1 is the no-match code. The "#" pattern matches only a numeric segment, so
    // .../partitiontable/abc is an unknown URI.
    uriMatcher = new UriMatcher(-1);
    uriMatcher.addURI("com.mellaren.partition.PartitionProvider", "partitiontable", 1);
    uriMatcher.addURI("com.mellaren.partition.PartitionProvider", "partitiontable/#", 2);
    projectionMap = new HashMap();
    projectionMap.put("_id", "_id");
    projectionMap.put("diskindex", "diskindex");
    projectionMap.put("prefix", "prefix");
    projectionMap.put("major", "major");
    projectionMap.put("minor", "minor");
    projectionMap.put("partition", "partition");
    projectionMap.put("label", "label");
    projectionMap.put("mount", "mount");
    projectionMap.put("filesystem", "filesystem");
    projectionMap.put("total", "total");
    projectionMap.put("used", "used");
  }
}
