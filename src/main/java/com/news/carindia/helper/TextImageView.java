/*
 * Builds an article body as a vertical stack: the constructor and setters only store values, and
 * createViews, called after them, adds one TextView with the rendered HTML and then one ImageView
 * per remaining image URL, loaded through PicassoHelper.
 */
package com.news.carindia.helper;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabelor.newslib.helper.PicassoHelper;
import com.brabelor.newslib.template.ImageCls;

import java.util.ArrayList;

/**
 * An article's body: its HTML text, then its images after the first (the first is the page's
 * header image) that are not the thumbnail.
 */
public class TextImageView extends LinearLayout {

    private ArrayList<ImageCls> alImages;
    private String strHtml;
    private String strTag;
    private String strTitle;
    private String strCategory;
    private int iTextSize;
    /**
     * Black unless setFontcolor runs before createViews.
     */
    private int iFontColor = Color.BLACK;

    public TextImageView(Context context, ArrayList<ImageCls> alImages, String html, String tag) {
        super(context);
        this.alImages = alImages;
        this.strHtml = html;
        this.strTag = tag;
    }

    public void setTextSize(int size) {
        iTextSize = size;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public void setCategory(String strCategory) {
        this.strCategory = strCategory;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot read as a colour.
     */
    public void setFontcolor(String color) {
        iFontColor = Color.parseColor(color);
    }

    public void createViews(int textSize, String strThumbnail) {
        TextView txtBody = new TextView(getContext());
        txtBody.setTag(strTag);
        // A non-zero argument wins over setTextSize: after setTextSize(18), createViews(0, t)
        // gives 18 and createViews(14, t) gives 14; the unit is sp.
        txtBody.setTextSize(textSize != 0 ? textSize : iTextSize);
        txtBody.setTextColor(iFontColor);
        txtBody.setText(Html.fromHtml(strHtml));
        addView(txtBody);
        // With no image list only the text is added.
        if (alImages == null)
            return;
        // Starts at index 1, so a list of one image adds no image views.
        for (int i = 1; i < alImages.size(); i++) {
            String strUrl = alImages.get(i).getStrImageURL();
            // Null URLs are skipped, and the thumbnail test compares the untrimmed URL.
            if (strUrl == null || strUrl.equals(strThumbnail))
                continue;
            ImageView image = new ImageView(getContext());
            image.setAdjustViewBounds(true);
            // For screen readers; if setCategory and setStrTitle were not called first it reads
            // "null: null".
            image.setContentDescription(strCategory + ": " + strTitle);
            addView(image);
            // Per PicassoHelperTest, an int passed to apply narrows the image by that many pixels
            // from the screen width, so 0 fills the full width.
            new PicassoHelper(getContext(), image, strUrl.trim()).apply(0);
        }
    }
}
