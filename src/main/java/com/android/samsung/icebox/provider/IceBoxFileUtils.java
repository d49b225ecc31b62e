/*
 * Keeps deleted user files recoverable. Copies held in a private staging folder are moved into a
 * trash folder once their originals vanish. Each move is recorded as a row in a content provider,
 * with a SHA-1 fingerprint, size, timestamps and an optional preview image. The shared
 * supportedTypes map is filled from the preference provider through loadSupportedTypes and
 * addSupportedType, and isTypeAllowed reads it to decide which extensions moveToTrash accepts.
 * restoreMissingDeletedFiles feeds staged files whose originals are gone into moveToTrash,
 * cleanTrashFolder reconciles trash files with provider rows, and the restore methods rename or
 * copy a trashed file back. The remaining helpers map storage paths, query volumes and the secure
 * folder, schedule jobs, post foreground notifications and read file-descriptor limits from /proc.
 */
package com.android.samsung.icebox.provider;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.core.app.NotificationCompat;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.app.presentation.home.HomeActivity;
import com.android.samsung.icebox.provider.preference.PreferenceContract;
import com.android.samsung.icebox.util.IceBoxConstants;
import com.android.samsung.icebox.util.IceBoxUtils;
import com.samsung.android.knox.SemPersonaManager;
import com.samsung.android.knox.SemRemoteContentManager;
import com.samsung.android.utilityapp.common.AppUtils;
import com.samsung.android.utilityapp.common.DebugLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;

public class IceBoxFileUtils {

    /**
     * Read once at class load; checkFileExist uses it to pick the secure-folder root when the
     * absolute stage path flag is off.
     */
    public final static boolean isFileBasedEncryption =
                        AppUtils.getSystemProperty("ro.crypto.type", "file").equals("file");

    /**
     * LruCache's default sizeOf counts each entry as 1, so this bound allows 4,194,304
     * name-to-path entries. Keys are bare file names, produced by putInternalPathCache.
     */
    private final static LruCache<String, String> internalPathCache = new LruCache<String, String>(4 * 1024 * 1024);
    private final static LruCache<String, String> externalPathCache = new LruCache<String, String>(4 * 1024 * 1024);
    public static String LOG_TAG = "IceBoxTools";
    /**
     * Default persona id, used by checkFileExist in the remote path and in the isFileExist call;
     * isKnoxMoveAllowed overwrites it with any positive id it reads.
     */
    public static int personaId = 150;
    /**
     * Android gives each user a block of 100000 UIDs, so integer division of this process's UID
     * yields its user number, e.g. UID 1010123 gives 10. checkFileExist builds the primary source
     * root "data/media/<user>" from it.
     */
    private static int userId = android.os.Process.myUid() / 100000;

    /**
     * Extensions are lowercase and are only ever compared with lowercased text from getExtension.
     * Repeated entries in these arrays collapse once they are copied into the HashSets below.
     */
    private static String[] imageExtensions = {"fax", "gif", "ico", "jfif", "jpe", "jpeg", "jpg", "png", "tiff", "2bp", "360", "abm", "oc3", "oc4",
                                                        "oc5", "oci", "omf", "pat", "pbm", "pcd", "pcx", "ppm", "prw", "psb", "psd", "psdx", "webp"};
    private static String[] audioExtensions = {"aif", "aifc", "aiff", "au", "m3u", "mid", "midi", "mp1", "mp2", "mp3", "mpga", "ram", "ram", "rmi", "wav",
                                                        "wma", "aac", "ogg", "m4a", "aac", "flac", "3ga", "4mp", "8svx", "a2m"};
    private static String[] videoExtensions = {"3gp", "asf", "avi", "m1v", "m2v", "m4e", "mp4", "mpa", "mpe", "mpeg", "mpg", "mpv", "mpv2", "wm", "wmv",
                                                        "wmx", "wvx", "ts", "divx", "mkv", "hevc", "3g2"};
    private static String[] documentExtensions = {"xls", "xlsx", "doc", "docx", "ppt", "pptx", "pdf", "txt", "asp", "biz", "cml", "css", "dcd", "dtd",
                                                        "ent", "htm", "html", "jsp", "mht", "nhtml", "eml", "msg", "hwp", "gul", "rtf", "vcf", "memo","boo",
                                                "c", "cc", "cpp", "csh", "cxx", "d", "etx", "gcd", "h", "h++", "hh", "hpp", "hs", "htc", "hxx", "java", "js", "lhs", "moc", "p", "php"};
    private static String[] apkExtensions = {"apk"};
    private static String[] archiveExtensions = {"zip", "rar", "7z", "tar", "md5", "gz", "gzip", "dat", "exe", "dll", "so", "arc", "mysingle", "rem", "ota"};
    private final static HashSet<String> imageExtensionSet = new HashSet<>(Arrays.asList(imageExtensions));
    private final static HashSet<String> audioExtensionSet = new HashSet<>(Arrays.asList(audioExtensions));
    private final static HashSet<String> videoExtensionSet = new HashSet<>(Arrays.asList(videoExtensions));
    private final static HashSet<String> apkExtensionSet = new HashSet<>(Arrays.asList(apkExtensions));
    private final static HashSet<String> documentExtensionSet = new HashSet<>(Arrays.asList(documentExtensions));
    private final static HashSet<String> archiveExtensionSet = new HashSet<>(Arrays.asList(archiveExtensions));
    /**
     * Maps a preference key such as "protect_image" to the extension set it enables. Writers lock
     * on the map itself, while isTypeAllowed reads it without locking.
     */
    static volatile HashMap<String,HashSet<String>> supportedTypes = new HashMap<>();
    static int pid = android.os.Process.myPid();
    /**
     * Filled once by the static block from /proc/<pid>/limits and exposed through getFdSoftLimit,
     * so later limit changes are not seen.
     */
    static int fdSoftLimit;
    static {
        fdSoftLimit = readFdSoftLimit();
    }

