/*
 * Fills each page of a ViewPager with one article from the shared list. instantiateItem inflates
 * the newsdetails layout, stores the article in objArticle and hands the view to
 * displayNewsDetails. That method fills the heading, byline, date, thumbnail, a TextImageView for
 * the body and, when the description holds an iframe, a video thumbnail. Each page also previews
 * the following article and jumps to it on tap, wrapping from the last page to the first. Every
 * text size on a page derives from the base size given at construction.
 */
package com.news.carindia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.news.carindia.R;
import com.news.carindia.helper.TextImageView;
import com.brabelor.newslib.helper.PicassoHelper;
import com.brabelor.newslib.template.ArticleCls;
import com.brabelor.newslib.utilities.Utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CustomPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<ArticleCls> alArticleCls;
    /**
     * Time in milliseconds of the most recent tap on a video thumbnail; it is one adapter field,
     * so all pages share it.
     */
    public long detectDoubleTap = 0;

    /**
     * Body view of the page built most recently; each displayNewsDetails call replaces it before
     * adding it to that page's layout.
     */
    TextImageView textImageView;
    /**
     * Used by the next-article preview to switch pages.
     */
    ViewPager pager;
    /**
     * Base text size; the constructor overwrites 19 with its last argument, and displayNewsDetails
     * derives every text size on a page from it.
     */
    private int iDefaultSize = 19;
    Utilities mUtilities;


    /**
     * Hold views of the most recently displayed page only; each displayNewsDetails call reassigns
     * them.
     */
    private ScrollView scrolliew;
    private LinearLayout linearLayout;

    /**
     * Article of the most recently instantiated page. displayNewsDetails reads the byline and
     * category from it but everything else from the list by position, so it must first be set for
     * the same position, as instantiateItem does.
     */
    private ArticleCls objArticle;

    /**
     * val becomes the base text size. Only the list reference is stored, so later changes to that
     * list reach the pager only after notifyDataSetChanged.
     */
    public CustomPagerAdapter(Context context, ViewPager viwPgr, ArrayList<ArticleCls> alArticleCls, int val) {
        this.alArticleCls = alArticleCls;
        this.context = context;
        pager = viwPgr;
        iDefaultSize = val;
        mUtilities = new Utilities(context);
    }


    @Override
    public int getCount() {
        // A null list is treated as empty, giving zero pages.
        if (alArticleCls != null)
            return alArticleCls.size();
        else
            return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {


        View itemView = null;
        try {
            // Set before displayNewsDetails runs, since that method reads objArticle.
            objArticle = alArticleCls.get(position);

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated without a parent; the next line attaches it to the pager.
            itemView = inflater.inflate(R.layout.newsdetails, null);


            ((ViewPager) container).addView(itemView, 0);
            // Tagging the view with its position lets the page be found again with
            // findViewWithTag.
            itemView.setTag(position);
            displayNewsDetails(itemView, position);


        } catch (Exception e) {
            // If the article lookup or inflation throws, null is returned; failures inside
            // displayNewsDetails are caught there instead.
            e.printStackTrace();
        }

        return itemView;


    }

    /**
     * Removes the page view that instantiateItem added, since the key object is that view.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager keeps no adapter state across a save and restore.
        return null;
    }

    /**
     * Turns a timestamp in the form yyyy-MM-dd'T'HH:mm:ss into a three-letter month, two-digit day
     * and four-digit year, using the default locale and time zone. parse reads from the start of
     * the string, so trailing text after the seconds is ignored.
     */
    private String convertDate(String inputDate) {

        String outputDate = "";

        SimpleDateFormat inputSDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat outputSDF = new SimpleDateFormat("MMM dd, yyyy");

        Date date = null;
        try {
            date = inputSDF.parse(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        outputDate = outputSDF.format(date);

        return outputDate;
    }


    /**
     * Fills one inflated page for the given position. The whole body sits in one try, so an
     * exception at any step skips the remaining steps and leaves the page filled up to that point.
     */
    public void displayNewsDetails(View view, final int position) {
        try {

            scrolliew = (ScrollView) view.findViewById(R.id.scrolliew);


            TextView txtHeading = (TextView) view
                    .findViewById(R.id.txtvw_HeadingTitle);

            TextView txtnews_date = (TextView) view
                    .findViewById(R.id.txtvw_pubDate);

            TextView txtvw_creator = (TextView) view
                    .findViewById(R.id.txtvw_creator);
            // A null creator gives an empty byline; otherwise the name is prefixed with "by".
            if (objArticle.getStrCreator() != null) {
                txtvw_creator.setText("by " + objArticle.getStrCreator());
            } else {

                txtvw_creator.setText("");

            }

            final ImageView imgThumbnail = (ImageView) view.findViewById(R.id.img_vw);
            imgThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // The title is decoded to plain text and then parsed as HTML again at the next line.
            // Entity-escaped markup such as &lt;b&gt; is therefore rendered rather than shown
            // literally.
            String strTitle = Html.fromHtml(alArticleCls.get(position).getStrTitle()).toString();

            txtHeading.setText(Html.fromHtml(strTitle));

            try {
                // The date is optional: null leaves the layout's own text, and a conversion
                // failure is caught here so the rest of the page still fills.
                String strPubDate = alArticleCls.get(position).getStrPubDate();
                if (strPubDate != null) {
                    strPubDate = convertDate(strPubDate);
                    txtnews_date.setText(strPubDate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Strips every opening and closing img tag, attributes included, from the body; the
            // article's image list goes to TextImageView separately.
            String strNewsDetails = alArticleCls.get(position).getStrContent().replaceAll("</?img[^>]*>", "");

            try {
                // Each replace is one left-to-right pass, so <br><br><br> becomes <br><br>, not
                // <br>.
                strNewsDetails = strNewsDetails.replace("<br><br>", "<br>");
                strNewsDetails = strNewsDetails.replace("</br>\n<br>", "<br>");
            } catch (Exception e) {
                e.printStackTrace();
            }
            linearLayout = ((LinearLayout) view
                    .findViewById(R.id.linear_header_details));
            linearLayout.setVisibility(View.VISIBLE);

            try {
                // If reading the image list throws, for example when there is no image container,
                // the view is rebuilt with a null list.
                textImageView = new TextImageView(context,
                        alArticleCls.get(position).getImageContainer()
                                .getAlCustomImages(), strNewsDetails + "", "content");
            } catch (Exception e) {
                e.printStackTrace();
                textImageView = new TextImageView(context, null, strNewsDetails + "", "content");
            }

            textImageView.setOrientation(LinearLayout.VERTICAL);
            textImageView.setTextSize(iDefaultSize);
            // The tag carries the position, e.g. MytxtvwTag3 for position 3, so the body view of a
            // given page can be looked up.
            textImageView.setTag("MytxtvwTag" + position);

            textImageView.setStrTitle(Html.fromHtml(strTitle).toString());
            textImageView.setCategory(objArticle.getStrCategory());
            String Strimagepath = "#NA#";
            // Thumbnail source: the container's first image URL, else the article's own image
            // string. A null value or #NA#, matched case-insensitively, counts as no image and
            // hides the view.
            if (alArticleCls.get(position).getImageContainer() != null
                    && !alArticleCls.get(position).getImageContainer().getAlCustomImages().isEmpty()) {
                Strimagepath = alArticleCls.get(position).getImageContainer().getAlCustomImages().get(0).getStrImageURL();
            }
            if (Strimagepath != null && !Strimagepath.equalsIgnoreCase("#NA#")) {
                // Stores true in preferences under the image URL through Utilities before the load
                // starts.
                mUtilities.saveInPreferences(Strimagepath, true);
                PicassoHelper helper = new PicassoHelper(context, imgThumbnail, Strimagepath.trim());
                helper.apply(0);
                helper.setStatusListener(new PicassoHelper.StatusListener() {
                    @Override
                    public void onSuccess(ImageView imageView) {

                    }

                    @Override
                    public void onError(ImageView imageView) {

                        // A failed load hides the thumbnail.
                        imgThumbnail.setVisibility(View.GONE);
                    }
                });
            } else {
                String strthumbnail = alArticleCls.get(position).getStrImg();
                if (strthumbnail != null && !strthumbnail.equalsIgnoreCase("#NA#")) {

                    mUtilities.saveInPreferences(strthumbnail, true);
                    PicassoHelper helper = new PicassoHelper(context, imgThumbnail, strthumbnail.trim());
                    helper.apply(0);
                    helper.setStatusListener(new PicassoHelper.StatusListener() {
                        @Override
                        public void onSuccess(ImageView imageView) {

                        }

                        @Override
                        public void onError(ImageView imageView) {

                            imgThumbnail.setVisibility(View.GONE);
                        }
                    });
                } else {
                    imgThumbnail.setVisibility(View.GONE);
                }
            }


            // This Below layout is for next page.
            final int nextIndex;
            // The preview wraps around: with 5 articles, page 4 previews page 0 and page 2
            // previews page 3. A single article previews itself.
            if (position == alArticleCls.size() - 1)
                nextIndex = 0;
            else
                nextIndex = position + 1;

            TextView txtnewsheading_next = (TextView) view
                    .findViewById(R.id.txtvwheading_next);
            TextView txtvwpublish_date_next = (TextView) view
                    .findViewById(R.id.txtvw_pubDate_next);

            final ImageView imgNews = (ImageView) view.findViewById(R.id.imgvw_next);
            View rlParentLayout = view.findViewById(R.id.nextheader);
            try {

                // Failures in the preview's title or date are caught here, so the preview image
                // and click handling are still set.
                txtnewsheading_next.setText(Html.fromHtml(alArticleCls.get(nextIndex).getStrTitle()));
                String strPubDate = alArticleCls.get(nextIndex).getStrPubDate();
                if (strPubDate != null) {
                    strPubDate = convertDate(strPubDate);
                    txtvwpublish_date_next.setText(strPubDate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Filled only for the current article's video thumbnail further down.
            String ImagePath = "";
            String strthumbnail = "#NA#";
            // The preview image follows the same source order as the thumbnail, but it falls back
            // to the launcher icon instead of being hidden.
            if (alArticleCls.get(nextIndex).getImageContainer() != null
                    && !alArticleCls.get(nextIndex).getImageContainer().getAlCustomImages().isEmpty()) {
                strthumbnail = alArticleCls.get(nextIndex).getImageContainer().getAlCustomImages().get(0).getStrImageURL();
            }
            if (strthumbnail != null && !strthumbnail.equalsIgnoreCase("#NA#")) {
                PicassoHelper helper = new PicassoHelper(context, imgNews, strthumbnail.trim());
                helper.apply(0);
                helper.setStatusListener(new PicassoHelper.StatusListener() {
                    @Override
                    public void onSuccess(ImageView imageView) {

                    }

                    @Override
                    public void onError(ImageView imageView) {

                        imgNews.setImageResource(R.mipmap.ic_launcher);
                    }
                });
            } else {
                strthumbnail = alArticleCls.get(nextIndex).getStrImg();
                if (strthumbnail != null && !strthumbnail.equalsIgnoreCase("#NA#")) {
                    PicassoHelper helper = new PicassoHelper(context, imgNews, strthumbnail.trim());
                    helper.apply(0);
                    helper.setStatusListener(new PicassoHelper.StatusListener() {
                        @Override
                        public void onSuccess(ImageView imageView) {

                        }

                        @Override
                        public void onError(ImageView imageView) {

                            imgNews.setImageResource(R.mipmap.ic_launcher);
                        }
                    });
                } else {
                    imgNews.setImageResource(R.mipmap.ic_launcher);

                }
            }

            // Tapping the preview scrolls to the next page with animation.
            rlParentLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(nextIndex, true);

                }
            });

            // Headings are two sizes above the base, and the dates and byline four below; with the
            // default 19 that gives 21 and 15.
            txtnewsheading_next.setTextSize(iDefaultSize + 2);
            txtvwpublish_date_next.setTextSize(iDefaultSize - 4);
            txtvw_creator.setTextSize(iDefaultSize - 4);
            txtHeading.setTextSize(iDefaultSize + 2);
            txtnews_date.setTextSize(iDefaultSize - 4);
            scrolliew.setBackgroundResource(R.drawable.paapererecord);

            // Colours are fixed to black whatever the base size.
            txtHeading.setTextColor(Color.BLACK);
            txtnewsheading_next.setTextColor(Color.BLACK);
            txtvwpublish_date_next.setTextColor(Color.BLACK);
            txtnews_date.setTextColor(Color.BLACK);
            txtvw_creator.setTextColor(Color.BLACK);

            textImageView.setFontcolor("#FF000000");
            // createViews receives the base size and the article's own image string; the view is
            // added to the header layout only after it is built.
            textImageView
                    .createViews(iDefaultSize, alArticleCls.get(position).getStrImg());

            linearLayout.addView(textImageView);
            final ImageView imgVwVideo = (ImageView) view.findViewById(R.id.nimgvw_video);
            final RelativeLayout videoThumnail = (RelativeLayout) view.findViewById(R.id.newsimage_video);

            // The video thumbnail shows only when the description yields a non-empty id. Its image
            // is the container's first image, if the article has one.
            String Videourl = ger_Videourl(alArticleCls.get(position).getStrDescription());
            if (Videourl != null && !Videourl.isEmpty()) {
                if (alArticleCls.get(position).getImageContainer() != null
                        && !alArticleCls.get(position).getImageContainer().getAlCustomImages().isEmpty())
                    ImagePath = alArticleCls.get(position).getImageContainer().getAlCustomImages().get(0).getStrImageURL();
                videoThumnail.setVisibility(View.VISIBLE);
                // On a load error the video image falls back to the launcher icon.
                PicassoHelper helper = new PicassoHelper(context, imgVwVideo, ImagePath.trim());
                helper.apply(0);
                helper.setStatusListener(new PicassoHelper.StatusListener() {
                    @Override
                    public void onSuccess(ImageView imageView) {

                    }

                    @Override
                    public void onError(ImageView imageView) {

                        imgVwVideo.setImageResource(R.mipmap.ic_launcher);
                    }
                });
            } else {
                videoThumnail.setVisibility(View.GONE);
            }

            videoThumnail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    if ((System.currentTimeMillis() - detectDoubleTap) < 250) {
                    }
                    // Remembers the time of the last tap on the video thumbnail
                    detectDoubleTap = System.currentTimeMillis();
                }

            });


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Takes the last path segment of the src of the first iframe in the description, without its
     * query. For src="/embed/abc123?rel=0" followed by a space, the slice after src= is
     * "/embed/abc123?rel=0", the part after the last slash is abc123?rel=0", and cutting from ?
     * leaves abc123. Returns null when there is no iframe or it has no src; a null desc throws,
     * ending displayNewsDetails through its catch.
     */
    private String ger_Videourl(String desc) {
        String videourl = null;

        if (desc.contains("<iframe")) {

            String removetagiframe;
            int iframeindex = desc.indexOf("<iframe");

            int iframelastindex = desc.indexOf("</iframe>");

            // Adding 9, the length of </iframe>, makes the slice include the closing tag.
            removetagiframe = desc.substring(iframeindex, iframelastindex + 9);

            if (removetagiframe.contains("src")) {
                desc.replace(removetagiframe, "");
                removetagiframe = removetagiframe.substring(removetagiframe.indexOf("src"));
                int last = removetagiframe.indexOf(" ");
                if (last == -1)
                    last = removetagiframe.indexOf(">");
                int firstindex = removetagiframe.indexOf("src");
                // 4 skips "src=". The slice ends at the first space after src, or at the tag's end.
                removetagiframe = removetagiframe.substring(firstindex + 4, last);
                // Only the part after the last slash is kept, dropping the path.
                int vindex = removetagiframe.lastIndexOf("/");

                videourl = removetagiframe.substring(vindex + 1);

                // Everything from the first ? onward is removed, dropping any query.
                if (videourl.contains("?"))
                    videourl = videourl.replace(videourl.substring(videourl.indexOf("?")), "");


            }

            if (videourl != null)
                videourl.trim();


        }

        return videourl;
    }


}
