/*
 * Stores ChapterListBean rows keyed by chapter URL, each carrying its book's CBID, its index,
 * name, the vipflag string and a cached flag. BookShelfBeanDao writes these rows when saving a
 * book and reads them back per book through the package-private queryOfBook, sorted by chapter
 * index. Binding and reading follow the Properties ordinals column by column.
 */
package com.evredex.view.newreadview.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evredex.bean.ChapterListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "CHAPTER_LIST_BEAN": the chapters of the books in BOOK_SHELF_BEAN, keyed by CCID.
 */
public class ChapterListBeanDao extends AbstractDao<ChapterListBean, String> {

    public static final String TABLENAME = "CHAPTER_LIST_BEAN";

    /**
     * Ordinal n is bound at index n+1 and read at offset+n; createTable lists the columns in the
     * same order.
     */
    public static class Properties {
        public final static Property DurChapterUrl = new Property(0, String.class, "durChapterUrl", true, "DUR_CHAPTER_URL");
        public final static Property Cbid = new Property(1, String.class, "cbid", false, "CBID");
        public final static Property DurChapterIndex = new Property(2, int.class, "durChapterIndex", false, "DUR_CHAPTER_INDEX");
        public final static Property DurChapterName = new Property(3, String.class, "durChapterName", false, "DUR_CHAPTER_NAME");
        public final static Property Vipflag = new Property(4, String.class, "vipflag", false, "VIPFLAG");
        public final static Property HasCache = new Property(5, boolean.class, "hasCache", false, "HAS_CACHE");
    }

    public ChapterListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CBID is a plain nullable text column with no constraint, so a chapter row is tied to its
        // book only by an equal string.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_LIST_BEAN\" (" +
                "\"DUR_CHAPTER_URL\" TEXT PRIMARY KEY NOT NULL ," +
                "\"CBID\" TEXT," +
                "\"DUR_CHAPTER_INDEX\" INTEGER NOT NULL ," +
                "\"DUR_CHAPTER_NAME\" TEXT," +
                "\"VIPFLAG\" TEXT," +
                "\"HAS_CACHE\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_LIST_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterListBean entity) {
        stmt.clearBindings();
        BookContentBeanDao.bindString(stmt, 1, entity.getDurChapterUrl());
        BookContentBeanDao.bindString(stmt, 2, entity.getCbid());
        stmt.bindLong(3, entity.getDurChapterIndex());
        BookContentBeanDao.bindString(stmt, 4, entity.getDurChapterName());
        BookContentBeanDao.bindString(stmt, 5, entity.getVipflag());
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        stmt.bindLong(6, entity.getHasCache() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterListBean entity) {
        stmt.clearBindings();
        if (entity.getDurChapterUrl() != null) stmt.bindString(1, entity.getDurChapterUrl());
        if (entity.getCbid() != null) stmt.bindString(2, entity.getCbid());
        stmt.bindLong(3, entity.getDurChapterIndex());
        if (entity.getDurChapterName() != null) stmt.bindString(4, entity.getDurChapterName());
        if (entity.getVipflag() != null) stmt.bindString(5, entity.getVipflag());
        stmt.bindLong(6, entity.getHasCache() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public ChapterListBean readEntity(Cursor cursor, int offset) {
        ChapterListBean entity = new ChapterListBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChapterListBean entity, int offset) {
        entity.setDurChapterUrl(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setCbid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDurChapterIndex(cursor.getInt(offset + 2));
        entity.setDurChapterName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVipflag(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Any nonzero stored value reads back as true, not only 1.
        entity.setHasCache(cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(ChapterListBean entity, long rowId) {
        // Because the URL alone is the key, two chapters with the same URL, even in different
        // books, share one row and the last insertOrReplace wins.
        return entity.getDurChapterUrl();
    }

    @Override
    public String getKey(ChapterListBean entity) {
        return entity != null ? entity.getDurChapterUrl() : null;
    }

    @Override
    public boolean hasKey(ChapterListBean entity) {
        return entity.getDurChapterUrl() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** 某本书的章节, 按章节顺序 */
    List<ChapterListBean> queryOfBook(String cbid) {
        // Yields an empty list when no row carries this cbid; chapters with equal DurChapterIndex
        // come back in no defined order.
        return queryBuilder().where(Properties.Cbid.eq(cbid)).orderAsc(Properties.DurChapterIndex).list();
    }
}
