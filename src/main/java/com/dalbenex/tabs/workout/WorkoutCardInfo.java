/*
 * Pairs a card type with an optional payload for the workout and history adapters; the
 * one-argument constructor leaves the payload null.
 */
package com.dalbenex.tabs.workout;

public class WorkoutCardInfo {
    private Type type;
    private Object data;
    private int order = 0;

    public WorkoutCardInfo(Type type) {
        this.type = type;
    }

    public WorkoutCardInfo(Type type, Object data) {
        this.type = type;
        this.data = data;
    }

    public Type getType() {
        return this.type;
    }

    public Object getData() {
        return this.data;
    }

    /**
     * Each type maps to one view type code in the adapters' getItemViewType.
     */
    public enum Type {
        WORKOUT_GROUP_LABEL, WORKOUT_TEST_RECOMMENDATION, WORKOUT_RATE, WORKOUT_SOCIAL, WORKOUT_RECOMMEND, WORKOUT_GUIDE
    }
}
