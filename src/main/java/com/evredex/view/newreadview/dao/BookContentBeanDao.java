/*
 * Maps BookContentBean objects to a two-column SQLite table through greenDAO, with the chapter URL
 * string as primary key and the chapter text as the second column. greenDAO calls bindValues to
 * write a row, readEntity to rebuild a bean from a cursor, and the key methods to track identity.
 * The static bindString helper is shared with the other DAOs in this package.
 */
package com.evredex.view.newreadview.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evredex.bean.BookContentBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK_CONTENT_BEAN": chapter texts keyed by CCID.
 */
public class BookContentBeanDao extends AbstractDao<BookContentBean, String> {

    public static final String TABLENAME = "BOOK_CONTENT_BEAN";

    /**
     * Ordinal n is bound at statement index n+1 and read at cursor offset+n, so the ordinals must
     * stay in step with the column order in createTable.
     */
    public static class Properties {
        public final static Property DurChapterUrl = new Property(0, String.class, "durChapterUrl", true, "DUR_CHAPTER_URL");
        public final static Property DurCapterContent = new Property(1, String.class, "durCapterContent", false, "DUR_CAPTER_CONTENT");
    }

    public BookContentBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Passing true adds IF NOT EXISTS so a repeated call does not fail;
     * DaoMaster.OpenHelper.onCreate passes false.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_CONTENT_BEAN\" (" +
                "\"DUR_CHAPTER_URL\" TEXT PRIMARY KEY NOT NULL ," +
                "\"DUR_CAPTER_CONTENT\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_CONTENT_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookContentBean entity) {
        // Bindings are cleared first so that a null field leaves its parameter NULL instead of
        // keeping the previous entity's value on a reused statement.
        stmt.clearBindings();
        bindString(stmt, 1, entity.getDurChapterUrl());
        bindString(stmt, 2, entity.getDurCapterContent());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookContentBean entity) {
        stmt.clearBindings();
        if (entity.getDurChapterUrl() != null) stmt.bindString(1, entity.getDurChapterUrl());
        if (entity.getDurCapterContent() != null) stmt.bindString(2, entity.getDurCapterContent());
    }

    /**
     * A null value is simply not bound, which after clearBindings means the column is written as
     * NULL.
     */
    static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public BookContentBean readEntity(Cursor cursor, int offset) {
        BookContentBean entity = new BookContentBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookContentBean entity, int offset) {
        entity.setDurChapterUrl(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setDurCapterContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(BookContentBean entity, long rowId) {
        return entity.getDurChapterUrl();
    }

    @Override
    public String getKey(BookContentBean entity) {
        return entity != null ? entity.getDurChapterUrl() : null;
    }

    @Override
    public boolean hasKey(BookContentBean entity) {
        return entity.getDurChapterUrl() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
