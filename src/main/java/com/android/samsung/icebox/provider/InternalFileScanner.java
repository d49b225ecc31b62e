/*
 * Mirrors allowed files under a root directory into a private stage tree as hard links, and turns
 * deletions seen in that tree into trash records. A scan walks the root, linking existing files
 * first and then attaching one FileObserver per visible, non-symlinked directory. The observers
 * hand events to a shared scheduled pool. There, creations and moves-in link new files or
 * subtrees, and moves-out drop the staged copy. Deletions, after a delay, move the surviving link
 * into a trash folder, save a thumbnail and insert a row through the content resolver. The watcher
 * map is guarded by locking on itself, and type and folder changes run their rescan, prune or
 * stage deletion on new threads.
 */
package com.android.samsung.icebox.provider;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.util.IceBoxConstants;
import com.android.samsung.icebox.util.IceBoxUtils;
import com.samsung.android.utilityapp.common.DebugLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.AccessDeniedException;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class InternalFileScanner {
    /**
     * Observers keyed by directory. File equality is by path, so a freshly built File for the same
     * path finds the entry. Lookups and changes lock on this map, since scan threads, pool threads
     * and removeFolders callers all touch it.
     */
    private final HashMap<File, DirObserver> dirWatchers;
    /**
     * Private data directory under which the stage, trash and thumbnail trees are built, unless
     * useAbsoluteStagePath selects the fixed stage path.
     */
    private final String dataDir;
    /**
     * Watched root. Its absolute path is the prefix swapped for the stage root when a stage path
     * is derived, e.g. root /r and file /r/DCIM/a.jpg give the stage root followed by DCIM/a.jpg.
     */
    private final File rootDir;
    /**
     * Eight-thread pool that runs the work for every observer event off the FileObserver callback
     * thread, including the delayed delete handling.
     */
    private final ScheduledExecutorService scheduler;
    /**
     * Path prefixes that are neither linked nor watched. It is static and replaced wholesale by
     * the constructor, scanPaths and removeFolders rather than edited.
     */
    private static HashSet<String> blacklistSet;
    private final Context context;
    /**
     * When set, deletions of files inside the secure folder are skipped without a trash record. It
     * is read at each deletion, so setSecureFolderEnabled applies to the next one.
     */
    private volatile AtomicBoolean secureFolderEnabled;
    /**
     * Sd card id. A null value stops the attribute-update intent on deletes and, in the
     * constructor, leaves sdcardEnabled false.
     */
    private String sdcardUuid;
    /**
     * Together with a non-null sdcardUuid, decides whether a DELETE event also schedules
     * sendUpdateAttribute.
     */
    private volatile AtomicBoolean sdcardEnabled;

    private static HashMap<Integer, String> eventNames = new HashMap<>();

    static {
        // Names for single FileObserver event bits, used only in the handleEvent log line.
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

    /**
     * Loads the primary-volume blacklist, the secure-folder flag and the card state. Nothing is
     * watched until scanRootDirAsync, scanPaths or addDirObserver is called.
     */
    InternalFileScanner(String rootDir, Context context, IceBoxInternalService service) {
        this.context = context;
        this.dirWatchers = new HashMap<>();
        this.rootDir = new File(rootDir);
        blacklistSet = (HashSet) TrashResolver.getInstance(context).getNonObserverPaths("primary");
        DebugLog.info("IceBoxInternalScanner", "mRootDir " + this.rootDir + " mBlacklist: " + blacklistSet);
        this.dataDir = IceBoxFileUtils.getDataDir(context);
        this.scheduler = Executors.newScheduledThreadPool(8, new ObserverThreadFactory());
        this.secureFolderEnabled = new AtomicBoolean(IceBoxFileUtils.isKnoxMoveAllowed(context));
        sdcardUuid = IceBoxUtils.getSdCardId(context);
        SharedPreferences spf = context.getSharedPreferences(context.getString(R.string.external_storage_preference), Context.MODE_PRIVATE);
        // The card counts as enabled only when an id is found and the stored preference is true or
        // absent, since it defaults to true. For example, a card present with the preference false
        // gives false.
        if (sdcardUuid != null && spf.getBoolean(context.getString(R.string.external_storage_preference), true)) {

            sdcardEnabled = new AtomicBoolean(true);
        } else {
            sdcardEnabled = new AtomicBoolean(false);
        }
        DebugLog.info("IceBoxInternalScanner", "mRootDir: " + this.rootDir + ", mBlacklist: " + blacklistSet + ", secureFolder: " + this.secureFolderEnabled + "SdCardEnabled: " + sdcardEnabled);
    }


    /**
     * Stops and drops the watchers of all directories below removedDir, but not removedDir itself,
     * which removeFolders handles. It walks what is on disk now, so an unlistable or vanished
     * directory ends the walk at that level. The lock is held per entry and released before
     * recursing.
     */
    private void removeDirWatchers(File removedDir) {
        File[] dirs = removedDir.listFiles(File::isDirectory);
        if (dirs == null) {
            return;
        }

        for (File dir : dirs
        ) {
            synchronized (dirWatchers) {
                if (dirWatchers.containsKey(dir)) {
                    dirWatchers.get(dir).stopWatching();
                    dirWatchers.remove(dir);
                    DebugLog.info("IceBoxInternalScanner", "removeDirwatcher: " + dir);
                }
            }

            removeDirWatchers(dir);
        }
    }


    /**
     * Deletes files under dir whose type is no longer allowed, recursing into subdirectories and
     * keeping the directories themselves. When dir cannot be listed (missing, unreadable or a
     * plain file), the path itself is deleted, which removes it if it is a plain file or an empty
     * directory.
     */
    private void removeUnsupportedType(File dir) {
        File[] watchFiles = dir.listFiles();

        if (watchFiles == null) {
            dir.delete();
            return;
        }

        for (File fl : watchFiles) {
            if (fl.isFile() && !IceBoxFileUtils.isTypeAllowed(fl.getAbsolutePath())) {
                fl.delete();
            } else if (fl.isDirectory()) {
                removeUnsupportedType(fl);
            }
        }

        DebugLog.info("IceBoxInternalScanner", "removeUnsupportedType: succeed");
    }

    /**
     * Removes the stage counterpart of an item moved out of the watched tree. Only the stage entry
     * is touched, never the moved item.
     */
    private void deleteStagedFile(File movedFile) {

        String localPath = movedFile.getAbsolutePath();

        // The root prefix is swapped for the stage root, so the stage path mirrors the relative
        // path. The same mapping is repeated in each method that touches the stage tree.
        String filePath = localPath.replaceFirst(rootDir.getAbsolutePath(), IceBoxConstants.useAbsoluteStagePath ? "/data/data/com.android.samsung.icebox/files/.stage" : dataDir + "/files/.stage/");

        File file = new File(filePath);

        // A stage directory is removed with everything below it. Anything else gets a single
        // delete, which does nothing when nothing was staged.
        if (file.isDirectory()) {
            DebugLog.info("IceBoxInternalScanner", "deleteDirectoryRecursive start ");

            IceBoxFileUtils.deleteRecursively(filePath);
            DebugLog.info("IceBoxInternalScanner", "deleteDirectoryRecursive done ");
        } else {
            file.delete();
        }
    }

    /**
     * Reports whether the last path component resolves elsewhere. The parent is made canonical
     * first, so only a link at the final name makes the canonical and absolute forms differ.
     * Example: /r/a linking to /r/b gives canonical /r/b against absolute /r/a, so true. Throws
     * IOException when canonical resolution fails.
     */
    private boolean isSymlink(File file) throws IOException {
        if (file == null) {
            throw new NullPointerException("File must not be null");
        }
        File fileInCanonicalDir = null;
        // A file with no parent, such as a bare name, is compared as it is.
        if (file.getParent() == null) {
            fileInCanonicalDir = file;
        } else {
            if (file.getParentFile() == null) {
                throw new IOException("can not get canonical file");
            }
            File canonicalDir = file.getParentFile().getCanonicalFile();
            fileInCanonicalDir = new File(canonicalDir, file.getName());
        }
        return !fileInCanonicalDir.getCanonicalFile().equals(fileInCanonicalDir.getAbsoluteFile());
    }

    /**
     * Runs only the unsupported-type sweep over the stage tree.
     */
    private void pruneStage(File stageDir) {
        removeUnsupportedType(stageDir);

    }

    /**
     * String-path form of deleteStagedFile that always deletes recursively. It runs on its own
     * thread for each folder passed to removeFolders.
     */
    private void deleteStagedDirectory(String path) {
        String filePath = path.replaceFirst(rootDir.getAbsolutePath(), IceBoxConstants.useAbsoluteStagePath ? "/data/data/com.android.samsung.icebox/files/.stage" : dataDir + "/files/.stage/");

        DebugLog.info("IceBoxInternalScanner", "deleteDirectoryRecursive start");

        IceBoxFileUtils.deleteRecursively(filePath);

        DebugLog.info("IceBoxInternalScanner", "deleteDirectoryRecursive done");
    }

    /**
     * Links existing files, then attaches observers. Both walks run on the calling thread and skip
     * symlinked directories.
     */
    private void scanRootDir() {
        restoreLinks(rootDir);
        watchRecursively(rootDir);
    }

    /**
     * Depth-first walk that hard-links the allowed files of baseDir and of each visible,
     * non-symlinked subdirectory into the stage tree. A blacklisted prefix stops the whole branch,
     * and an unlistable directory is logged with none of its files linked. An exception for one
     * subdirectory is printed, and the remaining siblings still run.
     */
    private void restoreLinks(File baseDir) {
        if (IceBoxFileUtils.startsWithAny(baseDir.getAbsolutePath(), blacklistSet)) {
            return;
        }
        DebugLog.info("IceBoxInternalScanner", "restoreLink: " + baseDir.getAbsolutePath());
        File[] subdirs = baseDir.listFiles(subDir -> subDir.isDirectory() && !subDir.isHidden());
        if (subdirs == null) {
            DebugLog.error("IceBoxInternalScanner", "restoreLink: list of files is null" + baseDir.getAbsolutePath());
            return;
        }
        // Files here are linked before descending, and only after the subdirectory listing
        // succeeded.
        linkFilesInDirectory(baseDir);
        for (File subDir : subdirs) {
            try {
                // Symlinked directories are skipped, which keeps a link back to an ancestor from
                // recursing endlessly and stops the same files being linked twice through two
                // paths.
                if (!isSymlink(subDir)) {
                    restoreLinks(subDir);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Attaches observers to baseDir and every visible, non-symlinked directory beneath it.
     * addDirObserver drops blacklisted, unreadable, hidden and already-watched directories, so
     * repeating a scan creates no duplicate watchers. Recursion still continues below a directory
     * that addDirObserver skipped.
     */
    private void watchRecursively(File baseDir) {
        addDirObserver(baseDir);
        File[] subDirs = baseDir.listFiles(subDir -> subDir.isDirectory() && !subDir.isHidden());
        if (subDirs == null) {
            return;
        }
        for (File dir : subDirs) {
            try {
                if (!isSymlink(dir)) {
                    watchRecursively(dir);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the types from the allowed list, then deletes staged files of those types on a new
     * thread. The watched originals stay in place.
     */
    public void removeSupportedTypes(ArrayList<String> types) {
        for (String type : types) {
            IceBoxFileUtils.removeSupportedType(type);
        }
        String path = IceBoxConstants.useAbsoluteStagePath ? "/data/data/com.android.samsung.icebox/files/.stage" : dataDir + "/files/.stage/";
        File stageDir = new File(path);
        new Thread(() -> pruneStage(stageDir)).start();
    }

    /**
     * For each path, stops its watcher and those of its subdirectories, then deletes its stage
     * copy on a separate thread. The blacklist is reloaded last, so later scans and observers use
     * the current non-observed set.
     */
    public void removeFolders(ArrayList<String> paths) {
        for (String path : paths) {
            DebugLog.debug("IceBoxInternalScanner", "removing folder: " + path);
            File file = new File(path);
            synchronized (dirWatchers) {
                if (dirWatchers.containsKey(file)) {
                    dirWatchers.get(file).stopWatching();
                    dirWatchers.remove(file);
                    DebugLog.info("IceBoxInternalScanner", "removeDirwatcher: " + file);
                }
            }
            removeDirWatchers(file);
            // path is the original tree path; deleteStagedDirectory maps it into the stage tree.
            new Thread(() -> deleteStagedDirectory(path)).start();
        }

        blacklistSet = (HashSet) TrashResolver.getInstance(context).getNonObserverPaths("primary");
        DebugLog.debug("IceBoxInternalScanner", "mDirWatcher: " + dirWatchers);
        DebugLog.debug("IceBoxInternalScanner", "mBlacklistSet: " + blacklistSet);
    }

    /**
     * Each call starts its own thread, so two calls can scan at once. The map check in
     * addDirObserver keeps them from attaching two observers to one directory.
     */
    public void scanRootDirAsync() {
        new Thread(() -> scanRootDir()).start();
    }

    /**
     * Takes effect for the next DELETE event, where onEvent reads it.
     */
    public void setSdcardEnabled(boolean enabled) {
        sdcardEnabled.set(enabled);
    }

    public void setSecureFolderEnabled(boolean enabled) {
        DebugLog.info("IceBoxInternalScanner", "set secure folder enable:" + enabled);
        secureFolderEnabled.set(enabled);
    }

    /**
     * Links one created or moved-in file into the stage tree and records its path in the internal
     * path cache. Unlike linkFilesInDirectory, this method does not skip empty files.
     */
    public void linkFileToStage(File source) {
        if (!IceBoxFileUtils.isTypeAllowed(source.getAbsolutePath())) {
            return;
        }
        DebugLog.info("IceBoxInternalScanner", "updateFile: " + source.getAbsolutePath());
        // The cache entry is written before the link attempt, so it exists even when linking
        // fails.
        IceBoxFileUtils.putInternalPathCache(source.getAbsolutePath());
        try {
            String localPath = source.getAbsolutePath();
            String filePath = localPath.replaceFirst(rootDir.getAbsolutePath(), IceBoxConstants.useAbsoluteStagePath ? "/data/data/com.android.samsung.icebox/files/.stage" : dataDir + "/files/.stage/");
            DebugLog.debug("IceBoxInternalScanner", "updateFile: " + filePath);

            File file = new File(filePath);
            if (file.getParentFile() == null) {
                return;
            }
            // Creates the mirrored directory chain, since the hard link below needs its parent to
            // exist.
            file.getParentFile().mkdirs();
            // An empty stage entry is replaced by a fresh hard link to the current source, while a
            // non-empty one is kept. Example: a 0-byte stage file and a 10-byte source give a new
            // link showing 10 bytes, but a 10-byte stage entry stays whatever the source is.
            if (file.exists() && file.length() < 1) {
                file.delete();
                // Files.createLink makes a hard link, so the stage entry shares the source's data
                // and keeps it after the original name is deleted.
                Files.createLink(file.toPath(), source.toPath());
                DebugLog.debug("IceBoxInternalScanner", "updateFile: success  from " + source.toPath() + " to new link" + file.toPath() + " with size =  " + file.length());
            } else if (!file.exists()) {
                Files.createLink(file.toPath(), source.toPath());
                DebugLog.debug("IceBoxInternalScanner", "updateFile: success  from " + source.toPath() + " to link" + file.toPath() + " with size =  " + file.length());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the id is refreshed; sdcardEnabled keeps its value.
     */
    public void updateSdcardStatus(Context context) {
        sdcardUuid = IceBoxUtils.getSdCardId(context);
        DebugLog.info("IceBoxInternalScanner", "updateSdcardStatus: mSdcardUUID = " + sdcardUuid);
    }


    /**
     * Attaches a FileObserver to one directory unless it is blacklisted, unreadable, hidden or
     * already mapped. The check and the insert share the map lock, so two threads adding the same
     * directory end with one observer.
     */
    public void addDirObserver(File dir) {
        if (IceBoxFileUtils.startsWithAny(dir.getAbsolutePath(), blacklistSet) || !dir.canRead()) {
            return;
        }

        if (dir.isHidden()) {
            return;
        }
        DebugLog.info("IceBoxInternalScanner", "addDirObserver: " + dir.getAbsolutePath());
        synchronized (dirWatchers) {
            if (dirWatchers.containsKey(dir)) {
                DebugLog.info("IceBoxInternalScanner", "addDirObserver: already watched " + dir.getAbsolutePath());
                return;
            }
            // Events may arrive as soon as startWatching returns; the entry is stored in the same
            // locked block.
            DirObserver watcher = new DirObserver(dir);
            DebugLog.info("IceBoxInternalScanner", "addDirObserver: " + dir.getAbsolutePath() + " start watching");
            watcher.startWatching();
            dirWatchers.put(dir, watcher);
        }
    }

    /**
     * Adds the types, then rescans the whole root in the background so existing files of the new
     * types get linked.
     */
    public void addSupportedTypes(ArrayList<String> types) {
        for (String type : types) {
            IceBoxFileUtils.addSupportedType(type);
        }
        scanRootDirAsync();
    }

    /**
     * Reloads the blacklist, then links and watches each path on the calling thread. This is the
     * scanRootDir walk, limited to the given paths.
     */
    public void scanPaths(ArrayList<String> paths) {
        blacklistSet = (HashSet) TrashResolver.getInstance(context).getNonObserverPaths("primary");

        for (String path : paths) {
            File dir = new File(path);
            restoreLinks(dir);
            watchRecursively(dir);
        }

    }

    /**
     * For each original path whose stage entry is missing, tries once to hard-link it again.
     * Existing entries are left alone, and parent directories are not created here. A failure is
     * printed and the loop goes on.
     */
    public void verifyRestoredLinks(ArrayList<String> paths) {
        DebugLog.debug("IceBoxInternalScanner", "check restored files " + paths.size());
        for (String path : paths) {

            String localPath = path;
            String filePath = localPath.replaceFirst(rootDir.getAbsolutePath(), IceBoxConstants.useAbsoluteStagePath ? "/data/data/com.android.samsung.icebox/files/.stage" : dataDir + "/files/.stage/");

            File fl = new File(filePath);
            if (!fl.exists()) {
                DebugLog.debug("IceBoxInternalScanner", "file " + path + " is failed to update to " + filePath + " ,try to make link once again");

                try {
                    Files.createLink(fl.toPath(), (new File(path)).toPath());
                    DebugLog.warning("IceBoxInternalScanner", "makeLink success from " + path + " to " + filePath + ",size =  " + fl.length());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }
        DebugLog.debug("IceBoxInternalScanner", "check restored files done.");
    }

    /**
     * One observer per directory, since a FileObserver watches a single directory without
     * descending into it. The mask covers creates, deletes and both sides of a rename, and event
     * paths arrive relative to dir.
     */
    private class DirObserver extends FileObserver {

        private final File dir;

        public DirObserver(File file) {
            super(file.getAbsolutePath(), CREATE | MOVED_FROM | MOVED_TO | DELETE);
            this.dir = file;
        }


        /**
         * Looks up the cached external path by the bare file name (the text after the last slash).
         * It then starts IceBoxExternalService as a foreground service with the update-attribute
         * action. The extra is null when the name is not cached.
         */
        private void sendUpdateAttribute(String path) {
            String fileName = path.substring(path.lastIndexOf("/") + 1);

            String originPath = IceBoxFileUtils.getExternalPathCache().get(fileName);

            Intent internalService = new Intent(context, IceBoxExternalService.class);
            internalService.setAction("action_update_file_attribute");
            internalService.putExtra("internal_path", originPath);
            context.startForegroundService(internalService);
        }

        // Deletions are handled after a delay; other events are handled right away.
        @Override
        public void onEvent(int event, String path) {
            // All work goes to the shared pool, so the observer's callback thread returns at once.
            // The attribute update is scheduled at 200 ms, ahead of the 500 ms delete handling.
            if ((event & DELETE) != 0) {
                DebugLog.debug("IceBoxInternalScanner", "submit delay for file: " + path);

                // The attribute update is sent only with a known card id and the card enabled.
                if (sdcardUuid != null && sdcardEnabled.get()) {
                    DebugLog.debug("IceBoxInternalScanner", "submit update attribute for file: " + path);
                    scheduler.schedule(() -> sendUpdateAttribute(path), 200, TimeUnit.MILLISECONDS);
                }
                // onFileDeleted runs 500 ms after the event, so it reads the external path cache
                // and the staged link as they stand by then.
                scheduler.schedule(() -> dispatchDelayedEvent(event, path), 500, TimeUnit.MILLISECONDS);
            } else {
                scheduler.submit(() -> dispatchImmediateEvent(event, path));
            }
        }

        /**
         * Both dispatch methods end in handleEvent; they differ only in how onEvent schedules
         * them.
         */
        private void dispatchDelayedEvent(int event, String path) {
            handleEvent(event, path);
        }

        private void dispatchImmediateEvent(int event, String path) {
            handleEvent(event, path);
        }

        /**
         * Applies one event on a pool thread. The mask bits are tested separately, not as
         * alternatives, so an event carrying several bits runs each matching branch in order:
         * link, then unstage, then delete.
         */
        private void handleEvent(int event, String path) {
            // FileObserver may deliver a null path, and such events are dropped.
            if (path == null) {
                return;
            }
            // Names starting with temp or tmp are ignored in every branch, as is every event from
            // a directory whose path contains SmartSwitch/tmp.
            if (path.startsWith("temp") || path.startsWith("tmp")) {
                return;
            }

            if (dir.getAbsolutePath().contains("SmartSwitch/tmp")) {
                return;
            }

            // The mask clears only bit 30 (0x40000000), so an event with that extra bit still
            // finds its name; other combined values log null.
            DebugLog.info("IceBoxInternalScanner", "DirObserver " + dir.getAbsoluteFile() + "/" + path + " event " + event + " [" + eventNames.get(event & 0xBFFFFFFF) + "]");
            if (((event & CREATE) != 0) || ((event & MOVED_TO) != 0)) {

                File fl = new File(dir.getAbsoluteFile(), path);
                DebugLog.info("IceBoxInternalScanner", dir.getAbsoluteFile() + "/" + path + " is CREATED or MOVED_TO\n");

                if (fl.isHidden()) {
                    DebugLog.info("IceBoxInternalScanner", dir.getAbsoluteFile() + "/" + path + " is hidden, so ignore\n");
                    return;
                }

                // A new directory is linked and watched as a whole subtree, since nothing was
                // watching its contents before now. A file is linked on its own.
                if (fl.isDirectory()) {
                    restoreLinks(fl);
                    watchRecursively(fl);
                } else {
                    linkFileToStage(fl);
                }
            }

            // A name moved out of this directory loses its stage entry, whether a file or a whole
            // subtree, and no trash record is made. Only the watcher keyed by this exact path is
            // stopped.
            if ((event & MOVED_FROM) != 0) {

                DebugLog.info("IceBoxInternalScanner", dir.getAbsoluteFile() + "/" + path + " is MOVED_FROM\n");
                File fl = new File(dir.getAbsoluteFile(), path);
                deleteStagedFile(fl);

                synchronized (dirWatchers) {
                    if (dirWatchers.containsKey(fl)) {
                        dirWatchers.get(fl).stopWatching();
                        dirWatchers.remove(fl);
                    }
                }
            }

            // The watcher of a deleted directory is removed before onFileDeleted runs. For a plain
            // file the map has no entry, and only onFileDeleted acts.
            if ((event & DELETE) != 0) {
                File deletedFile = new File(dir.getAbsoluteFile(), path);

                DebugLog.info("IceBoxInternalScanner", dir.getAbsoluteFile() + "/" + path + " is DELETING...\n");

                synchronized (dirWatchers) {
                    if (dirWatchers.containsKey(deletedFile)) {
                        dirWatchers.get(deletedFile).stopWatching();
                        dirWatchers.remove(deletedFile);
                    }
                }
                onFileDeleted(deletedFile);
            }

        }

        /**
         * Gives the readable form used when the watcher map is logged.
         */
        @Override
        public String toString() {
            return "DirObserver{" +
                    "file=" + dir.getAbsolutePath() +
                    '}';
        }
    }

    /**
     * Names pool threads with a running number.
     */
    class ObserverThreadFactory implements ThreadFactory {
        private int threadCount;

        ObserverThreadFactory() {
            threadCount = 0;
        }

        @Override
        public Thread newThread(Runnable r) {
            // The pre-increment makes the first thread number 1.
            return new Thread(r, "file-observer-excutor-" + ++threadCount);
        }
    }

    /**
     * Links the visible, allowed regular files directly inside dir into the stage tree, without
     * recursing. An AccessDeniedException while the stage tree is still empty ends the loop and
     * shuts IceBox down as incompatible. Other IO failures are printed, and the next file is
     * tried.
     */
    public void linkFilesInDirectory(File dir) {
        if (IceBoxFileUtils.startsWithAny(dir.getAbsolutePath(), blacklistSet)) {
            return;
        }
        File[] files = dir.listFiles(File::isFile);
        if (files == null) {
            return;
        }
        for (final File file : files) {
            if (file.isHidden()) {
                DebugLog.info("IceBoxInternalScanner", file.getAbsolutePath() + " is hidden, so ignore\n");
                continue;
            }
            // The empty-file skip is lifted only when this directory's own name contains
            // Screenshots; the names of its ancestors are not checked.
            if (!dir.getName().contains("Screenshots")) {
                if (file.length() < 1) {
                    DebugLog.info("IceBoxInternalScanner", file.getAbsolutePath() + " is 0B, so ignore\n");
                    continue;
                }
            }
            if (!IceBoxFileUtils.isTypeAllowed(file.getAbsolutePath())) {
                continue;
            }

            try {
                DebugLog.debug("IceBoxInternalScanner", "makeLink file: from " + file.getAbsolutePath());
                IceBoxFileUtils.putInternalPathCache(file.getAbsolutePath());
                String localPath = file.getAbsolutePath();
                String filePath = localPath.replaceFirst(rootDir.getAbsolutePath(), IceBoxConstants.useAbsoluteStagePath ? "/data/data/com.android.samsung.icebox/files/.stage" : dataDir + "/files/.stage/");

                File fl = new File(filePath);
                File fileDir = fl.getParentFile();
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                DebugLog.debug("IceBoxInternalScanner", "makeLink file: to " + fl.getAbsolutePath());

                // Same rule as linkFileToStage: an empty stage entry is relinked, a non-empty one
                // is kept.
                if (fl.exists() && fl.length() < 1) {
                    fl.delete();
                    Files.createLink(fl.toPath(), file.toPath());
                    DebugLog.debug("IceBoxInternalScanner", "makeLink: success  from " + file.toPath() + "to new link" + fl.toPath() + "with size =  " + fl.length());
                } else if (!fl.exists()) {
                    Files.createLink(fl.toPath(), file.toPath());
                    DebugLog.debug("IceBoxInternalScanner", "makeLink file success from " + file.toPath() + " to " + fl.toPath() + "with size =  " + fl.length());
                }
            } catch (AccessDeniedException ae) {
                // A denied link with zero staged files means no link has succeeded, so the device
                // is treated as unable to run IceBox. With files already staged, the denial is
                // only printed.
                int cnt = IceBoxFileUtils.countFiles(IceBoxConstants.useAbsoluteStagePath ? "/data/data/com.android.samsung.icebox/files/.stage" : dataDir + "/files/.stage/");

                if (cnt == 0) {
                    DebugLog.error("IceBoxInternalScanner", "makeLink file failed with  AccessDeniedException, IceBox is incompatible to run, so stop IceBox and notify to app");
                    Intent intent = new Intent("com.android.samsung.icebox.ACTION_INCOMPATIBLE");
                    context.sendBroadcast(intent);
                    IceBoxUtils.sendCheckSupportedAppBroadcast(this.context);
                    // The toast is posted to the main looper at the front of its queue, since this
                    // code runs on a scan or pool thread.
                    new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, String.format(context.getString(R.string.icebox_incompatible), context.getString(R.string.app_name)), Toast.LENGTH_LONG).show();
                        }
                    });
                    IceBoxFileUtils.showGeneralNotification(context, 212, null, String.format(context.getString(R.string.icebox_incompatible), context.getString(R.string.app_name)), 0);

                    // The external service is stopped only when a card path exists and the service
                    // is running. The internal service is stopped regardless, and the break ends
                    // all further linking.
                    if (IceBoxUtils.getSdCardPath(context) != null) {
                        if (IceBoxUtils.isServiceRunning(context, IceBoxExternalService.class)) {
                            DebugLog.info("Icebox", "  IceBoxExternalService is running, so trying to stop it");
                            IceBoxUtils.stopExternalService(context);
                        }
                    }
                    IceBoxUtils.stopInternalService(context);
                    IceBoxUtils.saveQsTileState(context, 1);
                    break;
                } else {
                    ae.printStackTrace();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns a deletion into a trash entry by moving the surviving hard link from the stage tree
     * into the trash tree and inserting a row. It is skipped for unsupported types and, with
     * secure folder enabled, for files in the secure folder. The media database is updated only
     * after a successful insert.
     */
    @SuppressLint("WrongConstant")
    public void onFileDeleted(File file) {

        String deletedFilePath = file.getAbsolutePath();
        DebugLog.info("IceBoxInternalScanner", "onFileDeleted++ " + deletedFilePath);
        String stageDeletedFilePath = deletedFilePath.replaceFirst(rootDir.getAbsolutePath(), IceBoxConstants.useAbsoluteStagePath ? "/data/data/com.android.samsung.icebox/files/.stage" : dataDir + "/files/.stage/");
        File linkedFile = new File(stageDeletedFilePath);
        if (!IceBoxFileUtils.isTypeAllowed(deletedFilePath) || (secureFolderEnabled.get() && IceBoxFileUtils.isFileInSecureFolder(context, deletedFilePath))) {
            DebugLog.warning("IceBoxInternalScanner", deletedFilePath + " is not supported or move to Secure Folder or move to Sdcard");
            return;
        }
        String extPath = IceBoxFileUtils.getExternalPathCache().get(file.getName());
        BasicFileAttributes attr = null;

        try {
            // Attributes come from the stage link, since the original name is gone. If reading
            // fails, lastModified stays 0 and the move check below cannot match.
            attr = Files.readAttributes(linkedFile.toPath(), BasicFileAttributes.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        long lastModified = 0;
        if (attr != null) {
            lastModified = attr.lastModifiedTime().toMillis();
        }
        DebugLog.debug("IceBoxInternalScanner", "onFileDeleted: linkFile " + linkedFile.getAbsolutePath() + " with size = " + linkedFile.length());

        // A missing link is only logged. The rename below then fails, and the size check stops
        // before any row is written.
        if (!linkedFile.exists()) {
            DebugLog.error("IceBoxInternalScanner", "onFileDeleted: not found " + linkedFile.getAbsolutePath());
        }

        // A file with the same name in the external path cache, at the same size as the staged
        // link, counts as a move to another partition. Only the link and the cache entry are
        // dropped, and no trash record is made.
        if (extPath != null) {
            DebugLog.info("IceBoxInternalScanner", deletedFilePath + ", expath " + extPath);
            File finalDeletingFile = new File(extPath);

            BasicFileAttributes deletingAttr = null;
            try {
                deletingAttr = Files.readAttributes(finalDeletingFile.toPath(), BasicFileAttributes.class);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (deletingAttr != null && attr != null) {
                DebugLog.debug("IceBoxInternalScanner", deletedFilePath + " size ex,in : " + deletingAttr.size() + "," + attr.size() + " mtime ex, in:" + deletingAttr.lastModifiedTime() + ", " + attr.lastModifiedTime());
                // Sizes alone decide, and the mtimes are only logged. Example: 4096 bytes external
                // against 4096 staged counts as a move, while 4096 against 4000 falls through to
                // trashing.
                if (deletingAttr.size() == attr.size()) {
                    DebugLog.debug("IceBoxInternalScanner", "skipping file: " + deletedFilePath + " when moving to other partition");

                    DebugLog.info("IceBoxInternalScanner", "delete linked of moving file: " + stageDeletedFilePath + ", " + linkedFile.delete());
                    IceBoxFileUtils.removeExternalPathCache(file.getName());
                    return;
                }
            }


        }


        // Hashing the path, the root and the current time gives a fresh name per deletion, so
        // deleting the same path twice yields two trash files and two rows.
        String fingerprint = IceBoxFileUtils.sha1Hex(deletedFilePath + rootDir.getAbsolutePath() + System.currentTimeMillis());
        String extension = IceBoxFileUtils.getExtension(file.getName());
        int fileType = IceBoxFileUtils.getFileType(file);
        String displayName = file.getName();
        if (linkedFile.getParent() == null) {
            return;
        }
        // Replaces the first .stage match in the parent path, so the trash file lands in the same
        // relative folder under .trash, named by fingerprint and extension. For example, a staged
        // DCIM/a.jpg becomes DCIM/<fingerprint>.jpg under .trash.
        String trashPath = linkedFile.getParent().replaceFirst(".stage", ".trash");
        File trashedFile = new File(trashPath + "/" + fingerprint + "." + extension);

        // The first rename fails when the trash folder is missing. The folders are then made and
        // the rename retried once, with its result unchecked.
        if (!linkedFile.renameTo(trashedFile)) {
            trashedFile.getParentFile().mkdirs();
            linkedFile.renameTo(trashedFile);
        }

        try {
            String targetPath = trashedFile.getAbsolutePath();
            long fileSize = trashedFile.length();
            // File.length is 0 for a missing file, so a failed rename, like an empty file, ends
            // here without a row.
            if (fileSize < 1) {
                DebugLog.error("IceBoxInternalScanner", trashedFile.getAbsolutePath() + "trash file size < 1");
                return;
            }
            ContentValues values = new ContentValues();
            values.put("original_path", IceBoxFileUtils.toDataMediaPath(deletedFilePath));
            values.put("trash_path", targetPath);
            values.put("display_name", displayName);
            values.put("file_type", fileType);
            values.put("fingerprint", fingerprint);
            values.put("storage_id", "primary");
            values.put("last_modified_timestamp", lastModified);
            values.put("deleted_timestamp", System.currentTimeMillis());
            values.put("file_size", fileSize);

            Bitmap thumbnail = null;

            // The type code picks the image thumbnail, video thumbnail, audio album art or APK
            // icon extractor; other types get no thumbnail.
            if (fileType == 1) {
                thumbnail = IceBoxFileUtils.getImageThumbnail(targetPath);
            } else if (fileType == 2) {
                thumbnail = IceBoxFileUtils.getVideoThumbnail(targetPath);
            } else if (fileType == 3) {
                thumbnail = IceBoxFileUtils.getAudioAlbumArt(targetPath);
            } else if (fileType == 6) {
                thumbnail = IceBoxFileUtils.getApkIcon(context, targetPath);
            }

            if (thumbnail != null) {
                File thumbnailDir = new File(dataDir + "/files/.thumbnails");

                if (!thumbnailDir.exists()) {
                    thumbnailDir.mkdirs();
                }

                if (!thumbnailDir.exists()) {
                    DebugLog.error("IceBoxTools", "Critical error: can't create " + thumbnailDir.getAbsolutePath());
                }
                // The thumbnail name is the trash file name plus .jpeg, tying it to the row
                // through the fingerprint.
                File thumbnailFile = new File(thumbnailDir.getAbsolutePath() + "/" + fingerprint + "." + extension + ".jpeg");
                DebugLog.info(" IceBoxTools", "moveThumbnailFiletoIceBox: " + thumbnailFile.getAbsolutePath());

                if (thumbnailFile.exists()) {
                    DebugLog.error("IceBoxTools", "Critical error: how ??? " + thumbnailFile.getAbsolutePath());
                }
                IceBoxFileUtils.saveBitmap(context, thumbnail, thumbnailFile);
                // The bitmap is recycled right after saving, so it must not be used past this
                // point.
                thumbnail.recycle();

                values.put("thumbnail_path", thumbnailFile.getAbsolutePath());
            }


            // Any failure while building or inserting the row is printed and returns, skipping the
            // media database update; the file then stays in the trash folder without a row.
            context.getContentResolver().insert(FileProviderContract.FilesContract.uri, values);
            IceBoxUtils.sendNewsNotifyBroadcast(context);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        DebugLog.info("IceBoxInternalScanner", "onFileDeleted-- " + deletedFilePath);
        // Reached only when the row was inserted.
        IceBoxFileUtils.updateMediaDb(deletedFilePath, context);
    }

}
