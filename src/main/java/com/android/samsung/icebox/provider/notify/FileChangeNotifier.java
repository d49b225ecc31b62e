/*
 * Relays changes in the files content provider to in-process listeners. The first addListener
 * starts a background HandlerThread and registers a ContentObserver on FilesContract.uri and its
 * descendants, with callbacks run on that thread. Each change URI is queried for its row and
 * turned into a FileItem. If the file size is above zero, the item is posted back to the same
 * handler, which calls dispatchChanged to pass it to every listener. Removing the last listener
 * unregisters the observer but leaves the thread running for later reuse.
 */
package com.android.samsung.icebox.provider.notify;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.android.samsung.icebox.model.FileItem;
import com.android.samsung.icebox.provider.FileProviderContract;
import com.samsung.android.utilityapp.common.DebugLog;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FileChangeNotifier {
    private static final String TAG = "ChangedFileNotifier";

    /**
     * Created lazily by getInstance, which keeps the first context it receives and ignores any
     * later one.
     */
    @SuppressLint("StaticFieldLeak")
    private static FileChangeNotifier instance;
    private final Context context;
    private final List<FileChangeListener> listeners;
    private FileUriObserver observer;
    private final HandlerThread thread = new HandlerThread("ChangedFileNotifier");
    /**
     * Stays null until the first addListener starts the thread, then is bound to its looper. It
     * runs the observer callbacks and also delivers FileItem messages to dispatchChanged.
     */
    Handler handler = null;

    class FileUriObserver extends ContentObserver {
        public FileUriObserver(Handler handler) {
            super(handler);
        }

        /**
         * Left empty; the Uri form below does the work.
         */
        public void onChange(boolean selfChange) {
        }

        public void onChange(boolean selfChange, Uri uri) {
            DebugLog.debug(FileChangeNotifier.TAG, "uri = " + uri.toString());
            // The last path segment is used as the _id in the selection, and the same URI is
            // queried.
            String id = uri.getLastPathSegment();

            String whereClause = "_id=?";

            ContentResolver resolver = context.getContentResolver();

            // try-with-resources closes the cursor on every path, including when
            // getColumnIndexOrThrow throws for a missing column.
            try (Cursor cursor = resolver.query(uri, null, whereClause,
                    new String[] {
                        id
                    }, "_id DESC")) {

                if (cursor != null && cursor.moveToFirst()) {
                    FileItem item = new FileItem();

                    // _id, last_modified_timestamp and trash_path must exist or an
                    // IllegalArgumentException is thrown; the other columns are looked up with
                    // getColumnIndex.
                    int idIndex = cursor.getColumnIndexOrThrow("_id");
                    int storageIdIndex = cursor.getColumnIndex("storage_id");
                    int fingerprintIndex = cursor.getColumnIndex("fingerprint");
                    int pathIndex = cursor.getColumnIndex("original_path");
                    int nameIndex = cursor.getColumnIndex("display_name");
                    int thumbnailIndex = cursor.getColumnIndex("thumbnail_path");
                    int typeIndex = cursor.getColumnIndex("file_type");
                    int deletedTimeIndex = cursor.getColumnIndex("deleted_timestamp");
                    int fileSizeIndex = cursor.getColumnIndex("file_size");
                    int lastModifiedIndex = cursor.getColumnIndexOrThrow("last_modified_timestamp");
                    int trashPathIndex = cursor.getColumnIndexOrThrow("trash_path");

                    item.setId(cursor.getInt(idIndex));
                    String fingerprint = cursor.getString(fingerprintIndex);
                    item.setUniqueName(fingerprint);
                    String path = cursor.getString(pathIndex);
                    item.setOriginalPath(path);
                    item.setStorageId(cursor.getString(storageIdIndex));
                    item.setTitle(cursor.getString(nameIndex));
                    String thumbnailPath = cursor.getString(thumbnailIndex);
                    item.setThumbnailPath(thumbnailPath);
                    item.setDeletedTimestamp(cursor.getLong(deletedTimeIndex));
                    long fileSize = cursor.getLong(fileSizeIndex);
                    item.setFileSize(fileSize);
                    item.setFileType(cursor.getInt(typeIndex));
                    item.setLastModifiedTimestamp(cursor.getLong(lastModifiedIndex));
                    String fullPath = cursor.getString(trashPathIndex);
                    item.setTrashPath(fullPath);
                    DebugLog.debug(FileChangeNotifier.TAG, "originalPath = " + path);

                    // Only rows with a positive file_size are forwarded. The item is queued on the
                    // handler thread instead of being dispatched inline.
                    if (fileSize > 0) {
                        Message msg = new Message();
                        msg.obj = item;
                        if (FileChangeNotifier.this.handler != null) {
                            FileChangeNotifier.this.handler.sendMessage(msg);
                        }
                    }

                }
            }
        }
    }

    private FileChangeNotifier(Context context) {
        this.context = context;
        // The handler thread walks the list while callers add and remove listeners
        this.listeners = new CopyOnWriteArrayList<>();
    }

    public static FileChangeNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new FileChangeNotifier(context);
        }
        return instance;
    }

    /**
     * Runs on the handler thread when reached through a message; because it is public, a direct
     * call runs on the caller's thread. Null entries are skipped.
     */
    public void dispatchChanged(FileItem item) {
        String path = item.getOriginalPath();
        DebugLog.debug(TAG, "received notify from IceBoxScanner with path = " + path);

        if (this.listeners.size() > 0) {
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                FileChangeListener listerItem = (FileChangeListener) it.next();
                if (listerItem != null) {
                    DebugLog.debug(TAG, "notify data to listerItem = " + listerItem);
                    listerItem.onFileChanged(item);
                }
            }
        } else {
            DebugLog.debug(TAG, "list size = 0");
        }

    }

    /**
     * Ignores null and duplicate listeners. A HandlerThread can be started only once, hence the
     * isAlive check. The handler must exist before the observer is built so that observer
     * callbacks run on that thread.
     */
    public void addListener(FileChangeListener listener) {
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);

            if (!this.thread.isAlive()) {
                this.thread.start();
                this.handler = new Handler(this.thread.getLooper()) {
                    public void handleMessage(Message msg) {
                        FileItem result = (FileItem) msg.obj;
                        FileChangeNotifier.this.dispatchChanged(result);
                    }
                };
            }

            if (this.observer == null) {
                this.observer = new FileUriObserver(this.handler);

                ContentResolver resolver = context.getContentResolver();
                resolver.registerContentObserver(FileProviderContract.FilesContract.uri, true, this.observer);
            }

            DebugLog.debug(TAG, "add listerItem = " + listener + " - mListeners: " + this.listeners.size()
                    + " - myObserver = " + this.observer);
        }
    }

    /**
     * Null or unknown listeners are ignored. When the list empties, the observer is unregistered
     * and set to null so the next addListener registers a fresh one.
     */
    public void removeListener(FileChangeListener listener) {
        if (listener != null && this.listeners.contains(listener)) {
            this.listeners.remove(listener);

            if (this.listeners.size() == 0 && this.observer != null) {
                ContentResolver resolver = this.context.getContentResolver();
                resolver.unregisterContentObserver(this.observer);
                this.observer = null;
            }

            DebugLog.debug(TAG, "remove listerItem = " + listener + " - mListeners: " + this.listeners.size()
                    + " - myObserver = " + this.observer);
        }
    }

}
