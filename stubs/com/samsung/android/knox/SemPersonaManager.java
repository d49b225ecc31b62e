package com.samsung.android.knox;

import android.content.Context;

import java.util.ArrayList;

/**
 * Stand-in for the device maker's secure folder (persona) manager, a system service that this
 * host does not have: getSystemService("persona") gives null here. It holds only the members the
 * app calls, with the answers of a device that has no secure folder.
 */
public class SemPersonaManager {

    /** No secure folder, so no "move to secure folder" entries. */
    public ArrayList<String> getMoveToKnoxMenuList(Context context) {
        return new ArrayList<>();
    }

    /** No secure folder, so no user id for it. */
    public int getSecureFolderId(Context context) {
        return 0;
    }
}
