package com.lorlerix.easyassembly.ui.helper;

import java.util.Locale;

public class HumanReadable {

    /**
     * Binary units with one decimal, for example 1536 gives "1.5 KB". Below 1024 the bytes are
     * shown as they are, for example "512 B".
     */
    public static String stringFromBytes(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        int exponent = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.getDefault(), "%.1f %cB", bytes / Math.pow(1024, exponent), "KMGTPE".charAt(exponent - 1));
    }
}
