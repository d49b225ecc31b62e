package com.android.samsung.icebox.app.presentation.file_list.search;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.trash.TrashTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchActivityTest extends TrashTestBase {

    @Test
    public void findsATrashedFileByName() {
        trash("/data/media/0/DCIM/beach.jpg", "primary", 1, 2048, 1000);
        trash("/data/media/0/DCIM/forest.jpg", "primary", 1, 2048, 2000);

        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.createIntent(app, 10, 1)).setup().get();
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        waitFor(() -> toolbar.getMenu().findItem(R.id.action_search) != null);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("beach", false);
        RecyclerView list = screen.findViewById(R.id.rv_deleted_files);
        waitFor(() -> list.getChildCount() == 1);

        assertEquals("beach.jpg", ((TextView) list.getChildAt(0).findViewById(R.id.tv_file_name)).getText().toString());
    }
}
