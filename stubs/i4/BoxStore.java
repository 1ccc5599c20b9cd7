package i4;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * Stand-in for the object database's store (its native library has no Arm build here): keeps the
 * History rows in the platform's SQLite, database history.db.
 */
public class BoxStore {
    private final HistoryDao historyDao;

    public BoxStore(Context context) {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, "history.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER,"
                        + " date INTEGER, before TEXT, after TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        historyDao = new HistoryDao(helper, new File(context.getFilesDir(), "history"));
    }

    /** The only stored type is History. */
    public HistoryDao getDao(Class<?> type) {
        return historyDao;
    }
}
