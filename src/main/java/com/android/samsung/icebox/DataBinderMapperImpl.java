/*
 * Turns a layout resource id plus an inflated view into the matching generated binding object. The
 * static table maps each supported layout to a small local index, and getDataBinder checks the
 * root view's tag against the tag string expected for that layout, building FileListBindingImpl or
 * DeletedFilesListBindingImpl on a match. Layouts absent from the table give null, and
 * collectDependencies names two further mappers.
 */
package com.android.samsung.icebox;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.samsung.icebox.databinding.DeletedFilesListBindingImpl;
import com.android.samsung.icebox.databinding.FileListBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * SparseIntArray.get returns 0 for an absent key, so local indices start at 1 and 0 means the
     * layout is not handled here.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(2);

    static {
        layoutIds.put(R.layout.app_bar_activity_category2, 1);
        layoutIds.put(R.layout.fragment_storage, 2);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.samsung.android.utilityapp.common.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // For example, a layout id never put in the static block reads as 0, skips the tag checks
        // and falls through to return null.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // A registered layout whose root view carries any other tag throws rather than
                    // returning null.
                    if ("layout/app_bar_activity_category2_0".equals(tag)) {
                        return new FileListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for app_bar_activity_category2 is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/fragment_storage_0".equals(tag)) {
                        return new DeletedFilesListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_storage is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Only the first view's tag is checked, and every path that does not throw ends in null.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
