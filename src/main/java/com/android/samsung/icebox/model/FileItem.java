/*
 * Describes one file held in the trash: its title, trash path, original path, storage id, type,
 * timestamps, size and selection state. Gson stores it under JSON keys that differ from several of
 * the field names. The original path decides the storage type: internal if it starts with this
 * user's /data/media root, external if it is under /mnt/media_rw/, and internal otherwise.
 * getTopFolder cuts that path down to its first folder, and the display and emulated variants
 * rewrite that result's prefix. Equality and hashing use uniqueName alone.
 */
package com.android.samsung.icebox.model;

import android.content.Context;
import android.os.Process;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.util.IceBoxUtils;
import com.android.samsung.icebox.util.TimeFormatUtils;
import com.google.gson.annotations.SerializedName;
import com.samsung.android.utilityapp.common.DebugLog;

import java.io.File;
import java.io.Serializable;
import java.util.Objects;

public class FileItem implements Serializable {
    /**
     * Both roots embed the id that IceBoxUtils.getUserId derives from this process's uid, and they
     * are fixed when the class loads.
     */
    private static final String internalRoot = "/data/media/" + IceBoxUtils.getUserId(Process.myUid()) + "/";
    private static final String emulatedRoot = "/storage/emulated/" + IceBoxUtils.getUserId(Process.myUid()) + "/";

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public enum StorageType {
        INTERNAL_STORAGE, EXTERNAL_STORAGE
    }

