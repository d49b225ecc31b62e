package com.android.samsung.icebox.app.presentation.file_detail;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.model.FileItem;
import com.android.samsung.icebox.trash.TrashTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FileDetailActivityTest extends TrashTestBase {

    @Test
    public void showsTheTrashedFile() {
        trash("/data/media/0/DCIM/beach.jpg", "primary", 1, 2048, 1000);
        FileItem file = load(cb -> api.getAllDeletedFiles(app, 1, null, null, cb)).get(0);

        FileDetailActivity screen = Robolectric.buildActivity(FileDetailActivity.class,
                FileDetailActivity.createIntent(app, file)).setup().get();

        assertEquals("beach.jpg", ((TextView) screen.findViewById(R.id.tv_file_name)).getText().toString());
    }
}
