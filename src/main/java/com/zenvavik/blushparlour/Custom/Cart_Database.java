/*
 * SQLite helper for one local table, cart_database, whose rows hold an autoincrement ID plus
 * offer_count and offer_discount strings. SQLiteOpenHelper builds the table through onCreate on
 * first open, and each method fetches its own connection from getReadableDatabase or
 * getWritableDatabase, so no setup call is needed first. Rows enter through insertData, come back
 * as cursors or counts, and leave by offer_count, by ID, or with the whole Cart.db file.
 */
package com.zenvavik.blushparlour.Custom;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class Cart_Database extends SQLiteOpenHelper {

    /**
     * Column names are public so callers can find column indexes in the cursors this class
     * returns.
     */
    public static final String ID = "ID";
    public static final String Offer_Count = "offer_count";
    public static final String Offer_Discount = "offer_discount";

    private static final String DATABASE_NAME = "Cart.db";
    private static final String TABLE_NAME = "cart_database";
    /**
     * Kept only so checkTheDatabase can resolve the database file path.
     */
    private final Context context;

    public Cart_Database(Context context) {
        // Version 1 is passed here; onUpgrade runs only once a higher number is passed.
        super(context, DATABASE_NAME,null,1);
        this.context = context;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // TAXT contains none of INT, CHAR, CLOB, TEXT, BLOB, REAL, FLOA or DOUB, so SQLite gives
        // both offer columns numeric affinity and stores numeric-looking strings as numbers.
        db.execSQL("CREATE TABLE " + TABLE_NAME + "  (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
                Offer_Count+" TAXT, "+Offer_Discount+" TAXT)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping before onCreate discards every stored row on a version change rather than
        // migrating it.
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME );
        onCreate(db);
    }

    public int getCount(String category_sub_id,String user_id){
        int count;
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery("SELECT * "+
                "FROM " + TABLE_NAME +" "+
                "WHERE category_sub_id=? AND user_id=?",
                new String[]{category_sub_id,user_id});
        count=cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Loads every row into a cursor just to read its size; getNumberOfRows gets the same number
     * through COUNT(*).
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

    /**
     * Exact match on offer_count; the caller must close the returned cursor.
     */
    public Cursor getDataUsingOfferCount(String offer_count){
        SQLiteDatabase db=this.getReadableDatabase();
        return db.rawQuery("select * from " + TABLE_NAME +" where offer_count=?",new String[]{offer_count});
    }

    public Cursor getDatabyOfferCount(String offer_count){
        SQLiteDatabase db=this.getReadableDatabase();
        // Numeric affinity on offer_count is applied to the bound string as well, so the test is
        // numeric: with counts 10, 5, 3 and 1 stored, passing "5" returns 5, 3, 1 in that order,
        // largest first.
        Cursor c =  db.rawQuery("select * from " + TABLE_NAME +" where offer_count<=? "+"ORDER BY offer_count DESC",new String[]{offer_count});
        // Logs the query with the value spliced in, for reading only; the executed query binds it.
        Log.v("Query","select * from " + TABLE_NAME +" where offer_count<="+offer_count+" "+"ORDER BY offer_count DESC");
        return c;
    }




public void deleteDatabase(Context mContext){
    mContext.deleteDatabase(DATABASE_NAME);

}


    public int getNumberOfRows()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        // queryNumEntries returns a long, narrowed to int here.
        return (int) DatabaseUtils.queryNumEntries(db, TABLE_NAME);
    }

    /**
     * Opens the file directly and read-only, apart from the helper's own connection; without a
     * create flag a missing file makes openDatabase throw.
     */
    public boolean checkTheDatabase(){
        SQLiteDatabase checkdb=null;
        try {
            checkdb = SQLiteDatabase.openDatabase(context.getDatabasePath(DATABASE_NAME).getPath(),null, SQLiteDatabase.OPEN_READONLY);
            checkdb.close();
        }

        catch (SQLiteException e)
        {
            // database could not be opened; reported as missing below
        }
        // checkdb still holds the closed handle, so non-null means the open succeeded.
        return checkdb !=null;
    }


    public Cursor getAllData() {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("SELECT  * FROM " +TABLE_NAME ,null);
    }



    public void deleteDataUsingOfferCount(String offer_count){
        SQLiteDatabase db=this.getWritableDatabase();
        db.delete(TABLE_NAME,Offer_Count+" = ?",new String[]{offer_count});
        // Closing shuts the helper's shared connection; the next get...Database call opens a new
        // one.
        db.close();
    }
    public void deleteDataUsingId(String id){
        SQLiteDatabase db=this.getWritableDatabase();
        // ID is the primary key, so at most one row is removed.
        db.delete(TABLE_NAME,ID+" = ?",new String[]{id});
        db.close();
    }

    public String getTableAsString() {
        SQLiteDatabase db=this.getWritableDatabase();
        // Output is a title line, then one "name: value" line per column and a blank line per row,
        // e.g. "ID: 1\noffer_count: 3\n..."; an empty table yields only the title.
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
     * caller's cursor past the last row and returns "" when the cursor is empty.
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

    public Cursor getDatabyProduct(String sub_name,String brand_name,String product_name){
        SQLiteDatabase db=this.getReadableDatabase();
        return db.rawQuery("SELECT * "+
                "FROM " + TABLE_NAME +" "+
                "WHERE sub_name=? AND brand_name=? AND product_name=?",
                new String[]{sub_name,brand_name,product_name});
    }

    public boolean insertData (String offer_count,String offer_discount){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(Offer_Count,offer_count);
        cv.put(Offer_Discount,offer_discount);


        long result=db.insert(TABLE_NAME,null,cv);
        // insert reports -1 on failure, giving false; the new row's ID is not returned.
        return (result != -1);
    }

}
