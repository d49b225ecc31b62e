/*
 * Three enum keys with no fields; each carries only its name and ordinal.
 */
package com.android.samsung.icebox.provider;

/**
 * Three constants, with no data or behavior attached.
 */
public enum TrashInfoKey {
    TRASH_INTERNAL_CAPACITY, TRASH_SDCARD_CAPACITY, TRASH_INTENT_ACTION
}
