/*
 * Shows video entries in a RecyclerView grid, one row per list item with no extra slot. Binding a
 * row picks a thumbnail URL: the item's own image URL first, then the first custom image in its
 * image container. It shows a placeholder if neither is usable or loading fails. A click reports
 * the position to the gallery click listener with isImage false. The spinner-footer and load-more
 * methods mirror ImageAdapter, and they act only through a footer holder bound by
 * onBindViewHolder.
 */
package com.news.carindia.adapter;

import android.content.Context;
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
import com.brabelor.newslib.template.VideoCls;

import java.util.ArrayList;

public class VideoGallery_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 2;
    Context mContext;
    LayoutInflater mInflater;
    /**
     * Uses the click interface declared in ImageAdapter, so one listener can serve both galleries.
     */
    ImageAdapter.OnItemClickListener_Gallery mOnItemClickListener;

    ArrayList<VideoCls> arrNewsList;
    int positions;
    OnLoadMoreListener onloadmorlisner;
    /**
     * Holds the last footer holder bound, so onLoadMoreComplete can hide its spinner; it stays
     * null until a footer is bound.
     */
    FooterViewHolder footerViewHolder;
    Drawable drawable;

    public VideoGallery_Adapter(Context context,
                        ArrayList<VideoCls> listCategory) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.arrNewsList = listCategory;
        // Placeholder loaded once and shared by every row whose thumbnail is missing or fails to
        // load.
        drawable = this.mContext.getResources().getDrawable(R.drawable.no_image);
    }

    private VideoCls getItem(int position) {
        return arrNewsList.get(position);
    }

    private boolean isPositionFooter(int position) {
        return position == getItemCount() - 1;
    }

    public int getCount() {
        return arrNewsList.size();
    }

    @Override
    public int getItemCount() {
        // Both branches give the list size, so the count is exactly the number of videos, with no
        // footer slot added.
        if (arrNewsList.size() == 0) {
            return 0;
        } else {
            return arrNewsList.size();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is reported as a video item.
        return TYPE_ITEM;
    }

    public boolean isPositionHeader(int position) {
        return position == 0;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vh, final int itempos) {
        switch (getItemViewType(itempos)) {
            case TYPE_ITEM:
                final ViewHolder holder = (ViewHolder) vh;
                String strImage = arrNewsList.get(itempos).getStrImage();

                // The item's own image URL is used first; null, or #NA# in any letter case, moves
                // on to the image container.
                if (strImage != null && !strImage.equalsIgnoreCase("#NA#")) {
                    PicassoHelper helper = new PicassoHelper(mContext,holder.imageView, strImage.trim());
                    helper.apply(0);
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
                     // This fallback needs a non-null image container holding at least one custom
                     // image; an empty list makes get(0) throw out of the bind, because this
                     // method has no surrounding try.
                     strImage = arrNewsList.get(itempos).getImageContainer().getAlCustomImages().get(0).getStrImageURL();

                    // If the fallback URL is also null or #NA#, the placeholder is shown.
                    if (strImage != null && !strImage.equalsIgnoreCase("#NA#")) {
                        PicassoHelper helper = new PicassoHelper(mContext,holder.imageView, strImage.trim());
                        helper.apply(0);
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
                }


                String title = arrNewsList.get(itempos).getStrTitle();
                // Concatenating with an empty string turns a null title into the text null instead
                // of throwing.
                holder.txtvwVideoName.setText(""+title);
                holder.relativeLayoutanim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            if (mOnItemClickListener != null) {
                                // The position is captured at bind time, and false marks the click
                                // as coming from the video gallery.
                                mOnItemClickListener.onItemClickGallery(v, itempos,false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


                break;
            case TYPE_FOOTER:
                // The spinner is shown and more items are requested; when fewer than five items
                // are loaded the spinner is hidden straight away, and with no listener it stays
                // visible.
                footerViewHolder = (FooterViewHolder) vh;
                footerViewHolder.load_more_progressBar.setVisibility(View.VISIBLE);
                if (onloadmorlisner != null) {
                    onloadmorlisner.onLoadMore(itempos);
                    if(arrNewsList.size()<5)
                        footerViewHolder.load_more_progressBar.setVisibility(View.GONE);
                }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder viewHolder = null;
        if (type == TYPE_ITEM) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_videos_grid_view, viewGroup, false);
            viewHolder = new ViewHolder(v);
        } else if (type == TYPE_FOOTER) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_footer_progressbar, viewGroup, false);
            viewHolder = new FooterViewHolder(this, v);
        }

        return viewHolder;
    }

    /**
     * Hides the spinner of the last bound footer, and does nothing if no footer was bound.
     */
    public void onLoadMoreComplete() {
        if ((footerViewHolder != null) && (footerViewHolder.load_more_progressBar != null))
            footerViewHolder.load_more_progressBar.setVisibility(View.GONE);
    }

    public void setOnItemClickListener(ImageAdapter.OnItemClickListener_Gallery mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    public void setOnLoadMoreListener(OnLoadMoreListener onloadmorlisner) {
        this.onloadmorlisner = onloadmorlisner;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView txtvwVideoName;
        RelativeLayout relativeLayoutanim;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.itemImage);
            txtvwVideoName = (TextView) view.findViewById(R.id.txtvwVideoName);
            relativeLayoutanim = (RelativeLayout) view.findViewById(R.id.relativeLayoutanim);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar load_more_progressBar;
        final VideoGallery_Adapter adapter;

        public FooterViewHolder(VideoGallery_Adapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            load_more_progressBar = (ProgressBar) itemView.findViewById(R.id.pagination_progressbar);
        }

    }

}
