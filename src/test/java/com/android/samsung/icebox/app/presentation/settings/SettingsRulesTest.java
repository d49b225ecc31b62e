/*
 * Checks the rules the settings screen follows when it passes changes on. File-type changes are
 * reduced to their net effect and sent once, identically, to both running services. Folder
 * switches update the blacklist of the volume the folder lies on and notify only that volume's
 * service. List summaries show stored values, and the USB skip switch without a connection only
 * stores the choice. onlyBundle reads and then clears the started-services queue, so each call
 * sees only the starts made since the previous one.
 */
package com.android.samsung.icebox.app.presentation.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.android.samsung.icebox.provider.IceBoxExternalService;
import com.android.samsung.icebox.trash.TrashApi;
import com.android.samsung.icebox.trash.TrashManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class SettingsRulesTest extends SettingsTestBase {
    /**
     * The trash store singleton, used to seed the folder blacklists and to read them back
     * directly.
     */
    private final TrashApi store = TrashManager.getInstance();

    @Test
    public void typeFilterSendsOnlyTheNetChangeAndEachChangeOnce() {
        servicesRunning();
        open();
        tap("File types to keep");
        // Videos is switched off and on again, which cancels out, so only Images is left to send.
        toggle("Videos");
        toggle("Videos");
        toggle("Images");
        leave();
        assertEquals("false", setting("protect_image"));
        assertEquals("true", setting("protect_video"));
        // The bundle holds only protect_image in the remove list and has no add list at all;
        // Videos, toggled twice, does not appear.
        Bundle sent = onlyBundle("update_filter_bundle");
        assertEquals(Collections.singletonList("protect_image"), sent.getStringArrayList("remove_filter_list"));
        assertFalse(sent.containsKey("add_filter_list"));

        // The second round starts from the stored state, so turning Images back on is sent as an
        // add, and the earlier remove is not repeated.
        comeBack();
        toggle("Images");
        leave();
        assertEquals("true", setting("protect_image"));
        sent = onlyBundle("update_filter_bundle");
        assertEquals(Collections.singletonList("protect_image"), sent.getStringArrayList("add_filter_list"));
        assertFalse(sent.containsKey("remove_filter_list"));
    }

    @Test
    public void folderSwitchesFollowTheBlacklistOfTheirOwnStorage() throws Exception {
        File internal = internalStorage("music", "DCIM", "Podcasts");
        File sd = sdCard("DCIM", "Movies");
        String sdDcim = new File(sd, "DCIM").getPath();
        // Podcasts is blacklisted before the screen opens, so its switch must show off.
        store.addInternalFolders(app, new HashSet<>(Arrays.asList(new File(internal, "Podcasts").getPath())));
        servicesRunning();
        open();
        tap("Internal storage");
        // The order is case-insensitive alphabetical: "DCIM", "music", "Podcasts"; plain string
        // order would put "Podcasts" before "music", since uppercase sorts first.
        assertEquals(Arrays.asList("Open in file manager", "DCIM", "music", "Podcasts"), titles());
        assertTrue(isOn("DCIM"));
        assertFalse(isOn("Podcasts"));
        back();

        tap("SD card");
        assertEquals(Arrays.asList("Open in file manager", "DCIM", "Movies"), titles());
        toggle("DCIM");
        leave();
        // The SD folder goes only into the set kept under the SD volume id, never into primary's.
        assertEquals(Collections.singleton(sdDcim), store.getExternalFolders(app, SD));
        assertFalse(store.getExternalFolders(app, "primary").contains(sdDcim));
        // Only the external service is told, with the SD path in the add set.
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(IceBoxExternalService.class.getName(), sent.getComponent().getClassName());
        assertEquals(Collections.singletonList(sdDcim), sent.getBundleExtra("update_bundle").getStringArrayList("add_bundle_set"));

        comeBack();
        toggle("DCIM");
        leave();
        // Switching DCIM back on empties the SD set and sends a remove with no add key.
        assertTrue(store.getExternalFolders(app, SD).isEmpty());
        sent = shadowOf(app).getNextStartedService();
        assertEquals(Collections.singletonList(sdDcim), sent.getBundleExtra("update_bundle").getStringArrayList("remove_bundle_set"));
        assertFalse(sent.getBundleExtra("update_bundle").containsKey("add_bundle_set"));
    }

    @Test
    public void listSummariesShowTheStoredChoice() {
        open();
        // With no stored values, the summaries show 30 days and 10%.
        assertEquals("30 days", summary("Delete items in the trash after").toString());
        assertEquals("10%", summary("Warn when the trash takes more than").toString());

        leave();
        // A stored value that matches no entry gives an empty summary rather than the raw number.
        putPref("auto_delete", "12345");
        open();
        assertEquals("", summary("Delete items in the trash after").toString());
    }

    @Test
    public void skipSwitchWithoutUsbOnlySavesTheChoice() throws Exception {
        internalStorage();
        open();
        tap("Skip while USB is connected");
        tap("Skip while USB is connected");
        // Without USB connected, neither tap stops or starts a service, and no toast is shown.
        assertNull(shadowOf(app).getNextStoppedService());
        assertTrue(shadowOf(app).getAllStartedServices().isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The one bundle sent to the running services (the same to each). */
    private Bundle onlyBundle(String extra) {
        List<Intent> sent = shadowOf(app).getAllStartedServices();
        // Exactly two starts, one for each running service.
        assertEquals(2, sent.size());
        // Cleared so that the next onlyBundle call counts only later starts.
        shadowOf(app).clearStartedServices();
        // Bundles are compared by toString because Bundle has no content-based equals.
        assertEquals(sent.get(0).getBundleExtra(extra).toString(), sent.get(1).getBundleExtra(extra).toString());
        return sent.get(0).getBundleExtra(extra);
    }
}
