/*
 * Keeps one integer vote per review id in a single SQLite table created when the database is first
 * opened. setVote chooses between delete, insert and update by checking getVote first. getVote
 * reports a missing row or any failure as 0, which is also the vote value that triggers a delete.
 */
package amaro.amaroandroid.Areas.review.rating;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Stores the user's vote per review id; a vote of 0 removes the entry.
public class VoteDatabase extends SQLiteOpenHelper {
    public VoteDatabase(Context context) {
        super(context, "AMAROvotes", null, 1);
    }

    private void deleteVote(int id) {
        try {
            getWritableDatabase().execSQL("DELETE from votes WHERE id = " + id + " ;");
        } catch (Exception ignored) {
        }
    }

    private void updateVote(int id, int vote) {
        try {
            getWritableDatabase().execSQL("UPDATE votes SET vote = " + vote + " WHERE id = " + id + " ;");
        } catch (Exception ignored) {
        }
    }

    public void setVote(int id, int vote) {
        if (vote == 0) {
            deleteVote(id);
            return;
        }
        // A result of 0 means there is no row, since zero votes are never stored. A nonzero vote
        // is then inserted; otherwise the existing row is updated.
        if (getVote(id) == 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", Integer.valueOf(id));
            contentValues.put("vote", Integer.valueOf(vote));
            try {
                getWritableDatabase().insert("votes", null, contentValues);
                getVote(id);
                return;
            } catch (Exception ignored) {
                return;
            }
        }
        updateVote(id, vote);
    }

    public int getVote(int id) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            try (Cursor rawQuery = writableDatabase.rawQuery("Select * from votes where id = " + id + " ;", null)) {
                // Column 1 is vote, following the id, vote column order from onCreate.
                return rawQuery.moveToFirst() ? rawQuery.getInt(1) : 0;
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE votes(id INTEGER PRIMARY KEY, vote INTEGER )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every stored vote and recreates an empty table.
        db.execSQL("DROP TABLE IF EXISTS votes");
        onCreate(db);
    }
}
