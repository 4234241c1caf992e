/*
 * Process-wide holder of seven system typefaces, created together with the single instance and
 * handed out under many role names that share them, plus static helpers that turn a span of
 * milliseconds into rounded English text. init must run before getInstance, and repeat init calls
 * keep the first instance.
 */
package com.dalbenex.data;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Typefaces for each text role, taken from the system's built-in families.
 */
public class FontManager {
    /**
     * Set only by init and never cleared, so every caller after init shares one set of typefaces.
     */
    private static FontManager instance = null;

    private final Typeface regular = Typeface.create("sans-serif", Typeface.NORMAL);
    private final Typeface light = Typeface.create("sans-serif-light", Typeface.NORMAL);
    private final Typeface medium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    private final Typeface bold = Typeface.create("sans-serif", Typeface.BOLD);
    private final Typeface condensed = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    private final Typeface condensedBold = Typeface.create("sans-serif-condensed", Typeface.BOLD);
    private final Typeface black = Typeface.create("sans-serif-black", Typeface.NORMAL);

    private FontManager() {
    }

    /**
     * Throws IllegalStateException until init has run.
     */
    public static FontManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("service not initialized");
        }
        return instance;
    }

    /**
     * Only the first call creates the instance; later calls change nothing.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new FontManager();
        }
    }

    /**
     * Several getters return the same object: regular serves three roles, light five, medium two,
     * condensed two, condensedBold three, bold and black one each.
     */
    public Typeface getTypeface() {
        return regular;
    }

    public Typeface getRegularTypeface() {
        return regular;
    }

    public Typeface getBodyTypeface() {
        return regular;
    }

    public Typeface getTextTypeface() {
        return light;
    }

    public Typeface getDescTypeface() {
        return light;
    }

    public Typeface getQuestionTypeface() {
        return light;
    }

    public Typeface getHeadingTypeface() {
        return light;
    }

    public Typeface getTitleTypeface() {
        return medium;
    }

    public Typeface getButtonTypeface() {
        return medium;
    }

    public Typeface getAltButtonTypeface() {
        return condensedBold;
    }

    public Typeface getBoldTypeface() {
        return bold;
    }

    public Typeface getAccentTypeface() {
        return condensedBold;
    }

    public Typeface getSymbolTypeface() {
        return black;
    }

    public Typeface getCaptionTypeface() {
        return condensed;
    }

    public Typeface getSmallTypeface() {
        return condensed;
    }

    public Typeface getTitleOneTypeface() {
        return light;
    }

    public Typeface getTitleTwoTypeface() {
        return condensedBold;
    }

    /**
     * Elapsed time in whole minutes, hours or days, e.g. "1 day" or "5 hours". Negative spans count
     * as zero.
     */
    public static String formatTime(long millis) {
        // Math.max turns negatives into zero and integer division truncates: 5,400,000 ms is 90
        // minutes, shown as "1 hour"; 90,000,000 ms is 1,500 minutes, shown as "1 day"; 3,540,000
        // ms is "59 minutes".
        long minutes = Math.max(0, millis) / 60000L;
        if (minutes < 60) {
            return plural(minutes, "minute");
        }
        if (minutes < 24 * 60) {
            return plural(minutes / 60, "hour");
        }
        return plural(minutes / (24 * 60), "day");
    }

    /**
     * "just now" under a minute, otherwise formatTime followed by " ago".
     */
    public static String formatTimeAgo(long millis) {
        // The raw value is checked, so a negative span also reads "just now"; 120,000 ms gives "2
        // minutes ago".
        if (millis < 60000L) {
            return "just now";
        }
        return formatTime(millis) + " ago";
    }

    private static String plural(long count, String unit) {
        // Only a count of exactly 1 drops the s, so zero reads "0 minutes".
        return count + " " + unit + (count == 1 ? "" : "s");
    }
}
