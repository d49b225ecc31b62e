/*
 * Runs a started service that keeps one ExternalStorageScanner for each accepted mounted volume
 * other than the primary emulated one, and routes commands to those scanners. onStartCommand first
 * checks runtime permissions. It then either handles an action directly or posts a numbered
 * message to ExternalServiceHandler. That handler rebuilds the scanner list, rescans, or forwards
 * blacklist, filter and restore updates to the first scanner. volumeHandlers, activePaths and
 * uuidToPath are rebuilt together by updateVolumes and read by the handler, the package receiver
 * and onDestroy. onCreate starts a worker thread whose looper onDestroy waits for and then quits.
 */
package com.android.samsung.icebox.provider;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.android.samsung.icebox.util.IceBoxConstants;
import com.android.samsung.icebox.util.IceBoxUtils;
import com.samsung.android.utilityapp.common.DebugLog;

import java.io.File;
import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IceBoxExternalService extends Service implements Runnable {
	Context context;
	// Active volumes from external storages
    private final ArrayList<String> activePaths = new ArrayList<String>();
    /**
     * Maps each accepted volume UUID to its path, so updateVolumes can reject a later volume in
     * the same pass that reports a UUID already seen.
     */
    private final HashMap<String, String> uuidToPath = new HashMap<>();
    /**
     * Scanners in the order their volumes were accepted; index 0 is the only one that receives
     * blacklist, filter, restore, attribute and package-change updates.
     */
    private final ArrayList<ExternalStorageScanner> volumeHandlers = new ArrayList<ExternalStorageScanner>();   
    
    private BroadcastReceiver packageReceiver;
    private StorageManager storageManager = null;
    private PowerManager.WakeLock wakeLock; 
 	/**
 	 * Null until onCreate builds it; onStartCommand checks it before posting any message.
 	 */
 	private volatile ExternalServiceHandler handler;
	/**
	 * Written by the worker thread in run and polled by onDestroy on another thread, so it is
	 * volatile to make that write visible.
	 */
	private volatile Looper looper;

	private final class ExternalServiceHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
        	Bundle args = msg.getData();
        	if (args == null)
        		return;
        	DebugLog.info("IceBoxExternalService","ServiceHandler arguments "+ args);
        	// Codes 1, 2, 3, 4 and 6 are posted by onStartCommand; any other code is ignored.
        	switch (msg.what) {
        	case 1:
        		updateVolumes();
        		break;
        	case 2:
        		rescanVolumes();
        		break;
        	case 3:
        		ArrayList<String> addArrayList = args.getStringArrayList("add_bundle_set");
        		ArrayList<String> removeArrayList = args.getStringArrayList("remove_bundle_set");
        		// Folders in the add set stop being observed and folders in the remove set are
        		// added back; nothing happens when no volume was accepted.
        		if (addArrayList != null && volumeHandlers != null &&  volumeHandlers.size() > 0) {
        			volumeHandlers.get(0).removeObserverFolders(addArrayList);
        		} 
        		if (removeArrayList != null && volumeHandlers != null &&  volumeHandlers.size() > 0) {
        			volumeHandlers.get(0).addFolders(removeArrayList);
        		} 
        		break;
        	case 4:
        		// Filter additions turn file types on and filter removals turn them off, both
        		// through the first scanner only.
        		ArrayList<String> addFilterList = args.getStringArrayList("add_filter_list");
        		ArrayList<String> removeFilterList = args.getStringArrayList("remove_filter_list");
        		if (addFilterList != null && volumeHandlers != null &&  volumeHandlers.size() > 0) {
        			volumeHandlers.get(0).addSupportedTypes(addFilterList);
        		} 
        		if (removeFilterList != null && volumeHandlers != null &&  volumeHandlers.size() > 0) {
        			volumeHandlers.get(0).removeSupportedTypes(removeFilterList);
        		}
        		break;
        	case 6:
        		// Restored paths are checked by the first scanner only, and only when at least one
        		// volume was accepted.
        		ArrayList<String> restoredList = args.getStringArrayList("external_restored_list");
        		if (restoredList != null && volumeHandlers != null &&  volumeHandlers.size() > 0) {
        			volumeHandlers.get(0).checkRestoredFiles(restoredList);
        		}
        		break;
        	default:
                break;
        	}
        }
    }
    
    private void registerPackageReceiver() {
    	packageReceiver = new ExternalPackageReceiver(); 
		IntentFilter intentFilerPackageChanged = new IntentFilter();
		intentFilerPackageChanged.addAction(Intent.ACTION_PACKAGE_CHANGED);
		// The package data scheme is required, because package broadcasts carry a package URI and
		// a filter without a scheme would not match them.
		intentFilerPackageChanged.addDataScheme("package");
		registerReceiver(packageReceiver, intentFilerPackageChanged);	
    }
    
    private void unregisterPackageReceiver() {
    	// Skips unregistering when no receiver was ever created.
    	if (packageReceiver != null) {
    		unregisterReceiver(packageReceiver);
    	}
    }
    
    // Collects the mounted external volumes and starts a scan on each one that has a UUID; the
    // last pass's scanners are released first
    private void updateVolumes() {
    	// Old scanners release their resources before the lists are cleared, so each pass starts
    	// from an empty state.
    	for (ExternalStorageScanner old : volumeHandlers) {
    		old.clearAll();
    	}
    	volumeHandlers.clear();
    	activePaths.clear();
    	uuidToPath.clear();
    	
    	if (storageManager == null) {
            storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
    	}
    	DebugLog.info("IceBoxExternalService","updateVolumes++");

        List<StorageVolume> volumes = storageManager.getStorageVolumes();
        
        for (StorageVolume volume : volumes) {
        	
        	// Only mounted or read-only mounted volumes count; any other state is skipped.
        	boolean mounted = "mounted".equals(volume.getState())
                    || "mounted_ro".equals(volume.getState());
        	
        	if (!mounted) {
                continue;
            }

            // The primary emulated volume is skipped, so only the other volumes get an external
            // scanner.
            if (volume.isPrimary() && volume.isEmulated()) {
                continue;
            }

            String path = IceBoxFileUtils.getVolumePath(volume);
            if (path == null) {
                continue;
            }
            
            String rootId;
            
            if (volume.getUuid() != null) {
            	rootId = volume.getUuid();
            	DebugLog.info("IceBoxExternalService","updateVolumes: rootId " + rootId);
                // If two mounted volumes both report UUID X, the first keeps its scanner and the
                // second is logged and skipped.
                if (uuidToPath.containsKey(rootId)) {
                    DebugLog.error("IceBoxExternalService","Duplicate UUID " + rootId + "; skipping");
                    continue;
                }
            } else {
            	DebugLog.info("IceBoxExternalService","Missing UUID for " + path + "; skipping");
                continue;
            }

            ExternalStorageScanner scanner = new ExternalStorageScanner(rootId, path, context);
            // The partial wake lock keeps the CPU awake across startScan(false) and is released as
            // soon as that call returns.
            wakeLock.acquire();
            DebugLog.info("IceBoxExternalService","acquire wakelock = "+ wakeLock.toString() );
            scanner.startScan(false);
            wakeLock.release();
            DebugLog.info("IceBoxExternalService","release wakelock = "+ wakeLock.toString());

            // All three collections are filled together, after the scan has started, so their
            // sizes always match.
            volumeHandlers.add(scanner);
            activePaths.add(path);    
            uuidToPath.put(rootId, path);
        }      
        
        DebugLog.info("IceBoxExternalService","After updating external volumes, found " + activePaths.size() + " active roots");
    }
    
    /**
     * Rescans every watched external volume.
     */
    public void rescanVolumes() {
        // Uses startScan(true) on the existing scanners without rebuilding the list, so a newly
        // mounted volume only appears after message 1 runs updateVolumes.
        final int volumeCount = volumeHandlers.size();
        for (int i = 0; i < volumeCount; i++) {
            DebugLog.debug("IceBoxExternalService","rescan storage "+i + " name" + volumeHandlers.get(i).toString());
            volumeHandlers.get(i).startScan(true);
        }
    }
    
    /*
     * (non-Javadoc)
     * view dumpsys output
     * @see android.app.Service#dump(java.io.FileDescriptor, java.io.PrintWriter, java.lang.String[])
     */
    @Override
    protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
    	// Byte totals are integer-divided by 1024 twice. For example, 5,242,879 bytes prints as 4
    	// MB, and anything under one MB prints as 0.
    	Long totalSize = 0L;
    	Long totalCount = 0L;
    	StringBuilder summary = new StringBuilder();
    	String uuid = IceBoxUtils.getSdCardId(context);
    	// With no card ID there is nothing to summarize, and dumping in this state also stops the
    	// service.
    	if (uuid == null) {
    		writer.println(summary.append("IceBox External Service dump finish! No SdCard inserted").toString());
    		stopSelf();
    		return;
    	}
    	try {
    		// Index 0 holds the byte total and index 1 the file count. They come first from the
    		// database summary and then from walking the trash folder.
    		long[] temp = IceBoxFileUtils.getStorageSummary(context, uuid);
    		totalSize = temp[0];
    		totalCount = temp[1];
    		summary.append("\nTotal Size(database) = " + totalSize/1024/1024 + " MB / count = " + totalCount);
			
    		String trashPath = "/mnt/media_rw/" + uuid + "/Android/data/com.android.samsung.icebox/files/.trash";
    		File trashFolder = Paths.get(trashPath).toFile();
			if (trashFolder.exists()) {
				temp = IceBoxFileUtils.getFolderSummary(trashPath);
				totalSize = temp[0];
				totalCount = temp[1];
				summary.append("\nTotal Size(directory search) = " + totalSize/1024/1024 + " MB / count = " + totalCount);
			} else {
				summary.append("\nThe trash folder" + trashPath + " does not exist");
			}

    	} catch(Exception e) {
    		DebugLog.errorWithThrowable(e, "IceBoxExternalService","IceBoxExternalService dump throws exception!");
    	} finally {
    		// Printed in finally, so a failure part way through still reports the lines appended
    		// before it.
    		writer.println(summary.toString());
    	}

    }
    
    @SuppressLint("InvalidWakeLockTag")
	@Override
    public void onCreate() {
    	super.onCreate();
    	
    	DebugLog.info("IceBoxExternalService","onCreate");
    	
    	context = this;
    	// The worker thread only prepares and runs a looper; onDestroy blocks until run has
    	// published that looper.
    	Thread thread = new Thread(null, this, "IceBoxExternalService");
    	thread.start();
    	
    	IceBoxFileUtils.startMonitoringForeground(this);
    	
    	PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
    	// The wake lock must exist before any update message runs updateVolumes, which acquires it
    	// without a null check.
    	wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "IceBoxExternalService");

    	IceBoxFileUtils.loadSupportedTypes(context);
    	
    	// The no-argument Handler binds to the looper of the thread running onCreate, so messages
    	// are handled on that thread, not on the worker thread.
    	handler = new ExternalServiceHandler();

    	registerPackageReceiver();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.info("IceBoxExternalService","onDestroy()");
        
        unregisterPackageReceiver();
        
        final int volumeCount = volumeHandlers.size();
        for (int i = 0; i < volumeCount; i++) {
            DebugLog.debug("IceBoxExternalService","clear resources for "+i + " name" + volumeHandlers.get(i).toString());
            volumeHandlers.get(i).clearAll();
        }
        DebugLog.info("IceBoxExternalService","clear done");
    
        // Polls every 100 ms until run has set the looper, so quit is never called on null; an
        // interrupt simply retries the wait.
        while (looper == null) {
            synchronized (this) {
            try {
                this.wait(100);
                } catch (InterruptedException e) {
                }
            }
        }
        looper.quit();
    }

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		DebugLog.info("IceBoxExternalService","onStartCommand");
		
		// A single missing permission removes the foreground notice, stops the service and returns
		// START_NOT_STICKY, so the system does not recreate it.
		for (String permission : IceBoxConstants.PERMISSIONS) {
            if (this.context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
        		DebugLog.info("IceBoxExternalService","revoked runtime permission: " + permission);
                stopForeground(Service.STOP_FOREGROUND_REMOVE);
                stopSelf();
                return START_NOT_STICKY;
            }
        }
		
		if (handler != null) {
			// Attribute caching runs directly on the calling thread; the other actions are posted
			// to the handler.
			if (intent != null && "action_update_file_attribute".equals(intent.getAction())) {
				String internalPath = intent.getStringExtra("internal_path");
		        if (internalPath != null && volumeHandlers != null && volumeHandlers.size() > 0) {
		        	volumeHandlers.get(0).cacheFileAttributes(internalPath);
		        }
			} else if (intent != null && "action_rescan_external_service".equalsIgnoreCase(intent.getAction())){
				DebugLog.debug("IceBoxExternalService","send message MESSAGE_RESCAN_VOLUMES");
				Message msg = handler.obtainMessage();
		        msg.what = 2;
		        handler.sendMessage(msg);
			} else if (intent != null && "action_update_blacklist".equals(intent.getAction())) {
				Bundle update_bundle = intent.getBundleExtra("update_bundle");
				if (update_bundle != null) {
					Message msg = handler.obtainMessage();
					msg.what = 3;
					msg.setData(update_bundle);
					handler.sendMessage(msg);
				}
			} else if (intent != null && "action_update_filter".equals(intent.getAction())) {
				Bundle update_filter_bundle = intent.getBundleExtra("update_filter_bundle");
				if (update_filter_bundle != null) {
					Message msg = handler.obtainMessage();
					msg.what = 4;
					msg.setData(update_filter_bundle);
					handler.sendMessage(msg);
				}
			} else if (intent != null && "action_external_restored".equals(intent.getAction())) {
				DebugLog.debug("IceBoxExternalService", "EXTERNAL_RESTORED_LIST");
				final ArrayList<String> external_restored_list = intent.getStringArrayListExtra("external_restored_list");
				if (external_restored_list != null) {
					Bundle external_restored_bundle = new Bundle();
					external_restored_bundle.putStringArrayList("external_restored_list", external_restored_list);
					Message msg = handler.obtainMessage(6);
					msg.setData(external_restored_bundle);
					handler.sendMessage(msg);
				}
			} else {
				// A null intent, as a sticky restart delivers, or any unlisted action rebuilds the
				// volume list.
				DebugLog.debug("IceBoxExternalService","send message MESSAGE_UPDATE_VOLUMES");
				handler.sendEmptyMessage(1);
			}
		}
	    // START_STICKY asks the system to recreate the service if its process is killed.
	    return START_STICKY;
	}
	
	@Override
    public void run() {
		DebugLog.info("IceBoxExternalService","run() ");
        Looper.prepare();
        // Published before loop blocks, which ends the wait in onDestroy.
        looper = Looper.myLooper();
        
        Looper.loop();
    }
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service cannot be bound and is driven only by start commands.
		return null;
	}
	
	class ExternalPackageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The receiver's filter only admits package URIs, so getData is present, and its
			// scheme-specific part is the package name.
			String packageName = intent.getData().getSchemeSpecificPart();
			// Only changes to this one package matter; the first scanner's flag follows
			// isKnoxMoveAllowed at the moment of the broadcast.
			if ("com.samsung.knox.securefolder".equals(packageName) && Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
				DebugLog.info("IceBoxExternalService","Package changed: " + packageName);
				if (volumeHandlers != null &&  volumeHandlers.size() > 0) {
					if (IceBoxFileUtils.isKnoxMoveAllowed(context)) {
						volumeHandlers.get(0).setSecureFolderEnabled(true);
					} else {
						volumeHandlers.get(0).setSecureFolderEnabled(false);
					}
				}
			}
		}
	}
}
