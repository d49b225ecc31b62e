/*
 * Runs a started service that watches the primary emulated volume through a single
 * InternalFileScanner. onStartCommand checks runtime permissions and starts the root scan once,
 * using the started flag. It posts blacklist, filter, restore and card-mount updates as numbered
 * messages to InternalServiceHandler, which forwards each one to the scanner only if the scanner
 * exists. Two receivers relay the storage-exhaustion and package-change broadcasts. onDestroy
 * waits for the worker looper, deletes the stage folder, quits the looper and then ends the whole
 * process.
 */
package com.android.samsung.icebox.provider;

import android.annotation.SuppressLint;
import android.app.Service;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import androidx.preference.PreferenceManager;

import com.android.samsung.icebox.util.IceBoxConstants;
import com.samsung.android.utilityapp.common.DebugLog;

import java.io.File;
import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class IceBoxInternalService extends Service implements Runnable {
	Context context;
    /**
     * Null until startWatchingInternalStorage finds a mounted primary emulated volume; every
     * handler case and the receiver check it first.
     */
    private InternalFileScanner internalStorage;
    private StorageManager storageManager = null;
    private BroadcastReceiver bootReceiver;
    private BroadcastReceiver packageReceiver;
    private PowerManager.WakeLock wakeLock;
    private volatile InternalServiceHandler handler;
	private volatile Looper looper;
	/**
	 * Set before startWatchingInternalStorage is called, so the root scan is started at most once
	 * per service instance.
	 */
	private boolean started = false;
	
	private final class InternalServiceHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
        	Bundle args = msg.getData();
        	if (args == null)
        		return;
        	
        	// Codes 3, 4, 5 and 7 are posted by onStartCommand; any other code is ignored.
        	switch (msg.what) {
        	case 3:
        		ArrayList<String> addArrayList = args.getStringArrayList("add_bundle_set");
        		ArrayList<String> removeArrayList = args.getStringArrayList("remove_bundle_set");
        		// Folders in the add set are removed from watching and folders in the remove set
        		// are scanned again.
        		if (addArrayList != null && internalStorage != null) {
        			internalStorage.removeFolders(addArrayList);
        		} 
        		if (removeArrayList != null && internalStorage != null) {
        			internalStorage.scanPaths(removeArrayList);
        		} 
        		break;
        	
        	case 4:
        		// Filter additions turn file types on and rescan, and filter removals turn them off
        		// and prune the stage.
        		ArrayList<String> addFilterList = args.getStringArrayList("add_filter_list");
        		ArrayList<String> removeFilterList = args.getStringArrayList("remove_filter_list");
        		if (addFilterList != null && internalStorage != null) {
        			internalStorage.addSupportedTypes(addFilterList);
        		} 
        		if (removeFilterList != null && internalStorage != null) {
        			internalStorage.removeSupportedTypes(removeFilterList);
        		}
        		break;
        	case 5:
        		// Restored paths have their links checked by the single scanner.
        		ArrayList<String> restoredList = args.getStringArrayList("internal_restored_list");
        		if (restoredList != null && internalStorage != null) {
        			internalStorage.verifyRestoredLinks(restoredList);
        		}
        		break;
        	case 7:
        		// Sent on card mount and unmount; the scanner re-reads the card status through the
        		// service context.
        		if (internalStorage != null) {
        			internalStorage.updateSdcardStatus(context);
       			}
        		break;
        	default:
                break;
        	}
        }
       
    }
	
	
	class InternalPackageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String packageName = intent.getData().getSchemeSpecificPart();
			// Only changes to this one package matter; the scanner's flag follows
			// isKnoxMoveAllowed at the moment of the broadcast.
			if ("com.samsung.knox.securefolder".equals(packageName) && Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
				DebugLog.info("IceBoxInternalService","Package changed: " + packageName);
				if (internalStorage != null) {
					if (IceBoxFileUtils.isKnoxMoveAllowed(context)) {
						internalStorage.setSecureFolderEnabled(true);
					} else {
						internalStorage.setSecureFolderEnabled(false);
					}
				}
			}
		}
	}
	
	private void registerReceivers() {
		bootReceiver = new BootCompletedReceiver();
		// This receiver is registered for the storage-exhaustion action, not for boot completion.
		registerReceiver(bootReceiver, new IntentFilter(IceBoxConstants.ACTION_DEVICE_STORAGE_EXHAUSTION));
		
		packageReceiver = new InternalPackageReceiver(); 
		IntentFilter intentFilerPackageChanged = new IntentFilter();
		intentFilerPackageChanged.addAction(Intent.ACTION_PACKAGE_CHANGED);
		intentFilerPackageChanged.addDataScheme("package");
		// The package data scheme is required, or package-change broadcasts would not match the
		// filter.
		registerReceiver(packageReceiver, intentFilerPackageChanged);		
	}
	
	private void startWatchingInternalStorage() {
    	DebugLog.info("IceBoxInternalService","startWatchingInternalStorage");
    	if (storageManager == null) {
            storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
    	}
    	
    	List<StorageVolume> volumes = storageManager.getStorageVolumes();
    	
    	String path = null;
    	// Only a mounted primary emulated volume gets a scanner; when none qualifies,
    	// internalStorage stays null and later updates are dropped.
    	for (StorageVolume volume : volumes) {
    		boolean mounted = "mounted".equals(volume.getState())
                    || "mounted_ro".equals(volume.getState());
    		if (!mounted) {
                continue;
            }
    		
    		if (volume.isPrimary() && volume.isEmulated()) {
    			path = IceBoxFileUtils.getVolumePath(volume);
    			internalStorage = new InternalFileScanner(path, context, this);
    			// The wake lock covers only the scanRootDirAsync call itself.
    			wakeLock.acquire();
    			DebugLog.info("IceBoxInternalService","acquire wakelock = "+ wakeLock.toString() );
    			internalStorage.scanRootDirAsync();
    			wakeLock.release();
    			DebugLog.info("IceBoxInternalService","release wakelock = "+ wakeLock.toString() );
            }
        }
    }
	
	private void unregisterReceivers() {
		if (bootReceiver != null) {
			unregisterReceiver(bootReceiver);
		}
		if (packageReceiver != null) {
			unregisterReceiver(packageReceiver);
		}
	}
	
	@Override
    protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
    	Long totalSize = 0L;
    	Long totalCount = 0L;
    	StringBuilder sBuilder = new StringBuilder();
    	try {
    		long[] temp = IceBoxFileUtils.getStorageSummary(context, "primary");
    		totalSize = temp[0];
    		totalCount = temp[1];

			// Integer division by 1024 twice, so for example 3,000,000 bytes prints as 2 MB.
			sBuilder.append("\nTotal Size(database) = " + totalSize/1024/1024 + " MB / count = " + totalCount);
			
			String trashPath = null;
			// The stage-path flag chooses between a fixed absolute trash path and one under the
			// app's data directory.
			if (IceBoxConstants.useAbsoluteStagePath)
				trashPath = "/data/data/com.android.samsung.icebox/files/.trash";
			else
				trashPath = IceBoxFileUtils.getDataDir(context) + "/files/.trash/";
			File trashFolder = Paths.get(trashPath).toFile();
			
			if (trashFolder.exists()) {
				temp = IceBoxFileUtils.getFolderSummary(trashPath);
				totalSize = temp[0];
				totalCount = temp[1];
				sBuilder.append("\nTotal Size(directory search) = " + totalSize/1024/1024 + " MB / count = " + totalCount);
			} else {
				sBuilder.append("\nThe trash folder" + trashPath + " does not exist");
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		    // Each job ID is read as a string key from the default preferences; the empty default
		    // marks a job with no recorded event.
		    int[] jobIDs = IceBoxConstants.JobIds.jobIds;
		    for (int i = 0; i < jobIDs.length; i++) {
		    	int jobId = jobIDs[i];
		    	String lastEventTime = prefs.getString(String.valueOf(jobId), "");
		    	if (!lastEventTime.isEmpty()) {
		    		sBuilder.append("\nJobID = " + jobId + " last event time: " + lastEventTime);
		        } else {
		        	sBuilder.append("\nJobID = " + jobId + " :  does not have history");
		        }
		    }
    	} catch(Exception e) {
    		DebugLog.errorWithThrowable(e, "IceBoxInternalService","IceBox Internal Service dump throws exception!");
    	} finally {
    		// Printed in finally, so a failure part way through still reports everything appended
    		// so far.
    		writer.println(sBuilder.toString());
    	}
    }
	
	@SuppressLint("InvalidWakeLockTag")
	@Override
    public void onCreate() {
    	super.onCreate();
    	DebugLog.info("IceBoxInternalService","onCreate");
    	context = this;
    	
    	IceBoxFileUtils.startMonitoringForeground(this);
    	PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
    	// The wake lock is created before any command can reach startWatchingInternalStorage,
    	// which acquires it.
    	wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "IceBoxInternalService");
    	IceBoxFileUtils.loadSupportedTypes(context);
    	Thread thread = new Thread(null, this, "IceBoxInternalService");
    	thread.start();
    	
    	// The no-argument Handler binds to the looper of the thread running onCreate, not to the
    	// worker thread started just above.
    	handler = new InternalServiceHandler();

    	registerReceivers();
    }
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        
        DebugLog.info("IceBoxInternalService","onDestroy()");
        
        unregisterReceivers();
        
        // Polls every 100 ms until run has set the looper, so quit is never called on null; an
        // interrupt simply retries.
        while (looper == null) {
            synchronized (this) {
            try {
                this.wait(100);
                } catch (InterruptedException e) {
                }
            }
        }
        
        DebugLog.info("IceBoxInternalService","onDestroy() deleteAllHardlink before quiting~");
        // The stage folder is deleted under the wake lock, before the looper quits.
        wakeLock.acquire();
        if (IceBoxConstants.useAbsoluteStagePath)
			IceBoxFileUtils.deleteRecursively("/data/data/com.android.samsung.icebox/files/.stage");
		else
			IceBoxFileUtils.deleteRecursively(IceBoxFileUtils.getDataDir(context) + "/files/.stage/");
        wakeLock.release();
        DebugLog.info("IceBoxInternalService","onDestroy() deleteAllHardlink done~");
        
        looper.quit();
        // Ends the whole process, so nothing else in it runs after this service is destroyed.
        System.exit(0);
    }

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		DebugLog.info("IceBoxInternalService","onStartCommand");
		// On the first missing permission, the pending job with ID 0 is cancelled, then the
		// service stops with START_NOT_STICKY so it is not recreated.
		for (String permission : IceBoxConstants.PERMISSIONS) {
            if (this.context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
        		DebugLog.info("IceBoxInternalService","revoked runtime permission: " + permission);
                JobScheduler js = (JobScheduler)getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
                if (js.getPendingJob(0) != null) {
            		DebugLog.info("IceBoxInternalService","pending job: 0");
                	js.cancel(0);
                }
                
                stopForeground(Service.STOP_FOREGROUND_REMOVE);
                stopSelf();
                return START_NOT_STICKY;
            }
        }
		
		// Every branch needs the handler and a non-null intent; a command that matches no branch
		// falls through to the final one.
		if (handler != null  && intent != null && "action_update_blacklist".equals(intent.getAction())) {
			Bundle update_bundle = intent.getBundleExtra("update_bundle");
			if (update_bundle != null) {
				Message msg = handler.obtainMessage();
				msg.what = 3;
				msg.setData(update_bundle);
				handler.sendMessage(msg);
			}
		} else if (handler != null  && intent != null && "action_update_filter".equals(intent.getAction())) {
			Bundle update_filter_bundle = intent.getBundleExtra("update_filter_bundle");
			if (update_filter_bundle != null) {
				Message msg = handler.obtainMessage();
				msg.what = 4;
				msg.setData(update_filter_bundle);
				handler.sendMessage(msg);
			}
		} else if (handler != null && intent != null && "action_internal_restored".equals(intent.getAction())) {
			DebugLog.debug("IceBoxInternalService", "INTERNAL_RESTORED_LIST");
			final ArrayList<String> internal_restored_list = intent.getStringArrayListExtra("internal_restored_list");
			if (internal_restored_list != null) {
				Bundle internal_restored_bundle = new Bundle();
				internal_restored_bundle.putStringArrayList("internal_restored_list", internal_restored_list);
				Message msg = handler.obtainMessage(5);
				msg.setData(internal_restored_bundle);
				handler.sendMessage(msg);
			}
		} else if (handler != null && intent != null && (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction()) || Intent.ACTION_MEDIA_UNMOUNTED.equals(intent.getAction()))) {
			DebugLog.info("IceBoxInternalService",intent.getAction());
			Message msg = handler.obtainMessage();
			msg.what = 7;
			handler.sendMessage(msg);
			if (!started) {
		    	started = true;
		    	startWatchingInternalStorage();
			}
		} else if (handler != null  && intent != null && "action_update_sdcard_state".equals(intent.getAction())) {
			// Applied directly on the calling thread, and dropped when no scanner exists yet.
			boolean isEnabled = intent.getBooleanExtra("key_sdcard_state", false);
			if (internalStorage != null) {
				DebugLog.info("Icebox","update sdcard state: "+isEnabled);
				internalStorage.setSdcardEnabled(isEnabled);	
			}
			
		} else if (!started) {
	    	started = true;
			startWatchingInternalStorage();
		}
		return START_STICKY;
	}


	
	@Override
    public void run() {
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
}
