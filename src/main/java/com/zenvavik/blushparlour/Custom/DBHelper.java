/*
 * SQLite helper for one local table of video rows keyed by an autoincrement ID, each holding video
 * id, price, day, name, image and artist as strings. Rows are added by insertData, which fills
 * four columns, or insertDataCart, which fills all six. They are found by video_id, video_day, ID
 * or artist plus name, changed through updateData and removed by video_day or video_id. Every
 * method fetches its own connection, so the table exists before any of them runs; the delete and
 * update methods close that shared connection afterwards, and the next call reopens it.
 */
package com.zenvavik.blushparlour.Custom;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Column names are public so callers can find column indexes in returned cursors.
     */
    public static final String ID = "ID";
    public static final String Video_Id = "video_id";

    public static final String Video_Price= "video_price";
    public static final String Video_Day = "video_day";
    public static final String Video_Name= "video_name";
    public static final String Video_Image= "video_image";
    public static final String Artist_Name= "artist_name";


    private static final String DATABASE_NAME = "DBHelper.db";
    private static final String TABLE_NAME = "database";
    /**
     * Kept only so checkTheDatabase can resolve the database file path.
     */
    private final Context context;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME,null,1);
        this.context = context;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // TAXT gives every column numeric affinity, so numeric strings are converted on storage: a
        // video_price of "4.50" is stored as the real 4.5 and getString returns "4.5".
        db.execSQL("CREATE TABLE " + TABLE_NAME + "  (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
                Video_Id+" TAXT, "+Video_Price+" TAXT, "+Video_Day+" TAXT, "+Video_Name+" TAXT, "+Video_Image+" TAXT, "+Artist_Name+" TAXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping before onCreate discards every stored row on a version change.
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME );
        onCreate(db);
    }

    /**
     * Counts the rows of one video, matched on video_id. The table holds this device's cart only
     * and has no user column, so user_id selects nothing.
     */
    public int getCount(String video_id,String user_id){
        int count;
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery("SELECT * "+
                "FROM " + TABLE_NAME +" "+
                "WHERE video_id=?",
                new String[]{video_id});
        count=cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Loads all rows into a cursor to read its size; getNumberOfRows gives the same count through
     * COUNT(*).
     */
    public int getCartItemsCount() {
        int count;

        SQLiteDatabase db=this.getReadableDatabase();

        Cursor cursor=db.rawQuery("SELECT  * "+
                "FROM " +TABLE_NAME ,
                null);
        count=cursor.getCount();
        cursor.close();
        return count;
    }

    public Cursor getDataUsingVideoDay(String video_day){
        SQLiteDatabase db=this.getReadableDatabase();
        // Exact match on video_day; the caller must close the returned cursor.
        return db.rawQuery("select * from " + TABLE_NAME +" where video_day=?",new String[]{video_day});
    }

    public Cursor getDataOrderId(String id){
        SQLiteDatabase db=this.getReadableDatabase();
        // ID is the primary key, so the cursor holds at most one row; the caller must close it.
        return db.rawQuery("select * from " + TABLE_NAME +" where ID=?",new String[]{id});
    }

    public void deleteDatabase(Context mContext){
        // Removes the DBHelper.db file through the given context rather than the stored one.
        mContext.deleteDatabase(DATABASE_NAME);

    }


    public int getNumberOfRows()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        // queryNumEntries runs COUNT(*) and returns a long, narrowed to int.
        return (int) DatabaseUtils.queryNumEntries(db, TABLE_NAME);
    }

    public boolean checkTheDatabase(){
        SQLiteDatabase checkdb=null;
        try {
            // Read-only open without a create flag, so a missing file throws instead of being
            // created.
            checkdb = SQLiteDatabase.openDatabase(context.getDatabasePath(DATABASE_NAME).getPath(),null, SQLiteDatabase.OPEN_READONLY);
            checkdb.close();
        }

        catch (SQLiteException e)
        {
            // database could not be opened; reported as missing below
        }
        // checkdb keeps the closed handle, so non-null means the open succeeded.
        return checkdb !=null;
    }


    public Cursor getAllData() {
        // Uses the writable connection although it only reads; the caller must close the cursor.
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("SELECT  * FROM " +TABLE_NAME ,null);
    }



    public void deleteDataUsingVideoDay(String video_day){
        SQLiteDatabase db=this.getWritableDatabase();
        // Removes every row sharing that day, not just one.
        db.delete(TABLE_NAME,Video_Day+" = ?",new String[]{video_day});
        db.close();
    }
    public void deleteDataUsingId(String id){
        SQLiteDatabase db=this.getWritableDatabase();
        // Matches the video_id column, not the ID primary key, so every row for that video is
        // removed.
        db.delete(TABLE_NAME,Video_Id+" = ?",new String[]{id});
        db.close();
    }

    /**
     * Writes the row whose ID equals id. video_id, video_name and video_price go to their own
     * columns; video_day replaces the id first put under video_day.
     */
    public void updateData(String id, String video_id, String video_name, String video_price, String video_day){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put(Video_Day,id);
        contentValues.put(Video_Id,video_id);
        contentValues.put(Video_Name,video_name);
        contentValues.put(Video_Price,video_price);
        contentValues.put(Video_Day,video_day);
        // Only the row whose primary key equals id changes; artist_name and video_image are absent
        // from contentValues and keep their values. When no row matches, nothing is written and no
        // error is raised.
        db.update(TABLE_NAME,contentValues,"ID = ?",new String[]{id});
        db.close();
    }

    public String getTableAsString() {
        SQLiteDatabase db=this.getWritableDatabase();
        // Output is a title line, then one "name: value" line per column and a blank line per row;
        // a NULL cell prints as null.
        String tableString = String.format("Table %s:\n", TABLE_NAME);
        Cursor allRows  = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        if (allRows.moveToFirst() ){
            String[] columnNames = allRows.getColumnNames();
            do {
                for (String name: columnNames) {
                    tableString += String.format("%s: %s\n", name,
                            allRows.getString(allRows.getColumnIndex(name)));
                }
                tableString += "\n";

            } while (allRows.moveToNext());
        }

        return tableString;
    }


    /**
     * Header of column names, then one line per row, each cell followed by " ][ "; it moves the
     * caller's cursor past the last row and returns "" for an empty cursor.
     */
    public String cursorToString(Cursor cursor) {
        String cursorString = "";
        if (cursor.moveToFirst()) {
            String[] columnNames = cursor.getColumnNames();
            for (String name : columnNames)
                cursorString += String.format("%s ][ ", name);
            cursorString += "\n";
            do {
                for (String name : columnNames) {
                    cursorString += String.format("%s ][ ",
                            cursor.getString(cursor.getColumnIndex(name)));
                }
                cursorString += "\n";
            } while (cursor.moveToNext());


        }

        return cursorString;
    }

    /**
     * Rows matching both artist_name and video_name. The table has no sub-category column, so
     * sub_name selects nothing. The caller must close the returned cursor.
     */
    public Cursor getDatabyProduct(String sub_name,String artist_name,String video_name){
        SQLiteDatabase db=this.getReadableDatabase();
        return db.rawQuery("SELECT * "+
                "FROM " + TABLE_NAME +" "+
                "WHERE artist_name=? AND video_name=?",
                new String[]{artist_name,video_name});
    }

    /**
     * Each argument goes to the column of its name. insert returns -1 on failure, which maps to
     * false.
     */
    public boolean insertData (String video_name,String video_id,String video_price,String video_day){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        // artist_name and video_image stay NULL here, and NULL never equals a bound value, so
        // getDatabyProduct cannot find rows added by this method.
        cv.put(Video_Name,video_name);
        cv.put(Video_Id,video_id);
        cv.put(Video_Price,video_price);
        cv.put(Video_Day,video_day);

        long result=db.insert(TABLE_NAME,null,cv);
        return (result != -1);
    }

    /**
     * Fills all six columns, so rows added here can be found by getDatabyProduct.
     */
    public boolean insertDataCart (String video_name,String artist_name,String video_image,String video_id,String video_price,String video_day){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(Video_Name,video_name);
        cv.put(Artist_Name,artist_name);
        cv.put(Video_Image,video_image);
        cv.put(Video_Id,video_id);
        cv.put(Video_Price,video_price);
        cv.put(Video_Day,video_day);

        long result=db.insert(TABLE_NAME,null,cv);
        return (result != -1);
    }

/**
 * Returns "1" when any row has that video_id and "" otherwise, so callers compare strings rather
 * than a boolean.
 */
public String checkAlreadyExist(String video_id){
    String exist="";
    SQLiteDatabase db=this.getReadableDatabase();
    Cursor cursor=db.rawQuery("SELECT * "+
            "FROM " + TABLE_NAME +" "+
            "WHERE video_id=?",
            new String[]{video_id});
    if(cursor.getCount()>0){
      exist="1";
    }else {
        exist="";
    }

    return exist;
}

}
