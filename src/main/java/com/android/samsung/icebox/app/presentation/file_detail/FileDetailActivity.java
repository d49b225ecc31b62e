/*
 * Shows one trashed file's details and runs its actions through a presenter, which reports back
 * through the view callbacks declared by FileDetailView. onCreate reads the FileItem passed under
 * "key_file", creates the presenter and fills the views, and finishes at once when no file
 * arrives. Every resume reloads the folder monitoring state, the monitor button flips it, and
 * every pause lets the presenter save any change. Delete and restore first ask for confirmation;
 * the presenter then works through repository callbacks and ends in a success callback, which
 * returns RESULT_OK and finishes, or a failure callback, which only shows a toast. Opening a file
 * hands a content URI to another app and clears the opened-file record when that app returns.
 */
package com.android.samsung.icebox.app.presentation.file_detail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.app.presentation.BaseDialogActivity;
import com.android.samsung.icebox.provider.ExternalStorageScanner;
import com.android.samsung.icebox.provider.IceBoxExternalService;
import com.android.samsung.icebox.util.IceBoxUtils;
import com.android.samsung.icebox.model.FileItem;
import com.samsung.android.utilityapp.common.DebugLog;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Displays an Iceboxed file's details such as the filename, size, origin, trash state and provides
 * shortcuts of common action such as restore, delete, open file.
 */
public class FileDetailActivity extends BaseDialogActivity implements FileDetailView {

    /**
     * The item shown here, set once in onCreate; the callbacks and button handlers assume it is
     * non-null because onCreate finishes without it.
     */
    private FileItem mFile;

    /**
     * Header image, possibly the scaled copy made in initViews; onDestroy recycles it.
     */
    private Bitmap bitmap;

    /**
     * Monitoring card views, looked up in initViews and updated by showMonitorState and
     * hideMonitorCard.
     */
    private CardView    mMonitorCard;
    private SwitchCompat mMonitorSw;
    private TextView    mMonitorDetail;

    /**
     * Created in onCreate only after a file has been read from the extras.
     */
    private FileDetailPresenter    mPresenter;


    /**
     * Puts the file under "key_file" as a Serializable, the same key onCreate reads back.
     * CLEAR_TOP with SINGLE_TOP clears activities above an existing instance of this screen in the
     * task instead of stacking a second one.
     */
    public static Intent createIntent(Context context, FileItem file) {
        Intent intent = new Intent(context, FileDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_file", file);
        intent.putExtras(bundle);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_bar_activity_detail);

        // Missing extras and a missing or null "key_file" entry both end the activity before any
        // view or presenter is set up.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mFile = (FileItem) extras.getSerializable("key_file");
            if (mFile == null) {
                DebugLog.error("Icebox", " mFile is null => Finish activity");
                finish();
                return;
            }
            mPresenter = new FileDetailPresenterImpl(this, this);
            initViews();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the header bitmap's pixel memory; it stays null when an icon was shown or decoding
        // failed.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Turns the EXIF orientation tag into clockwise degrees for ImageView.setRotation. Only the
     * three pure rotation values map to 90, 180 or 270; undefined, normal, flipped or transposed
     * orientations, an empty path and a read error all give 0.
     */
    private int getExifRotation(final String imgPath) {
        if (TextUtils.isEmpty(imgPath)) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(imgPath);
            int rotationParam = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            switch (rotationParam) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Fills the header and detail rows from mFile and chooses the header image. With a thumbnail
     * path, type 1 decodes the trashed file itself when its trash path is set, and every other
     * case decodes the thumbnail; without a thumbnail path a fixed per-type icon is used.
     */
    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(R.string.details);
        }

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_tool_bar);
        if (collapsingToolbarLayout != null) {
            collapsingToolbarLayout.setTitle(getString(R.string.details));
        }

        TextView tvFileName = findViewById(R.id.tv_file_name);
        tvFileName.setText(mFile.getTitle());
        // setSelected(true) here and on the path row is what starts scrolling of long text when
        // the layout gives these views marquee ellipsizing.
        tvFileName.setSelected(true);

        /*Display full path of an Iceboxed folder - Location section*/
        TextView tvFilePath = findViewById(R.id.tv_file_original_path);
        tvFilePath.setText(mFile.getDisplayOriginalPath(this));
        tvFilePath.setSelected(true);

        TextView tvFileType = findViewById(R.id.tv_file_type);
        // file_types is indexed by getFileType(), so the array needs an entry for every value it
        // can return or this throws.
        tvFileType.setText(getResources().getStringArray(R.array.file_types)[mFile.getFileType()]);

