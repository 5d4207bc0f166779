/*
 * Binds a list of articles to a RecyclerView and appends one footer row that drives paging. Each
 * article row shows its title and a thumbnail loaded through PicassoHelper, plus a reformatted
 * date in the big-image layout only. Row taps go to the registered OnItemClickListener_ListItem
 * with the row's position. Binding the footer shows a progress bar and asks the OnLoadMoreListener
 * for more, unless the favourites flag is set or there are five or fewer articles; the host calls
 * onLoadMoreComplete to hide that bar again. The isBigImageView flag given at construction selects
 * both the layout and the view ids the holder looks up.
 */
package com.news.carindia.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.carindia.R;
import com.news.carindia.fragment.FavlistFragment;
import com.news.carindia.interfaces.OnLoadMoreListener;
import com.brabelor.newslib.helper.PicassoHelper;
import com.brabelor.newslib.template.ArticleCls;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FeedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context Context;
    private ArrayList<ArticleCls> feedItems;
    /**
     * View type codes; getItemViewType returns the footer code only for the last adapter position.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 2;
    /**
     * Fixed at construction; onCreateViewHolder and ViewHolder must agree on it, since each layout
     * has its own view ids.
     */
    boolean isBigImageView;
    private OnLoadMoreListener onloadmorlisner;


    public FeedListAdapter(Context context, ArrayList<ArticleCls> feedItems, boolean isBigImageView) {
        this.Context = context;
        this.feedItems = feedItems;
        this.isBigImageView = isBigImageView;
    }

    /**
     * Same input pattern as the pager's date conversion, but it writes the full month name and
     * returns an empty string when parsing fails.
     */
    private String ConvertDate(String inputDate) {

        String outputDate = "";

        SimpleDateFormat inputSDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat outputSDF = new SimpleDateFormat("MMMM dd, yyyy");

        Date date = null;
        try {
            date = inputSDF.parse(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return outputDate;
        }
        outputDate = outputSDF.format(date);

        return outputDate;
    }

    private ArticleCls getItem(int position) {
        return feedItems.get(position);
    }

    /**
     * The footer sits after every article, at index size, because getItemCount adds one row.
     */
    private boolean isPositionFooter(int position) {
        return position == getItemCount() - 1;
    }

    /**
     * Article count without the footer row.
     */
    public int getCount() {
        return feedItems.size();
    }

    @Override
    public int getItemCount() {

        // One extra row for the footer, e.g. 10 articles give 11 rows with the footer at 10. An
        // empty list shows no rows, so no footer is bound and no load is requested.
        return (feedItems.size() == 0 ? 0 : feedItems.size() + 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        if (isPositionFooter(position))
            return TYPE_FOOTER;

        return TYPE_ITEM;
    }

    public boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Refreshes all rows through the base class.
     */
    public void notifyAdapter() {
        super.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        try {
            switch (getItemViewType(position)) {

                case TYPE_FOOTER:
                    // Keeps the most recently bound footer so onLoadMoreComplete can hide its
                    // progress bar.
                    footerViewHolder = (FooterViewHolder) holder;
                    if (!FavlistFragment.isCallFromFav) {
                        // More than five articles are needed: with 6 articles the footer at
                        // position 6 calls onLoadMore(6); with 5 nothing is requested and the bar
                        // keeps its layout visibility.
                        if(feedItems.size()>5){
                        footerViewHolder.load_more_progressBar.setVisibility(View.VISIBLE);
                            if (onloadmorlisner != null) {
                                // Runs on every bind of the footer, so scrolling it back into view
                                // asks again.
                                onloadmorlisner.onLoadMore(position);
                            }
                        }
                    }
                    break;

                case TYPE_ITEM:
                    final ViewHolder viewHolder = (ViewHolder) holder;
                    // #NA# marks the absence of an image; the first container image replaces it
                    // when there is one.
                    String strthumbnail = "#NA#";
                    if (feedItems.get(position).getImageContainer() != null
                            && !feedItems.get(position).getImageContainer().getAlCustomImages().isEmpty()) {
                        strthumbnail = feedItems.get(position).getImageContainer().getAlCustomImages().get(0).getStrImageURL();
                    }

                    String strTitle = feedItems.get(position).getStrTitle();
                    if (strTitle != null) {
                        viewHolder.txtvwTitle.setText(strTitle);
                    }

                    // The click passes the position captured at bind time and false for longClick.
                    viewHolder.rlParentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (mOnItemClickListener != null) {
                                    mOnItemClickListener.onItemClickList(view, position, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Only the big-image holder looks up the date view, so the small layout skips
                    // the date.
                    if (isBigImageView) {
                        String strPubDate = feedItems.get(position).getStrPubDate();
                        if (strPubDate != null) {
                            strPubDate = ConvertDate(strPubDate);
                            viewHolder.txt_news_pubDate.setText(strPubDate);
                        }
                    }

                    // Holders are reused, so the placeholder is set first, before any load, to
                    // clear the previous row's image.
                    viewHolder.img_thumbnail.setImageResource(R.drawable.news);

                    if (strthumbnail != null && !strthumbnail.equalsIgnoreCase("#NA#")) {

                        PicassoHelper helper = new PicassoHelper(Context, viewHolder.img_thumbnail, strthumbnail.trim());
                        helper.apply(0);
                        helper.setStatusListener(new PicassoHelper.StatusListener() {
                            @Override
                            public void onSuccess(ImageView imageView) {

                            }

                            @Override
                            public void onError(ImageView imageView) {
                                viewHolder.img_thumbnail.setImageResource(R.drawable.news);
                            }
                        });
                    } else {
                        viewHolder.img_thumbnail.setImageResource(R.drawable.news);
                    }

                    break;

                default:
                    break;
            }


        } catch (Resources.NotFoundException e) {
            // Only missing-resource errors are caught; any other exception from binding
            // propagates.
            e.printStackTrace();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
        RecyclerView.ViewHolder viewHolder = null;

        // Any other view type leaves the holder null.
        if (viewtype == TYPE_ITEM) {
            View view;
            if (isBigImageView)
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_cell, viewGroup, false);
            else
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_cell_new, viewGroup, false);

            viewHolder = new FeedListAdapter.ViewHolder(view);
        } else if (viewtype == TYPE_FOOTER) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemloading, viewGroup, false);
            viewHolder = new FooterViewHolder(v);
        }
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtvwTitle, txt_news_pubDate;
        ImageView img_thumbnail;
        RelativeLayout rlParentLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            rlParentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_parent_layout);
            // Must match the layout chosen in onCreateViewHolder: news_cell ids for the big-image
            // layout, news_cell_new ids otherwise. The small layout's holder never looks up the
            // date view, so txt_news_pubDate stays null.
            if (isBigImageView) {
                img_thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                txtvwTitle = (TextView) itemView.findViewById(R.id.txtvw_Title);
                txt_news_pubDate = (TextView) itemView.findViewById(R.id.txt_news_pubDate);
            } else {
                txtvwTitle = (TextView) itemView.findViewById(R.id.txtvw_Title_new);
                img_thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail_new);
            }
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        ProgressBar load_more_progressBar;

        public FooterViewHolder(View itemView) {
            super(itemView);
            load_more_progressBar = (ProgressBar) itemView.findViewById(R.id.load_more_progressBar);
        }
    }

    /**
     * Null until a footer has been bound.
     */
    FooterViewHolder footerViewHolder;

    /**
     * Hides the progress bar of the last bound footer; does nothing if no footer has been bound.
     */
    public void onLoadMoreComplete() {
        if (footerViewHolder != null) {
            if (footerViewHolder.load_more_progressBar != null) {
                footerViewHolder.load_more_progressBar.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Implemented by the host to receive row taps; this adapter always passes false for longClick.
     */
    public interface OnItemClickListener_ListItem {
        void onItemClickList(View view, int position, boolean longClick);
    }

    OnItemClickListener_ListItem mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener_ListItem mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    /**
     * Without a listener the footer still shows its progress bar but requests nothing.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onloadmorlisner) {

        this.onloadmorlisner = onloadmorlisner;
    }

}
