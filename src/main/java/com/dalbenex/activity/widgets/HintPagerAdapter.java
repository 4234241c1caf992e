/*
 * Builds one pager page per hint of an item: a white RelativeLayout with the hint's icon at the
 * top and its HTML text at the bottom. All hint strings and icons are loaded once in the
 * constructor from QuestionRepository, so paging only creates views. The page count is the item's
 * "hints" integer.
 */
package com.dalbenex.activity.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.data.FontManager;
import com.dalbenex.data.QuestionRepository;

public class HintPagerAdapter extends PagerAdapter {

  private final Typeface titleTypeface;
  private Context context;
  private final AppItem item;
  private final int hintCount;
  private final String[] hintTexts;
  private final Drawable[] hintIcons;
  private final Typeface bodyTypeface;

  public HintPagerAdapter(Context context, AppItem item) {
    this.context = context;
    this.item = item;

    QuestionRepository qr = QuestionRepository.getInstance();
    FontManager fm = FontManager.getInstance();
    titleTypeface = fm.getTitleTypeface();
    bodyTypeface = fm.getBodyTypeface();

    // The repository keys are "hint_0" up to "hint_" plus (count − 1), each with an "_icon"
    // companion. With 2 hints the keys are hint_0, hint_0_icon, hint_1 and hint_1_icon.
    hintCount = qr.getInteger(item, "hints");
    hintTexts = new String[hintCount];
    hintIcons = new Drawable[hintCount];

    for (int i = 0; i < hintCount; i++) {
      String key = "hint_" + i;
      hintTexts[i] = qr.getString(item, key);
      String iconUri = qr.getString(item, key + "_icon");
      // Icon strings ending in "_draw" go through loadDrawable, and every other string goes
      // through loadImage.
      hintIcons[i] = iconUri.endsWith("_draw") ? qr.loadDrawable(iconUri) : qr.loadImage(iconUri);
    }
  }

  @Override
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  public Object instantiateItem(ViewGroup container, int position) {
    int textMarginTop = context.getResources().getDimensionPixelSize(R.dimen.hint_text_margin_top);
    int textMarginLR = context.getResources().getDimensionPixelSize(R.dimen.hint_page_text_margin);

    RelativeLayout hint = new RelativeLayout(context);
    hint.setBackgroundColor(Color.WHITE);

    int size = context.getResources().getDimensionPixelSize(R.dimen.size);
    LayoutParams icLP = new LayoutParams(size, size);
    LayoutParams txLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    icLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    icLP.addRule(RelativeLayout.CENTER_IN_PARENT);

    ImageView hintIcon = new ImageView(context);
    hintIcon.setLayoutParams(icLP);
    hintIcon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    // Positions run from 0 to getCount() − 1, and both arrays have hintCount entries, so indexing
    // stays in range.
    hintIcon.setImageDrawable(hintIcons[position]);

    // The side margins are 100 raw pixels, not scaled by density. The bottom margin comes from
    // hint_text_margin_top.
    txLP.setMargins(100, 0, 100, textMarginTop);

    TextView hintText = new TextView(context);
    hintText.setTextColor(ContextCompat.getColor(context, R.color.darkblue));
    hintText.setText(Html.fromHtml(hintTexts[position]));
    // getDimension returns pixels, and dividing by density gives dp, which setTextSize(float)
    // applies as sp. For example, 32 px at density 2.0 becomes 16.
    hintText.setTextSize(context.getResources().getDimension(R.dimen.result_text_size) /
        context.getResources().getDisplayMetrics().density);
    hintText.setTypeface(bodyTypeface);
    hintText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    txLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    txLP.addRule(RelativeLayout.CENTER_HORIZONTAL);

    hintText.setLayoutParams(txLP);
    hintText.bringToFront();

    // The text is added before the icon, so the icon draws over the text where they overlap.
    hint.addView(hintText);
    hint.addView(hintIcon);

    // The layout is both the page view and the page key, and isViewFromObject compares the two by
    // identity.
    container.addView(hint, 0);
    return hint;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Removes the same layout that instantiateItem added and returned.
    container.removeView((RelativeLayout) object);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public int getCount() {
    return hintCount;
  }
}
