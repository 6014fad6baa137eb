/*
 * Attaches a presenter to FamousWriterActivity that adds nothing to XPresent.
 */
package com.evredex.present.activity;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.evredex.activity.FamousWriterActivity;

public class FamousWriterPresent extends XPresent<FamousWriterActivity> {
}
