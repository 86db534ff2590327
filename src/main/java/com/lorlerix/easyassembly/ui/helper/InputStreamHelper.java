/*
 * Reads a whole stream as text into one string and closes the stream afterwards. readLine drops
 * line breaks, so "a\nb" becomes "ab"; any IOException returns an empty string instead.
 */
package com.lorlerix.easyassembly.ui.helper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class InputStreamHelper {

    public static String toString(InputStream inputStream) {
        StringBuilder total = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(inputStream))) {
            for (String line; (line = r.readLine()) != null; ) {
                total.append(line);
            }
        } catch (IOException e) {
            return "";
        }

        return total.toString();
    }
}
