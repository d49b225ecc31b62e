/*
 * Runs the app as a scripted demo rather than checking behaviour. It writes five media files, with
 * the .jpg overwritten as a real small JPEG, and launches the app. It waits until each file has a
 * staged copy and its folder is watched, then deletes them all so they reach the trash. Once the
 * internal summary counts five files, it lays the window out at 720x1280 pixels and draws it into
 * a bitmap saved as PNG. It then prints every visible text by a depth-first walk of the view tree.
 */
package com.android.samsung.icebox.app.presentation.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.samsung.icebox.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * README's start command (not part of the test run): opens the app as a user does, saves what the
 * screen shows to target/start.png and prints its text.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends HomeTestBase {

    @Test
    public void start() throws Exception {
        // a few real files on the volume, deleted as a user would while the monitoring runs
        String[] names = {"DCIM/Camera/beach.jpg", "Download/notes.pdf", "Music/song.mp3", "Movies/clip.mp4",
                "Download/app.apk"};
        // Each file's parent folder is kept so awaitWatching waits on exactly the folders holding
        // the files; Download appears twice.
        File[] folders = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            File file = new File(media, names[i]);
            write(file, 3000);
            // photo() overwrites the file just written with a 160x120 JPEG, so the image entry has
            // decodable picture data.
            if (file.getName().endsWith(".jpg")) photo(file);
            folders[i] = file.getParentFile();
        }
        Activity home = launch();
        for (String name : names) {
            // The deletions must come after staging, so each staged copy is awaited before
            // anything else.
            waitFor(() -> new File(stage, name).exists());
        }
        awaitWatching(folders); // the folder watchers start after the files are staged
        for (String name : names) {
            new File(media, name).delete();
        }
        TextView internal = home.findViewById(R.id.tv_internal_summary);
        // The expected count comes from names.length, so with five names the summary must end in
        // "5 files".
        waitFor(() -> internal.getText().toString().endsWith(names.length + " files"));
        View root = home.getWindow().getDecorView();
        // The xhdpi qualifier means 2 px per dp, so the 360x640 dp configuration is 720x1280
        // pixels and the layout exactly fills the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap shot = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // A relative path, so the PNG lands in target/ under the run's working directory.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder text = new StringBuilder("Screen text:\n");
        print(root, text);
        System.out.println(text + "Screenshot: target/start.png");
    }

    private static void photo(File file) throws Exception {
        Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(0xFF2E8BC0);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static void print(View view, StringBuilder out) {
        // An invisible or gone view is skipped with its whole subtree, and an empty TextView adds
        // no line.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
