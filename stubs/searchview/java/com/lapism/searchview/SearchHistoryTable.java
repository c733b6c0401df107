// Stand-in for lapism SearchView (com.lapism.searchview), which no registry here serves:
// only the members this app calls, written from its callers.
package com.lapism.searchview;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history in SQLite: table search_history (_id, _text, _key). The app reads and writes
 * rows through db itself. open() and close() pair up: the database is closed when every open()
 * has had its close(), so db stays usable between a nested open() and its close().
 */
public class SearchHistoryTable {
    /** Most items getAllItems returns. */
    public static int mHistorySize = 10;
    /** Key that the app tags new rows with; null for none. */
    public static Integer mConnectionKey = null;

    public SQLiteDatabase db;
    private final SQLiteOpenHelper dbHelper;
    private int openCount;

    public SearchHistoryTable(Context context) {
        dbHelper = new SQLiteOpenHelper(context, "search_history.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                database.execSQL("CREATE TABLE search_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "_text TEXT, _key INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            }
        };
    }

    public void open() {
        if (openCount++ == 0 || db == null || !db.isOpen()) {
            db = dbHelper.getWritableDatabase();
        }
    }

    public void close() {
        if (openCount > 0 && --openCount == 0) {
            dbHelper.close();
        }
    }

    /** The latest mHistorySize texts, newest (highest _id) first; only those under databaseKey when it is not null. */
    public List<SearchItem> getAllItems(Integer databaseKey) {
        List<SearchItem> items = new ArrayList<>();
        open();
        Cursor cursor = databaseKey == null
                ? db.rawQuery("SELECT _text FROM search_history ORDER BY _id DESC LIMIT ?",
                        new String[] {String.valueOf(mHistorySize)})
                : db.rawQuery("SELECT _text FROM search_history WHERE _key = ? ORDER BY _id DESC LIMIT ?",
                        new String[] {String.valueOf(databaseKey), String.valueOf(mHistorySize)});
        while (cursor.moveToNext()) {
            items.add(new SearchItem(cursor.getString(0)));
        }
        cursor.close();
        close();
        return items;
    }
}
