/*
 * Stand-in for Fast Android Networking's request priority; the stand-in runs every request at once.
 */
package com.androidnetworking.common;

public enum Priority {
    /**
     * Only HIGH; the library has more.
     */
    HIGH
}
