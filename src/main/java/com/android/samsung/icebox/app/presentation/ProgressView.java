/*
 * Declares paired show and dismiss calls for the processing, restoring and deleting progress
 * indicators.
 */
package com.android.samsung.icebox.app.presentation;

public interface ProgressView<T> {

    void showProcessing();

    void showRestoring();

    void dismissProcessing();

    void dismissDeleting();

    void dismissRestoring();

    void showDeleting();
}
