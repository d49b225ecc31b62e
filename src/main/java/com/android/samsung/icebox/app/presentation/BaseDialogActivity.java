/*
 * Provides a base activity for screens that show three non-cancelable progress dialogs
 * (processing, restoring, deleting) and a permission rationale dialog, and that react to storage
 * mount changes. onCreate builds the progress dialogs and registers a receiver for media mount and
 * unmount broadcasts. onDestroy unregisters that receiver and cancels any of the four dialogs
 * still showing. showPermissionRationale lists the given permissions by group icon and label and
 * can send the user to this app's system details page, setting a flag that subclasses can read.
 * Subclasses override the empty hooks onRationaleCancelled, onMediaMounted and onMediaUnmounted to
 * act on these events.
 */
package com.android.samsung.icebox.app.presentation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.samsung.icebox.R;
import com.samsung.android.utilityapp.common.DebugLog;
import com.samsung.android.utilityapp.common.PermissionUtils;
import com.samsung.android.utilityapp.common.activity.BaseGoodGuardianActivity;

public abstract class BaseDialogActivity extends BaseGoodGuardianActivity {
    /**
     * The three progress dialogs exist from onCreate onward; rationaleDialog stays null until the
     * first showPermissionRationale call and is rebuilt on each call.
     */
    private Dialog processingDialog, restoringDialog, deletingDialog, rationaleDialog;
    /**
     * Set to true only when the user picks the settings button; nothing in this class sets it back
     * to false.
     */
    protected boolean settingsOpened;

    private void onRationaleCancelClick(DialogInterface dialog, int which) {
        DebugLog.info("Icebox", "Cancel go to permission settings");
        dialog.dismiss();
        onRationaleCancelled();
    }

    /**
     * Closes the rationale first, then opens the system details screen for this package as a new
     * task.
     */
    private void onOpenSettingsClick(DialogInterface dialog, int which) {
        DebugLog.info("Icebox", "Go to permission settings");
        dialog.dismiss();
        settingsOpened = true;
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Builds a URI of the form "package:<this app's package name>", which picks the app whose
        // details page opens.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dismiss methods below use these dialogs without a null check, so they must not be
        // called before onCreate has run.
        initDialogs();
        IntentFilter filter = new IntentFilter();
        // Media mount broadcasts carry a file: data URI, and a filter with actions but no data
        // scheme would not match them.
        filter.addDataScheme("file");
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        registerReceiver(mediaReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(mediaReceiver);
        // Dialogs still showing are cancelled here so that none of them outlives the activity's
        // window.
        if (processingDialog != null && processingDialog.isShowing()) {
            processingDialog.cancel();
        }
        if(restoringDialog != null && restoringDialog.isShowing()){
            restoringDialog.cancel();
        }
        if(deletingDialog != null && deletingDialog.isShowing()){
            deletingDialog.cancel();
        }
        if(rationaleDialog != null && rationaleDialog.isShowing()){
            rationaleDialog.cancel();
        }
    }

    /**
     * All three dialogs use the dialog_processing layout. The processing dialog keeps the layout's
     * own message, while the restoring and deleting dialogs each inflate their own copy and
     * replace the tv_message text. Because they are non-cancelable, back presses and outside
     * touches do not close them; only the dismiss methods do.
     */
    private void initDialogs() {
        processingDialog = new AppCompatDialog(this);
        processingDialog.setContentView(R.layout.dialog_processing);
        processingDialog.setCancelable(false);

        restoringDialog = new AppCompatDialog(this);
        // Each dialog needs its own inflated view, because a view can be attached to only one
        // parent.
        View restoreView = getLayoutInflater().inflate(R.layout.dialog_processing, null);
        TextView messageView = restoreView.findViewById(R.id.tv_message);
        messageView.setText(R.string.restoring);
        restoringDialog.setContentView(restoreView);
        restoringDialog.setCancelable(false);

        deletingDialog = new AppCompatDialog(this);
        View deleteView = getLayoutInflater().inflate(R.layout.dialog_processing, null);
        TextView deleteMessageView = deleteView.findViewById(R.id.tv_message);
        deleteMessageView.setText(R.string.deleting);
        deletingDialog.setContentView(deleteView);
        deletingDialog.setCancelable(false);
    }

    protected void showPermissionRationale(String[] perms) {
        DebugLog.info("Icebox", "showRequestPermissionRationale");
        // An older rationale that is still visible is closed before the new one is built, so two
        // never stack.
        if (rationaleDialog != null && rationaleDialog.isShowing()) {
            rationaleDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        // Because the dialog cannot be cancelled, the user has to choose one of the two buttons.
        builder.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.layout_permission_rationale, null);
        RecyclerView permissionList = view.findViewById(R.id.rv_permissions);
        TextView rationaleTextView = view.findViewById(R.id.tv_permission_rationale);
        // The message template receives the app name as its format argument.
        rationaleTextView.setText(String.format(getString(R.string.permission_rationale_message), getString(R.string.app_name)));
        permissionList.setLayoutManager(new LinearLayoutManager(this));
        permissionList.setAdapter(new PermissionAdapter(this, perms));
        builder.setView(view);
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> onRationaleCancelClick(dialog, which));
        builder.setPositiveButton(R.string.settings, (dialog, which) -> onOpenSettingsClick(dialog, which));
        rationaleDialog = builder.create();
        rationaleDialog.show();
    }

