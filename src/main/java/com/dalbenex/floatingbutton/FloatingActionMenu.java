/*
 * Rebuilds its XML children into a column of rows in the bottom end corner, above a built-in 56 dp
 * menu button, and shows or hides the rows with a short fade. The opened flag is the shared state:
 * the menu button's click, touches on the empty area and the public close all go through open and
 * close, which do nothing when already in the requested state, then start the icon animator and
 * notify the listener. Both the animator and the listener must be set before the first toggle,
 * since toggled calls them without a null check.
 */
package com.dalbenex.floatingbutton;

import android.animation.AnimatorSet;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalbenex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu button in the bottom end corner. Tapping it opens the buttons declared inside this view
 * in XML, each with its content description as a label, stacked above it; tapping it again
 * closes them. Fill the parent with it, so an open menu can be closed by a touch outside.
 */
public class FloatingActionMenu extends FrameLayout {

    private static final int ANIMATION_DURATION = 150;

    private final List<View> rows = new ArrayList<>();
    private final FrameLayout menuButton;
    private final ImageView menuIconView;
    private final LinearLayout column;
    private boolean opened;
    private boolean closedOnTouchOutside;
    private FabMenuListener toggleListener;
    private AnimatorSet iconToggleSet;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are dp converted to pixels: at density 2, margin is 32 px and size 112 px.
        float density = getResources().getDisplayMetrics().density;
        int margin = (int) (16 * density);
        int size = (int) (56 * density);

        FloatingActionButton button = new FloatingActionButton(context);
        // The menu button's own click is the only way to open the menu; it also closes it.
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (opened) {
                    close(true);
                } else {
                    open(true);
                }
            }
        });
        menuIconView = new ImageView(context);
        menuIconView.setImageResource(R.drawable.ic_plus);
        menuButton = new FrameLayout(context);
        menuButton.addView(button, new LayoutParams(size, size));
        menuButton.addView(menuIconView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Above the button's elevation, so the icon is not drawn under it.
        ViewCompat.setElevation(menuIconView, ViewCompat.getElevation(button));

        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.END);
        column.setPadding(margin, margin, margin, margin);
        // Turning off clipping lets the buttons' elevation shadows draw into the padding and
        // beyond the rows.
        column.setClipToPadding(false);
        column.setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (56 * density);
        int miniSize = (int) (40 * density);
        List<FloatingActionButton> buttons = new ArrayList<>();
        // Children are copied out before removeAllViews, because removing while reading by index
        // would shift the indices; every XML child must be a FloatingActionButton or the cast
        // throws.
        for (int i = 0; i < getChildCount(); i++) {
            buttons.add((FloatingActionButton) getChildAt(i));
        }
        removeAllViews();
        for (FloatingActionButton button : buttons) {
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            // A button without a content description gets no label, only the button in its row.
            if (button.getContentDescription() != null) {
                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                labelParams.rightMargin = (int) (12 * density);
                row.addView(new FloatingButtonView(getContext(), button), labelParams);
            }
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(miniSize, miniSize);
            // The right margin of (56 - 40) / 2 = 8 dp centres each 40 dp button on the same
            // vertical line as the 56 dp menu button below it.
            buttonParams.setMargins(0, (int) (8 * density), (size - miniSize) / 2, (int) (8 * density));
            row.addView(button, buttonParams);
            // Rows start GONE, so the closed menu takes no space; rows keeps the XML order, top to
            // bottom.
            row.setVisibility(GONE);
            rows.add(row);
            column.addView(row);
        }
        // Added last, so the menu button sits at the bottom of the column, under all rows.
        column.addView(menuButton);
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    public ImageView getMenuIconView() {
        return menuIconView;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setClosedOnTouchOutside(boolean closedOnTouchOutside) {
        this.closedOnTouchOutside = closedOnTouchOutside;
    }

    public void setOnMenuToggleListener(FabMenuListener listener) {
        toggleListener = listener;
    }

    /**
     * Started on every open and close; its listeners set the icon.
     */
    public void setIconToggleAnimatorSet(AnimatorSet iconToggleSet) {
        this.iconToggleSet = iconToggleSet;
    }

    public void showMenu(boolean animate) {
        // Visibility is set before scaling so the grow from zero is seen; without animate the
        // current scale is kept.
        menuButton.setVisibility(VISIBLE);
        if (animate) {
            menuButton.setScaleX(0f);
            menuButton.setScaleY(0f);
            menuButton.animate().scaleX(1f).scaleY(1f).setDuration(ANIMATION_DURATION);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the column, so the rows above do not
     * shift down.
     */
    public void hideMenuButton(boolean animate) {
        if (animate) {
            menuButton.animate().scaleX(0f).scaleY(0f).setDuration(ANIMATION_DURATION)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            menuButton.setVisibility(INVISIBLE);
                        }
                    });
        } else {
            menuButton.setVisibility(INVISIBLE);
        }
    }

    private void open(boolean animate) {
        if (opened) {
            return;
        }
        opened = true;
        for (View row : rows) {
            row.setVisibility(VISIBLE);
            if (animate) {
                // Alpha starts at 0 so each row fades in over ANIMATION_DURATION ms.
                row.setAlpha(0f);
                row.animate().alpha(1f).setDuration(ANIMATION_DURATION);
            } else {
                row.setAlpha(1f);
            }
        }
        toggled();
    }

    public void close(boolean animate) {
        if (!opened) {
            return;
        }
        opened = false;
        for (final View row : rows) {
            if (animate) {
                row.animate().alpha(0f).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Also runs when an open cancels the fade; the row then stays.
                        if (!opened) {
                            row.setVisibility(GONE);
                        }
                    }
                });
            } else {
                // Stops any fade still running, so it does not keep changing alpha after the row
                // is hidden.
                row.animate().cancel();
                row.setVisibility(GONE);
            }
        }
        toggled();
    }

    private void toggled() {
        // start restarts the set on every toggle; the listener receives opened already updated.
        iconToggleSet.start();
        toggleListener.onMenuToggle(opened);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While open, the menu takes the whole gesture: returning true from ACTION_DOWN is what
        // makes the rest of the gesture, including ACTION_UP, arrive here. Touches on the rows'
        // buttons and labels are consumed by those views and do not reach this method.
        if (opened && closedOnTouchOutside) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                close(true);
            }
            return true;
        }
        // When closed, or with closing on outside touch off, the FrameLayout's default result is
        // returned.
        return super.onTouchEvent(event);
    }
}