        TextView tvFileDeletedTime = findViewById(R.id.tv_file_deleted_time);
        tvFileDeletedTime.setText(mFile.getFormattedDeletedTime());

        TextView tvFileSize = findViewById(R.id.tv_file_size);
        // IceBoxUtils.formatSize turns the raw byte count into display text for the current
        // context.
        tvFileSize.setText(IceBoxUtils.formatSize(this, mFile.getFileSize()));

        mMonitorCard = findViewById(R.id.ll_monitoring_folder);
        mMonitorSw = findViewById(R.id.sw_monitoring_folder);
        mMonitorDetail = findViewById(R.id.sw_monitoring_folder_detail);

        ImageView imgFile = findViewById(R.id.img_file);
        // A non-empty thumbnail path means a bitmap is attempted; otherwise the type switch below
        // picks an icon.
        if (!TextUtils.isEmpty(mFile.getThumbnailPath())) {
            if (mFile.getFileType() == 1 && !TextUtils.isEmpty(mFile.getTrashPath())) {
                bitmap = BitmapFactory.decodeFile(mFile.getTrashPath());
            } else {
                bitmap = BitmapFactory.decodeFile(mFile.getThumbnailPath());
            }

            if (bitmap != null) {
                // Bitmaps of 100 MiB or more are shrunk. compressRatio is floor(bytes / 100 MiB) +
                // 1, and each side is divided by its square root, so the pixel count falls by that
                // ratio. For example, 250 MiB gives floor(2.5) + 1 = 3, each side shrinks to about
                // 0.577 of its length, and the result is about 83 MiB. The field then holds the
                // scaled copy.
                if (bitmap.getByteCount() >= (1 << 20) * 100) {//100M
                    double compressRatio = Math
                            .floor((double) bitmap.getByteCount() / (double) ((1 << 20) * 100)) + 1;
                    bitmap = Bitmap.createScaledBitmap(bitmap,
                            (int) (bitmap.getWidth() / Math.sqrt(compressRatio)),
                            (int) (bitmap.getHeight() / Math.sqrt(compressRatio)), false);
                }
                // EXIF rotation always comes from the trash path; an empty trash path yields 0.
                imgFile.setRotation(getExifRotation(mFile.getTrashPath()));
                imgFile.setImageBitmap(bitmap);
            } else {
                // A thumbnail that fails to decode shows a tinted error icon, centered instead of
                // filling the view.
                imgFile.setColorFilter(getColor(R.color.main_text_color));
                imgFile.setImageResource(R.drawable.ic_error);
                imgFile.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        } else {
            // Type 5 and any value without a case share the generic icon.
            switch (mFile.getFileType()) {
                case 1:
                    imgFile.setImageResource(R.drawable.ic_list_image);
                    break;
                case 2:
                    imgFile.setImageResource(R.drawable.ic_list_video);
                    break;
                case 3:
                    imgFile.setImageResource(R.drawable.ic_list_audio);
                    break;
                case 4:
                    imgFile.setImageResource(R.drawable.ic_list_doc);
                    break;
                case 5:
                    imgFile.setImageResource(R.drawable.ic_list_other);
                    break;
                case 6:
                    imgFile.setImageResource(R.drawable.ic_list_apk);
                    break;
                default:
                    imgFile.setImageResource(R.drawable.ic_list_other);
                    break;
            }
            // Icons are centered without scaling to the view's size, unlike decoded bitmaps.
            imgFile.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    /*Delete confirmed by the user*/
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The presenter shows progress and ends in onDeleteSucceeded or onDeleteFailed.
        mPresenter.deleteFile(mFile);
    }

    /*Restore confirmed by the user*/
    private void onRestoreConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        // restoreOrPrompt may refuse with a toast for SD card problems, ask through
        // onFileNameInUse when the original path is taken, or restore directly.
        mPresenter.restoreOrPrompt(mFile);
    }

