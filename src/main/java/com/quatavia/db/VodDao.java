/*
 * Stores albums and episode progress in a local SQLite database through one shared helper. Each
 * instance only makes sure the static helper exists, and every method then gets the database from
 * it, so instances can be created freely. Albums are keyed by (typeId, contentId) and episodes by
 * contentId, and each save replaces an existing row with the same key. Listing methods return rows
 * by rowid, which makes re-saving an album move it to the end.
 */
package com.quatavia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pridatro.portalmvp.error.PortalApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 本地收藏、观看历史（album 表）和分集播放记录（links 表），SQLite。
 * 查询结果按保存先后排列（最早的在前），界面倒序显示。
 */
public class VodDao {
    private static final String DB_NAME = "vod.db";
    private static final int DB_VERSION = 1;
    private static final String ALBUM = "album";
    private static final String LINKS = "links";

    /**
     * Static and shared by all instances; replaced only when the application context differs from
     * the one it was opened with.
     */
    private static DbHelper helper;

    public VodDao() {
        Context context = PortalApplication.getAppContext();
        // Locked on the class so two threads constructing at the same time cannot both create a
        // helper.
        synchronized (VodDao.class) {
            // 同一个应用只开一个库；应用（上下文）换了才重新打开
            if (helper == null || helper.context != context) {
                helper = new DbHelper(context);
            }
        }
    }

    private static class DbHelper extends SQLiteOpenHelper {
        final Context context;

        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The composite primary key lets the same contentId appear once per typeId, and NOT
            // NULL on both key columns rejects rows missing either of them.
            db.execSQL("CREATE TABLE " + ALBUM + " (typeId INTEGER NOT NULL, contentId TEXT NOT NULL,"
                    + " albumTitle TEXT, alias TEXT, albumPic TEXT, albumBackgroud TEXT, albumType TEXT,"
                    + " shelveType TEXT, playIndexTitle TEXT, albumState TEXT, totalNum TEXT, time TEXT,"
                    + " decplayIndex INTEGER, postiveplayIndex INTEGER, streamNumber INTEGER, movieRate REAL,"
                    + " PRIMARY KEY (typeId, contentId))");
            db.execSQL("CREATE TABLE " + LINKS + " (contentId TEXT PRIMARY KEY, albumId TEXT, meidiaName TEXT,"
                    + " short_title TEXT, recordTime INTEGER, isPalyfinsh INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private SQLiteDatabase db() {
        // SQLiteOpenHelper creates the tables on first use and keeps the open database, so
        // repeated calls do not reopen the file.
        return helper.getWritableDatabase();
    }

