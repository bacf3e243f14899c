package com.pelveno.dolorapp.shadows;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Replaces Robolectric's fake TabActivity shadow so the framework's own code runs. */
@Implements(TabActivity.class)
public class ShadowRealTabActivity extends ShadowActivity {
}
