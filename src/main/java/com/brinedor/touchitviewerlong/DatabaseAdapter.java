/*
 * Stores imported themes in one SQLite table and reads them back. The nested Helper owns the
 * schema, and its column-name constants are used both by the CREATE statement and by the adapter's
 * queries, so a column is renamed in one place. Every adapter method asks Helper for a writable
 * database on each call. The first such call creates the file and the table. A stored version
 * below 12 makes Helper drop and recreate the table, which discards every saved theme. SQL errors
 * during creation or upgrade are shown as a toast instead of being thrown.
 */
package com.brinedor.touchitviewerlong;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Wraps the "themes" table. Each row is one imported theme: panel size, the Buttoni and Buttonmute
 * rectangles, four described buttons, a button count, the button definition stored as JSON
 * text and, for type 4, the panel's real size and its unit.
 */
public class DatabaseAdapter {
    /**
     * Built once per adapter. Building it does not open the database; that waits for the first
     * getWritableDatabase call.
     */
    Helper helper;

    /**
     * The context goes to Helper, which keeps it only to show error toasts.
     */
    public DatabaseAdapter(Context context) {
        helper = new Helper(context);
    }

    /**
     * Returns true when the table holds at least one row. COUNT over the primary key counts every
     * row because _id is never NULL. An aggregate query always yields exactly one row, so
     * moveToFirst succeeds and getInt reads 0 on an empty table.
     */
    public boolean checkcountformsindatabase() {
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor mCursor = db.rawQuery("SELECT COUNT(" + Helper.UID + ") AS C FROM " + "themes", null);
        mCursor.moveToFirst();
        int count = mCursor.getInt(0);
        mCursor.close();
        if (count > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns a cursor over every theme, already moved to its first row. On an empty table
     * moveToFirst returns false and there is no row to read. The caller owns the cursor and must
     * close it.
     */
    public Cursor getAll() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Result columns come back in this order, so any read by column index depends on it.
        String[] columns = {Helper.UID, Helper.THEMEID, Helper.NAME, Helper.DESCRIPTION,
                Helper.TYPETHEME, Helper.LANGUAGE, Helper.WIDTHSIZE, Helper.HEIGHTSIZE,
                Helper.BUTTONIX, Helper.BUTTONIY, Helper.BUTTONIWIDTH, Helper.BUTTONIHEIGHT,
                Helper.BUTTONMUTEX, Helper.BUTTONMUTEY, Helper.BUTTONMUTEWIDTH, Helper.BUTTONMUTEHEIGHT,
                Helper.DESCRIPTIONBUTTON1, Helper.BUTTON1X, Helper.BUTTON1Y, Helper.BUTTON1WIDTH,
                Helper.BUTTON1HEIGHT, Helper.DESCRIPTIONBUTTON2, Helper.BUTTON2X, Helper.BUTTON2Y,
                Helper.BUTTON2WIDTH, Helper.BUTTON2HEIGHT, Helper.DESCRIPTIONBUTTON3, Helper.BUTTON3X,
                Helper.BUTTON3Y, Helper.BUTTON3WIDTH, Helper.BUTTON3HEIGHT, Helper.DESCRIPTIONBUTTON4,
                Helper.BUTTON4X, Helper.BUTTON4Y, Helper.BUTTON4WIDTH, Helper.BUTTON4HEIGHT, Helper.DEFINITION,
                Helper.BUTCOUNT, Helper.SIZE, Helper.UNIT};
        // No selection, grouping or sort order is given, so rows come back in whatever order
        // SQLite returns them.
        Cursor mCursor = db.query(Helper.TABLE_NAME, columns, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Deletes the theme whose _id equals uid and returns how many rows were removed, which is 0
     * when none matched. The id is bound as a ? argument rather than spliced into the SQL text.
     */
    public int remove(String uid) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String[] where = {uid};
        return db.delete(Helper.TABLE_NAME,
                Helper.UID + " =? ", where);
    }

    /**
     * Adds one theme row and returns its new _id, or -1 when SQLite rejects the insert. _id is not
     * put, so AUTOINCREMENT assigns it. A null Double or String is stored as SQL NULL. Arguments
     * are positional: two swapped Doubles, such as an x and a y, still compile but land in the
     * wrong columns.
     */
    public long insertData(String themeid, String name, String description, int typetheme, String language,
                           Double width, Double height, Double Buttonix, Double Buttoniy,
                           Double buttoniwidth, Double buttoniheight, Double buttonmutex,
                           Double buttonmutey, Double buttonmutewidth, Double buttonmuteheight,
                           String descriptionbutton1, Double button1x, Double button1y, Double button1width,
                           Double button1height, String descriptionbutton2, Double button2x, Double button2y,
                           Double button2width, Double button2height, String descriptionbutton3,
                           Double button3x, Double button3y, Double button3width, Double button3height,
                           String descriptionbutton4, Double button4x, Double button4y, Double button4width,
                           Double button4height, int butnumb, String defin, Double size, String unit) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(Helper.THEMEID, themeid);
        contentValues.put(Helper.NAME, name);
        contentValues.put(Helper.DESCRIPTION, description);
        contentValues.put(Helper.TYPETHEME, typetheme);
        contentValues.put(Helper.LANGUAGE, language);
        contentValues.put(Helper.WIDTHSIZE, width);
        contentValues.put(Helper.HEIGHTSIZE, height);
        contentValues.put(Helper.BUTTONIX, Buttonix);
        contentValues.put(Helper.BUTTONIY, Buttoniy);
        contentValues.put(Helper.BUTTONIWIDTH, buttoniwidth);
        contentValues.put(Helper.BUTTONIHEIGHT, buttoniheight);
        contentValues.put(Helper.BUTTONMUTEX, buttonmutex);
        contentValues.put(Helper.BUTTONMUTEY, buttonmutey);
        contentValues.put(Helper.BUTTONMUTEWIDTH, buttonmutewidth);
        contentValues.put(Helper.BUTTONMUTEHEIGHT, buttonmuteheight);
        contentValues.put(Helper.DESCRIPTIONBUTTON1, descriptionbutton1);
        contentValues.put(Helper.BUTTON1X, button1x);
        contentValues.put(Helper.BUTTON1Y, button1y);
        contentValues.put(Helper.BUTTON1WIDTH, button1width);
        contentValues.put(Helper.BUTTON1HEIGHT, button1height);
        contentValues.put(Helper.DESCRIPTIONBUTTON2, descriptionbutton2);
        contentValues.put(Helper.BUTTON2X, button2x);
        contentValues.put(Helper.BUTTON2Y, button2y);
        contentValues.put(Helper.BUTTON2WIDTH, button2width);
        contentValues.put(Helper.BUTTON2HEIGHT, button2height);
        contentValues.put(Helper.DESCRIPTIONBUTTON3, descriptionbutton3);
        contentValues.put(Helper.BUTTON3X, button3x);
        contentValues.put(Helper.BUTTON3Y, button3y);
        contentValues.put(Helper.BUTTON3WIDTH, button3width);
        contentValues.put(Helper.BUTTON3HEIGHT, button3height);
        contentValues.put(Helper.DESCRIPTIONBUTTON4, descriptionbutton4);
        contentValues.put(Helper.BUTTON4X, button4x);
        contentValues.put(Helper.BUTTON4Y, button4y);
        contentValues.put(Helper.BUTTON4WIDTH, button4width);
        contentValues.put(Helper.BUTTON4HEIGHT, button4height);
        // Values are stored by column name, so the order of these put calls does not matter.
        contentValues.put(Helper.BUTCOUNT, butnumb);
        contentValues.put(Helper.DEFINITION, defin);
        contentValues.put(Helper.SIZE, size);
        contentValues.put(Helper.UNIT, unit);

        // A null nullColumnHack is enough here because contentValues always holds every column
        // except _id.
        return db.insert(Helper.TABLE_NAME, null, contentValues);
    }

    /**
     * onCreate runs when the database file does not exist yet. onUpgrade runs when the stored
     * version is lower than DATABASE_VERSION. Both run inside the first getWritableDatabase call.
     */
    static class Helper extends SQLiteOpenHelper {
        static final String DATABASE_NAME = "Touch_datadatabase";
        /**
         * Raising this number makes onUpgrade drop the themes table on the next open, so every
         * installed copy loses its stored themes.
         */
        private static final int DATABASE_VERSION = 12;
        private static final String TABLE_NAME = "themes";
        /**
         * Named _id so a cursor over this table can back Android's CursorAdapter, which requires a
         * column of that name.
         */
        public static final String UID = "_id";
        public static final String THEMEID = "Themeid";
        public static final String NAME = "Name";
        public static final String DESCRIPTION = "Description";
        public static final String TYPETHEME = "Typetheme";
        public static final String LANGUAGE = "Language";
        public static final String WIDTHSIZE = "Widthsize";
        public static final String HEIGHTSIZE = "Heightsize";
        public static final String BUTTONIX = "Buttonix";
        public static final String BUTTONIY = "Buttoniy";
        public static final String BUTTONIWIDTH = "Buttoniwidth";
        public static final String BUTTONIHEIGHT = "Buttoniheight";
        public static final String BUTTONMUTEX = "Buttonmutex";
        public static final String BUTTONMUTEY = "Buttonmutey";
        public static final String BUTTONMUTEWIDTH = "Buttonmutewidth";
        public static final String BUTTONMUTEHEIGHT = "Buttonmuteheight";
        public static final String DESCRIPTIONBUTTON1 = "Descriptionbutton1";
        public static final String BUTTON1X = "Button1x";
        public static final String BUTTON1Y = "Button1y";
        public static final String BUTTON1WIDTH = "Button1width";
        public static final String BUTTON1HEIGHT = "Button1height";
        public static final String DESCRIPTIONBUTTON2 = "Descriptionbutton2";
        public static final String BUTTON2X = "Button2x";
        public static final String BUTTON2Y = "Button2y";
        public static final String BUTTON2WIDTH = "Button2width";
        public static final String BUTTON2HEIGHT = "Button2height";
        public static final String DESCRIPTIONBUTTON3 = "Descriptionbutton3";
        public static final String BUTTON3X = "Button3x";
        public static final String BUTTON3Y = "Button3y";
        public static final String BUTTON3WIDTH = "Button3width";
        public static final String BUTTON3HEIGHT = "Button3height";
        public static final String DESCRIPTIONBUTTON4 = "Descriptionbutton4";
        public static final String BUTTON4X = "Button4x";
        public static final String BUTTON4Y = "Button4y";
        public static final String BUTTON4WIDTH = "Button4width";
        public static final String BUTTON4HEIGHT = "Button4height";
        public static final String BUTCOUNT = "Butcount";
        public static final String DEFINITION = "Definition";
        public static final String SIZE = "Size";
        public static final String UNIT = "Unit";

        /**
         * Used only for the error toasts in onCreate and onUpgrade.
         */
        private Context context;

        /**
         * SQLite gives DOUBLE columns REAL affinity and VARCHAR columns TEXT affinity, with no
         * length limit. AUTOINCREMENT keeps the ids of deleted rows from being handed out again,
         * so an old _id never points at a newer theme.
         */
        private static final String CREATE_TABLE =
                "CREATE TABLE " + TABLE_NAME + " (" + UID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + THEMEID + " VARCHAR, " + NAME + " VARCHAR, " + DESCRIPTION + " VARCHAR, "
                        + TYPETHEME + " INTEGER, " + LANGUAGE + " VARCHAR, " + WIDTHSIZE + " DOUBLE, "
                        + HEIGHTSIZE + " DOUBLE, " + BUTTONIX + " DOUBLE, " + BUTTONIY + " DOUBLE, "
                        + BUTTONIWIDTH + " DOUBLE, " + BUTTONIHEIGHT + " DOUBLE, " + BUTTONMUTEX + " DOUBLE, "
                        + BUTTONMUTEY + " DOUBLE, " + BUTTONMUTEWIDTH + " DOUBLE, " + BUTTONMUTEHEIGHT + " DOUBLE, "
                        + DESCRIPTIONBUTTON1 + " VARCHAR, " + BUTTON1X + " DOUBLE, " + BUTTON1Y + " DOUBLE, "
                        + BUTTON1WIDTH + " DOUBLE, " + BUTTON1HEIGHT + " DOUBLE, " + DESCRIPTIONBUTTON2 + " VARCHAR, "
                        + BUTTON2X + " DOUBLE, " + BUTTON2Y + " DOUBLE, "
                        + BUTTON2WIDTH + " DOUBLE, " + BUTTON2HEIGHT + " DOUBLE, " + DESCRIPTIONBUTTON3 + " VARCHAR, "
                        + BUTTON3X + " DOUBLE, " + BUTTON3Y + " DOUBLE, " + BUTTON3WIDTH + " DOUBLE, "
                        + BUTTON3HEIGHT + " DOUBLE, " + DESCRIPTIONBUTTON4 + " VARCHAR, "
                        + BUTTON4X + " DOUBLE, " + BUTTON4Y + " DOUBLE, "
                        + BUTTON4WIDTH + " DOUBLE, " + BUTTON4HEIGHT + " DOUBLE, " + BUTCOUNT + " INTEGER, " + DEFINITION + " TEXT, "
                        + SIZE + " DOUBLE, " + UNIT + " VARCHAR);";



        private static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

        public Helper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.context=context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                // A failed CREATE is reported in a toast instead of being thrown, and the open
                // then finishes anyway.
                db.execSQL(CREATE_TABLE);
            } catch (SQLException e) {
                Help.message(context,""+e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                // The drop must come first, because CREATE TABLE without IF NOT EXISTS fails on an
                // existing table. IF EXISTS keeps the drop from failing when the table was never
                // created.
                db.execSQL(DROP_TABLE);
                onCreate(db);
            } catch (SQLException e) {
                Help.message(context,""+e);
            }
        }
    }
}
