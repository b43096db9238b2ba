/*
 * Stand-in for SnappyDB's exception (com.snappydb), whose native library does not load on a JVM.
 * See DB.java.
 */
package com.snappydb;

public class SnappydbException extends Exception {
    public SnappydbException(String message) {
        super(message);
    }

    public SnappydbException(String message, Throwable cause) {
        super(message, cause);
    }
}
