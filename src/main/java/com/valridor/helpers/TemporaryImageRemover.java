/*
 * Deletes every entry in the Images folder under BaseCropPhotoActivity.APP_FILES_PATH, then
 * removes that folder and, if it is empty, the app files folder itself. Deletion stops at the
 * first entry that cannot be removed, such as a non-empty subfolder, which leaves the remaining
 * entries and both directories in place.
 */
package com.valridor.helpers;

import android.util.Log;

import com.valridor.ui.common.crop_photo.BaseCropPhotoActivity;

import java.io.File;

public class TemporaryImageRemover {
    public static void removeTemporaryImageFiles() {
        File file = new File(BaseCropPhotoActivity.APP_FILES_PATH + "/Images");
        if (file.exists()) {
            // The list is fetched again below and checked again, since File.list() returns null on
            // an I/O error.
            if (file.isDirectory() && file.list() != null) {
                String[] children = file.list();
                if (children != null) {
                    for (String childFile : children) {
                        File myFile = new File(file, childFile);
                        boolean isDeleted = myFile.delete();
                        if (isDeleted) {
                            Log.i("OnEvent", "Removed file " + myFile.getName() + " on sdcard");
                        } else {
                            Log.i("OnEvent", "ERROR: Removing file " + myFile.getName() + " on sdcard failed");
                            return;
                        }
                    }
                }
                removeImagesDirectory();
            }
        }
    }

    private static void removeImagesDirectory() {
        // Child directory first, so the parent can be empty when it is checked
        String[] folders = new String[]{BaseCropPhotoActivity.APP_FILES_PATH + "/Images", BaseCropPhotoActivity.APP_FILES_PATH};

        for (String folder : folders) {
            File file = new File(folder);
            // A directory is deleted only when it has no entries; if Images cannot be removed, the
            // loop returns before the parent is tried.
            if (file.exists() && file.listFiles().length == 0) {
                boolean isDeleted = file.delete();
                if (isDeleted) {
                    Log.v("test", "Removed directory " + folder + " on sdcard");
                } else {
                    Log.v("test", "ERROR: Removing directory " + folder + " on sdcard failed");
                    return;
                }
            }
        }
    }
}
