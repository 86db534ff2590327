/*
 * Implemented by screens that report an element path for tracking.
 */
package com.lorlerix.easyassembly.tracking;

public interface Trackable {
    String getElementPath();
}
