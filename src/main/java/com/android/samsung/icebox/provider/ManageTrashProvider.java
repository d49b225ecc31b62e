/*
 * Exposes trash sizes through call() only; every CRUD method throws. "getTrashInfo" sums file_size
 * per storage_id by querying FilesContract.uri through the content resolver. It does this for
 * "primary" and, when present, for the SD card, and returns a Bundle keyed by TrashInfoKey names
 * that also carries the action for viewing the trash.
 */
package com.android.samsung.icebox.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.android.samsung.icebox.provider.FileProviderContract.FilesContract;
import com.android.samsung.icebox.util.IceBoxUtils;
import com.samsung.android.utilityapp.common.DebugLog;

public class ManageTrashProvider extends ContentProvider {

    /**
     * The aggregate projection reaches IceBoxProvider.query, which passes it to
     * SQLiteQueryBuilder, so one row comes back. SUM over no matching rows is NULL, which SQLite
     * cursors read as 0, and a null cursor also gives 0.
     */
    private long getStorageTrashSize(Context context, String volumeId) {
        String[] selectionArgs = new String[]{volumeId};
        String[] projection = new String[]{"sum(file_size) as totalSize"};
        Cursor cursor = context.getApplicationContext().getContentResolver().query(FilesContract.uri,
                projection, "storage_id=?", selectionArgs, null);
        long totalSize = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
               totalSize = cursor.getLong(cursor.getColumnIndex("totalSize"));
            }
            cursor.close();
        }
        return totalSize;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        DebugLog.debug("Icebox", "method = " + method);
        // Any other method name returns null.
        if ("getTrashInfo".equals(method)) {
            Bundle bundle = new Bundle();
            long trashSizeInternal = getStorageTrashSize(getContext(), "primary");
            bundle.putLong(TrashInfoKey.TRASH_INTERNAL_CAPACITY.name(), trashSizeInternal);
            String sdCardId = IceBoxUtils.getSdCardId(getContext());
            // Without an SD card the key is still written as 0, so callers always find both
            // capacity keys.
            if (sdCardId != null) {
                long trashSizeSdcard = getStorageTrashSize(getContext(), sdCardId);
                bundle.putLong(TrashInfoKey.TRASH_SDCARD_CAPACITY.name(), trashSizeSdcard);
            } else {
                bundle.putLong(TrashInfoKey.TRASH_SDCARD_CAPACITY.name(), 0);
            }
            bundle.putString(TrashInfoKey.TRASH_INTENT_ACTION.name(), "com.android.samsung.icebox.action.VIEW_TRASH");
            return bundle;
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

}
