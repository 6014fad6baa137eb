/*
 * Maps a reader theme index to one of six background color resources and paints a view with it.
 * getReaderThemeData builds one ReadTheme per color, in index order, with its theme field set to
 * that index, so a picker list and setReaderTheme share the same numbering.
 */
package com.evredex.manager;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.evredex.R;
import com.evredex.bean.ReadTheme;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's background themes; the last one (5) is night.
 */
public class ThemeManager {
    /**
     * The position in this array is the stored theme number, so reordering it changes what saved
     * themes show.
     */
    private static final int[] COLORS = {R.color.read_theme_0, R.color.read_theme_1, R.color.read_theme_2,
            R.color.read_theme_3, R.color.read_theme_4, R.color.read_theme_night};

    public static void setReaderTheme(int theme, View view) {
        // An out-of-range index such as 7 or -1 falls back to theme 0 instead of throwing.
        if (theme < 0 || theme >= COLORS.length) {
            theme = 0;
        }
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), COLORS[theme]));
    }

    public static List<ReadTheme> getReaderThemeData(int curTheme) {
        List<ReadTheme> list = new ArrayList<>();
        for (int i = 0; i < COLORS.length; i++) {
            ReadTheme t = new ReadTheme();
            t.theme = i;
            list.add(t);
        }
        return list;
    }
}
