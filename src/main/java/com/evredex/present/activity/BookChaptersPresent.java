package com.evredex.present.activity;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.evredex.activity.NewBookChaptersActivity;

/**
 * Has no requests of its own; it only gives the chapters activity a presenter of its type.
 */
public class BookChaptersPresent extends XPresent<NewBookChaptersActivity> {
}
