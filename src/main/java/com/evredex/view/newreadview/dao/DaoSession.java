/*
 * Creates one DAO per table from the master's configs and hands them out through getters. Passing
 * this session into each DAO lets BookShelfBeanDao reach ChapterListBeanDao when it reads or saves
 * a book.
 */
package com.evredex.view.newreadview.dao;

import com.evredex.bean.BookContentBean;
import com.evredex.bean.BookShelfBean;
import com.evredex.bean.ChapterListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * greenDAO session of the new reader: one DAO per table.
 */
public class DaoSession extends AbstractDaoSession {
    private final BookShelfBeanDao bookShelfBeanDao;
    private final ChapterListBeanDao chapterListBeanDao;
    private final BookContentBeanDao bookContentBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Each config is cloned before its identity scope is set, so the master's shared configs
        // stay unscoped and every session gets its own entity cache; a missing DAO class in the
        // map makes get return null and clone throw.
        DaoConfig bookShelfConfig = daoConfigMap.get(BookShelfBeanDao.class).clone();
        bookShelfConfig.initIdentityScope(type);
        DaoConfig chapterListConfig = daoConfigMap.get(ChapterListBeanDao.class).clone();
        chapterListConfig.initIdentityScope(type);
        DaoConfig bookContentConfig = daoConfigMap.get(BookContentBeanDao.class).clone();
        bookContentConfig.initIdentityScope(type);

        // BookShelfBeanDao is built before chapterListBeanDao is assigned; this works because it
        // only calls getChapterListBeanDao while reading or saving, after the constructor has
        // finished.
        bookShelfBeanDao = new BookShelfBeanDao(bookShelfConfig, this);
        chapterListBeanDao = new ChapterListBeanDao(chapterListConfig, this);
        bookContentBeanDao = new BookContentBeanDao(bookContentConfig, this);

        // Registration maps each entity class to its DAO for the session's generic insert, update
        // and load calls.
        registerDao(BookShelfBean.class, bookShelfBeanDao);
        registerDao(ChapterListBean.class, chapterListBeanDao);
        registerDao(BookContentBean.class, bookContentBeanDao);
    }

    public BookShelfBeanDao getBookShelfBeanDao() {
        return bookShelfBeanDao;
    }

    public ChapterListBeanDao getChapterListBeanDao() {
        return chapterListBeanDao;
    }

    public BookContentBeanDao getBookContentBeanDao() {
        return bookContentBeanDao;
    }
}