    /** 新增或更新（重新保存的记录排到最后） */
    public void addAlbums(Album album) {
        ContentValues v = new ContentValues();
        v.put("typeId", album.typeId);
        v.put("contentId", album.contentId);
        v.put("albumTitle", album.albumTitle);
        v.put("alias", album.alias);
        v.put("albumPic", album.albumPic);
        v.put("albumBackgroud", album.albumBackgroud);
        v.put("albumType", album.albumType);
        v.put("shelveType", album.shelveType);
        v.put("playIndexTitle", album.playIndexTitle);
        v.put("albumState", album.albumState);
        v.put("totalNum", album.totalNum);
        v.put("time", album.time);
        v.put("decplayIndex", album.decplayIndex);
        v.put("postiveplayIndex", album.postiveplayIndex);
        v.put("streamNumber", album.streamNumber);
        v.put("movieRate", album.movieRate);
        // REPLACE deletes the row with the same (typeId, contentId) and inserts a fresh one with a
        // new rowid, which is why a re-saved album sorts last.
        db().insertWithOnConflict(ALBUM, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** 新增或更新 */
    public void addLinks(Links link) {
        ContentValues v = new ContentValues();
        v.put("contentId", link.contentId);
        v.put("albumId", link.albumId);
        v.put("meidiaName", link.meidiaName);
        v.put("short_title", link.short_title);
        v.put("recordTime", link.recordTime);
        v.put("isPalyfinsh", link.isPalyfinsh);
        // Same replace rule keyed by contentId; a new save overwrites recordTime and isPalyfinsh
        // with the new values.
        db().insertWithOnConflict(LINKS, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public Album queryAlbumByTypeAndId(String contentId, int typeId) {
        List<Album> list = queryAlbums("typeId = ? AND contentId = ?",
                new String[]{String.valueOf(typeId), contentId});
        // The primary key allows at most one match, so null means the album is not saved under
        // this type.
        return list.isEmpty() ? null : list.get(0);
    }

    public Links queryLinkById(String contentId) {
        Cursor c = db().query(LINKS, null, "contentId = ?", new String[]{contentId}, null, null, null);
        try {
            // No row for this episode gives null; the cursor is still closed by the finally block.
            if (!c.moveToFirst()) {
                return null;
            }
            Links link = new Links();
            link.contentId = c.getString(c.getColumnIndex("contentId"));
            link.albumId = c.getString(c.getColumnIndex("albumId"));
            link.meidiaName = c.getString(c.getColumnIndex("meidiaName"));
            link.short_title = c.getString(c.getColumnIndex("short_title"));
            link.recordTime = c.getInt(c.getColumnIndex("recordTime"));
            link.isPalyfinsh = c.getInt(c.getColumnIndex("isPalyfinsh"));
            return link;
        } finally {
            c.close();
        }
    }

    public List<Album> queryAlbumByType(int typeId) {
        return queryAlbums("typeId = ?", new String[]{String.valueOf(typeId)});
    }

    /**
     * 按保存日期分组：0 今天，1 本周（不含今天），2 本月（不含本周），3 更早。一周从周一算起。
     */
    public List<Album> queryAllAppsByType(int typeId, int timeBucket) {
        // Locale.US keeps the digits ASCII so the formatted dates compare as text against the
        // stored time values.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar cal = Calendar.getInstance();
        String today = format.format(cal.getTime());
        // Calendar numbers Sunday 1 to Saturday 7, so (d + 5) % 7 gives Monday 0 and Sunday 6; on
        // a Wednesday, (4 + 5) % 7 = 2 and weekStart is two days back.
        int daysFromMonday = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Cloned before cal is moved to the first of the month, because that set changes cal
        // itself.
        Calendar week = (Calendar) cal.clone();
        week.add(Calendar.DAY_OF_MONTH, -daysFromMonday);
        String weekStart = format.format(week.getTime());
        cal.set(Calendar.DAY_OF_MONTH, 1);
        String monthStart = format.format(cal.getTime());
        // When the week began in the previous month, weekStart is the earlier date; bucket 2 then
        // matches nothing and bucket 3 starts below weekStart, so no day falls between buckets.
        String earlierEnd = monthStart.compareTo(weekStart) < 0 ? monthStart : weekStart;
        String type = String.valueOf(typeId);
        switch (timeBucket) {
            case 0:
                // Zero-padded yyyy-MM-dd strings sort in date order, so text comparison works;
                // rows dated after today also land in this bucket.
                return queryAlbums("typeId = ? AND time >= ?", new String[]{type, today});
            case 1:
                return queryAlbums("typeId = ? AND time >= ? AND time < ?", new String[]{type, weekStart, today});
            case 2:
                return queryAlbums("typeId = ? AND time >= ? AND time < ?", new String[]{type, monthStart, weekStart});
            default:
                // Any other bucket value falls here. A NULL time never satisfies the comparisons
                // above, so undated rows are listed only in this bucket.
                return queryAlbums("typeId = ? AND (time IS NULL OR time < ?)", new String[]{type, earlierEnd});
        }
    }

    public void deleteByTypeAndId(int typeId, String contentId) {
        db().delete(ALBUM, "typeId = ? AND contentId = ?", new String[]{String.valueOf(typeId), contentId});
    }

    public void deleteAllByType(int typeId) {
        db().delete(ALBUM, "typeId = ?", new String[]{String.valueOf(typeId)});
    }

    public void deleteAll() {
        // Clears every album of all types; episode progress in links is cleared separately by
        // deleteAllLinks.
        db().delete(ALBUM, null, null);
    }

    public void deleteAllLinks() {
        db().delete(LINKS, null, null);
    }

    private List<Album> queryAlbums(String selection, String[] args) {
        List<Album> list = new ArrayList<Album>();
        // Ordering by rowid returns rows in insertion order, earliest first, with re-saved albums
        // last.
        Cursor c = db().query(ALBUM, null, selection, args, null, null, "rowid ASC");
        try {
            while (c.moveToNext()) {
                Album a = new Album();
                a.typeId = c.getInt(c.getColumnIndex("typeId"));
                a.contentId = c.getString(c.getColumnIndex("contentId"));
                a.albumTitle = c.getString(c.getColumnIndex("albumTitle"));
                a.alias = c.getString(c.getColumnIndex("alias"));
                a.albumPic = c.getString(c.getColumnIndex("albumPic"));
                a.albumBackgroud = c.getString(c.getColumnIndex("albumBackgroud"));
                a.albumType = c.getString(c.getColumnIndex("albumType"));
                a.shelveType = c.getString(c.getColumnIndex("shelveType"));
                a.playIndexTitle = c.getString(c.getColumnIndex("playIndexTitle"));
                a.albumState = c.getString(c.getColumnIndex("albumState"));
                a.totalNum = c.getString(c.getColumnIndex("totalNum"));
                a.time = c.getString(c.getColumnIndex("time"));
                a.decplayIndex = c.getInt(c.getColumnIndex("decplayIndex"));
                a.postiveplayIndex = c.getInt(c.getColumnIndex("postiveplayIndex"));
                a.streamNumber = c.getInt(c.getColumnIndex("streamNumber"));
                int rate = c.getColumnIndex("movieRate");
                // getFloat would return 0 for a NULL column, so the isNull check keeps a missing
                // rating null.
                a.movieRate = c.isNull(rate) ? null : c.getFloat(rate);
                list.add(a);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
