/*
 * Presenter for BookCategoryFragment, with no requests or methods of its own.
 */
package com.evredex.present.fragment;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.evredex.fragment.BookCategoryFragment;

public class BookCategoryPresent extends XPresent<BookCategoryFragment> {
}
