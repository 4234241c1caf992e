/*
 * FloatingActionMenu calls onMenuToggle with its new state after every open or close.
 */
package com.dalbenex.floatingbutton;

/**
 * Told each time the floating action menu opens or closes.
 */
public interface FabMenuListener {

    void onMenuToggle(boolean open);
}
