package com.android.samsung.icebox.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.samsung.icebox.model.FileItem;
import com.android.samsung.icebox.provider.notify.FileChangeNotifier;
import com.android.samsung.icebox.util.IceBoxUtils;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class MonitoringJobsTest extends MonitoringTestBase {

    @Test
    public void internalDeletionIsKeptInTheTrash() throws Exception {
        File photo = new File(media, "DCIM/photo.png");
        writePng(photo);
        byte[] bytes = Files.readAllBytes(photo.toPath());
        AtomicReference<FileItem> heard = new AtomicReference<>();
        FileChangeNotifier.getInstance(app).addListener(heard::set);

        IceBoxUtils.startInternalService(app);
        runServices();
        awaitWatching(media, photo.getParentFile());
        assertTrue(new File(stage, "DCIM/photo.png").exists());
        assertNotNull(shadowOf(notifications()).getNotification(213));

        assertTrue(photo.delete());
        waitFor(() -> rows().size() == 1 && heard.get() != null);
        String[] row = rows().get(0);
        assertEquals("primary", row[0]);
        assertEquals(photo.getPath(), row[1]);
        assertArrayEquals(bytes, Files.readAllBytes(new File(row[2]).toPath()));
        assertTrue(row[2].startsWith(new File(dataDir, "files/.trash/DCIM/").getPath()));
        assertTrue(new File(row[3]).exists());
        assertEquals(photo.getPath(), heard.get().getOriginalPath());
        assertTrue(broadcast("com.android.samsung.utilityapp.ACTION_NEWS_NOTIFY"));
    }

    @Test
    public void sdCardDeletionIsKeptInTheCardsTrash() throws Exception {
        File sd = mountSdCard();
        File song = new File(sd, "Music/song.mp3");
        write(song, 300);
        IceBoxUtils.startExternalServiceIfNeeded(app);
        runServices();
        awaitWatching(sd, song.getParentFile());

        assertTrue(song.delete());
        waitFor(() -> rows().size() == 1);
        String[] row = rows().get(0);
        assertEquals(SD, row[0]);
        assertEquals(song.getPath(), row[1]);
        File copy = new File(row[2]);
        assertEquals(new File(sd, "Android/data/com.android.samsung.icebox/files/.trash"), copy.getParentFile());
        assertEquals(300, copy.length());
    }

    @Test
    public void fileMovedToTheCardIsNotTrashed() throws Exception {
        File sd = mountSdCard();
        File photo = new File(media, "DCIM/move.jpg");
        write(photo, 500);
        IceBoxUtils.startInternalService(app);
        IceBoxUtils.startExternalServiceIfNeeded(app);
        runServices();
        awaitWatching(media, photo.getParentFile(), sd);
        File staged = new File(stage, "DCIM/move.jpg");
        assertTrue(staged.exists());

        // a move to another volume is a copy there and a delete here
        File moved = new File(sd, "move.jpg");
        Files.copy(photo.toPath(), moved.toPath());
        waitFor(() -> moved.getPath().equals(IceBoxFileUtils.getReversePathCache().get("move.jpg")));
        assertTrue(photo.delete());
        waitFor(() -> !staged.exists());
        assertEquals(0, IceBoxFileUtils.getFolderSummary(new File(dataDir, "files/.trash").getPath())[1]);
        assertEquals(0, rows().size());
    }

    private boolean broadcast(String action) {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) return true;
        }
        return false;
    }

    static void writePng(File file) throws Exception {
        file.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "png", file);
    }
}
