/*
 * put writes each History's before and after text to a new randomly named UTF-8 file under dir and
 * stores only the names in the history table; getAll reads the files back, and file errors become
 * IllegalStateException.
 */
package i4;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyrarex.app.aiphoto.best.bean.History;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the object database's History box: rows of the history table in SQLite. The
 * images' text is kept in files under dir, the table holding their names, as a row of a photo's
 * size would not fit SQLite's cursor window.
 */
public class HistoryDao {
    private final SQLiteOpenHelper helper;
    private final File dir;

    HistoryDao(SQLiteOpenHelper helper, File dir) {
        this.helper = helper;
        this.dir = dir;
        dir.mkdirs();
    }

    public void put(History history) {
        ContentValues values = new ContentValues();
        values.put("type", history.getType());
        values.put("date", history.getDate());
        values.put("before", write(history.getBefore()));
        values.put("after", write(history.getAfter()));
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
                history.setBefore(read(cursor.getString(2)));
                history.setAfter(read(cursor.getString(3)));
                list.add(history);
            }
        }
        return list;
    }

    private String write(String text) {
        String name = UUID.randomUUID().toString();
        try {
            Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return name;
    }

    private String read(String name) {
        try {
            return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
