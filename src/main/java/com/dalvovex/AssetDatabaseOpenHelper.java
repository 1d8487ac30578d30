/*
 * Copies a SQLite database bundled in the app's assets to the app's databases directory and reads
 * event records from it. saveDatabase has to run before any query, because the query methods open
 * that same file through getWritableDatabase and onCreate creates no tables. The queries map the
 * columns Estudos, Data, Month, Day, event and PageNo of a named table onto EventData. The lookup
 * by date also attaches the matching rows of the Comment table. Rows are matched by month name and
 * day as text, so callers must pass the spellings stored in the database.
 */
package com.dalvovex;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dalvovex.model.event.CommentData;
import com.dalvovex.model.event.EventData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AssetDatabaseOpenHelper extends SQLiteOpenHelper {
    private String DB_NAME;
    private Context context;

    public AssetDatabaseOpenHelper(Context context, String DB_NAME) {
        // Passing the asset's file name as the database name makes the helper open the same file
        // that saveDatabase copies into place, and with version 1 and empty onCreate and onUpgrade
        // the helper adds no schema of its own.
        super(context, DB_NAME, null, 1);
        this.context = context;
        this.DB_NAME = DB_NAME;
    }

    public SQLiteDatabase saveDatabase() {
        // The existence check means the copy happens only once, so later launches reuse the file
        // already on disk and a changed asset does not replace an installed copy.
        File databaseFile = context.getDatabasePath(DB_NAME);
        if (!databaseFile.exists()) {
            copyDatabase(databaseFile);
        }
        databaseFile = context.getDatabasePath(DB_NAME);
        // Returns a read-only handle that the caller must close; MainActivity closes it at once,
        // and later reads go through getWritableDatabase instead.
        return SQLiteDatabase.openDatabase(databaseFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    // Copies the bundled database from the assets into the app's databases directory.
    private void copyDatabase(File outputFile) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // The asset must carry exactly the database name; if it is missing, the exception is
            // printed and the method returns without writing a file.
            inputStream = context.getAssets().open(DB_NAME);
            String outputFileName = getDatabasePath();
            File f = new File(context.getApplicationInfo().dataDir + "/databases");
            // On first launch the databases directory may not exist yet, and FileOutputStream
            // cannot create a file inside a missing folder; mkdir adds only this one level.
            if (!f.exists()) {
                f.mkdir();
            }
            outputStream = new FileOutputStream(outputFileName);

            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream, so a file
            // of any size is copied whole.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException io) {
            io.printStackTrace();
        }
    }


    private String getDatabasePath() {
        return context.getApplicationInfo().dataDir + "/databases/" + DB_NAME;
    }

    /**
     * Returns one EventData per row, in cursor order, and an empty list for an empty table;
     * tableName is pasted into the SQL text rather than bound, so it must be a plain table name.
     */
    public List<EventData> getAllData(String tableName) {

        SQLiteDatabase myDataBase = getWritableDatabase();

        Cursor cursor = myDataBase.rawQuery("select * from " + tableName, null);
        List<EventData> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            String Estudos = cursor.getString(cursor.getColumnIndex("Estudos"));
            String Data = cursor.getString(cursor.getColumnIndex("Data"));
            String YEAR = cursor.getString(cursor.getColumnIndex("Year"));
            String Month = cursor.getString(cursor.getColumnIndex("Month"));
            String Day = cursor.getString(cursor.getColumnIndex("Day"));
            String EVENT = cursor.getString(cursor.getColumnIndex("event"));
            String pageNo = cursor.getString(cursor.getColumnIndex("PageNo"));

            Log.e("Estudos", Estudos);
            Log.e("Data", Data);
            Log.e("YEAR", YEAR);
            Log.e("Month", Month);
            Log.e("Day", Day);
            Log.e("EVENT", EVENT);

            EventData data = new EventData();
            data.setEstudos(Estudos);
            data.setData(Data);
            data.setDay(Day);
            data.setEvent(EVENT);
            data.setDay(Day);
            data.setMonth(Month);
            list.add(data);

        }
        cursor.close();
        return list;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Each matching row overwrites the same EventData, so when several rows match, the last one
     * wins; when none match, the fresh object comes back untouched and getCommentByDate is never
     * called.
     */
    public EventData getRecordByDate(String tableName, String month_name, String day) {

        SQLiteDatabase db = getWritableDatabase();

        EventData data = new EventData();
        // Month and Day are bound as parameters, so a name with a space such as "Adar Sheni" is
        // compared as plain text without quoting.
        Cursor cursor = db.rawQuery("select * from " + tableName + " where Month = ? and Day = ? ", new String[]{month_name, day});
        while (cursor.moveToNext()) {
            String Estudos = cursor.getString(cursor.getColumnIndex("Estudos"));
            String Data = cursor.getString(cursor.getColumnIndex("Data"));
            String YEAR = cursor.getString(cursor.getColumnIndex("Year"));
            String Month = cursor.getString(cursor.getColumnIndex("Month"));
            String Day = cursor.getString(cursor.getColumnIndex("Day"));
            String EVENT = cursor.getString(cursor.getColumnIndex("event"));
            int pageNo = cursor.getInt(cursor.getColumnIndex("PageNo"));
            Log.e("Estudos", Estudos);
            Log.e("Data", Data);
            Log.e("YEAR", YEAR);
            Log.e("Month", Month);
            Log.e("Day", Day);
            Log.e("EVENT", EVENT);


            data.setEstudos(Estudos);
            data.setData(Data);
            data.setDay(Day);
            data.setEvent(EVENT);
            data.setDay(Day);
            data.setMonth(Month);
            data.setPageNo(pageNo);

            // Comments are keyed only by month and day, not by table, and the resulting list is
            // stored on data through setList.
            getCommentByDate(month_name, day, data);

        }
        cursor.close();
        return data;
    }

    /**
     * Builds the list of every Comment row for the date and stores it on data, replacing any
     * earlier list; with no match, the list is empty rather than null.
     */
    private void getCommentByDate(String month_name, String day, EventData data) {
        SQLiteDatabase db = getWritableDatabase();
        List<CommentData> list = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from Comment where Month = ? and Day = ? ", new String[]{month_name, day});
        while (cursor.moveToNext()) {

            CommentData commentData = new CommentData();

            String text = cursor.getString(cursor.getColumnIndex("Text"));
            String date = cursor.getString(cursor.getColumnIndex("Day"));
            String month = cursor.getString(cursor.getColumnIndex("Month"));

            commentData.setText(text);
            commentData.setDay(date);
            commentData.setMonth(month);
            list.add(commentData);
        }
        data.setList(list);
        cursor.close();
    }

    /**
     * Uses the same mapping as getRecordByDate but selects by PageNo, binding the int as text (for
     * example 12 becomes "12"), and attaches no comments.
     */
    public EventData getrecordByPageNo(String tableName, int pageNo) {

        SQLiteDatabase db = getWritableDatabase();

        EventData data = new EventData();
        Cursor cursor = db.rawQuery("select * from " + tableName + " where PageNo = ? ", new String[]{pageNo + ""});
        while (cursor.moveToNext()) {
            String Estudos = cursor.getString(cursor.getColumnIndex("Estudos"));
            String Data = cursor.getString(cursor.getColumnIndex("Data"));
            String YEAR = cursor.getString(cursor.getColumnIndex("Year"));
            String Month = cursor.getString(cursor.getColumnIndex("Month"));
            String Day = cursor.getString(cursor.getColumnIndex("Day"));
            String EVENT = cursor.getString(cursor.getColumnIndex("event"));
            int page_no = cursor.getInt(cursor.getColumnIndex("PageNo"));
            Log.e("Estudos", Estudos);
            Log.e("Data", Data);
            Log.e("YEAR", YEAR);
            Log.e("Month", Month);
            Log.e("Day", Day);
            Log.e("EVENT", EVENT);


            data.setEstudos(Estudos);
            data.setData(Data);
            data.setDay(Day);
            data.setEvent(EVENT);
            data.setDay(Day);
            data.setMonth(Month);
            data.setPageNo(page_no);

        }
        cursor.close();
        return data;
    }
}