    // A @SerializedName keeps a renamed field's JSON key in the stored opened_file record.
    private String uniqueName;
    /**
     * The JSON keys are not the field names: id is written as "itemType" and fileSize as
     * "lastModified", for example. Renaming a key changes how existing JSON maps onto these
     * fields.
     */
    @SerializedName("itemType")
    private int id;
    private String title;
    @SerializedName("dateAdded")
    private long lastModifiedTimestamp;
    @SerializedName("label")
    private String storageId;
    @SerializedName("subtitle")
    private String thumbnailPath;
    @SerializedName("childCount")
    private int fileType;
    @SerializedName("size")
    private long deletedTimestamp;
    @SerializedName("fullPath")
    private String trashPath;
    private String originalPath;
    private boolean selected;
    @SerializedName("lastModified")
    private long fileSize;

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setTrashPath(String trashPath) {
        this.trashPath = trashPath;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFormattedDeletedTime() {
        return TimeFormatUtils.formatTimestamp(deletedTimestamp);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the text after the last '/', or the whole trashPath when it has no '/'. For example,
     * "/a/b/c.jpg" gives "c.jpg".
     */
    public String getTrashFileName() {
        int indexOfLastSlash = trashPath.lastIndexOf('/');
        return trashPath.substring(indexOfLastSlash + 1);
    }

    public String getUniqueName() {
        return uniqueName;
    }

    /**
     * Internal example, taking a root of "/data/media/0/": "/data/media/0/DCIM/a.jpg" gives
     * "/data/media/0/DCIM", with no trailing slash.
     */
    public String getTopFolder() {
        if (getStorageType() == StorageType.INTERNAL_STORAGE) {
            String relativePath = originalPath.substring(internalRoot.length());
            int index = relativePath.indexOf("/");

            // No further slash means the file sits directly in the storage root, so the root
            // itself, with its trailing slash, is the top folder.
            if (index < 0) {
                return internalRoot;
            }

            String folderName = relativePath.substring(0, index);
            return internalRoot + folderName;
        } else if (getStorageType() == StorageType.EXTERNAL_STORAGE) {
            // Such as "/mnt/media_rw/DFAB-707C/Download/a.jpg"
            String relativePath = originalPath.substring("/mnt/media_rw/".length()); // "DFAB-707C/Download/a.jpg"
            int index = relativePath.indexOf("/");
            String cardName = relativePath.substring(0, index); // "DFAB-707C"
            String rawPath = relativePath.substring(index + 1); // "Download/a.jpg"

            // A file at the card's top, such as "DFAB-707C/a.jpg", leaves no slash in rawPath and
            // yields the card root with a trailing slash.
            index = rawPath.indexOf("/");
            if (index < 0) {
                return "/mnt/media_rw/" + cardName + "/";
            }

            String folderName = rawPath.substring(0, index);
            return "/mnt/media_rw/" + cardName + "/" + folderName;
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (FileItem.class != obj.getClass()) return false;
        FileItem o = (FileItem) obj;
        // Two items match on uniqueName alone, so items with the same uniqueName but different
        // paths are equal. hashCode uses the same field to stay consistent with this.
        return Objects.equals(this.getUniqueName(), o.getUniqueName());
    }

    public String getDisplayTopFolder(Context context) {
        if (getStorageType() == StorageType.INTERNAL_STORAGE) {
            // The internal root is swapped for the localized internal storage label plus "/". For
            // example, "/data/media/0/DCIM" becomes the label followed by "/DCIM".
            return getTopFolder().replaceFirst(internalRoot, context.getString(R.string.internal_storage) + "/");
        } else if (getStorageType() == StorageType.EXTERNAL_STORAGE) {
            // Only the prefix for the card id returned by IceBoxUtils.getSdCardId is replaced with
            // the SD card label. A path on any other card keeps its raw prefix.
            return getTopFolder().replaceFirst("/mnt/media_rw/" + IceBoxUtils.getSdCardId(context), context.getString(R.string.sd_card));
        }
        return null;
    }

    public String getEmulatedTopFolder() {
        if (getStorageType() == StorageType.INTERNAL_STORAGE) {
            // Internal top folders are rewritten to the emulated storage path, so
            // "/data/media/0/DCIM" becomes "/storage/emulated/0/DCIM". External ones are returned
            // unchanged.
            return getTopFolder().replaceFirst(internalRoot, emulatedRoot);
        } else if (getStorageType() == StorageType.EXTERNAL_STORAGE) {
            return getTopFolder();
        }
        return null;
    }

    public int getId() {
        return id;
    }

    @Override
    public int hashCode() {
        return uniqueName.hashCode();
    }

    /**
     * Keeps trashPath's folder and swaps the last segment for the title. For example, trashPath
     * "/x/y/abc" with title "a.jpg" gives "/x/y/a.jpg".
     */
    public String getOpenedPath() {
        int indexOfLastSlash = trashPath.lastIndexOf('/');
        String pathWithoutName = trashPath.substring(0, indexOfLastSlash + 1);
        return pathWithoutName + getTitle();
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getDisplayOriginalPath(Context context) {
        if (getStorageType() == StorageType.INTERNAL_STORAGE) {
            return originalPath.replaceFirst(internalRoot, context.getString(R.string.internal_storage) + "/");
        } else if (getStorageType() == StorageType.EXTERNAL_STORAGE) {
            return originalPath.replaceFirst("/mnt/media_rw/" + IceBoxUtils.getSdCardId(context), context.getString(R.string.sd_card));
        }
        return null;
    }

    public long getFileSize() {
        return fileSize;
    }

    public StorageType getStorageType() {
        DebugLog.debug("Icebox", " getOriginalPath: " + getOriginalPath());
        // A null original path fails both checks and falls through to the internal default below,
        // so this method always returns a value.
        if (getOriginalPath() != null && (getOriginalPath().startsWith(internalRoot))) {
            return StorageType.INTERNAL_STORAGE;
        } else if (getOriginalPath() != null && getOriginalPath().startsWith("/mnt/media_rw/")) {
            return StorageType.EXTERNAL_STORAGE;
        }

        return StorageType.INTERNAL_STORAGE;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getTrashPath() {
        return trashPath;
    }

    public int getFileType() {
        return fileType;
    }

    /**
     * Checks the top-level folder from getTopFolder, not the file at trashPath.
     */
    public boolean topFolderExists() {
        String topFolder = getTopFolder();
        File f = new File(topFolder);
        return f.exists();
    }

    public boolean isInStorageRoot(Context context) {
        // True when getTopFolder returned a storage root, meaning the file had no folder above it.
        // That root is either the internal root or the current SD card's root, both with a
        // trailing slash.
        return getTopFolder().equals(internalRoot) || getTopFolder().equals("/mnt/media_rw/" + IceBoxUtils.getSdCardId(context) + "/");
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDeletedTimestamp(long deletedTimestamp) {
        this.deletedTimestamp = deletedTimestamp;
    }

    public void setTitle(String name) {
        this.title = name;
    }

    public void setUniqueName(String uniqueName) {
        this.uniqueName = uniqueName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastModifiedTimestamp(long lastModifiedTimestamp) {
        this.lastModifiedTimestamp = lastModifiedTimestamp;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
