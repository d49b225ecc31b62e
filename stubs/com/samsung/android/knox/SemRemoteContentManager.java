package com.samsung.android.knox;

/**
 * Stand-in for the device maker's remote content manager ("rcp" system service), which this host
 * does not have: getSystemService("rcp") gives null here. The app reaches isFileExist by
 * reflection; with no secure folder nothing exists in it.
 */
public class SemRemoteContentManager {

    public boolean isFileExist(String path, int userId) {
        return false;
    }
}
