/*
 * Lists the app's pages, tests, trainings and social targets, each with a type, health points and
 * a price. Each constant derives a lowercase path of the form /type/name from its own name. A
 * static map built after the constants turns paths back into items. get and isAvailable try the
 * full path first and then only its first two segments, so a deeper path still resolves to its
 * item. Only the constants put in the static block can be found by path.
 */
package com.dalbenex.apiservice;

import java.util.HashMap;
import java.util.Map;

/**
 * Application items that may be used, purchased, tracked.
 */
public enum AppItem {

    MAIN_PAGE (Type.HOME, 0),
    MAIN_WORKOUT (Type.HOME, 0),
    MAIN_PROGRESS (Type.HOME, 0),
    SEND_FEEDBACK (Type.HOME, 0),
    TEST_PAGE (Type.HOME, 0),
    SETTING_PAGE (Type.HOME, 0),
    RATING (Type.HOME, 0),
    VISUAL_ACUITY(Type.TEST, 15),
    ASTIGMATISM(Type.TEST, 15),
    GLASSES_CHECKER (Type.TEST, 15),
    CONTRAST_SENSITIVITY (Type.TEST, 15),
    CENTRAL_VISION(Type.TEST, 15),
    CATARACT_QUIZ (Type.TEST, 15),
    RED_DESATURATION(Type.TEST, 15),
    DUOCHROME_ACUITY(Type.TEST, 15),
    COLOR_BLINDNESS(Type.TEST, 15),
    COLOR_ARRANGEMENT(Type.TEST,15),

    ACCOMMODATION_QUIZ (Type.TEST, 15),
    DRY_EYE_QUIZ (Type.TEST, 15),
    GENERAL_EYE_AWARENESS_QUIZ (Type.TEST, 15),
    GLAUCOMA_AWARENESS_QUIZ (Type.TEST, 15),
    CATARACT_AWARENESS_QUIZ (Type.TEST, 15),
    HUE_ARRANGEMENT (Type.TRAINING, 15),
    FACEBOOK (Type.SOCIAL, 1000),
    TWITTER (Type.SOCIAL, 1000),
    GOOGLE_PLUS (Type.SOCIAL, 1000);

    /**
     * Filled only by the static block; the HOME items other than MAIN_PAGE have no entry, so get
     * returns null for their paths.
     */
    private static final Map<String, AppItem> itemsByPath = new HashMap<String, AppItem>();
    private String path = null;
    private String id = null;
    private Type type = null;
    private int healthPoints = 0;
    private int price = 0;

    /**
     * Every constant uses this constructor, so price is 0 for all of them.
     */
    AppItem(Type type, int healthPoints) {
        this(type, healthPoints, 0);
    }

    AppItem(Type type, int healthPoints, int price) {
        this.type = type;
        this.id = name();
        // Example: VISUAL_ACUITY of type TEST gives /TEST/VISUAL_ACUITY, which the next line
        // lowercases to /test/visual_acuity.
        this.path = "/" + type.name() + "/" + id;
        this.path = path.toLowerCase();
        this.healthPoints = healthPoints;
        this.price = price;
    }

    public int getHealthPoints() {
        return healthPoints;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public int getPrice() {
        return price;
    }

    public Type getType() {
        return type;
    }

    /**
     * Splitting /test/visual_acuity/left on '/' gives '', test, visual_acuity and left, so the
     * result is /test/visual_acuity. A path with fewer than three parts, such as /test, gives
     * null, and a null path throws at split.
     */
    private static String truncatePath(String path) {
        String truncated = null;
        String[] parts = path.split("/");
        if (parts.length > 2) {
            StringBuilder builder = new StringBuilder(100);
            for (int i = 1; i < 3; i ++) {
                builder.append('/').append(parts[i]);
            }
            truncated = builder.toString();
        }

        return truncated;
    }

    /**
     * Get the item by the path, falling back to the first two path segments.
     * @param path the extended path presented as a string
     * @return the object or a null reference if the path is unknown
     */
    public static AppItem get(String path) {
        AppItem item;
        // A full match wins, and the truncated retry runs only on a miss. So
        // /test/visual_acuity/left falls back to VISUAL_ACUITY, and an unknown prefix returns
        // null.
        if ((item = itemsByPath.get(path)) == null) {
            if ((path = truncatePath(path)) != null) {
                item = itemsByPath.get(path);
            }
        }

        return item;
    }

    public static boolean isAvailable(String path) {
        if (itemsByPath.containsKey(path)) {
            return true;
        }
        // Follows the same fallback as get, so it is true exactly when get would return an item.
        if ((path = truncatePath(path)) != null) {
            return itemsByPath.containsKey(path);
        }
        return false;
    }

    static {
        // Runs after all constants are constructed, so getPath is already set. An item left out
        // here is never found by get or isAvailable.
        itemsByPath.put(VISUAL_ACUITY.getPath(), VISUAL_ACUITY);
        itemsByPath.put(ASTIGMATISM.getPath(), ASTIGMATISM);
        itemsByPath.put(GLASSES_CHECKER.getPath(), GLASSES_CHECKER);
        itemsByPath.put(CONTRAST_SENSITIVITY .getPath(), CONTRAST_SENSITIVITY );
        itemsByPath.put(CENTRAL_VISION.getPath(), CENTRAL_VISION);
        itemsByPath.put(CATARACT_QUIZ .getPath(), CATARACT_QUIZ );
        itemsByPath.put(RED_DESATURATION.getPath(), RED_DESATURATION);
        itemsByPath.put(DUOCHROME_ACUITY.getPath(), DUOCHROME_ACUITY);
        itemsByPath.put(COLOR_BLINDNESS.getPath(), COLOR_BLINDNESS);
        itemsByPath.put(COLOR_ARRANGEMENT.getPath(), COLOR_ARRANGEMENT);
        itemsByPath.put(ACCOMMODATION_QUIZ .getPath(), ACCOMMODATION_QUIZ );
        itemsByPath.put(DRY_EYE_QUIZ .getPath(), DRY_EYE_QUIZ );
        itemsByPath.put(GENERAL_EYE_AWARENESS_QUIZ.getPath(), GENERAL_EYE_AWARENESS_QUIZ);
        itemsByPath.put(GLAUCOMA_AWARENESS_QUIZ .getPath(), GLAUCOMA_AWARENESS_QUIZ );
        itemsByPath.put(CATARACT_AWARENESS_QUIZ .getPath(), CATARACT_AWARENESS_QUIZ );
        itemsByPath.put(HUE_ARRANGEMENT.getPath(), HUE_ARRANGEMENT);
        itemsByPath.put(FACEBOOK.getPath(), FACEBOOK);
        itemsByPath.put(TWITTER.getPath(), TWITTER);
        itemsByPath.put(GOOGLE_PLUS.getPath(), GOOGLE_PLUS);
        itemsByPath.put(MAIN_PAGE.getPath(), MAIN_PAGE);
    }

    public enum Type {
        TEST,
        TRAINING,
        HOME,
        SOCIAL
    }
}
