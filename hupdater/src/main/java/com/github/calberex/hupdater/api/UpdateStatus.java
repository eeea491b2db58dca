/*
 * Pairs the installed version with the feed's. isAvailable compares them as strings, so a lower
 * feed version also counts as an update.
 */
package com.github.calberex.hupdater.api;

/** What the update feed says of one installed mod. */
public record UpdateStatus(String installedVersion, String version, String note, String url) {
    /** An update is available when the feed's version differs from the installed one. */
    public boolean isAvailable() {
        return !version.equals(installedVersion);
    }
}
