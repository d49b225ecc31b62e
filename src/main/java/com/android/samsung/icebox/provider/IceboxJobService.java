/*
 * Runs two scheduled maintenance jobs on a worker thread, chosen by job id. Job 0 restores missed
 * deletions and cleans the trash folder. Job 1 deletes expired trash according to the auto_delete
 * preference and posts notifications when trash takes at least warning_trash_size percent of
 * internal storage or of the SD card. Every run records its start and end times in the default
 * shared preferences under the job id, then reports completion.
 */
package com.android.samsung.icebox.provider;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.util.IceBoxUtils;
import com.android.samsung.icebox.util.TimeFormatUtils;
import com.samsung.android.utilityapp.common.DebugLog;

public class IceboxJobService extends JobService {

    /**
     * Supported types are loaded before either job branch, whichever id runs.
     */
    private void runJob(JobParameters params) {
        int jobId = params.getJobId();
        Context context = getApplicationContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        IceBoxFileUtils.loadSupportedTypes(context);

        String startRunningDate = TimeFormatUtils.formatTimestamp(System.currentTimeMillis());
        if (jobId == 0) {
            // Periodical check missed deleting files
            DebugLog.debug("CheckMissingFileDeletedJob", "job start");
            IceBoxFileUtils.restoreMissingDeletedFiles(context);
            IceBoxFileUtils.cleanTrashFolder(context);

        } else if (jobId == 1) {
            DebugLog.debug("PeriodicalCheckAutoDeleteJob", "job start");

            // Periodical check auto deleting files
            long autoDelete = Long.valueOf(prefs.getString("auto_delete",
                    getApplicationContext().getString(R.string.pref_default_value_auto_delete)));

            int trashSizeLimit = Integer.valueOf(prefs.getString("warning_trash_size",
                    getApplicationContext().getString(R.string.pref_default_value_warning_trash_size)));

            if (autoDelete != -1) {
                TrashResolver trashResolver = TrashResolver.getInstance(context);
                boolean isSuccess = trashResolver.deleteExpired(autoDelete);
                if (!isSuccess) {
                    DebugLog.error("Icebox", "Error, while auto periodical deleting");
                }
            }

            // Check trash size limit for internal storage
            if (trashSizeLimit != -1) {
                // Element 0 of the storage summary is taken as the trash size in bytes for the
                // "primary" volume.
                long trashSizeInternal = IceBoxFileUtils.getStorageSummary(
                        context, "primary")[0];
                long internalStorageSize = IceBoxFileUtils.getStorageSize(context, 2);
                DebugLog.debug("Icebox", "trashSizeInternal " + trashSizeInternal
                        + " internalStorageSize " + internalStorageSize);

                // Multiplying before dividing keeps integer precision: 3 GB of trash on 64 GB
                // gives 300/64 = 4, so a limit of 5 does not notify.
                int usedTrashSizePercentage = (int) (trashSizeInternal * 100 / internalStorageSize);

                if (usedTrashSizePercentage >= trashSizeLimit) {
                    IceBoxFileUtils.showGeneralNotification(context,
                            216,
                            String.format(getString(R.string.trash_size_limit_exceeds_title),
                                    trashSizeLimit),
                            String.format(getString(R.string.trash_size_limit_exceeds_message),
                                    getString(R.string.internal_storage)),
                            0);
                }

                // Check trash size limit limit for external storage
                String externalVolumeUuid = IceBoxUtils.getSdCardId(context);
                // The SD card check runs only when a card id exists and the limit is not -1, and
                // it reuses usedTrashSizePercentage.
                if (externalVolumeUuid != null) {
                    long trashSizeExternal = IceBoxFileUtils.getStorageSummary(
                            context, externalVolumeUuid)[0];
                    long externalStorageSize = IceBoxFileUtils.getStorageSize(context, 3);
                    DebugLog.debug("Icebox", "trashSizeExternal " + trashSizeExternal
                            + " externalStorageSize " + externalStorageSize);

                    usedTrashSizePercentage = (int) (trashSizeExternal * 100 / externalStorageSize);

                    if (usedTrashSizePercentage >= trashSizeLimit) {
                        IceBoxFileUtils.showGeneralNotification(context,
                                217,
                                String.format(getString(R.string.trash_size_limit_exceeds_title),
                                        trashSizeLimit),
                                String.format(getString(R.string.trash_size_limit_exceeds_message),
                                        getString(R.string.external_storage)),
                                0);
                    }
                }
            }
        }

        String endRunningDate = TimeFormatUtils.formatTimestamp(System.currentTimeMillis());
        // The key is the job id as a string, e.g. "1" maps to "Job run from <start> to <end>".
        editor.putString(String.valueOf(jobId), String.format("Job run from %s to %s", startRunningDate, endRunningDate));
        editor.apply();
        // Passing false tells the scheduler the job does not need rescheduling.
        jobFinished(params, false);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        new Thread(() -> runJob(params)).start();

        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
