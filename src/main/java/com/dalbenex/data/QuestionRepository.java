/*
 * Looks up resources by a name built from an item's id and a key, through getIdentifier, and
 * returns fallbacks instead of throwing. One instance, made by init with the context passed to the
 * first call, serves the whole app; getInstance throws before that.
 */
package com.dalbenex.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.dalbenex.apiservice.AppItem;
import com.larvalabs.svgandroid.SVGParser;

import java.util.Locale;

/**
 * Per-item content, kept as resources named "<item id in lower case>_<key>". A missing string is
 * "", a missing integer 0, a missing drawable null and a missing sound -1.
 */
public class QuestionRepository {
    private static QuestionRepository instance = null;
    private final Context context;

    private QuestionRepository(Context context) {
        this.context = context;
    }

    /**
     * Throws IllegalStateException until init has run.
     */
    public static QuestionRepository getInstance() {
        if (instance == null) {
            throw new IllegalStateException("service not initialized");
        }
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new QuestionRepository(context);
        }
    }

    private static String name(AppItem item, String key) {
        // Locale.US keeps the lowercasing the same whatever the device language; id "Quiz1" with
        // key "title" gives "quiz1_title".
        return item.getId().toLowerCase(Locale.US) + "_" + key;
    }

    private int find(String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists in the app's
        // package, which every caller below tests for.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public String getString(AppItem item, String key) {
        int id = find(name(item, key), "string");
        return id == 0 ? "" : context.getResources().getString(id);
    }

    public Integer getInteger(AppItem item, String key) {
        int id = find(name(item, key), "integer");
        return id == 0 ? 0 : context.getResources().getInteger(id);
    }

    public Drawable getDrawable(AppItem item, String key) {
        // Reads the raw SVG through loadImage, not the drawable resource type that loadDrawable
        // looks up.
        return loadImage(name(item, key));
    }

    public Drawable loadDrawable(String name) {
        int id = find(name, "drawable");
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    /**
     * Draws the raw SVG of that name.
     */
    public Drawable loadImage(String name) {
        int id = find(name, "raw");
        return id == 0 ? null : SVGParser.getSVGFromResource(context.getResources(), id).createPictureDrawable();
    }

    /**
     * The raw resource id, or -1 when there is none.
     */
    public int getResourceId(AppItem item, String key) {
        int id = find(name(item, key), "raw");
        // Turns getIdentifier's 0 into -1, so callers test for -1 rather than 0.
        return id == 0 ? -1 : id;
    }
}
