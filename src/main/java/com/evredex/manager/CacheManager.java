/*
 * Maps each book id and chapter number to a text file, saves chapter content as UTF-8, and reports
 * the size of the whole chapters folder or deletes it. getChapterFile and saveChapterFile both
 * build paths through file(), so a chapter saved under a given pair is found again by the same
 * pair. clearCache can also wipe the reading progress that SettingManager holds.
 */
package com.evredex.manager;

import com.evredex.App;
import com.evredex.bean.ChapterRead;
import com.evredex.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.DecimalFormat;

/**
 * Chapter texts of the legacy reader, one file per chapter under the app's cache dir:
 * chapters/&lt;bookId&gt;/&lt;chapter&gt;.txt (chapter 1-based).
 */
public class CacheManager {
    private static CacheManager instance;

    /**
     * Created lazily on first use. The method is synchronized so that concurrent first calls
     * cannot create two instances.
     */
    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    private File root() {
        return new File(App.getsInstance().getCacheDir(), "chapters");
    }

    private File file(String bookId, int chapter) {
        return new File(new File(root(), bookId), chapter + ".txt");
    }

    /** The chapter's file, or null when it is not cached. */
    public File getChapterFile(String bookId, int chapter) {
        File f = file(bookId, chapter);
        // A zero-length file counts as not cached, so a file created before a failed write is
        // treated as missing.
        return f.isFile() && f.length() > 0 ? f : null;
    }

    public void saveChapterFile(String bookId, int chapter, ChapterRead.DataBean data) {
        // Null data or null content writes nothing and leaves any existing file untouched.
        if (data == null || data.getContent() == null) {
            return;
        }
        File f = file(bookId, chapter);
        // Creates the book folder on first save. The result is ignored, so if the folder cannot be
        // made the failure shows up as an IOException from the stream.
        f.getParentFile().mkdirs();
        try {
            Writer w = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
            try {
                w.write(data.getContent());
            } finally {
                // Closed in finally so the file handle is released even when write throws.
                w.close();
            }
        } catch (IOException e) {
            // Write errors are only logged; the caller is not told that the save failed.
            LogUtils.e("saveChapterFile: " + e.getMessage());
        }
    }

    public String getCacheSize() {
        // Divides bytes by 1024*1024 and shows two decimals: 1572864 bytes gives "1.50M", and a
        // missing folder sums to 0 and gives "0.00M". Formatting follows the default locale, so
        // the decimal separator may be a comma.
        return new DecimalFormat("#0.00").format(size(root()) / 1024f / 1024f) + "M";
    }

    /** clearReadPos: also forget every book's reading progress; clearChapters: delete the chapter files. */
    public void clearCache(boolean clearReadPos, boolean clearChapters) {
        if (clearReadPos) {
            SettingManager.getInstance().clearReadProgress();
        }
        if (clearChapters) {
            // Deletes the chapters folder itself; saveChapterFile recreates it through mkdirs on
            // the next save.
            delete(root());
        }
    }

    private static long size(File f) {
        if (f.isFile()) {
            return f.length();
        }
        long sum = 0;
        // listFiles returns null for a non-directory or an unreadable path, and that case counts
        // as zero bytes.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                sum += size(c);
            }
        }
        return sum;
    }

    private static void delete(File f) {
        // Children are deleted first because File.delete fails on a folder that is not empty.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        // The result is ignored, so files that cannot be removed stay in place and the call still
        // returns normally.
        f.delete();
    }
}
