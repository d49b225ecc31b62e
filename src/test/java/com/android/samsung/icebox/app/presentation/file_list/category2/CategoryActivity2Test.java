package com.android.samsung.icebox.app.presentation.file_list.category2;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.trash.TrashTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CategoryActivity2Test extends TrashTestBase {

    @Test
    public void listsTheTrashedFiles() {
        trash("/data/media/0/DCIM/beach.jpg", "primary", 1, 2048, 1000);

        CategoryActivity2 screen = Robolectric.buildActivity(CategoryActivity2.class,
                CategoryActivity2.newIntent(app, 10, 1)).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_deleted_files);
        waitFor(() -> list.getChildCount() == 1);

        TextView name = list.getChildAt(0).findViewById(R.id.tv_file_name);
        assertEquals("beach.jpg", name.getText().toString());
    }
}
