/*
 * Set on each BaseCard through setCardListener; BaseCard.hide calls onChanged so the list reloads.
 */
package com.dalbenex.component;

/**
 * Told when a card changed what the list should show.
 */
public interface CardListener {

    void onChanged();
}
