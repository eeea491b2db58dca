package com.github.calberex.hlocator.gui;

import com.github.calberex.hlocator.HLocator;
import com.github.calberex.hupdater.api.HUpdater;
import com.github.calberex.hupdater.api.UpdateStatus;

import java.net.URI;
import java.util.Locale;

/**
 * Reads update availability from hupdater. When hupdater's classes cannot be linked, the lookup is
 * switched off for the rest of the session and simply yields {@code null} instead of failing.
 */
final class UpdateNotice {
    /**
     * A note must also be non-blank and single-line to count as short, so this limit alone does
     * not decide.
     */
    static final int MAX_NOTE_LENGTH = 48;

    /**
     * Volatile so a flag set on one thread is seen by lookups on others. Once set it is never
     * cleared, and hupdater is not retried for the rest of the session.
     */
    private static volatile boolean hupdaterMissing;

    private UpdateNotice() {}

    /**
     * An available update: its version, a stripped note and a link. {@code uri} stays {@code null}
     * for missing, invalid or non-web URLs; {@link #hasShortNote()} tells whether the note fits on
     * one short line ({@link #MAX_NOTE_LENGTH}).
     */
    record Info(String version, String note, URI uri) {
        boolean hasShortNote() {
            return !note.isBlank() && note.length() <= MAX_NOTE_LENGTH && note.indexOf('\n') < 0;
        }
    }

    static Info lookup(String modId) {
        if (modId == null || modId.isBlank() || hupdaterMissing) {
            return null;
        }
        try {
            return query(modId);
        } catch (LinkageError e) {
            hupdaterMissing = true;
            HLocator.LOGGER.info("hlocator: hupdater unavailable, no update line ({})", e.toString());
            return null;
        } catch (RuntimeException e) {
            HLocator.LOGGER.warn(
                "hlocator: update status unavailable for {} ({})", modId, e.toString());
            return null;
        }
    }

    private static Info query(String modId) {
        UpdateStatus status = HUpdater.status(modId);
        if (status == null || !status.isAvailable()) {
            return null;
        }
        return new Info(
            nonNull(status.version()),
            nonNull(status.note()).strip(),
            httpUri(status.url())
        );
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * The link for the update notice, restricted to {@code http}/{@code https}. Anything else, such
     * as {@code javascript:} or {@code file:} URLs, yields {@code null} so the caller shows plain text.
     */
    static URI httpUri(String url) {
        if (url == null || url.isBlank()) {
            return null;
        }
        try {
            // Stripped first because surrounding whitespace would make URI.create throw. A
            // relative URL has no scheme and yields null below.
            URI uri = URI.create(url.strip());
            String scheme = uri.getScheme();
            if (scheme == null) {
                return null;
            }
            // Locale.ROOT so "HTTPS" matches whatever the default locale is.
            String s = scheme.toLowerCase(Locale.ROOT);
            return (s.equals("http") || s.equals("https")) ? uri : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
