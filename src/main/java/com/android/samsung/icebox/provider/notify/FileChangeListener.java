/*
 * Receives each changed file that FileChangeNotifier hands to its registered listeners.
 */
package com.android.samsung.icebox.provider.notify;

import com.android.samsung.icebox.model.FileItem;

public interface FileChangeListener {
    void onFileChanged(FileItem fileItem);
}