    /**
     * Empty by default; called after the user declines to open settings.
     */
    protected void onRationaleCancelled() {

    }

    /**
     * Supplies one row per permission string, in the order of the array.
     */
    private class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder> {
        private Context context;
        private String[] perms;

        public PermissionAdapter(Context context, String[] perms) {
            this.context=context;
            this.perms=perms;
        }
        @Override
        public void onBindViewHolder(PermissionViewHolder holder, int position) {
            holder.bind(perms[position]);
        }

        @Override
        public PermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_permission, parent, false);
            return new PermissionViewHolder(root);
        }

        @Override
        public int getItemCount() {
            return perms.length;
        }

        private class PermissionViewHolder extends RecyclerView.ViewHolder {
            private ImageView icon;
            private TextView label;

            /**
             * Looks up the permission's group, then that group's icon and label. When the group
             * name is empty, or the icon is null, or the label is empty, the matching view is left
             * unchanged.
             */
            private void bind(String permission){
                String group = PermissionUtils.getPermissionGroupName(context, permission);
                if (!TextUtils.isEmpty(group)) {
                    Drawable icon = PermissionUtils.getPermissionGroupIcon(context, group);
                    if (icon != null) {
                        this.icon.setImageDrawable(icon);
                    }
                    String label = PermissionUtils.getPermissionGroupLabel(context, group);
                    if (!TextUtils.isEmpty(label)) {
                        this.label.setText(label);
                    }
                }
            }

            private PermissionViewHolder(View itemView) {
                super(itemView);
                this.icon = itemView.findViewById(R.id.img_permission);
                this.label = itemView.findViewById(R.id.tv_permission);
            }
        }
    }

    /**
     * Showing only when the dialog is not already visible makes repeated calls harmless.
     */
    public void showProcessing() {
        if (processingDialog != null && !processingDialog.isShowing()) {
            processingDialog.show();
        }
    }

    /**
     * Has no null or visibility guard, unlike showProcessing, and relies on initDialogs having
     * run.
     */
    public void dismissProcessing() {
        processingDialog.dismiss();
    }

    public void showRestoring() {
        if (restoringDialog != null && !restoringDialog.isShowing()) {
            restoringDialog.show();
        }
    }

    public void dismissRestoring() {
        restoringDialog.dismiss();
    }

    public void showDeleting() {
        if (deletingDialog != null && !deletingDialog.isShowing()) {
            deletingDialog.show();
        }
    }

    public void dismissDeleting() {
        deletingDialog.dismiss();
    }

    /**
     * Empty hook, called when a file-scheme media mount broadcast arrives.
     */
    protected void onMediaMounted()
	{
		
	}

    protected void onMediaUnmounted()
	{
		
	}
	
    /**
     * Registered in onCreate. It passes the mount and unmount actions to the hooks above; any
     * other action is only logged.
     */
    private BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
	 	@Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
			DebugLog.info("Icebox", " onReceive, action: " + action);
			
            if(Intent.ACTION_MEDIA_MOUNTED.equals(action)){				
                onMediaMounted();
            } else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {                
				onMediaUnmounted();
            }
		}
	};
}
