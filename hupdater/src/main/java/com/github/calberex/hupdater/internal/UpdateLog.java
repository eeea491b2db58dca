/*
 * Sink for check messages; the tests supply one that collects them in lists.
 */
package com.github.calberex.hupdater.internal;

/** Where the update check reports what it found. */
public interface UpdateLog {
    void info(String message);

    void warn(String message);
}