    /**
     * Returns true as soon as s begins with any element of the set, and false for an empty set.
     * HashSet iteration order does not affect the answer.
     */
    static boolean startsWithAny(String s, HashSet<String> sa) {
        for (String eachString : sa) {
            if (s.startsWith(eachString)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns a volume's mount directory into its backing path. Emulated volumes map
     * "/storage/emulated/0" to "/data/media/0", and removable ones map "/storage/ABCD-1234" to
     * "/mnt/media_rw/ABCD-1234". Any other volume returns null.
     */
    public static String getVolumePath(StorageVolume storageVolume) {
        String volumeRoot;

        volumeRoot = storageVolume.getDirectory().getAbsolutePath();
        DebugLog.debug(LOG_TAG, "getPath semGetPath = "
                + volumeRoot + " : " +
                storageVolume.isEmulated());
        if (storageVolume.isEmulated()) {
            volumeRoot = volumeRoot.replaceFirst("/storage/emulated", "/data/media");
            return volumeRoot;
        }
        if (storageVolume.isRemovable()) {
            volumeRoot = volumeRoot.replaceFirst("/storage", "/mnt/media_rw");
            return volumeRoot;
        }
        return null;
    }

    /**
     * The special uuid "primary" matches the emulated primary volume, mirroring the label
     * getVolumeUuids reports; any other value is compared with each volume's uuid. Returns the
     * backing path of the first match, or null when nothing matches.
     */
    public static String getVolumePathByUuid(String uuid, Context context) {
        String volumeRoot = null;
        DebugLog.debug(LOG_TAG, "getRootByUuid " + uuid);
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();

        for (StorageVolume sV : storageVolumes) {
            DebugLog.debug(LOG_TAG, " storageVolume ,uuid: " + sV.getUuid());

            if (uuid.equals("primary") &&
                    sV.isEmulated() && sV.isPrimary()) {
                volumeRoot = getVolumePath(sV);
                return volumeRoot;
            }
            if (uuid.equals(sV.getUuid())) {
                volumeRoot = getVolumePath(sV);
                return volumeRoot;
            }
        }
        return null;
    }

    /**
     * tabId 2 totals every mounted or read-only primary emulated volume, and tabId 3 measures the
     * SD card path. Any other tab returns 0. Size is block size times block count, e.g. 4096 ×
     * 1,000,000 = 4,096,000,000 bytes. Any exception while measuring the SD card yields -1.
     */
    public static long getStorageSize(Context context, int tabId) {
        long storage = 0L;

        if (tabId == 2) {
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
            for (StorageVolume volume : storageVolumes) {
                final boolean mounted = Environment.MEDIA_MOUNTED.equals(volume.getState())
                        || Environment.MEDIA_MOUNTED_READ_ONLY.equals(volume.getState());
                if (mounted && volume.isPrimary() && volume.isEmulated()) {
                    // StatFs is given the /data/media form of the path produced by getVolumePath,
                    // not the /storage form.
                    String path = getVolumePath(volume);
                    StatFs stats = new StatFs(path);
                    long totalBytes = stats.getBlockSizeLong() * stats.getBlockCountLong();
                    storage = storage + totalBytes;
                }
            }
        } else if (tabId == 3) {
            try {
                StatFs stats = new StatFs(IceBoxUtils.getSdCardPath(context));
                long totalBytes = stats.getBlockSizeLong() * stats.getBlockCountLong();
                storage = totalBytes;
            } catch (Exception e) {
                return -1L;
            }
        }
        return storage;
    }

    /**
     * The primary volume is reported as "primary" rather than its uuid, matching the storage_id
     * that moveToTrash writes and that getStorageSummary and cleanTrashFolder filter on.
     */
    public static ArrayList<String> getVolumeUuids(Context context) {
        ArrayList<String> uuids = new ArrayList<>();
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();

        for (StorageVolume sV : storageVolumes) {
            DebugLog.debug(LOG_TAG, " storageVolume" + sV + " ,uuid: " + sV.getUuid());

            if (sV.isPrimary()) {
                uuids.add("primary");
                continue;
            }
            uuids.add(sV.getUuid());
        }
        return uuids;
    }

    /**
     * May return null when no frame can be extracted; moveToTrash then stores the row without a
     * thumbnail_path.
     */
    public static Bitmap getVideoThumbnail(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
    }

    /**
     * Each preference row whose value is the string "true" registers its setting name through
     * addSupportedType. Rows with other values are skipped, and types already registered stay
     * registered, so only removeSupportedType can disable a type. Setting names outside the six
     * known keys are ignored by addSupportedType.
     */
    public static void loadSupportedTypes(Context context) {
        Cursor c;
        c = context.getContentResolver().query(PreferenceContract.Preferences.CONTENT_URI,
                new String[] {"setting", "value"},
                null, null, null);
        if(c.moveToFirst()){
            do {
                if ("true".equals(c.getString(c.getColumnIndex("value")))) {
                    // This check runs outside the lock; addSupportedType repeats it under the
                    // lock, so a concurrent add is harmless.
                    if (!supportedTypes.containsKey(c.getString(c.getColumnIndex("setting")))) {
                        IceBoxFileUtils.addSupportedType(c.getString(c.getColumnIndex("setting")));
                    }
                }
            } while(c.moveToNext());
        }
        c.close();
    }

    /**
     * Variant for removable volumes. volumeRoot is the segment expected after "mnt/media_rw/" in
     * path, such as a volume uuid.
     */
    public static boolean isFileExistInSecureFolder(Context context, String path, String volumeRoot) {
        return checkFileExist(context, path, false, volumeRoot);
    }

    /**
     * Maps a path of the primary storage or of a removable volume to the matching
     * path inside the Secure Folder and asks the remote content manager whether it exists.
     */
    private static boolean checkFileExist(Context context, String path, boolean isPrimary, String volumeRoot) {
        SemRemoteContentManager remoteContentManager = (SemRemoteContentManager) context.getSystemService("rcp");
        String sourceRoot;
        if (isPrimary) {
            // Roots carry no leading slash, so replaceFirst matches inside an absolute path. For
            // example, "/data/media/0/DCIM/a.jpg" with file-based encryption and persona 150
            // becomes "/storage/emulated/150/DCIM/a.jpg".
            sourceRoot = "data/media/" + userId;
        } else {
            sourceRoot = "mnt/media_rw/" + volumeRoot;
        }
        String secureFolderRoot;
        if (IceBoxConstants.useAbsoluteStagePath) {
            secureFolderRoot = "/mnt/user/" + personaId + "/emulated/" + personaId;
        } else if (isFileBasedEncryption) {
            secureFolderRoot = "storage/emulated/" + personaId;
        } else {
            secureFolderRoot = "mnt/knox/default/emulated/" + personaId;
        }
        // If path does not contain sourceRoot, it is passed to the remote check unchanged.
        String secureFolderPath = path.replaceFirst(sourceRoot, secureFolderRoot);
        boolean exists;
        try {
            // Called through reflection, so a missing method, an invocation failure or a null
            // result all end in the catch and count as not existing.
            exists = (Boolean) SemRemoteContentManager.class.getMethod("isFileExist", String.class, int.class)
                    .invoke(remoteContentManager, secureFolderPath, personaId);
        } catch (Exception e) {
            DebugLog.error("Icebox", " error from isFileExist");
            exists = false;
        }
        if (exists) {
            DebugLog.info(LOG_TAG, path + " exists in Secure Folder ");
            return true;
        }
        return false;
    }

    /**
     * Variant for primary storage: the source root is derived from userId and no volume root is
     * needed.
     */
    public static boolean isFileInSecureFolder(Context context, String path) {
        return checkFileExist(context, path, true, null);
    }

    /**
     * Returns true only when the persona manager offers a non-empty move-to-Knox menu list. As a
     * side effect it stores a positive secure-folder id in personaId, which later checkFileExist
     * calls depend on, so it should run before them. An absent service surfaces as a caught
     * NullPointerException and yields false; exceptions other than the two listed propagate.
     */
    public static boolean isKnoxMoveAllowed(Context context) {
        ArrayList<String> res = null;
        try {
            SemPersonaManager personaManager =
                    (SemPersonaManager) context.getSystemService("persona");
            res = personaManager.getMoveToKnoxMenuList(context);
            if (res != null && !res.isEmpty()) {
                int tempId = AppUtils.getSecureFolderId(context);
                if (tempId > 0) {
                    personaId = tempId;
                }
                return true;
            }
        } catch (IllegalArgumentException | NullPointerException e) {
            DebugLog.error(LOG_TAG,e.toString());
            return false;
        }
        return  false;
    }

    /**
     * getProtectType never returns null and sends every unlisted extension to "protect_other",
     * whose set holds only archive extensions. For example, "/x/IMG.JPG" gives "jpg" and
     * "protect_image" and passes only while that type is enabled, whereas "/x/a.xyz" is never
     * allowed.
     */
    static boolean isTypeAllowed(String absolutePath) {
        String extension = getExtension(absolutePath.toLowerCase());
        String protectType = getProtectType(absolutePath);
        return protectType != null && supportedTypes.containsKey(protectType) && supportedTypes.get(protectType).contains(extension);
    }

    /**
     * Depth-first walk that appends every regular file under path to the list. A missing or
     * unreadable directory yields null from listFiles and adds nothing.
     */
    private static void collectFiles(String path, ArrayList<File> collectionFileList) {
        File dir = new File(path);
        File[] files = dir.listFiles();

        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    collectionFileList.add(file);
                } else if (file.isDirectory()) {
                    collectFiles(file.getAbsolutePath(),collectionFileList);
                }
            }
        }
    }

