package com.android.samsung.icebox.app.presentation.file_list.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.trash.TrashTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CategoryActivityTest extends TrashTestBase {

    @Test
    public void opensInSelectionModeWithTheGivenFileChecked() {
        trash("/data/media/0/DCIM/a.jpg", "primary", 1, 2048, 1000);
        trash("/data/media/0/DCIM/b.jpg", "primary", 1, 10, 2000);

        CategoryActivity screen = Robolectric.buildActivity(CategoryActivity.class,
                CategoryActivity.createIntent(app, 0)).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_deleted_files);
        waitFor(() -> list.getChildCount() == 2);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_selection_menu).getVisibility());
        assertEquals("1 selected (10 B)", ((TextView) screen.findViewById(R.id.tv_select_items)).getText().toString());
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_select)).isChecked());
    }
}
