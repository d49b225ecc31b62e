/*
 * Maps layout resource ids to the generated data-binding classes for this module. The static table
 * turns a layout id into a local index from 1 to 4. getDataBinder then checks the root view's tag
 * against the tag expected for that layout before constructing the binding. Layout ids not in the
 * table return null. collectDependencies adds the base adapters mapper so the data-binding library
 * can consult it as well.
 */
package com.samsung.android.utilityapp.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.utilityapp.common.databinding.AboutAppBindingImpl;
import com.samsung.android.utilityapp.common.databinding.ConfirmDialogBindingImpl;
import com.samsung.android.utilityapp.common.databinding.ToolbarContentBindingImpl;
import com.samsung.android.utilityapp.common.databinding.UsageDataBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are layout resource ids and values are 1 to 4. SparseIntArray.get returns 0 for an
     * absent key, which both lookups treat as a layout this mapper does not handle.
     */
    private static final SparseIntArray LAYOUT_IDS;

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A capacity of 1 matches the single dependency added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    static {
        LAYOUT_IDS = new SparseIntArray(4);
        LAYOUT_IDS.put(LayoutIds.activity_about, 1);
        LAYOUT_IDS.put(LayoutIds.activity_notice_permissions, 2);
        LAYOUT_IDS.put(LayoutIds.activity_permissions, 3);
        LAYOUT_IDS.put(LayoutIds.fragment_permissions, 4);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        // For example, a layout id missing from the table yields 0, so this returns null and
        // leaves the layout to another mapper.
        if (localizedLayoutId <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // A null tag on a known layout's root means the view was not inflated as a data-binding
        // layout. This is reported as an error rather than answered with null.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case accepts only the exact tag string paired with its layout. Any other tag throws
        // IllegalArgumentException naming the layout and echoing the received tag.
        switch (localizedLayoutId) {
            case 1:
                if ("layout/activity_about_0".equals(tag)) {
                    return new AboutAppBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
            case 2:
                if ("layout/activity_notice_permissions_0".equals(tag)) {
                    return new ConfirmDialogBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_notice_permissions is invalid. Received: " + tag);
            case 3:
                if ("layout/activity_permissions_0".equals(tag)) {
                    return new ToolbarContentBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_permissions is invalid. Received: " + tag);
            case 4:
                if ("layout/fragment_permissions_0".equals(tag)) {
                    return new UsageDataBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_permissions is invalid. Received: " + tag);
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
}
