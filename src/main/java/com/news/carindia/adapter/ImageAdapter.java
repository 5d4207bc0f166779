/*
 * Shows gallery images in a RecyclerView with one extra footer row after the last image that
 * carries a progress spinner. Binding an image row loads its picture through PicassoHelper and
 * falls back to a shared placeholder, then wires a click that reports the row's position to the
 * registered gallery listener. Binding the footer signals that the end was reached: it shows the
 * spinner and asks the load-more listener for more data. The caller later calls onLoadMoreComplete
 * to hide the spinner, and notifyAdapter to refresh after changing the list.
 */
package com.news.carindia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.carindia.R;
import com.news.carindia.interfaces.OnLoadMoreListener;
import com.brabelor.newslib.helper.PicassoHelper;
import com.brabelor.newslib.template.GalleryCls;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 2;
    Context mContext;
    OnItemClickListener_Gallery mOnItemClickListener;
    ArrayList<GalleryCls> arrNewsList;
    int positions;
    OnLoadMoreListener onloadmorlisner;
    /**
     * Holds the footer holder bound most recently, so onLoadMoreComplete can hide its spinner
     * later; it stays null until the footer row has been bound once.
     */
    FooterViewHolder footerViewHolder;
    /**
     * Placeholder loaded once in the constructor and reused by every row whose image is missing or
     * fails to load.
     */
    Drawable drawable;
    private Typeface typeface;

    public ImageAdapter(Context context,
                        ArrayList<GalleryCls> listCategory, Typeface typeface) {

        this.mContext = context;
        this.arrNewsList = listCategory;
        this.typeface = typeface;
        drawable = mContext.getResources().getDrawable(R.mipmap.ic_launcher);

    }

    private GalleryCls getItem(int position) {
        return arrNewsList.get(position);
    }

    /**
     * True only for the last adapter position, which getItemCount reserves for the footer; with 10
     * images the count is 11 and position 10 is the footer.
     */
    private boolean isPositionFooter(int position) {
        return position == getItemCount() - 1;
    }

    /**
     * Counts gallery entries only, without the footer slot that getItemCount adds.
     */
    public int getCount() {
        return arrNewsList.size();
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows at all, so no footer is bound and no load-more request is
        // made.
        if (arrNewsList.size() == 0) {
            return 0;
        } else {
            return arrNewsList.size() + 1;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionFooter(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public boolean isPositionHeader(int position) {
        return position == 0;
    }

    public void notifyAdapter() {
        super.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vh, final int itempos) {
        // The whole binding is wrapped so that an exception is printed and the row is left partly
        // bound, rather than the list crashing.
        try {
            switch (getItemViewType(itempos)) {
                case TYPE_ITEM:
                    final ViewHolder holder = (ViewHolder) vh;
                    holder.iv_playic.setVisibility(View.GONE);
                    String strImage = arrNewsList.get(itempos).getStrImage();

                    // A null URL, or the marker #NA# in any letter case, counts as no image and
                    // shows the placeholder.
                    if (strImage != null && !strImage.equalsIgnoreCase("#NA#")) {
                        PicassoHelper helper = new PicassoHelper(mContext,holder.imageView, strImage.trim());
                        helper.apply(0);
                        // When a load fails, the placeholder replaces whatever the helper left in
                        // the view.
                        helper.setStatusListener(new PicassoHelper.StatusListener() {
                            @Override
                            public void onError(ImageView image) {
                                holder.imageView.setImageDrawable(drawable);
                            }

                            @Override
                            public void onSuccess(ImageView image) {
                            }
                        });
                    } else {
                        holder.imageView.setImageDrawable(drawable);
                    }

                    try {
                        holder.imageButton.setText(arrNewsList.get(itempos).getStrTitle());
                        holder.imageButton.setTypeface(typeface);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // itempos is captured when the row is bound, so the adapter must be notified
                    // after items move for clicks to report current indices; true marks the click
                    // as coming from the image gallery.
                    holder.relativeLayoutanim.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                if (mOnItemClickListener != null) {

                                    mOnItemClickListener.onItemClickGallery(v, itempos, true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    break;

                case TYPE_FOOTER:
                    // The footer holder is stored so a later onLoadMoreComplete can reach it; the
                    // spinner stays visible until then, and the listener receives the footer's own
                    // position.
                    footerViewHolder = (FooterViewHolder) vh;
                    footerViewHolder.load_more_progressBar.setVisibility(View.VISIBLE);
                    if (onloadmorlisner != null) {
                        onloadmorlisner.onLoadMore(itempos);
                    }

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Only the two types returned by getItemViewType are expected; any other type leaves this
        // null.
        RecyclerView.ViewHolder viewHolder = null;
        if (type == TYPE_ITEM) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_vertical_grid_view, viewGroup, false);
            viewHolder = new ViewHolder(v);
        } else if (type == TYPE_FOOTER) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_footer_progressbar, viewGroup, false);
            viewHolder = new FooterViewHolder(this, v);
        }

        return viewHolder;
    }

    /**
     * Call this after a page of data arrives; it does nothing if the footer was never bound.
     */
    public void onLoadMoreComplete() {
        if ((footerViewHolder != null) && (footerViewHolder.load_more_progressBar != null))
            footerViewHolder.load_more_progressBar.setVisibility(View.GONE);
    }

    public void setOnItemClickListener(OnItemClickListener_Gallery mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onloadmorlisner) {
        this.onloadmorlisner = onloadmorlisner;
    }

    public interface OnItemClickListener_Gallery {
        /**
         * isImage tells the receiver which gallery sent the click: this adapter passes true and
         * VideoGallery_Adapter passes false.
         */
        void onItemClickGallery(View view, int position, boolean isImage);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView, iv_playic;
        TextView imageButton, txtvwcount;
        RelativeLayout relativeLayoutanim;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.itemImage);
            imageButton = (TextView) view.findViewById(R.id.btnImageVertical);
            relativeLayoutanim = (RelativeLayout) view.findViewById(R.id.relativeLayoutanim);
            iv_playic = (ImageView) view.findViewById(R.id.iv_playic);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar load_more_progressBar;
        final ImageAdapter adapter;

        public FooterViewHolder(ImageAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            load_more_progressBar = (ProgressBar) itemView.findViewById(R.id.pagination_progressbar);
        }

    }

}
