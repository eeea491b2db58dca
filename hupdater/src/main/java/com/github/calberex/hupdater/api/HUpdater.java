/*
 * Static facade over the UpdateService singleton. It reads the statuses from the last finished
 * check and never starts one.
 */
package com.github.calberex.hupdater.api;

import com.github.calberex.hupdater.internal.UpdateService;

/** Public lookup of the last update check's result. */
public final class HUpdater {
    private HUpdater() {}

    /** The feed's status for {@code modId}, or {@code null} when nothing is known for that mod. */
    public static UpdateStatus status(String modId) {
        return UpdateService.getInstance().status(modId);
    }
}
