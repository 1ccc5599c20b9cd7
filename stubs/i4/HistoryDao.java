package i4;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyrarex.app.aiphoto.best.bean.History;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the object database's History box: rows of the history table in SQLite.
 */
public class HistoryDao {
    private final SQLiteOpenHelper helper;

    HistoryDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public void put(History history) {
        ContentValues values = new ContentValues();
        values.put("type", history.getType());
        values.put("date", history.getDate());
        values.put("before", history.getBefore());
        values.put("after", history.getAfter());
        helper.getWritableDatabase().insert("history", null, values);
    }

    public List<History> getAll() {
        List<History> list = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query("history",
                new String[]{"type", "date", "before", "after"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                History history = new History();
                history.setType(cursor.getInt(0));
                if (!cursor.isNull(1)) {
                    history.setDate(cursor.getLong(1));
                }
                history.setBefore(cursor.getString(2));
                history.setAfter(cursor.getString(3));
                list.add(history);
            }
        }
        return list;
    }
}
