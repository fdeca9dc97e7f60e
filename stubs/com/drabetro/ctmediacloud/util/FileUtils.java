// Stand-in for the CMS SDK's file helper.
package com.drabetro.ctmediacloud.util;

import java.io.File;

public class FileUtils {

    /** Renames from to to, replacing to; false when that fails. */
    public static boolean rename(String from, String to) {
        return new File(from).renameTo(new File(to));
    }
}
