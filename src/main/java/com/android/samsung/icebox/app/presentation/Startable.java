/*
 * A single-method contract for objects that can be started.
 */
package com.android.samsung.icebox.app.presentation;

public interface Startable {
    void start();
}
