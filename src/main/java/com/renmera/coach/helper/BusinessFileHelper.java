/*
 * Locates tab icon images in app storage. Selected and unselected images sit in two sibling
 * directories under AppFileUtils.getAppSdcardPath(), and each tab position maps to a file-name
 * prefix by index in one of two parallel arrays. getTagImageFile gets the directory from
 * getTagImageDir and returns the first file whose name starts with that prefix.
 */
package com.renmera.coach.helper;

import com.renmera.sdk.common.utils.AppFileUtils;

import java.io.File;

public class BusinessFileHelper {
    private static final String FIRSTTAB = "first_selected";
    private static final String SECONDTAB = "second_selected";
    private static final String THIRDTAB = "third_selected";

    public static String SELECTEDDIRNAME = "selectedimages";
    public static final String[] SELECTEDFILENAMES = {FIRSTTAB,SECONDTAB,THIRDTAB};

    public static String UNSELECTEDDIRNAME = "unselectedimages";
    private static String FIRSTTAB_UN = "first_unselected";
    private static String SECONDTAB_UN = "second_unselected";
    private static String THIRDTABUN = "third_unselected";


    public static final String[] UNSELECTEDFILENAMES = {FIRSTTAB_UN,SECONDTAB_UN,THIRDTABUN};


    /**
     * tagPosition indexes the prefix arrays, so only 0 to 2 are valid; another value throws
     * ArrayIndexOutOfBoundsException once a file is tested. Returns null when the directory cannot
     * be listed or holds no matching file.
     */
    public static File getTagImageFile(int tagPosition, boolean isSelected) {
        File imageDir = getTagImageDir(isSelected);
        if (imageDir.listFiles() != null) {
            for (File file : imageDir.listFiles()) {
                if (isSelected) {
                    if (file.getName().startsWith(SELECTEDFILENAMES[tagPosition])) {
                        return file;
                    }
                } else {
                    if (file.getName().startsWith(UNSELECTEDFILENAMES[tagPosition])) {
                        return file;
                    }
                }
            }
        }
        return null;
    }

    public static File getTagImageDir(boolean isSelected) {
        if (isSelected) {
            return new File(AppFileUtils.getAppSdcardPath() + File.separator + SELECTEDDIRNAME);
        }
        return new File(AppFileUtils.getAppSdcardPath() + File.separator + UNSELECTEDDIRNAME);
    }
}
