/*
 * An empty presenter that ties the rank activity to XPresent and makes no requests of its own.
 */
package com.evredex.present.activity;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.evredex.activity.BookRankActivity;

public class BookRankPresent extends XPresent<BookRankActivity> {
}
