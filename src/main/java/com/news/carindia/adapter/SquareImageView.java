/*
 * An ImageView that keeps its measured height equal to its measured width, so each cell is as tall
 * as it is wide.
 */
package com.news.carindia.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Normal measuring runs first so that getMeasuredWidth holds the width the parent allowed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The height follows the measured width so the view stays square.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
