/*
 * Base view holder for the home screen cards: the constructor copies six shared typefaces from
 * FontManager, so FontManager.init must have run first, and subclasses fill their views in bind.
 * hide needs a listener set through setCardListener beforehand, and rateApp needs the context
 * given to the constructor to be a HomeActivity, since it casts it.
 */
package com.dalbenex.component;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalbenex.data.FontManager;
import com.dalbenex.tabs.HomeActivity;

/**
 * A card of the home screen lists.
 */
public abstract class BaseCard extends RecyclerView.ViewHolder {

    public Context context;
    protected Typeface titleTypeface;
    protected Typeface regularTypeface;
    protected Typeface smallTypeface;
    protected Typeface boldTypeface;
    protected Typeface lightTypeface;
    protected Typeface condensedTypeface;
    private CardListener cardListener;

    public BaseCard(View card, Context context) {
        super(card);
        this.context = context;
        FontManager fonts = FontManager.getInstance();
        titleTypeface = fonts.getTitleTypeface();
        regularTypeface = fonts.getRegularTypeface();
        smallTypeface = fonts.getSmallTypeface();
        boldTypeface = fonts.getBoldTypeface();
        // The title-one face is FontManager's light family and the title-two face its condensed
        // bold one.
        lightTypeface = fonts.getTitleOneTypeface();
        condensedTypeface = fonts.getTitleTwoTypeface();
    }

    /**
     * Takes Object, so each subclass casts data to the type it displays.
     */
    public abstract void bind(Object data);

    public void setCardListener(CardListener cardListener) {
        this.cardListener = cardListener;
    }

    /**
     * Called as the card enters (true) or leaves (false) the screen.
     */
    public void onShownChanged(boolean shown) {
    }

    /**
     * Asks the list to reload; the card's data no longer lists it.
     */
    public void hide() {
        cardListener.onChanged();
    }

    /**
     * The cards live on the home screen, which opens the store page.
     */
    public void rateApp() {
        ((HomeActivity) context).openPlayStore();
    }
}
