/*
 * Keeps an open FileInputStream on every supported, non-hidden file under one storage root, so
 * that when a file is deleted its data can still be read through the held descriptor and copied
 * into a trash folder along with a database row and an optional thumbnail. A scan walks the tree
 * from the root, skipping blacklisted prefixes, hidden folders and symbolic links, and for each
 * folder opens its files and registers a DirectoryObserver. Each observer hands events to an
 * eight-thread executor: creations and moves in open or scan the new entry, moves out release
 * everything under the old path, and deletions run 500 ms later through onFileDeleted. The
 * openStreams map, its timestamp and attribute caches and the static open-file counter change
 * together under the openStreams monitor. Opening stops 200 below the soft descriptor limit, and
 * once the count falls 1000 below it a rescan is flagged through isRescanPending.
 */
package com.android.samsung.icebox.provider;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.FileObserver;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.util.IceBoxUtils;
import com.samsung.android.utilityapp.common.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ExternalStorageScanner {
    /**
     * Maps single FileObserver event bits to names, used only in the observer's log line; a mask
     * combining several bits has no entry and logs as null.
     */
    private static HashMap<Integer, String> eventNames = new HashMap<>();

    static {
        eventNames.put(FileObserver.ACCESS, "ACCESS");
        eventNames.put(FileObserver.ATTRIB, "ATTRIB");
        eventNames.put(FileObserver.CLOSE_WRITE, "CLOSE_WRITE");
        eventNames.put(FileObserver.MOVED_FROM, "MOVED_FROM");
        eventNames.put(FileObserver.MOVED_TO, "MOVED_TO");
        eventNames.put(FileObserver.CREATE, "CREATE");
        eventNames.put(FileObserver.DELETE, "DELETE");
        eventNames.put(FileObserver.DELETE_SELF, "DELETE_SELF");
        eventNames.put(FileObserver.MOVE_SELF, "MOVE_SELF");
        eventNames.put(FileObserver.MODIFY, "MODIFY");
        eventNames.put(FileObserver.OPEN, "OPEN");
    }

    private final Context context;
    private final File rootDir;
    private final String storageId;
    /**
     * Soft limit on open descriptors for the process, read once here; every opening path stops
     * once openFileCount + 200 would exceed it.
     */
    private final int fdLimit;
    /**
     * Ninety percent of fdLimit, truncated; above it, each newly opened file sends the limit
     * notification again. Example: fdLimit 4096 gives 3686.
     */
    private final int fdThreshold;
    /**
     * Keyed by the watched folder; only addDirObserver adds entries, and every removal stops the
     * observer as well.
     */
    private final HashMap<File, DirectoryObserver> directoryObservers;//listen file addition, deletion or move.
    /**
     * A file counts as tracked exactly when it is a key here; every put and remove on this map
     * runs while holding its own monitor, which the full scan also holds for its whole walk.
     */
    private final HashMap<File, FileInputStream> openStreams; //keeps files open
    /**
     * Filled when a file is opened; onFileDeleted compares the cached size with an internal file
     * of the same name.
     */
    private final HashMap<File, BasicFileAttributes> fileAttributes; //cache file attributes
    /**
     * Last-modified time in milliseconds taken at open time, 0 when no attributes came back; it is
     * written into the trash record.
     */
    private final HashMap<File, Long> fileTimestamps;
    /**
     * Runs observer callbacks off the FileObserver thread; with eight threads, queued events can
     * be handled concurrently and out of order.
     */
    private final ScheduledExecutorService executor;
    /**
     * Path prefixes, static and so shared by every scanner; each initBlacklist call replaces the
     * whole set.
     */
    private static HashSet<String> blacklist;//folders ignored when scanning
    /**
     * Set once descriptors fall far enough after the limit was hit; cleared only by a reset scan
     * or a new scanner.
     */
    private static volatile boolean rescanPending = false;
    /**
     * Set when addDirObserver stops at the limit; while true, scanFolder returns at once, so new
     * folders are neither watched nor opened.
     */
    private static volatile boolean fdLimitReached = false;
    /**
     * Read on executor threads in onFileDeleted, so changes from setSecureFolderEnabled must be
     * visible across threads.
     */
    private final AtomicBoolean secureFolderEnabled;
    /**
     * Base directory for thumbnails, kept apart from rootDir, which holds the trash copies.
     */
    private final String dataDir;
    /**
     * Streams opened and not yet released; static like the flags, so each constructor zeroes it.
     */
    private static volatile int openFileCount;

    /**
     * Zeroes the static counter and flags, so building a second scanner also resets them for an
     * earlier one. Example: a soft limit of 1024 gives threshold 921, and opening stops once the
     * count reaches 825.
     */
    ExternalStorageScanner(String storageId, String rootPath, Context context) {
        this.storageId = storageId;
        this.context = context;
        this.rootDir = new File(rootPath);
        this.fdLimit = IceBoxFileUtils.getFdSoftLimit();
        this.fdThreshold = (int) (fdLimit * 0.9);
        openFileCount = 0;
        rescanPending = false;
        fdLimitReached = false;
        this.directoryObservers = new HashMap<>();
        this.openStreams = new HashMap<>();
        this.fileAttributes = new HashMap<>();
        this.fileTimestamps = new HashMap<>();
        initBlacklist(rootPath);
        DebugLog.info("IceBoxExternalScanner", "mRootDir: " + rootDir + "fd limit:" + fdLimit + " threshold: " + fdThreshold);
        // Threads are named by ScannerThreadFactory; only observer events use this pool, because
        // startScan makes its own thread.
        this.executor = Executors.newScheduledThreadPool(8, new ScannerThreadFactory());
        // Initial secure-folder state; later changes arrive through setSecureFolderEnabled.
        this.secureFolderEnabled = new AtomicBoolean(IceBoxFileUtils.isKnoxMoveAllowed(context));
        this.dataDir = IceBoxFileUtils.getDataDir(context);
        DebugLog.info("IceBoxExternalScanner", "mRootDir: " + rootDir + ", fd limit:" + fdLimit + ", threshold: " + fdThreshold + ", secureFolder: " + secureFolderEnabled);
    }

    /**
     * Closes the file's held stream if it has one, drops the file from all three maps, and lowers
     * the counter only when a stream entry was really removed, so calling it for an untracked file
     * changes nothing. Callers rely on that when they pass every listed file. The monitor is
     * reentrant, so callers that already hold openStreams can call it.
     */
    private void closeFileDescriptor(File file) {
        synchronized (openStreams) {
            try {
                FileInputStream fis = openStreams.get(file);
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                // A failed close is logged; the entry is still removed and uncounted below.
                e.printStackTrace();
            }

            if (openStreams.remove(file) != null) {
                openFileCount--;
            }
            fileTimestamps.remove(file);
            fileAttributes.remove(file);
            // Fires only after the limit stopped a scan, and only once until a reset. Example:
            // with fdLimit 4096 the count must drop below 3096. fdLimitReached stays set, so
            // scanning stays blocked until runScan(true).
            if (fdLimitReached && (openFileCount < fdLimit - 1000) && !rescanPending) {
                DebugLog.debug("IceBoxExternalScanner", " closeOldFileDescriptor Need To Rescan NumberOfOpenedFile " + openFileCount + " " + openStreams.size());
                rescanPending = true;
                removeFdLimitTip(context);
            }
        }
    }

    /**
     * Called for a MOVED_FROM path. If the path still resolves to a directory, it is walked: real
     * subdirectories are entered and every other entry, including symlinked directories, goes
     * through closeFileDescriptor; that branch leaves observers untouched.
     */
    private void closeOpenedFds(File file) {
        if (file.isDirectory()) {
            DebugLog.info("IceBoxExternalScanner", "closeOpenedFd " + file.getAbsolutePath());
            File[] files = file.listFiles();
            if (files == null) {
                return;
            }

            for (int index = 0; index < files.length; index += 1) {
                try {
                    if (files[index].isDirectory() && !isSymbolicLink(files[index])) {
                        closeOpenedFds(files[index]);
                    } else {
                        closeFileDescriptor(files[index]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            closeFileDescriptor(file);
            // A folder moved away is no longer at its old path to be listed: what is held or
            // watched below that path is found in the maps.
            String below = file.getAbsolutePath() + File.separator;
            synchronized (openStreams) {
                // Iterates over a copy because closeFileDescriptor removes keys from this map. The
                // trailing separator keeps "/x/Photos2/a" from matching a move of "/x/Photos".
                for (File held : new ArrayList<>(openStreams.keySet())) {
                    if (held.getAbsolutePath().startsWith(below)) {
                        closeFileDescriptor(held);
                    }
                }
            }
            synchronized (directoryObservers) {
                // Same copy for observers, each stopped as it is removed; the two locks are taken
                // one after the other, not nested.
                for (File watched : new ArrayList<>(directoryObservers.keySet())) {
                    if (watched.getAbsolutePath().startsWith(below)) {
                        directoryObservers.remove(watched).stopWatching();
                    }
                }
            }
        }
    }

    /**
     * Static, so it reports the flag shared by all scanners.
     */
    public static boolean isRescanPending() {
        return rescanPending;
    }

    /**
     * Only the parent is made canonical before the path is rebuilt, so the final comparison
     * differs only when the last component itself resolves elsewhere. Example: if "/s/a" links to
     * "/s/b", the canonical form "/s/b" differs from "/s/a" and the result is true; a link higher
     * up is absorbed by the parent step and yields false.
     */
    private boolean isSymbolicLink(File file) throws IOException {
        Objects.requireNonNull(file, "File must not be null");
        if (file.getParent() != null) {
            if (file.getParentFile() == null) {
                // Covers a parent string with no parent File; callers treat the exception like any
                // other per-entry failure.
                throw new IOException("can not get canonical file");
            }
            File canonicalDir = file.getParentFile().getCanonicalFile();
            file = new File(canonicalDir, file.getName());
        }
        return !file.getCanonicalFile().equals(file.getAbsoluteFile());
    }

    /**
     * Holds the openStreams monitor for the whole walk, so folder-creation events, file updates
     * and other users of that lock wait until it finishes. Without reset, already held files are
     * skipped in addDirObserver, while each visited folder gets a fresh observer put into the map.
     */
    private void runScan(boolean reset) {
        synchronized (openStreams) {
            DebugLog.debug("IceBoxExternalScanner", "start scan " + rootDir);
            // Reset closes and drops all tracking and clears the limit flags, so a full walk can
            // open files again after fdLimitReached stopped the previous one.
            if (reset) {
                DebugLog.debug("IceBoxExternalScanner", "reset all things");
                // clearAll takes directoryObservers inside this lock, the only nesting order this
                // class uses; it leaves openFileCount alone, so the count is zeroed explicitly
                // next.
                clearAll();
                openFileCount = 0;
                fdLimitReached = false;
                rescanPending = false;
            }

            scanFolder(rootDir);
            DebugLog.debug("IceBoxExternalScanner", "scan done " + rootDir + " numberOfExtFiles" + openFileCount + " , fd opened = " + IceBoxFileUtils.countOpenFds()
                    + " , dirwatcher size = " + directoryObservers.size()
                    + " , fileLocker size = " + openStreams.size()
                    + " , blacklist " + blacklist);
        }
    }

    /**
     * Replaces the static set with the resolver's non-observed paths for this storage id, cast to
     * HashSet, then adds the root's Android folder, so app data, including the trash folder under
     * it, is never watched. Example: root "/mnt/r" adds "/mnt/r/Android".
     */
    private void initBlacklist(String rootPath) {
        blacklist = (HashSet<String>) TrashResolver.getInstance(context).getNonObserverPaths(storageId);
        blacklist.add(rootPath  + "/" + "Android");
    }

    /**
     * Depth first: a folder's own files are opened and its observer registered before any
     * subfolder is visited, so a limit hit inside addDirObserver stops the rest of the walk at the
     * check on entry. Blacklist matching is a string prefix test on the absolute path.
     */
    private void scanFolder(File folder) {
        if (fdLimitReached) {
            return;
        }
        if (IceBoxFileUtils.startsWithAny(folder.getAbsolutePath(), blacklist)) {
            return;
        }
        DebugLog.info("IceBoxExternalScanner", "start scan folder " + folder.getAbsolutePath());
        addDirObserver(folder);
        // Only visible directories are descended into; hidden folders and their contents are
        // neither opened nor watched.
        File[] files = folder.listFiles((file) -> file.isDirectory() && !file.isHidden());
        if (files == null) {
            return;
        }
        for (int index = 0; index < files.length; index += 1) {
            try {
                // Symbolic links to directories are not followed, so a link back up the tree
                // cannot make the walk recurse forever.
                if (!isSymbolicLink(files[index])) {
                    scanFolder(files[index]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DebugLog.info("IceBoxExternalScanner", "scan done folder " + folder.getAbsolutePath());
    }

    /**
     * Walks the whole tree below the folder and releases each regular file that the current
     * allowed list now rejects; untracked files pass through closeFileDescriptor with no effect.
     * Unlike scanFolder, it enters every listed directory.
     */
    private void removeUnsupportedFiles(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (int index = 0; index < files.length; index += 1) {
            if (files[index].isFile() && !IceBoxFileUtils.isTypeAllowed(files[index].getAbsolutePath())) {
                closeFileDescriptor(files[index]);
            } else if (files[index].isDirectory()) {
                removeUnsupportedFiles(files[index]);
            }
        }
        // Logged once per directory visited, because each recursive call reaches this line.
        DebugLog.info("IceBoxExternalScanner", "removeUnsupportedType: succeed");
    }

    /**
     * Stops the observer of every subdirectory and closes the held supported files below the
     * folder. The folder's own observer is handled by the caller.
     */
    private void removeWatchedFolder(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (int index = 0; index < files.length; index += 1) {
            // Each subdirectory's observer is stopped before recursing, so the whole subtree stops
            // reporting events.
            if (files[index].isDirectory()) {
                synchronized (directoryObservers) {
                    if (directoryObservers.containsKey(files[index])) {
                        DirectoryObserver observer = directoryObservers.get(files[index]);
                        observer.stopWatching();
                        directoryObservers.remove(files[index]);
                        DebugLog.info("IceBoxExternalScanner", "removeDirwatcher: " + files[index]);
                    }
                }
                removeWatchedFolder(files[index]);
            } else {
                // Unsupported types are never opened, so only allowed types need the lookup; the
                // nested lock is reentrant with the one in closeFileDescriptor.
                if (IceBoxFileUtils.isTypeAllowed(files[index].getAbsolutePath())) {
                    synchronized (openStreams) {
                        if (openStreams.containsKey(files[index])) {
                            DebugLog.debug("IceBoxExternalScanner", "file: " + files[index].getAbsolutePath() + "numberOfExtFiles " + openFileCount + "fileLocker " + openStreams.size());
                            closeFileDescriptor(files[index]);
                        }
                    }
                }
            }
        }
    }

    /**
     * For each path, stops the folder's own observer, then releases everything below it through
     * removeWatchedFolder, including files directly inside it. Later scans skip these folders only
     * if the resolver now lists them when the blacklist is rebuilt.
     */
    public void removeObserverFolders(ArrayList<String> folderList) {
        DebugLog.debug("IceBoxExternalScanner", "removeObserverFolderList +++- " + folderList.size() + "numberOfExtFiles " + openFileCount + "fileLocker " + openStreams.size());
        for (String folder : folderList) {
            DebugLog.debug("IceBoxExternalScanner", "removing folder:" + folder);
            File Extfile = new File(folder);
            synchronized (directoryObservers) {
                if (directoryObservers.containsKey(Extfile)) {
                    DirectoryObserver observer = directoryObservers.get(Extfile);
                    observer.stopWatching();
                    directoryObservers.remove(Extfile);
                    DebugLog.info("IceBoxExternalScanner", "removeDirwatcher: " + Extfile);
                }
            }
            removeWatchedFolder(Extfile);
        }
        // Rebuilt after the loop, so the old blacklist still applies to any scan running during
        // the removal.
        initBlacklist(rootDir.getPath());
        DebugLog.debug("IceBoxExternalScanner", "removeObserverFolderList ----" + folderList.size() + "numberOfExtFiles " + openFileCount + "fileLocker " + openStreams.size());
        DebugLog.debug("IceBoxExternalScanner", "mDirWatcher: " + directoryObservers);
        DebugLog.debug("IceBoxExternalScanner", "mBlacklistSet: " + blacklist);
    }

    /**
     * Undoes both channels of showFdLimitNotification: it removes the tip by id through the
     * scanner's own context and cancels notification 214 through the passed one. The rescan checks
     * call it while holding the openStreams lock.
     */
    public void removeFdLimitTip(Context context2) {
        Context context = this.context;
        IceBoxUtils.sendTipRemoveById(context, "com.android.samsung.icebox.TIP_ID_FD_LIMIT");
        IceBoxFileUtils.cancelNotification(context2, 214);
    }

    /**
     * Runs on a fresh thread rather than the observer executor and returns at once; the scan
     * serializes with other lock users through openStreams.
     */
    public void startScan(boolean reset) {
        new Thread(() -> runScan(reset)).start();
    }

    public void setSecureFolderEnabled(boolean enabled) {
        DebugLog.info("IceBoxExternalScanner", "set secure folder enable: " + enabled);
        this.secureFolderEnabled.set(enabled);
    }

    /**
     * Sends the tip broadcast and notification 214; the message is filled with fdLimit - 200, the
     * level where opening stops (3896 for a limit of 4096). Callers invoke it for each file opened
     * above the threshold, so it repeats while the count stays high.
     */
    public void showFdLimitNotification(Context context) {
        Context context2 = this.context;
        IceBoxUtils.sendTipNotifyBroadcast(context2, "com.android.samsung.icebox.TIP_ID_FD_LIMIT", null, String.format(context2.getString(R.string.dialog_message_too_many_open_files), context2.getString(R.string.app_name)));
        IceBoxFileUtils.showGeneralNotification(context, 214, context2.getString(R.string.title_reached_threshold_of_limit_opened_fd_files), String.format(String.format(context2.getString(R.string.message_reached_threshold), context2.getString(R.string.app_name)), this.fdLimit - 200), 1);
    }

    /**
     * Records attributes for a path without opening or counting it, giving onFileDeleted a size to
     * compare; a read failure is logged and leaves any earlier entry in place.
     */
    public void cacheFileAttributes(String path) {
        File file = new File(path);
        try {
            BasicFileAttributes attrs = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
            if (attrs != null) {
                fileAttributes.put(file, attrs);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts tracking one file reported by CREATE or MOVED_TO. Unlike addDirObserver, it has no
     * zero-length check and never sets fdLimitReached; at the limit it just refuses the file.
     * Example: limit 1024 and count 825 give 1025 > 1024, so the file is not opened.
     */
    public void updateFile(File file) {
        // A file already held, such as one picked up by a scan that raced the event, is left as it
        // is.
        if (!openStreams.containsKey(file.getAbsoluteFile())) {
            if (!IceBoxFileUtils.isTypeAllowed(file.getAbsolutePath())) {
                return;
            }
            if (openFileCount > fdThreshold) {
                showFdLimitNotification(context);
            }
            if (openFileCount + 200 > fdLimit) {
                DebugLog.error("IceBoxExternalScanner", "updateFile: over opened fd upper limit");
                return;
            }
            DebugLog.info("IceBoxExternalScanner", "updateFile: " + file.getAbsolutePath());
            // The path is cached before the open, so it is recorded even if the open below fails.
            IceBoxFileUtils.putExternalPathCache(file.getAbsolutePath());
            try {
                synchronized (openStreams) {
                    // The stream is stored and counted before the attributes are read; if reading
                    // them throws, the file stays held and counted with no timestamp or
                    // attributes.
                    FileInputStream fileInputStream = new FileInputStream(file);
                    openStreams.put(file, fileInputStream);
                    openFileCount++;
                    DebugLog.debug("IceBoxExternalScanner", "file: " + file.getAbsolutePath() + "numberOfExtFiles " + openFileCount + "fileLocker " + openStreams.size());
                    BasicFileAttributes attrs = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
                    long lastModified = 0;
                    if (attrs != null) {
                        lastModified = attrs.lastModifiedTime().toMillis();
                        fileAttributes.put(file, attrs);
                    }
                    fileTimestamps.put(file, lastModified);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            DebugLog.info("IceBoxExternalScanner", "updateFile skip");
        }
    }

    /**
     * Opens every eligible regular file directly in the folder, then starts and registers the
     * observer. The observer is built first but starts watching only after the loop.
     */
    public void addDirObserver(File folder) {
        if (IceBoxFileUtils.startsWithAny(folder.getAbsolutePath(), blacklist)) {
            return;
        }
        if (!folder.canRead()) {
            return;
        }

        DebugLog.info("IceBoxExternalScanner", "addDirObserver folder: " + folder.getAbsolutePath());
        DirectoryObserver observer = new DirectoryObserver(folder);
        // A null listing (unreadable or vanished folder) returns before the observer starts, so
        // the folder stays unwatched and unregistered.
        File[] files = folder.listFiles(File::isFile);
        if (files == null) {
            return;
        }

        for (int index = 0; index < files.length; index += 1) {
            // Hidden files are skipped and logged.
            if (!files[index].isHidden()) {
                // empty files are kept only inside a Screenshots folder
                if (folder.getName().contains("Screenshots") || !(files[index].length() < 1)) {
                    // The check uses the current allowed list, so addSupportedTypes and
                    // removeSupportedTypes change what a later scan opens.
                    boolean valid = IceBoxFileUtils.isTypeAllowed(files[index].getAbsolutePath());
                    if (valid) {
                        try {
                            synchronized (openStreams) {
                                // Already tracked files are skipped, so scanning a folder again
                                // neither opens a second stream nor counts twice.
                                if (openStreams.containsKey(files[index])) {
                                    continue;
                                }
                                FileInputStream fileInputStream = new FileInputStream(files[index]);
                                openStreams.put(files[index], fileInputStream);
                                openFileCount++;
                                DebugLog.debug("IceBoxExternalScanner", "file: " + files[index].getAbsolutePath() + " NumberOfOpenfile " + openFileCount);
                                IceBoxFileUtils.putExternalPathCache(files[index].getAbsolutePath());
                                BasicFileAttributes attrs = Files.readAttributes(files[index].toPath(), BasicFileAttributes.class);
                                long lastModified = 0;
                                if (attrs != null) {
                                    lastModified = attrs.lastModifiedTime().toMillis();
                                    fileAttributes.put(files[index], attrs);
                                }
                                fileTimestamps.put(files[index], lastModified);
                            }
                            // Checked after each new open, outside the lock; above the threshold
                            // the notification is sent again for every file.
                            if (openFileCount > fdThreshold) {
                                showFdLimitNotification(context);
                            }

                            if (openFileCount + 200 > fdLimit) {
                                DebugLog.error("IceBoxExternalScanner", "addDirObserver: over opened fd upper limit");
                                // Unlike updateFile and checkRestoredFiles, reaching the limit
                                // here sets the shared flag, which halts every later scanFolder
                                // until a reset scan; this folder's observer is still started
                                // below.
                                fdLimitReached = true;
                                break;
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    DebugLog.info("IceBoxExternalScanner", files[index].getAbsolutePath() + " is 0B, so ignore\n");
                }
            } else {
                DebugLog.info("IceBoxExternalScanner", files[index].getAbsolutePath() + " is hidden, so ignore\n");
            }
        }
        DebugLog.info("IceBoxExternalScanner", "addDirObserver: " + folder.getAbsolutePath() + " start watching");
        observer.startWatching();
        synchronized (directoryObservers) {
            directoryObservers.put(folder, observer);
        }
    }

    /**
     * Watches one folder for creations, deletions and moves in both directions; onEvent only
     * forwards to the executor, and the work happens in onObservedEvent on a pool thread.
     */
    private class DirectoryObserver extends FileObserver {
        private final File directory;

        public DirectoryObserver(File folder) {
            super(folder.getAbsolutePath(), FileObserver.CREATE | FileObserver.MOVED_FROM | FileObserver.DELETE | FileObserver.MOVED_TO);
            this.directory = folder;
        }

        /**
         * deferEvent and queueEvent both forward to onObservedEvent; they differ only in how
         * onEvent schedules them.
         */
        private void deferEvent(int event, String path) {
            onObservedEvent(event, path);
        }

        private void queueEvent(int event, String path) {
            onObservedEvent(event, path);
        }

        /**
         * A mask can carry several bits, and each matching branch below runs in turn.
         */
        public void onObservedEvent(int event, String path) {
            File file;

            // Names starting with "temp" or "tmp", and everything in folders whose path contains
            // "SmartSwitch/tmp", are ignored for every kind of event.
            if (path == null ||
                    path.startsWith("temp") ||
                    path.startsWith("tmp") ||
                    this.directory.getAbsolutePath().contains("SmartSwitch/tmp")) {
                return;
            }
            // The mask clears bit 0x40000000, inotify's is-directory flag, so directory events
            // still find their names.
            DebugLog.info("IceBoxExternalScanner", "DirObserver " + this.directory.getAbsoluteFile() + "/" + path + " event " + event + " [" + eventNames.get(event & 0xbfffffff) + "]");
            if ((event & FileObserver.CREATE) != 0 || (event & FileObserver.MOVED_TO) != 0) {
                file = new File(this.directory.getAbsoluteFile(), path);
                DebugLog.info("IceBoxExternalScanner", this.directory.getAbsoluteFile() + "/" + path + " is CREATED or MOVED_TO\n");
                if (file.isHidden()) {
                    DebugLog.info("IceBoxExternalScanner", this.directory.getAbsoluteFile() + "/" + path + " is hidden, so ignore\n");
                    return;
                }
                // A new or moved-in directory is walked in full, opening its files and watching
                // its subfolders; the lock makes this wait for any running scan, and it does
                // nothing while fdLimitReached is set.
                if (file.isDirectory()) {
                    synchronized (openStreams) {
                        scanFolder(file);
                    }
                } else {
                    updateFile(file);
                }
            }

            if ((event & FileObserver.MOVED_FROM) != 0) {
                DebugLog.info("IceBoxExternalScanner", this.directory.getAbsoluteFile() + "/" + path + " is MOVED_FROM\n");
                File extFile = new File(this.directory.getAbsoluteFile(), path);
                // A move out is not treated as a deletion. Descriptors for everything under the
                // moved path are closed without copying anything to the trash, and the observers
                // of the moved directory and its subfolders are stopped.
                closeOpenedFds(extFile);
                // closeOpenedFds stops observers below the old path but not the one keyed by the
                // path itself, which is stopped here.
                synchronized (directoryObservers) {
                    if (directoryObservers.containsKey(extFile)) {
                        DirectoryObserver mobserver = directoryObservers.get(extFile);
                        mobserver.stopWatching();
                        directoryObservers.remove(extFile);
                    }
                }
            }

            // Stops the observer if the deleted path was a watched folder, then onFileDeleted
            // decides whether a held stream exists for it.
            if ((event & FileObserver.DELETE) != 0) {
                file = new File(this.directory.getAbsoluteFile(), path);
                DebugLog.info("IceBoxExternalScanner", this.directory.getAbsoluteFile() + "/" + path + " is " + "DELETING" + "...\n");
                synchronized (directoryObservers) {
                    if (directoryObservers.containsKey(file)) {
                        DirectoryObserver mobserver = directoryObservers.get(file);
                        mobserver.stopWatching();
                        directoryObservers.remove(file);
                    }
                }
                onFileDeleted(file);
            }
        }

        /**
         * Runs on the FileObserver's own thread. Deletions wait 500 ms and everything else is
         * queued at once, but with eight threads events are not guaranteed to run in order.
         */
        @Override
        public void onEvent(int event, String path) {
            if ((event & FileObserver.DELETE) != 0) {
                executor.schedule(() -> deferEvent(event, path), 500, TimeUnit.MILLISECONDS);
            } else {
                executor.submit(() -> queueEvent(event, path));
            }
        }

        @Override
        public String toString() {
            // The ref field is always printed as 0.
            return "DirObserver{file=" + this.directory.getAbsolutePath() + ", ref=" + 0 + '}';
        }
    }

    /**
     * Opens restored paths that are not yet tracked, with no type, hidden-file or size filter and
     * no path caching, unlike updateFile. On an IOException the path is skipped along with the
     * limit check; if the open succeeds but the attributes fail, the stream stays held and
     * counted. At the limit the loop stops without setting fdLimitReached.
     */
    public void checkRestoredFiles(ArrayList<String> restoredFiles) {
        DebugLog.debug("IceBoxExternalScanner", "check restored files " + restoredFiles.size());
        for (String path : restoredFiles) {
            File file = new File(path);
            synchronized (this.openStreams) {
                try {
                    if (!this.openStreams.containsKey(file)) {
                        DebugLog.debug("IceBoxExternalScanner", file.getAbsolutePath() + " is failed to update. Try once again");
                        FileInputStream fileInputStream = new FileInputStream(file);
                        this.openStreams.put(file, fileInputStream);
                        openFileCount++;
                        DebugLog.debug("IceBoxExternalScanner", "file: " + file.getAbsolutePath() + " NumberOfOpenfile " + openFileCount);
                        BasicFileAttributes attrs = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
                        long lastModified = 0;
                        if (attrs != null) {
                            lastModified = attrs.lastModifiedTime().toMillis();
                            this.fileAttributes.put(file, attrs);
                        }
                        this.fileTimestamps.put(file, lastModified);
                    }
                    if (openFileCount > this.fdThreshold) {
                        showFdLimitNotification(this.context);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    continue;
                }
                // Evaluated for each path, whether it was already held or not, so a full table
                // stops the loop even on tracked entries.
                if (openFileCount + 200 > this.fdLimit) {
                    DebugLog.error("IceBoxExternalScanner", "addDirObserver: over opened fd upper limit");
                    break;
                }
            }
        }
        DebugLog.debug("IceBoxExternalScanner", "check restored files done.");
    }

    /**
     * Closes every held stream, stops every observer, and empties the maps, under both maps' locks.
     */
    public void clearAll() {
        // The order is openStreams, then directoryObservers; no code here nests them the other
        // way, and new nesting must keep this order.
        synchronized (openStreams) {
            synchronized (directoryObservers) {
                this.openStreams.forEach((file, fileInputStream) -> {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                });
                this.directoryObservers.forEach((file, directoryObserver) -> {
                    directoryObserver.stopWatching();
                });
                // openFileCount is not touched here; runScan zeroes it after calling this.
                this.fileAttributes.clear();
                this.fileTimestamps.clear();
                this.openStreams.clear();
                this.directoryObservers.clear();
            }
        }
    }

    /**
     * Handles a delete for a tracked file; the held descriptor still reaches the deleted data,
     * which is what the trash copy reads. If an internal file with the same name has the cached
     * size, the delete counts as a move to another partition: tracking is dropped and nothing is
     * copied. Otherwise the stream goes to the trash, a row and an optional thumbnail are
     * recorded, the media database is updated and tracking ends.
     */
    public void onFileDeleted(File file) {
        FileInputStream fileInputStream;
        DebugLog.info("IceBoxExternalScanner", "onFileDeleted++ " + file.getAbsolutePath());
        // Unsupported types, and files found in the secure folder while it is enabled, are only
        // logged at the end.
        if (IceBoxFileUtils.isTypeAllowed(file.getAbsolutePath()) && (!this.secureFolderEnabled.get() || !IceBoxFileUtils.isFileExistInSecureFolder(this.context, file.getAbsolutePath(), this.storageId))) {
            synchronized (this.openStreams) {
                // The stream is read under the lock but used after the lock is released.
                fileInputStream = this.openStreams.get(file);
            }
            if (fileInputStream != null) {
                // The current time makes the fingerprint new on every delete, so deleting the same
                // path twice gives two separate trash names.
                String fingerprint = IceBoxFileUtils.sha1Hex(file.getAbsolutePath() + this.rootDir.getAbsolutePath() + System.currentTimeMillis());
                String ex = IceBoxFileUtils.getExtension(file.getName());
                int fileType = IceBoxFileUtils.getFileType(file);
                String key = file.getName();
                // The lookup uses the bare file name, not the path, so any internal file sharing
                // the name is compared.
                String inpathTemp = IceBoxFileUtils.getInternalPathCache().get(key);
                if (inpathTemp != null) {
                    File inFile = new File(inpathTemp);
                    try {
                        BasicFileAttributes exBasicFileAttributes = this.fileAttributes.get(file);
                        BasicFileAttributes inBasicFileAttributes = Files.readAttributes(inFile.toPath(), BasicFileAttributes.class);
                        if (!(exBasicFileAttributes == null || inBasicFileAttributes == null)) {
                            DebugLog.debug("IceBoxExternalScanner", file.getAbsolutePath() + " size ex,in : " + exBasicFileAttributes.size() + ", " + inBasicFileAttributes.size() + " mtime ex, in" + exBasicFileAttributes.lastModifiedTime() + ", " + inBasicFileAttributes.lastModifiedTime());
                            // Only the sizes decide; the timestamps are just logged. Example: 2048
                            // external and 2048 internal bytes skip the copy, while 2048 against
                            // 2000 falls through to the trash copy.
                            if (exBasicFileAttributes.size() == inBasicFileAttributes.size()) {
                                DebugLog.debug("IceBoxExternalScanner", "skipping file when moving to other partition");
                                synchronized (this.openStreams) {
                                    this.openStreams.remove(file);
                                    this.fileTimestamps.remove(file);
                                    this.fileAttributes.remove(file);
                                    // The counter drops here without the rescan check that
                                    // closeFileDescriptor performs.
                                    openFileCount--;
                                }
                                fileInputStream.close();
                                IceBoxFileUtils.removeInternalPathCache(file.getName());
                                return;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    DebugLog.info("IceBoxExternalScanner", file.getAbsolutePath() + ", inpath is null");
                }
                boolean isMoveSuccess = false;
                DebugLog.info("IceBoxExternalScanner", "onFileDeletedOther Copy File to " + fingerprint + "." + ex);
                try {
                    // Copies from the held stream and closes it on success or failure. A failed
                    // copy drops the file's tracking.
                    isMoveSuccess = IceBoxFileUtils.moveStreamToTrash(fileInputStream, fingerprint, ex, this.rootDir);
                    if (isMoveSuccess) {
                        DebugLog.info("IceBoxExternalScanner", "moveFiletoIceBoxOther success");
                    } else {
                        DebugLog.error("IceBoxExternalScanner", "moveFiletoIceBoxOther failed");
                    }
                    // Closing an already closed FileInputStream has no effect, so this close is
                    // harmless after the helper's.
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // On failure, tracking is dropped through closeFileDescriptor, which also runs
                    // the rescan check.
                    closeFileDescriptor(file);
                    return;
                }
                if (isMoveSuccess) {
                    try {
                        // The path is rebuilt from the same fingerprint and extension given to the
                        // helper. Example: fingerprint F and extension "jpg" give ".trash/F.jpg"
                        // under the root's app data folder.
                        File trashDir = new File(this.rootDir.getAbsolutePath() + "/Android/data/com.android.samsung.icebox/files/.trash");
                        File efile = new File(trashDir.getAbsolutePath() + "/" + fingerprint + "." + ex);
                        String thumbnailPath = null;
                        File previewFile = efile;
                        String previewPath = efile.getAbsolutePath();
                        long previewFileSize = previewFile.length();
                        DebugLog.info("IceBoxExternalScanner", "moveFiletoIceBoxOther success with size = " + previewFileSize);
                        // An empty copy ends here with no record, and the file stays in the maps
                        // and counted, its stream already closed.
                        if (previewFileSize < 1) {
                            DebugLog.error("IceBoxExternalScanner", efile.getAbsolutePath() + "trash file size < 1");
                            return;
                        }
                        //insert preview data to db
                        ContentValues values = new ContentValues();
                        values.put("original_path", file.getAbsolutePath());
                        values.put("trash_path", previewPath);
                        values.put("display_name", key);
                        values.put("file_type", fileType);
                        values.put("fingerprint", fingerprint);
                        values.put("storage_id", this.storageId);
                        // May be null when no timestamp was recorded; ContentValues accepts a null
                        // Long.
                        values.put("last_modified_timestamp", this.fileTimestamps.get(file));
                        values.put("deleted_timestamp", System.currentTimeMillis());
                        values.put("file_size", previewFileSize);
                        Bitmap pbitmap = null;
                        // Types 1, 2, 3 and 6 get previews from the image, video, album-art and
                        // APK helpers respectively; any other type gets no bitmap and no
                        // thumbnail_path column.
                        switch (fileType) {
                            case 1:
                                pbitmap = IceBoxFileUtils.getImageThumbnail(previewPath);
                                break;
                            case 2:
                                pbitmap = IceBoxFileUtils.getVideoThumbnail(previewPath);
                                break;
                            case 3:
                                pbitmap = IceBoxFileUtils.getAudioAlbumArt(previewPath);
                                break;
                            case 6:
                                pbitmap = IceBoxFileUtils.getApkIcon(context, previewPath);
                                break;
                            default:
                                break;
                        }
                        if (pbitmap != null) {
                            // Thumbnails go under dataDir, not rootDir, and are named after
                            // the trash file with ".jpeg" appended.
                            File previewFolder = new File(this.dataDir + "/Android/data/com.android.samsung.icebox/files/.thumbnails");
                            if (!previewFolder.exists()) {
                                previewFolder.mkdirs();
                            }
                            if (!previewFolder.exists()) {
                                DebugLog.error("IceBoxTools", "Critical error: can't create " + previewFolder.getAbsolutePath());
                            }
                            // Example: fingerprint F and extension "mp4" give "F.mp4.jpeg".
                            File otherThumbnailFile = new File(previewFolder.getAbsolutePath() + "/" + fingerprint + "." + ex + ".jpeg");
                            DebugLog.debug("IceBoxTools", "moveThumbnailFiletoIceBox: " + otherThumbnailFile.getAbsolutePath());
                            if (otherThumbnailFile.exists()) {
                                DebugLog.error("IceBoxTools", "Critical error: how ??? " + otherThumbnailFile.getAbsolutePath());
                            }
                            IceBoxFileUtils.saveBitmap(context, pbitmap, otherThumbnailFile);
                            // The bitmap is recycled as soon as it is saved.
                            pbitmap.recycle();
                            thumbnailPath = otherThumbnailFile.getAbsolutePath();
                            values.put("thumbnail_path", thumbnailPath);
                        }
                        //insert to db
                        context.getContentResolver().insert(FileProviderContract.FilesContract.uri, values);
                        IceBoxUtils.sendNewsNotifyBroadcast(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Reached only after the record is stored; tracking ends with the same rescan
                    // check as closeFileDescriptor.
                    synchronized (this.openStreams) {
                        this.openStreams.remove(file);
                        openFileCount--;
                        this.fileTimestamps.remove(file);
                        this.fileAttributes.remove(file);
                        if (fdLimitReached && (openFileCount < fdLimit - 1000) && !rescanPending) {
                            DebugLog.debug("IceBoxExternalScanner", "OnFileDelete Need To Rescan NumberOfOpenedFile " + openFileCount + " " + openStreams.size());
                            rescanPending = true;
                            removeFdLimitTip(context);
                        }
                    }
                    DebugLog.info("IceBoxExternalScanner", "onFileDeleted-- " + file.getAbsolutePath());
                    IceBoxFileUtils.updateMediaDb(file.getAbsolutePath(), context);
                    return;
                }
                // The copy helper returned false: the stream is already closed, and
                // closeFileDescriptor removes the entry and lowers the counter.
                closeFileDescriptor(file);
                return;
            }
            // No stream is held, because the file was never opened or was already released, so
            // nothing can be recovered.
            DebugLog.info("IceBoxExternalScanner", "onFileDeleted: fi not found for " + file.getAbsolutePath());
            return;
        }
        DebugLog.warning("IceBoxExternalScanner", "file is not supported or move to Secure Folder or move to Internal Storage");
    }

    /**
     * Removes each given supported type, then releases every held file whose type is no longer
     * allowed.
     */
    public void removeSupportedTypes(ArrayList<String> types) {
        for (String type : types) {
            // Types are removed first, so removeUnsupportedFiles works against the shorter list.
            IceBoxFileUtils.removeSupportedType(type);
        }
        removeUnsupportedFiles(rootDir);
    }

    /**
     * Refreshes the blacklist, then scans each folder on the caller's thread; folders still in the
     * new blacklist are skipped, and nothing happens while fdLimitReached is set.
     */
    public void addFolders(ArrayList<String> folders) {
        initBlacklist(rootDir.getPath());
        for (String folder : folders) {
            scanFolder(new File(folder));
        }
    }

    /**
     * Adds each given supported type, then runs a full reset rescan on a new thread.
     */
    public void addSupportedTypes(ArrayList<String> types) {
        for (String type : types) {
            IceBoxFileUtils.addSupportedType(type);
        }
        startScan(true);
    }

    /**
     * Names executor threads with a plain int counter that the factory increments for each thread.
     */
    static class ScannerThreadFactory implements ThreadFactory {
        private int threadCounter = 0;

        @Override
        public Thread newThread(Runnable r) {
            // Pre-increment makes the first thread "file-observer-excutor-1".
            return new Thread(r, "file-observer-excutor-" + ++threadCounter);
        }
    }
}
