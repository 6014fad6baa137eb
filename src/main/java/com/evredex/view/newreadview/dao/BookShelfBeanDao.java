/*
 * Persists a BookShelfBean as one row that flattens the bean's own progress fields and its nested
 * BookInfoBean fields into eleven columns, keyed by the CBID string. Reading a row fills that
 * nested info object and, when a session is attached, loads the book's chapters from
 * ChapterListBeanDao in chapter-index order. Saving through insertOrReplace writes the shelf row
 * first, then stamps each chapter with the book's CBID and writes them in one transaction. The two
 * tables are linked only by that CBID string.
 */
package com.evredex.view.newreadview.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evredex.bean.BookInfoBean;
import com.evredex.bean.BookShelfBean;
import com.evredex.bean.ChapterListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK_SHELF_BEAN": reading progress and book info keyed by CBID; the chapter list
 * is kept in CHAPTER_LIST_BEAN, saved with the book and read back with it.
 */
public class BookShelfBeanDao extends AbstractDao<BookShelfBean, String> {

    public static final String TABLENAME = "BOOK_SHELF_BEAN";

    /**
     * Ordinals 0 to 5 come from the shelf bean and 6 to 10 from its BookInfoBean; ordinal n is
     * bound at index n+1 and read at offset+n.
     */
    public static class Properties {
        public final static Property Cbid = new Property(0, String.class, "cbid", true, "CBID");
        public final static Property NoteUrl = new Property(1, String.class, "noteUrl", false, "NOTE_URL");
        public final static Property Tag = new Property(2, String.class, "tag", false, "TAG");
        public final static Property DurChapter = new Property(3, int.class, "durChapter", false, "DUR_CHAPTER");
        public final static Property DurChapterPage = new Property(4, int.class, "durChapterPage", false, "DUR_CHAPTER_PAGE");
        public final static Property FinalDate = new Property(5, long.class, "finalDate", false, "FINAL_DATE");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property Author = new Property(7, String.class, "author", false, "AUTHOR");
        public final static Property CoverUrl = new Property(8, String.class, "coverUrl", false, "COVER_URL");
        public final static Property Introduce = new Property(9, String.class, "introduce", false, "INTRODUCE");
        public final static Property FinalRefreshData = new Property(10, long.class, "finalRefreshData", false, "FINAL_REFRESH_DATA");
    }

    /**
     * Used to reach ChapterListBeanDao from readEntity and insertOrReplace; when null, chapters
     * are neither loaded nor saved with the book.
     */
    private DaoSession daoSession;

    public BookShelfBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The INTEGER columns can be NOT NULL because bindValues binds their primitive values
        // unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_SHELF_BEAN\" (" +
                "\"CBID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"NOTE_URL\" TEXT," +
                "\"TAG\" TEXT," +
                "\"DUR_CHAPTER\" INTEGER NOT NULL ," +
                "\"DUR_CHAPTER_PAGE\" INTEGER NOT NULL ," +
                "\"FINAL_DATE\" INTEGER NOT NULL ," +
                "\"NAME\" TEXT," +
                "\"AUTHOR\" TEXT," +
                "\"COVER_URL\" TEXT," +
                "\"INTRODUCE\" TEXT," +
                "\"FINAL_REFRESH_DATA\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_SHELF_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookShelfBean entity) {
        stmt.clearBindings();
        // Every info column is taken from this object, so getBookInfoBean must return non-null for
        // any entity being saved.
        BookInfoBean info = entity.getBookInfoBean();
        BookContentBeanDao.bindString(stmt, 1, entity.getCbid());
        BookContentBeanDao.bindString(stmt, 2, entity.getNoteUrl());
        BookContentBeanDao.bindString(stmt, 3, entity.getTag());
        // Progress fields are primitives and always bound, unlike the strings above, which stay
        // NULL when absent.
        stmt.bindLong(4, entity.getDurChapter());
        stmt.bindLong(5, entity.getDurChapterPage());
        stmt.bindLong(6, entity.getFinalDate());
        BookContentBeanDao.bindString(stmt, 7, info.getName());
        BookContentBeanDao.bindString(stmt, 8, info.getAuthor());
        BookContentBeanDao.bindString(stmt, 9, info.getCoverUrl());
        BookContentBeanDao.bindString(stmt, 10, info.getIntroduce());
        stmt.bindLong(11, info.getFinalRefreshData());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookShelfBean entity) {
        stmt.clearBindings();
        BookInfoBean info = entity.getBookInfoBean();
        if (entity.getCbid() != null) stmt.bindString(1, entity.getCbid());
        if (entity.getNoteUrl() != null) stmt.bindString(2, entity.getNoteUrl());
        if (entity.getTag() != null) stmt.bindString(3, entity.getTag());
        stmt.bindLong(4, entity.getDurChapter());
        stmt.bindLong(5, entity.getDurChapterPage());
        stmt.bindLong(6, entity.getFinalDate());
        if (info.getName() != null) stmt.bindString(7, info.getName());
        if (info.getAuthor() != null) stmt.bindString(8, info.getAuthor());
        if (info.getCoverUrl() != null) stmt.bindString(9, info.getCoverUrl());
        if (info.getIntroduce() != null) stmt.bindString(10, info.getIntroduce());
        stmt.bindLong(11, info.getFinalRefreshData());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public BookShelfBean readEntity(Cursor cursor, int offset) {
        BookShelfBean entity = new BookShelfBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookShelfBean entity, int offset) {
        // offset is the position of this entity's first column in the cursor; the following reads
        // use offset+1 to offset+10 in ordinal order.
        entity.setCbid(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setNoteUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTag(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDurChapter(cursor.getInt(offset + 3));
        entity.setDurChapterPage(cursor.getInt(offset + 4));
        entity.setFinalDate(cursor.getLong(offset + 5));
        // Fills the info object the bean already holds rather than creating one, so a freshly
        // constructed BookShelfBean must already return a non-null BookInfoBean.
        BookInfoBean info = entity.getBookInfoBean();
        info.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        info.setAuthor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        info.setCoverUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        info.setIntroduce(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        info.setFinalRefreshData(cursor.getLong(offset + 10));
        if (daoSession != null) {
            // Each call runs a separate chapter query keyed by the CBID just read, replacing
            // whatever chapter list the info object held.
            info.setChapterlist(daoSession.getChapterListBeanDao().queryOfBook(entity.getCbid()));
        }
    }

    /** 书籍连同章节目录一起保存 */
    @Override
    public long insertOrReplace(BookShelfBean entity) {
        // The shelf row and the chapters are written in separate steps, so a failure while writing
        // chapters does not undo the shelf row unless the caller holds an outer transaction.
        long rowId = super.insertOrReplace(entity);
        if (daoSession != null) {
            // Overwriting each chapter's cbid is what lets queryOfBook find them for this book
            // later; getChapterlist must not be null. Chapter rows of this book that are absent
            // from the list are left in the table, since rows are only inserted or replaced by
            // URL.
            for (ChapterListBean chapter : entity.getBookInfoBean().getChapterlist()) {
                chapter.setCbid(entity.getCbid());
            }
            daoSession.getChapterListBeanDao().insertOrReplaceInTx(entity.getBookInfoBean().getChapterlist());
        }
        return rowId;
    }

    @Override
    protected final String updateKeyAfterInsert(BookShelfBean entity, long rowId) {
        return entity.getCbid();
    }

    @Override
    public String getKey(BookShelfBean entity) {
        return entity != null ? entity.getCbid() : null;
    }

    @Override
    public boolean hasKey(BookShelfBean entity) {
        return entity.getCbid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
