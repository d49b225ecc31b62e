/*
 * A stateless merge function for Collectors.toMap that keeps the newer of two values for the same
 * key.
 */
package com.android.samsung.icebox.app.presentation.settings;

public final class LastValueMerger implements java.util.function.BinaryOperator<String> {
    public static final LastValueMerger INSTANCE = new LastValueMerger();

    private LastValueMerger() {
    }

    @Override
    public final String apply(String oldValue, String newValue) {
        return FolderListFragment.lastValue(oldValue, newValue);
    }
}