    private void onSkipClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Skip leaves the file in the trash and only shows a toast.
        Toast.makeText(this, "Skip", Toast.LENGTH_LONG).show();
    }

    private void onReplaceClicked(FileItem file, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Replace restores to the original path, which restoreOrPrompt found occupied before
        // showing the dialog.
        mPresenter.restoreFile(file);
    }

    private void onRenameClicked(FileItem file, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Rename restores under a unique path generated from the original one.
        mPresenter.renameFile(file);
    }

    @Override
    public void showMonitorState(Boolean isFolderObserver) {
        // The switch is set before the top-folder check, so it reflects the state even when the
        // card is then hidden. The detail line names the top folder with a monitored or
        // not-monitored message.
        mMonitorSw.setChecked(isFolderObserver);
        if (mFile.topFolderExists()) {
            /*Monitoring status and getFolderForDisplayed information of folder on the internal or SD card.*/
            if (isFolderObserver) {
                mMonitorDetail.setText(String.format(getString(R.string.message_observer_folder_detail),
                        mFile.getDisplayTopFolder(this)));
            } else {
                mMonitorDetail.setText(String.format(getString(R.string.message_non_observer_folder),
                        mFile.getDisplayTopFolder(this)));
            }
        } else {
            // A missing top folder hides the whole card instead of showing a folder that cannot be
            // found.
            hideMonitorCard();
            DebugLog.info("Icebox", " getFolderForDisplayed is null then hide FolderDetail");
        }
    }

    @Override
    public void hideMonitorCard() {
        mMonitorCard.setVisibility(View.GONE);
    }

    @Override
    protected void onMediaUnmounted() {
        super.onMediaUnmounted();
        // Removing storage closes the screen only for items on external storage; internal items
        // stay open.
        if (mFile.getStorageType() == FileItem.StorageType.EXTERNAL_STORAGE) {
            DebugLog.info("Icebox", " FileIcebox was deleted from sdcard. Sdcard has just ejected => Finish");
            finish();
        }
    }

    /*Scan the folder of the restored file so that media applications can display it.*/
    @Override
    public void onFilesRestored() {

        // The media scanner gets the restored file's parent folder, not the file. The raw path is
        // mapped to its /storage form: internal "/data/media/0/DCIM" becomes
        // "/storage/emulated/0/DCIM", and external "/mnt/media_rw/ABCD-1234/Music" becomes
        // "/storage/ABCD-1234/Music". A path without the expected prefix passes through unchanged.
        String path = new File(mFile.getOriginalPath()).getParent();
        String repairedPath = mFile.getStorageType() == FileItem.StorageType.INTERNAL_STORAGE ?
                path.replaceFirst("/data/media/", "/storage/emulated/") :
                path.replaceFirst("/mnt/media_rw/", "/storage/");


        // API 29 and later scan with the listed MIME types; older releases scan the folder alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaScannerConnection.scanFile(this,
                    new String[]{repairedPath},
                    new String[]{"image/*", "audio/*", "video/*", "text/*", "application/*"},
                    (scannedPath, uri) -> DebugLog.debug("Icebox", "media scanning[Q] " + scannedPath + ", " + uri));
        } else {
            MediaScannerConnection.scanFile(this, new String[]{repairedPath}, null,
                    (scannedPath, uri) -> DebugLog.debug("Icebox", "media scanning[P] " + scannedPath + ", " + uri));
        }

        Toast.makeText(this, getString(R.string.message_restore_files_successful), Toast.LENGTH_LONG).show();
        // The caller gets RESULT_OK with an empty intent, matching onDeleteSucceeded.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onDeleteFailed() {
        Toast.makeText(this, getString(R.string.message_delete_files_failed), Toast.LENGTH_LONG).show();
    }

    /**
     * Wraps the path in a content URI from this app's FileProvider; the authority string must
     * match the provider declared for the app, or getUriForFile throws. The MIME type is guessed
     * from the URI's extension, and an unknown extension leaves it null. Video alone also gets
     * NEW_TASK.
     */
    @Override
    public void openFile(String openedFilePath) {
        DebugLog.debug("Icebox", " openedFilePath: " + openedFilePath);
        File file = new File(openedFilePath);
        Uri contentUri = FileProvider
                .getUriForFile(this, "com.android.samsung.icebox.FileProvider", file);
        String extension = MimeTypeMap
                .getFileExtensionFromUrl(contentUri.toString());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        final Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        if (mFile.getFileType() == 2) {//if video
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        i.setDataAndType(contentUri, mimeType);
        //grant URI permission
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        i.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        // Request code 1 ties the return to onActivityResult, which clears the opened-file record;
        // with no handler the record is cleared here instead.
        if (i.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(i, 1);
        } else {
            mPresenter.clearOpenedFile(mFile);
            Toast.makeText(this, getString(R.string.cannot_open_file_restore_to_open),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Public with a View parameter so a layout can bind it as a click handler. Only the positive
     * button deletes; cancel just closes the dialog.
     */
    public void delete (final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setTitle(R.string.dialog_title_delete_one_file);
        builder.setMessage(R.string.dialog_message_delete_one_file);
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(R.string.delete, (dialog, which) -> onDeleteConfirmed(dialog, which));
        builder.create().show();
    }

    public void monitor (final View view) {
        // Changes only the presenter's live flag and the switch; nothing is stored until onPause
        // calls updateBlacklist.
        if (mPresenter.isObserving()) {
            mPresenter.setObserving(false);
        } else {
            mPresenter.setObserving(true);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes only from openFile; other codes are ignored.
        switch (requestCode) {
            case 1:
                //Start exit file opening
                DebugLog.debug("Icebox", "exitFileOpening: " + mFile.getOriginalPath());
                mPresenter.clearOpenedFile(mFile);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item){
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow acts like back; every item still falls through to super.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause () {
        DebugLog.info("Icebox", "onPause");
        // Runs on every pause; updateBlacklist does nothing when the state matches what was last
        // loaded.
        mPresenter.updateBlacklist(mFile);
        super.onPause();
    }

    @Override
    protected void onResume () {
        super.onResume();
        // Reloading on every resume picks up changes made elsewhere and resets the baseline that
        // the next updateBlacklist compares against.
        mPresenter.loadObserving(mFile);
        mPresenter.start();
    }

    public void open (final View view) {
        DebugLog.debug("Icebox", " trashPath: " + mFile.getTrashPath());
        // Types 5 and 6 cannot be opened from the trash; the toast tells the user to restore
        // first.
        if (6 == mFile.getFileType() || 5 == mFile.getFileType()) {
            Toast.makeText(this, getString(R.string.cannot_open_file_restore_to_open),
                    Toast.LENGTH_LONG).show();
        } else {
            // Video opens straight from its trash path; other types go through the presenter,
            // which gets an openable path from the repository and records the file before calling
            // openFile here.
            if (mFile.getFileType() == 2) {//Video
                openFile(mFile.getTrashPath());
            } else {
                mPresenter.openFile(mFile);
            }
        }
    }

    /*Display file in a folder and redirect to selected file in MyFiles*/
    public void openMyFile (final View view) {
        // A missing launch intent for this package and an intent that no activity resolves both
        // show the same toast. The action and START_PATH extra are specific to that package, and
        // the start path is the item's top folder.
        Intent intent = getPackageManager()
                .getLaunchIntentForPackage("com.sec.android.app.myfiles");
        if (intent == null) {
            Toast.makeText(this, getString(R.string.cannot_open_folder), Toast.LENGTH_LONG).show();
            return;
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction("samsung.myfiles.intent.action.LAUNCH_MY_FILES");
        intent.putExtra("samsung.myfiles.intent.extra.START_PATH", mFile.getEmulatedTopFolder());

        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(this, getString(R.string.cannot_open_folder), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDeleteSucceeded() {
        Toast.makeText(this, getString(R.string.message_delete_files_successful), Toast.LENGTH_LONG).show();
        //Ask the running external service to rescan
        if (ExternalStorageScanner.isRescanPending() && IceBoxUtils.isServiceRunning(this, IceBoxExternalService.class)) {
            startService(new Intent(this, IceBoxExternalService.class)
                    .setAction("action_rescan_external_service"));
            DebugLog.info("Icebox", "re-scan external service");
        }
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    /**
     * Same confirm pattern as delete; only the positive button continues to restoreOrPrompt.
     */
    public void restore (final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setTitle(R.string.dialog_title_restore_one_file);
        builder.setMessage(R.string.dialog_message_restore_one_file);
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(R.string.restore, (dialog, which) -> onRestoreConfirmed(dialog, which));
        builder.create().show();
    }

    @Override
    public void onFileNameInUse(FileItem file) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        dialogBuilder.setTitle(R.string.dialog_title_file_name_in_use);
        dialogBuilder.setMessage(String.format(getString(R.string.dialog_message_file_name_in_use), file.getTitle()));
        dialogBuilder.setNegativeButton(R.string.skip, (dialog, which) -> onSkipClicked(dialog, which));
        dialogBuilder.setNeutralButton(R.string.replace, (dialog, which) -> onReplaceClicked(file, dialog, which));
        dialogBuilder.setPositiveButton(R.string.rename, (dialog, which) -> onRenameClicked(file, dialog, which));
        // Not cancelable, so the dialog closes only through skip, replace or rename.
        dialogBuilder.setCancelable(false);
        dialogBuilder.create().show();
    }

    @Override
    public void onRestoreFailed() {
        // Failure leaves the screen open with only a toast.
        Toast.makeText(this, getString(R.string.message_restore_files_failed), Toast.LENGTH_LONG).show();
    }
}
