package com.dalbenex.apiservice;

import java.io.Serializable;
import java.util.List;

/**
 * Captures the state of the screening: the planned sequence of items and the
 * number of the next step.
 */
public class ScreeningSession implements Serializable {

    private List<AppItem> items = null;
    private int step = 0;

    public ScreeningSession(List<AppItem> items) {
        this.items = items;
    }

    /**
     * Get the number of step the next item should have.
     * @return the number of the step the next item should have
     */
    public int getStep() {
        return step;
    }

    /**
     * Get the next item from the list of items and return it. When there are no more items to return it
     * will return null to inform about this fact.
     * @return the next item to be executed or null if no more items
     */
    public AppItem nextStep() {
        // With items [A, B, C] the calls return A, B, C, then null; step stays 3 once the end is
        // reached. An empty list throws at step 0, and a negative step throws as well.
        AppItem item = null;
        if (step == 0) {
            // first item
            item = items.get(step ++);
        }
        else if (step >= items.size()) {
            // no more items
        }
        else {
            // next item
            item = items.get(step ++);
        }
        return item;
    }

    /**
     * Set the next number of the step to be executed.
     * @param step the number of the next step/item
     */
    public void setStep(int step) {
        this.step = step;
    }
}