    /**
     * Returns true once the file is renamed or copied back. When no file exists at the /storage
     * form of originalPath, it first tries renameTo on originalPath; when the rename fails or a
     * file is already there, it stream-copies over the /storage target. Exceptions are printed and
     * the current result is returned.
     */
    public static boolean restoreFileFromIceBox(String fileAtIceBox, String originalPath, long lastModified) {
        DebugLog.debug(LOG_TAG, " fileAtIceBox =" + fileAtIceBox
                + ",originalPath =" + originalPath);
        boolean res = false;
        try {
            FileInputStream fileInputStream;
            OutputStream outputStream;
            File copyToFile = new File(toStoragePath(originalPath));
            File fileToRename = new File(originalPath);

            // A path with no parent skips mkdirs and then throws on the next check, which the
            // outer catch turns into a false result.
            if (null != copyToFile.getParentFile() && !copyToFile.getParentFile().exists()) {
                copyToFile.getParentFile().mkdirs();
            }
            if (!copyToFile.getParentFile().exists()) {
                DebugLog.error(LOG_TAG, "Critical error: can't create " + copyToFile.getParentFile());
                return false;
            }

            File copyFromFile = new File(fileAtIceBox);
            // Renaming only happens when nothing sits at the destination, so an existing file is
            // never replaced by a rename; the copy branch below overwrites it instead.
            if (!copyToFile.exists()) {
                res = copyFromFile.renameTo(fileToRename);
            }

            if (!res) {
                fileInputStream = new FileInputStream(copyFromFile);
                // copyStream already closes both streams; closing the input stream a second time
                // here has no effect.
                try (fileInputStream) {
                    outputStream = new FileOutputStream(copyToFile);
                    copyStream(fileInputStream, outputStream);
                }
                DebugLog.debug(LOG_TAG, "copy file from: " + copyFromFile + " to: " + copyToFile);
                res = true;
            }

            // Zero means no timestamp was recorded, so the restored file keeps the time the copy
            // or rename gave it.
            if(lastModified != 0) {
                DebugLog.debug(LOG_TAG, originalPath + " - " + lastModified);
                copyToFile.setLastModified(lastModified);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Same flow as restoreFileFromIceBox, but it swaps the last path segment for newNameFile. For
     * example, "/data/media/0/DCIM/a.jpg" with "a(1).jpg" renames to "/data/media/0/DCIM/a(1).jpg"
     * and copies to "/storage/emulated/0/DCIM/a(1).jpg".
     */
    public static boolean restoreFileFromIceBoxWithName(String fileAtIceBox, String originalPath, String newNameFile, long lastModified) {
        DebugLog.debug(LOG_TAG, " fileAtIceBox =" + fileAtIceBox
                + ",originalPath =" + originalPath
                + ",newNameFile = " + newNameFile);
        boolean res = false;
        try {
            FileInputStream fileInputStream;
            OutputStream outputStream;
            // With no "/" in originalPath, lastIndexOf gives -1, the prefix is empty and the name
            // is newNameFile alone.
            String name = originalPath.substring(0, originalPath.lastIndexOf("/") + 1) + newNameFile;
            File fileToRename = new File(name);
            File copyToFile = new File(toStoragePath(name));

            if (null != copyToFile.getParentFile() && !copyToFile.getParentFile().exists()) {
                copyToFile.getParentFile().mkdirs();
            }
            if (!copyToFile.getParentFile().exists()) {
                DebugLog.error(LOG_TAG, "Critical error: can't create " + copyToFile.getParentFile());
                return false;
            }

            File copyFromFile = new File(fileAtIceBox);
            if (!copyToFile.exists()) {
                res = copyFromFile.renameTo(fileToRename);
            }

            if (!res) {
                fileInputStream = new FileInputStream(copyFromFile);
                try (fileInputStream) {
                    outputStream = new FileOutputStream(copyToFile);
                    copyStream(fileInputStream, outputStream);
                }
                DebugLog.debug(LOG_TAG, "copy file from: " + copyFromFile + " to: " + copyToFile);
                res = true;
            }

            if(lastModified != 0) {
                DebugLog.debug(LOG_TAG, name + " - " + lastModified);
                copyToFile.setLastModified(lastModified);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Writes the stream to
     * "<sdcardRoot>/Android/data/com.android.samsung.icebox/files/.trash/<fileName>.<extension>".
     * It refuses to overwrite an existing file and returns false on any failure. copyStream closes
     * inputStream, so the caller's stream is closed on return.
     */
    public static boolean moveStreamToTrash(FileInputStream inputStream, String fileName, String extension, File sdcardRoot) {
        try {
            File trashFolder = new File(sdcardRoot + "/Android/data/com.android.samsung.icebox/files/.trash");
            if(!trashFolder.exists())
                trashFolder.mkdirs();

            if (!trashFolder.exists()) {
                DebugLog.error(LOG_TAG, "Critical error: can't create " + trashFolder.getAbsolutePath());
                return false;
            }
            File moveToFile = new File(trashFolder.getAbsolutePath() + "/" + fileName+"." + extension);
            DebugLog.info(LOG_TAG, "moveFiletoIceBox: " + moveToFile.getAbsolutePath());
            if (moveToFile.exists()) {
                DebugLog.error(LOG_TAG, "Critical error: how ??? " + moveToFile.getAbsolutePath());
                return false;
            }
            copyStream(inputStream, new FileOutputStream(moveToFile));
            return true;
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The original file is already gone and its staged copy sits at filePathAtIceBox. Files whose
     * type is not enabled are left staged. Otherwise the copy is renamed into the matching .trash
     * folder under a fingerprint name, a provider row describing it is inserted, a preview is
     * stored when one can be made, and the media scanner is asked to rescan the original path.
     */
    public static void moveToTrash(File file, String filePathAtIceBox, File storageRoot, Context context) {

        if (isTypeAllowed(file.getAbsolutePath()) == false)
            return;

        File fileAtIceBox = new File(filePathAtIceBox);
        Bitmap previewBitmap = null;
        long lastModified = 0;
        BasicFileAttributes attributes = null;

        // When the staged copy is missing the attributes cannot be read, so lastModified stays 0
        // and restore later leaves timestamps untouched.
        try {
            attributes = Files.readAttributes(fileAtIceBox.toPath(), BasicFileAttributes.class);
        } catch (IOException except) {
            except.printStackTrace();
        }

        if (attributes != null) {
            lastModified = attributes.lastModifiedTime().toMillis();
        }

        if (!fileAtIceBox.exists()) {
            DebugLog.info(LOG_TAG, "onFileDeleted: not found " + fileAtIceBox.getAbsolutePath());
        }
        // Mixing in the current time makes repeated deletions of the same path produce different
        // 40-character hex names, so trash files do not collide.
        String fingerPrint = sha1Hex(file.getAbsolutePath() + storageRoot.getAbsolutePath()
                + System.currentTimeMillis());
        String extension = getExtension(file.getName());
        int fileType = getFileType(file);
        String fileName = file.getName();
        if (fileAtIceBox.getParent() == null) {
            return;
        }
        // The first ".stage" in the parent path becomes ".trash", so
        // "<data>/files/.stage/DCIM/a.jpg" moves to "<data>/files/.trash/DCIM/<fingerprint>.jpg".
        // When the first rename fails, the target folders are created and the rename is tried once
        // more.
        File newFileAtIceBox = new File(fileAtIceBox.getParent().replaceFirst(".stage", ".trash") + "/" + fingerPrint + '.' + extension);
        if (!fileAtIceBox.renameTo(newFileAtIceBox) && newFileAtIceBox.getParentFile() != null) {
            newFileAtIceBox.getParentFile().mkdirs();
            fileAtIceBox.renameTo(newFileAtIceBox);
        }
        try {
            String database_path = newFileAtIceBox.getAbsolutePath();
            long FILESIZE = newFileAtIceBox.length();

            // length() is 0 for a missing file, so a failed rename or an empty file ends here with
            // no provider row and no media scan.
            if (FILESIZE < 1) {
                return;
            }

            ContentValues cv = new ContentValues();

            // Stored in /data/media form; the restore methods convert it back with toStoragePath.
            cv.put("original_path", toDataMediaPath(file.getAbsolutePath()));
            cv.put("trash_path", database_path);
            cv.put("display_name", fileName);
            cv.put("file_type", fileType);
            cv.put("fingerprint", fingerPrint);
            // Every row written here is tagged as primary storage; cleanTrashFolder and
            // getStorageSummary select rows by this column.
            cv.put("storage_id", "primary");
            cv.put("last_modified_timestamp", lastModified);
            cv.put("deleted_timestamp", System.currentTimeMillis());
            cv.put("file_size", FILESIZE);

            // 1 image, 2 video, 3 audio, 6 apk
            if (fileType == 1) {
                previewBitmap = getImageThumbnail(newFileAtIceBox.getAbsolutePath());
            } else if (fileType == 2) {
                previewBitmap = getVideoThumbnail(newFileAtIceBox.getAbsolutePath());
            } else if (fileType == 3) {
                previewBitmap = getAudioAlbumArt(newFileAtIceBox.getAbsolutePath());
            } else if (fileType == 6) {
                previewBitmap = getApkIcon(context,newFileAtIceBox.getAbsolutePath());
            }
            if (previewBitmap != null) {
                File previewFolder = new File(getDataDir(context) + "/files/.thumbnails");

                if(!previewFolder.exists())
                    previewFolder.mkdirs();

                if (!previewFolder.exists()) {
                    DebugLog.info(" IceBoxTools", "Critical error: can't create " + previewFolder.getAbsolutePath());
                }
                File moveToFile = new File(previewFolder.getAbsolutePath() + "/" + fingerPrint + '.' + extension + ".jpeg");
                if (moveToFile.exists()) {
                    DebugLog.info(" IceBoxTools", "Critical error: how ??? " + moveToFile.getAbsolutePath());
                }
                // The bitmap is recycled straight after saving and must not be used afterwards;
                // the row records where the preview was written.
                saveBitmap(context, previewBitmap, moveToFile);
                previewBitmap.recycle();
                cv.put("thumbnail_path", moveToFile.getAbsolutePath());
                DebugLog.info("Icebox", " Add file " + database_path + " to DB");
            }
            // The row is inserted whether or not a preview was made.
            context.getContentResolver().insert(FileProviderContract.FilesContract.uri, cv);
        } catch (Exception e) {
            DebugLog.info(LOG_TAG, e.toString());
            return;
        }
        // Runs only after a successful insert; the broadcast converts the path back to /storage
        // form.
        updateMediaDb(file.getAbsolutePath(), context);
    }

    /**
     * Keys the cache by the text after the last "/", e.g. "a.jpg" for "/data/media/0/DCIM/a.jpg".
     * Two files with the same name therefore share one slot. Returns the path previously stored
     * under that name, or null.
     */
    public static String putInternalPathCache(String path) {
        String str = path.substring(path.lastIndexOf("/") + 1);

        return internalPathCache.put(str, path);
    }

    public static String putExternalPathCache(String path) {
        String str = path.substring(path.lastIndexOf("/") + 1);

        return externalPathCache.put(str, path);
    }

    public static void removeInternalPathCache(String name) {
        synchronized (internalPathCache) {
            internalPathCache.remove(name);
        }
    }

    public static void cancelNotification(Context context,int id) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }

    /**
     * Locks on the shared map so that removal cannot interleave with addSupportedType;
     * isTypeAllowed stops accepting the type once it returns.
     */
    public static void removeSupportedType(String key) {
        synchronized (supportedTypes) {
            if(supportedTypes.containsKey(key)) {
                DebugLog.info(LOG_TAG,  "remove supported type " + key);
                supportedTypes.remove(key);
            }
        }
    }

    public static void removeExternalPathCache(String name) {
        synchronized (externalPathCache) {
            externalPathCache.remove(name);
        }
    }

    /**
     * Only the six protect_* keys are mapped, each to one of this class's own static sets rather
     * than a copy; any other key is silently ignored. "protect_other" enables the archive set
     * only.
     */
    public static void addSupportedType(String key) {
        synchronized (supportedTypes) {
            if(!supportedTypes.containsKey(key)) {
                DebugLog.info(LOG_TAG, "added supported type " + key);
                switch(key) {
                    case "protect_image":
                        supportedTypes.put(key, IceBoxFileUtils.imageExtensionSet);
                        break;
                    case "protect_audio":
                        supportedTypes.put(key, IceBoxFileUtils.audioExtensionSet);
                        break;
                    case "protect_video":
                        supportedTypes.put(key, IceBoxFileUtils.videoExtensionSet);
                        break;
                    case "protect_document":
                        supportedTypes.put(key, IceBoxFileUtils.documentExtensionSet);
                        break;
                    case "protect_other":
                        supportedTypes.put(key, IceBoxFileUtils.archiveExtensionSet);
                        break;
                    case "protect_apk":
                        supportedTypes.put(key, IceBoxFileUtils.apkExtensionSet);
                        break;
                }
            }
        }
        // Logged after the lock is released, so the size may already reflect later changes.
        DebugLog.info(LOG_TAG, "allowedType: " + supportedTypes.size());
    }

    /**
     * Only jobs that are currently pending are touched. Each is cancelled first so that
     * scheduleJob's pending check lets it schedule the job again with the current JobInfo
     * settings.
     */
    public static void cancelAndRescheduleJobs(Context context){
        JobScheduler jobScheduler =
                (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (null != jobScheduler) {
            for (int iter = 0; iter < IceBoxConstants.JobIds.jobIds.length; iter++) {
                if (jobScheduler.getPendingJob(IceBoxConstants.JobIds.jobIds[iter]) != null) {
                    jobScheduler.cancel(IceBoxConstants.JobIds.jobIds[iter]);
                    IceBoxFileUtils.scheduleJob(context, IceBoxConstants.JobIds.jobIds[iter]);
                }
            }
        }
    }

    /**
     * Cancels whichever of the known job ids are pending and leaves the rest alone.
     */
    public static void cancelPendingJobs(Context context){
        JobScheduler jobScheduler =
                (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (null != jobScheduler) {
            for (int iter = 0; iter < IceBoxConstants.JobIds.jobIds.length; iter++) {
                if (jobScheduler.getPendingJob(IceBoxConstants.JobIds.jobIds[iter]) != null) {
                    jobScheduler.cancel(IceBoxConstants.JobIds.jobIds[iter]);
                }
            }
        }
    }

    /**
     * Returns a new rotated bitmap, or null when createBitmap rejects the input. The input bitmap
     * is neither recycled nor reused.
     */
    private static Bitmap rotateBitmap(Bitmap input, float degree) {
        Bitmap rotatedBitmap = null;
        try {
            Matrix rotateMatrix = new Matrix();
            rotateMatrix.postRotate(degree);
            rotatedBitmap = Bitmap.createBitmap(input, 0, 0, input.getWidth(), input.getHeight(), rotateMatrix, true);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return rotatedBitmap;
        }
        return rotatedBitmap;
    }

    /**
     * Inverse of toStoragePath for emulated storage: "/storage/emulated/0/a.jpg" becomes
     * "/data/media/0/a.jpg". Paths without that prefix come back unchanged.
     */
    public static String toDataMediaPath(String originalData) {
        return originalData.replaceFirst("/storage/emulated", "/data/media");
    }

    /**
     * Compresses the bitmap as PNG into the file, overwriting any existing content. Failures are
     * only printed, and the stream is closed in every case.
     */
    public static void saveBitmap(Context context, Bitmap bitmap, File fileToCompress) {
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(fileToCompress);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns "/data/media/0/a.jpg" into "/storage/emulated/0/a.jpg"; paths without the prefix come
     * back unchanged.
     */
    public static String toStoragePath(String originalData) {
        return originalData.replaceFirst("/data/media", "/storage/emulated");
    }

    public static void scheduleJob(Context context,int id) {
        JobScheduler jobScheduler =
                (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Does nothing when a job with this id is already pending, which is why
        // cancelAndRescheduleJobs cancels first.
        if (null != jobScheduler && null == jobScheduler.getPendingJob(id)){
            ComponentName componentName =
                    new ComponentName(context, IceboxJobService.class);
            // Runs every 24 × 60 × 60 × 1000 = 86,400,000 ms, only while the device is idle and
            // storage is not low, and stays scheduled across reboots.
            JobInfo jobInfo = new JobInfo.Builder(id,componentName)
                    .setRequiresDeviceIdle(true)
                    .setRequiresStorageNotLow(true)
                    .setPeriodic(24*60*60*1000)
                    .setPersisted(true)
                    .build();
            jobScheduler.schedule(jobInfo);
        }
    }

    /**
     * Reconciles trash storage with provider rows. Trash files with no row are deleted from disk,
     * and rows whose trash file is gone are deleted from the provider. For example, files {A, B}
     * and rows {B, C} lead to deleting file A and row C. Matching compares the stored trash_path
     * with File.getAbsolutePath exactly, which works because moveToTrash stores that same string.
     */
    public static void cleanTrashFolder(Context context) {
        String trashFolderPath = IceBoxConstants.useAbsoluteStagePath ? "/data/data/com.android.samsung.icebox/files/.trash" :
                getDataDir(context) + "/files/.trash/";
        ArrayList<File> collectionFileList = new ArrayList<>();
        collectFiles(trashFolderPath, collectionFileList);
        String[] projections = {"trash_path"};
        String selection;
        String[] selection_args;
        final String sdcardUuid = IceBoxUtils.getSdCardId(context);
        // With an SD card present, its trash folder is scanned too and rows for both storage ids
        // are loaded.
        if(null != sdcardUuid) {
            collectFiles(IceBoxUtils.getSdCardPath(context) + "/Android/data/com.android.samsung.icebox/files/.trash", collectionFileList);
            selection = "storage_id in (? , ?)";
            selection_args = new String[] {"primary",sdcardUuid};
        } else {
            selection = "storage_id = ?";
            selection_args = new String[] {"primary"};
        }

        ArrayList<String> onlyInDB = new ArrayList<>();

        /* get files in DB*/
        Cursor fileDeleted = context.getContentResolver().query(FileProviderContract.FilesContract.uri, projections
                , selection, selection_args, null);

        if (null != fileDeleted) {
            if(fileDeleted.moveToFirst()){
                do {
                    onlyInDB.add(fileDeleted.getString(fileDeleted.getColumnIndexOrThrow("trash_path")));
                } while(fileDeleted.moveToNext());
            }
            fileDeleted.close();
        }

        for (int iter = 0; iter < collectionFileList.size(); iter++) {
            // Matched paths are dropped from both lists, leaving orphan files in one list and
            // orphan rows in the other.
            if (onlyInDB.contains(collectionFileList.get(iter).getAbsolutePath())) {
                onlyInDB.remove(collectionFileList.get(iter).getAbsolutePath());
                collectionFileList.remove(iter);
                // remove(iter) shifts the next element into this index, so stepping back keeps
                // that element from being skipped.
                iter--;
            }
        }

        for (int iter = 0; iter < collectionFileList.size(); iter++) {
            if (collectionFileList.get(iter).delete()) {
                DebugLog.info(LOG_TAG, "checkAsyncDBTrashFolder remove file in trash folder: " + collectionFileList.get(iter).getAbsolutePath());
            }
        }

        // Each path is quoted by sqlEscapeString, giving a clause such as "trash_path IN
        // ('/a','/b')" with no separate selection arguments.
        if (onlyInDB.size() > 0) {
            StringBuilder trashPathWhereClause = new StringBuilder();
            trashPathWhereClause.append("trash_path IN (");
            trashPathWhereClause.append(DatabaseUtils.sqlEscapeString(onlyInDB.get(0)));
            for (int iter = 1; iter < onlyInDB.size(); iter++) {
                trashPathWhereClause.append(",");
                trashPathWhereClause.append(DatabaseUtils.sqlEscapeString(onlyInDB.get(iter)));
            }
            trashPathWhereClause.append(")");
            int res = context.getContentResolver().delete(FileProviderContract.FilesContract.uri, trashPathWhereClause.toString(), null);
            DebugLog.info(LOG_TAG, "checkAsyncDBTrashFolder remove " + res + " file in DB");
        }
    }

    /**
     * Makes the service a foreground service using the monitoring notification. It has no title,
     * so the content string becomes the title, and notifyForegroundById rebuilds it under the same
     * id.
     */
    public static void startMonitoringForeground(Service context) {
        Notification notification = buildNotification(context,
                context.getString(R.string.monitoring_notification_channel_id),
                context.getString(R.string.monitoring_notification_channel_name),
                null, context.getString(R.string.service_noti_foreground));
        context.startForeground(213,
                notification);
    }

    /**
     * For each staged file, swaps the stage-folder prefix for the external-storage root to find
     * its original. Any original that no longer exists is trashed through moveToTrash. For
     * example, "<data>/files/.stage/DCIM/a.jpg" is checked against
     * "/storage/emulated/0/DCIM/a.jpg".
     */
    public static void restoreMissingDeletedFiles(Context context) {
        File externalRoot = Environment.getExternalStorageDirectory();
        String stageFolderPath = IceBoxConstants.useAbsoluteStagePath ? "/data/data/com.android.samsung.icebox/files/.stage" :
                getDataDir(context) + "/files/.stage/";

        ArrayList<File> fileArrayList = new ArrayList<>();
        collectFiles(stageFolderPath, fileArrayList);
        for (File file : fileArrayList) {
            String filePath = file.getAbsolutePath();
            String originPath = filePath.replaceFirst(stageFolderPath, externalRoot.getAbsolutePath() + '/');
            File originFile = new File(originPath);
            if (!originFile.exists()) {
                DebugLog.info(LOG_TAG, "restore missing deleted event " + originPath);
                IceBoxFileUtils.moveToTrash(originFile, filePath, externalRoot, context);
            }
        }
    }

    /**
     * Posts an auto-cancelling, low-importance notification that opens HomeActivity and shows
     * totalCount as its number. Its PendingIntent uses request code 1, unlike the 0 in
     * buildNotification, so the two intents stay distinct.
     */
    public static void showGeneralNotification(Context context, int id,
                                               String title, String content, int totalCount) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Removes a channel whose id is the app name before creating the general channel; the app
        // name is still used as the id of the channel group.
        if (notificationManager.getNotificationChannel(context.getString(R.string.app_name)) != null) {
            notificationManager.deleteNotificationChannel(context.getString(R.string.app_name));
        }

        String channelId = context.getString(R.string.general_notification_channel_id);
        String channelName = context.getString(R.string.general_notification_channel_name);

        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName,
                NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setShowBadge(false);
        NotificationChannelGroup notificationChannelGroup = new NotificationChannelGroup(context.getString(R.string.app_name),
                context.getString(R.string.app_name));
        notificationManager.createNotificationChannelGroup(notificationChannelGroup);
        notificationChannel.setGroup(notificationChannelGroup.getId());
        notificationManager.createNotificationChannel(notificationChannel);

        Intent notifyIntent = new Intent(context, HomeActivity.class);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent intent = PendingIntent.getActivity(context, 1, notifyIntent, 0);

        // The builder starts with the app-name channel id, but setChannelId below replaces it with
        // the general channel's id.
        NotificationCompat.Builder creators = new NotificationCompat.Builder(context,
                        context.getString(R.string.app_name))
                        .setGroup(notificationChannel.getGroup())
                        .setSmallIcon(R.drawable.ic_noti)
                        .setStyle(new NotificationCompat.BigTextStyle())
                        .setContentIntent(intent)
                        .setNumber(totalCount)
                        .setAutoCancel(true)
                        .setChannelId(notificationChannel.getId());
        // With an empty title, the content is shown as the title and no separate text is set.
        if (!TextUtils.isEmpty(title)) {
            creators.setContentTitle(title);
            creators.setContentText(content);
        } else {
            creators.setContentTitle(content);
        }
        notificationManager.notify(id, creators.build());
    }

    /**
     * Copies in 1024-byte chunks until read reports end of stream. It closes both streams in
     * finally, so every caller hands over ownership of both.
     */
    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Foreground notification for storage exhaustion; the message is formatted with the app name
     * and the current storage threshold label.
     */
    public static void startStorageForeground(Service context) {
        Notification notification = buildNotification(context,
                context.getString(R.string.storage_exhaustion_notification_channel_id),
                context.getString(R.string.storage_exhaustion_notification_channel_name),
                context.getString(R.string.service_noti_storage_exhausted_title),
                String.format(context.getString(R.string.service_noti_storage_exhausted_message),
                        context.getString(R.string.app_name), IceBoxUtils.getStorageThresholdLabel()));
        context.startForeground(211,
                notification);
    }

    /**
     * Recursively counts regular files only, not directories. A missing or unreadable directory
     * contributes 0.
     */
    public static int countFiles(String path) {
        File f = new File(path);
        int numOfFiles = 0;
        File[] files = f.listFiles();

        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    numOfFiles++;
                } else if (file.isDirectory()) {
                    numOfFiles += countFiles(file.getAbsolutePath());
                }
            }
        }
        return numOfFiles;
    }

    /**
     * Aggregates trashed-file rows for one storage id, e.g. "primary". Index 0 holds total bytes
     * and index 1 the row count. With no cursor, no row or an exception, the result stays {0, 0}.
     */
    public static long[] getStorageSummary(Context context, String uuid) {
        long[] result = {0, 0};
        try {
            String[] selectionArgs = {uuid};
            String[] projection = {"sum(file_size) as totalSize", "count(file_size) as numberOfFile"};
            String selection = "storage_id=?";
            Cursor cursor = context.getContentResolver().query(FileProviderContract.FilesContract.uri, projection, selection, selectionArgs, null);
            if (cursor != null) {
                if(cursor.moveToFirst()){
                    result[0] = cursor.getLong(cursor.getColumnIndex("totalSize"));
                    result[1] = cursor.getInt(cursor.getColumnIndex("numberOfFile"));
                }
                cursor.close();
            }
        } catch (Exception e) {
            DebugLog.errorWithThrowable(e, LOG_TAG, "SummaryFolderSizeUsingFileWalk throws exception!");
        }
        return result;
    }

    /**
     * Depth-first: it deletes the files, recurses into subdirectories, then deletes the emptied
     * directory itself. Given a plain file path, listFiles returns null and only the file is
     * deleted. Failed deletions are ignored.
     */
    public static void deleteRecursively(String filePath) {
        File file = new File(filePath);
        File[] files = file.listFiles();
        if (files != null) {
            for (File file1 : files) {
                if (file1.isFile()) {
                    file1.delete();
                } else if (file1.isDirectory()) {
                    deleteRecursively(file1.getAbsolutePath());
                }
            }
        }
        file.delete();
    }

    /**
     * Walks the folder tree and adds each regular file's length to index 0 and 1 to index 1. The
     * array is used because the lambdas cannot assign local variables. A missing folder returns
     * {0, 0}.
     */
    public static long[] getFolderSummary(String folderPath) {
        long[] result = {0, 0};
        try {
            Path trashPath = Paths.get(folderPath);
            if (trashPath.toFile().exists()) {
                Files.walk(trashPath)
                        .filter(Files::isRegularFile)
                        .map(Path::toFile)
                        .forEach(((Consumer<File>) f -> result[0] += f.length())
                                .andThen((f) -> result[1] += 1));
            }
        } catch (IOException e) {
            DebugLog.errorWithThrowable(e, LOG_TAG, "SummaryFolderSizeUsingFileWalk throws exception!");
        }
        return result;
    }

    /**
     * Reposts the notification for id 213 or 211 under that same id, which replaces the one
     * already shown; any other id is ignored.
     */
    public static void notifyForegroundById(Context context, int id) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if(213 == id) {
            notificationManager.notify(213,
                    buildNotification(context, context.getString(R.string.monitoring_notification_channel_id),
                            context.getString(R.string.monitoring_notification_channel_name),
                            null, context.getString(R.string.service_noti_foreground)));
        } else if (211 == id) {
            notificationManager.notify(211,
                    buildNotification(context, context.getString(R.string.storage_exhaustion_notification_channel_id),
                            context.getString(R.string.storage_exhaustion_notification_channel_name),
                            context.getString(R.string.service_noti_storage_exhausted_title),
                            String.format(context.getString(R.string.service_noti_storage_exhausted_message),
                                    context.getString(R.string.app_name), IceBoxUtils.getStorageThresholdLabel())));
        }
    }

    /**
     * A scale of -1 on an axis mirrors the image along it. Returns a new bitmap, or null when
     * createBitmap rejects the input.
     */
    private static Bitmap flipBitmap(Bitmap input, boolean horizontal, boolean vertical) {
        Bitmap flippedBitmap = null;
        try {
            Matrix matrix = new Matrix();
            matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
            flippedBitmap = Bitmap.createBitmap(input, 0, 0, input.getWidth(), input.getHeight(), matrix, true);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return flippedBitmap;
    }

    public static void updateMediaDb(String inputPath, Context context) {
        final String path = toStoragePath(inputPath);
        DebugLog.info(LOG_TAG, "updateMediaDb: " + path);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path));
        context.sendBroadcast(intent);
    }

    /**
     * Parses an APK that is not installed. Pointing sourceDir and publicSourceDir at the archive
     * lets loadIcon read the icon from its resources. Returns null when the archive cannot be
     * parsed.
     */
    public static Bitmap getApkIcon(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        Bitmap bitmap = null;
        PackageInfo packageInfo = pm.getPackageArchiveInfo(path,
                PackageManager.GET_ACTIVITIES);
        if(packageInfo != null) {
            final ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            applicationInfo.sourceDir = path;
            applicationInfo.publicSourceDir = path;
            Drawable icon = applicationInfo.loadIcon(pm);
            // Null is returned when the icon is missing or has no size to draw at, or the archive
            // can't be parsed.
            if(icon == null || icon.getIntrinsicWidth() <= 0 || icon.getIntrinsicHeight() <= 0) return null;
            bitmap = drawableToBitmap(icon);
        }
        return bitmap;
    }

    /**
     * Decodes the picture embedded in the audio file and returns null when there is none or it
     * cannot be decoded. Runtime failures from setDataSource are logged, and the retriever is
     * always released, with any failure during release ignored.
     */
    public static Bitmap getAudioAlbumArt(String audioPath) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        Bitmap artworkBitmap = null;

        try {
            retriever.setDataSource(audioPath);
            byte[] artwork = retriever.getEmbeddedPicture();
            if (artwork != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                artworkBitmap = BitmapFactory.decodeByteArray(artwork, 0, artwork.length, options);
            }
        } catch (IllegalArgumentException exException) {
            DebugLog.error(LOG_TAG, "setDataSource with error " + exException);
        } catch (RuntimeException exException) { //RunTime Exception Error
            DebugLog.error(LOG_TAG, "setDataSource with error " + exException);
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | IOException ex) {
            }
        }
        return artworkBitmap;
    }

    /**
     * Renders the drawable at its intrinsic size into an ARGB_8888 bitmap. createBitmap rejects
     * zero or negative sizes, which is why getApkIcon checks the size first.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns the app's data directory, or "" if the package lookup fails. Callers that append
     * "/files/.trash" then get a path starting at the filesystem root.
     */
    public static String getDataDir(Context context){
        String dataDir = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.android.samsung.icebox", 0);
            dataDir = applicationInfo.dataDir;
            DebugLog.debug(LOG_TAG, "DataDir: " + dataDir);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return dataDir;
    }

    /**
     * Returns the live cache itself, so callers share and can change the same entries.
     */
    public static LruCache<String, String> getInternalPathCache() {
        return internalPathCache;
    }

    public static LruCache<String, String> getExternalPathCache() {
        return externalPathCache;
    }

    public static int getFdSoftLimit() {
        return fdSoftLimit;
    }

    /**
     * Starts from a default of 1024. It scans /proc/<pid>/limits for the first line containing
     * "open" and returns that line's first all-digit token, which is the soft column because it
     * precedes the hard one. For example, "Max open files 32768 65536 files" yields 32768, while
     * "unlimited" is not digits and is skipped. If the file cannot be read, the default is
     * returned.
     */
    private static int readFdSoftLimit() {
        int result = 1024; // default fd soft limit
        String line;
        final String fd_soft_limit_identifier = "open";
        File procLimits = new File("/proc/"+ pid + "/limits");
        try(BufferedReader br = new BufferedReader(new FileReader(procLimits))) {
            while ((line = br.readLine()) != null) {
                if(line.contains(fd_soft_limit_identifier)){
                    String[] tokens = line.split("\\s+");
                    for (String token : tokens) {
                        if(TextUtils.isDigitsOnly(token)){
                            DebugLog.info(LOG_TAG, "readFdSoftLimit: " + token);
                            result = Integer.parseInt(token);
                            return result;
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Counts the entries in this process's /proc fd directory, one per open descriptor, for
     * comparison with getFdSoftLimit. Returns -1 when the directory cannot be listed.
     */
    public static int countOpenFds() {
        int countFds = -1;
        File procFdSelfDir = new File("/proc/"+ pid + "/fd");
        File[] files = procFdSelfDir.listFiles();
        if (null != files) {
            countFds = files.length;
        }
        return countFds;
    }

    /**
     * Returns the lowercased text after the last dot, or "" when there is none. For example,
     * "x.TAR.GZ" gives "gz".
     */
    static String getExtension(String fileName) {
        int index = fileName.lastIndexOf(".");
        if (index == -1) {
            return "";
        }
        return fileName.substring(index + 1).toLowerCase();
    }

    /**
     * The codes match the preview branches in moveToTrash: 1 image, 2 video, 3 audio, 4 document,
     * 6 apk. Everything else, including archives and names without an extension, returns 5.
     */
    static int getFileType(File file) {
        String extension = getExtension(file.getName());
        if (extension == null) {
            return 0;
        }

        if (imageExtensionSet.contains(extension)) {
            return 1;
        }

        if (videoExtensionSet.contains(extension)) {
            return 2;
        }

        if (audioExtensionSet.contains(extension)) {
            return 3;
        }

        if (documentExtensionSet.contains(extension)) {
            return 4;
        }

        if (apkExtensionSet.contains(extension)) {
            return 6;
        }

        return 5;
    }

    /**
     * Maps the extension to the preference key whose set contains it, and returns "protect_other"
     * for anything unlisted, so the result is never null.
     */
    static String getProtectType(String absolutePath) {
        String extension = getExtension(absolutePath);

        if (imageExtensionSet.contains(extension)) {
            return "protect_image";
        }

        if (videoExtensionSet.contains(extension)) {
            return "protect_video";
        }

        if (audioExtensionSet.contains(extension)) {
            return "protect_audio";
        }

        if (documentExtensionSet.contains(extension)) {
            return "protect_document";
        }

        if (apkExtensionSet.contains(extension)) {
            return "protect_apk";
        }

        return "protect_other";
    }

    /**
     * Hashes the string's default-charset bytes and returns 40 lowercase hex characters. If SHA-1
     * is unavailable, it falls back to the decimal hashCode, which can be negative.
     */
    static String sha1Hex(String content) {
        String sha1;
        try {
            MessageDigest crypt = MessageDigest.getInstance("SHA-1");
            crypt.update(content.getBytes());
            sha1 = bytesToHex(crypt.digest());
        } catch (NoSuchAlgorithmException e) {
            sha1 = Integer.toString(content.hashCode());
        }
        return sha1;
    }

    /**
     * Masking with 0xFF turns each signed byte into 0..255 before formatting, and values below
     * 0x10 get a leading zero. For example, byte -1 becomes "ff" and byte 10 becomes "0a".
     */
    static String bytesToHex(byte[] bytes) {
        StringBuffer result = new StringBuffer(bytes.length * 2);
        for (int idx = 0; idx < bytes.length; idx++) {
            if ((bytes[idx] & 0xFF) < 0x10) {
                result.append("0");
            }
            result.append(Integer.toString(bytes[idx] & 0xFF, 16));
        }
        return result.toString();
    }

    /**
     * Builds the notification used by both foreground services and notifyForegroundById, on a
     * low-importance channel in the app-name group. It is hidden on the lock screen, shows no
     * timestamp and opens HomeActivity through request code 0. An empty title makes the content
     * the title.
     */
    private static Notification buildNotification(Context context, String id, String channelName,
                                                 String title, String content) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager.getNotificationChannel(context.getString(R.string.app_name)) != null) {
            notificationManager.deleteNotificationChannel(context.getString(R.string.app_name));
        }
        NotificationChannel notificationChannel = new NotificationChannel(id, channelName,
                NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setShowBadge(false);
        NotificationChannelGroup notificationChannelGroup = new NotificationChannelGroup(context.getString(R.string.app_name),
                context.getString(R.string.app_name));
        notificationManager.createNotificationChannelGroup(notificationChannelGroup);
        notificationChannel.setGroup(notificationChannelGroup.getId());
        notificationManager.createNotificationChannel(notificationChannel);

        Intent notifyIntent = new Intent(context, HomeActivity.class);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent intent = PendingIntent.getActivity(context, 0, notifyIntent, 0);

        NotificationCompat.Builder creators = new NotificationCompat.Builder(context,
                context.getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_noti)
                .setStyle(new NotificationCompat.BigTextStyle())
                .setShowWhen(false)
                .setGroup(notificationChannel.getGroup())
                .setContentIntent(intent)
                .setNumber(-1)
                .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                .setChannelId(notificationChannel.getId());

        if (!TextUtils.isEmpty(title)) {
            creators.setContentTitle(title);
            creators.setContentText(content);
        } else {
            creators.setContentTitle(content);
        }
        return creators.build();
    }

    /**
     * Decodes the full image, then lets extractThumbnail scale and crop it to 256×192. EXIF
     * orientation is applied only to a non-null thumbnail. A 90° or 270° rotation returns a
     * 192×256 bitmap at once, while flips replace the bitmap and other orientations leave it
     * unchanged. A failed rotation or flip yields null.
     */
    public static Bitmap getImageThumbnail(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, 256, 192);

        if(bitmap != null) {
            try {
                ExifInterface exif = new ExifInterface(imagePath);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    return rotateBitmap(bitmap, 90);
                } else if(orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    return rotateBitmap(bitmap, 180);
                } else if(orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    return rotateBitmap(bitmap, 270);
                } else if (orientation == ExifInterface.ORIENTATION_FLIP_HORIZONTAL) {
                    bitmap = flipBitmap(bitmap, true, false);
                } else if (orientation == ExifInterface.ORIENTATION_FLIP_VERTICAL) {
                    bitmap = flipBitmap(bitmap, false, true);
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return bitmap;
    }
}
