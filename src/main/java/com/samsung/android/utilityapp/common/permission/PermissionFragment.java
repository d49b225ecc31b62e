/*
 * Shows the permission a calling screen asks for: a storage row or a usage-data-access row, chosen
 * by a key in the arguments. setArguments stores the key, onCreateView inflates the layout once
 * and onStart calls showPermission, so the rows are filled each time the fragment starts. Any
 * other key leaves the layout as inflated.
 */
package com.samsung.android.utilityapp.common.permission;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.samsung.android.utilityapp.common.LayoutIds;
import com.samsung.android.utilityapp.common.StringIds;
import com.samsung.android.utilityapp.common.databinding.UsageDataBinding;

public class PermissionFragment extends Fragment {
    private Context context;

    private UsageDataBinding binding;

    /**
     * Evaluated once when the class loads, and true on API 30 and later.
     */
    private final static boolean isAndroid11OrLater =
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R);

    private String permissionName = "";

    /**
     * Needs binding, which onCreateView sets before onStart calls this. Rows are only ever made
     * visible, so a later key change leaves earlier rows showing.
     */
    void showPermission(String permissionName) {
        if ("storage".equals(permissionName)) {
            binding.required.setVisibility(View.VISIBLE);
            binding.storage.setVisibility(View.VISIBLE);

            String storageDesc = getResources().getString(StringIds.permission_storage)
                    + " : "
                    + getResources().getString(StringIds.permission_storage_description);

            // On API 30 and later, a note in parentheses is added after the description.
            if (isAndroid11OrLater) {
                storageDesc = storageDesc + " (" +
                        getResources().getString(StringIds.only_for_android_10_or_less) + ")";
            }
            binding.storage.setText(storageDesc);
        }

        if ("usage data access".equals(permissionName)) {
            binding.specialRequired.setVisibility(View.VISIBLE);
            binding.usageData.setVisibility(View.VISIBLE);

            String usageDataDesc = getResources().getString(StringIds.permission_usage_data_access)
                    + " : "
                    + getResources().getString(StringIds.permission_usage_data_access_description);
            binding.usageData.setText(usageDataDesc);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Keeps the first inflated binding and returns its root again each time the view is
        // recreated.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater,
                    LayoutIds.fragment_permissions, container, false);
        }
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        showPermission(permissionName);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        // Null args or a bundle without "permission" keep the previous key.
        if (args != null && args.containsKey("permission")) {
            String type = args.getString("permission");
            // A null value under "permission" is stored too, and showPermission then matches
            // neither row.
            if (!permissionName.equals(type)) {
                this.permissionName = type;
            }
        }
    }
}
