/*
 * Holds menu ids; AboutActivity inflates menu_about, which the static block sets.
 */
package com.samsung.android.utilityapp.common;

public final class MenuIds {
    public static final int menu_about;
    public static final int nv_dummy_overflow_menu_icon = 2131558404;

    static {
        menu_about = 2131558400;
    }
}
