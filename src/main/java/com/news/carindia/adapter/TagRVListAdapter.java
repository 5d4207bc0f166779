/*
 * Lists tags as selectable cards and records each tag's on or off state in a map that the caller
 * supplies. Binding a row cleans the raw tag into display text and makes sure the tag has a map
 * entry. It then styles the row from that entry. A click flips the entry and calls
 * notifyDataSetChanged, so every visible row is rebound from the map. The map is therefore the
 * only selection state, and the caller reads the choices from it.
 */
package com.news.carindia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.carindia.R;
import com.news.carindia.parser.MyTag_Entity;

import java.util.ArrayList;
import java.util.HashMap;

public class TagRVListAdapter extends RecyclerView.Adapter<TagRVListAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgvwCategoryIcon;
        TextView txtvwCategoryName;
        ImageView imgvwSelectionTick;

        CardView card_view;
        RelativeLayout rellayItemParent;

        public ViewHolder(View v) {
            super(v);
            imgvwCategoryIcon = (ImageView) v.findViewById(R.id.imgvwCategoryIcon);
            txtvwCategoryName = (TextView) v.findViewById(R.id.txtvwCategoryName);
            imgvwSelectionTick = (ImageView) v.findViewById(R.id.imgvwSelectionTick);

            card_view = (CardView) v.findViewById(R.id.card_view);
            rellayItemParent = (RelativeLayout) v.findViewById(R.id.rellayItemParent);
        }
    }

    Context context;
    ArrayList<MyTag_Entity> alTagss;
    /**
     * Selection state keyed by the raw tag string; the caller's map object is read and written in
     * place, so the caller sees every toggle.
     */
    HashMap<String, Boolean> hashMap_Tag;


    public TagRVListAdapter(Context c, ArrayList<MyTag_Entity> alTagss, HashMap<String, Boolean> hashMap_Tag) {
        this.context = c;
        this.alTagss = alTagss;
        this.hashMap_Tag = hashMap_Tag;
        PreferenceManager.getDefaultSharedPreferences(context);
    }


    private MyTag_Entity getItem(int position) {
        return alTagss.get(position);
    }

    private int getSelectedCount() {
        int counter = 0;
        for (int i = 0; i < hashMap_Tag.size(); i++) {
            if (hashMap_Tag.get(getItem(i).getTags())) {
                counter++;
            }
        }
        return counter;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // create a new view
        View v = LayoutInflater.from(context)
                .inflate(R.layout.rowlayout_category, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int itemPosition) {
        // The raw tag serves as the map key, while only the copy below is reshaped for display.
        String tags = alTagss.get(itemPosition).getTags();

        try {
            // Underscores and hyphens become spaces and one fixed word is removed, so for example
            // Used_Cars-Guide is shown as Used Cars Guide.
            String filter = tags.replace("_", " ");
            filter = filter.replace("CarIndia", "");
            filter = filter.replace("-", " ");

            holder.txtvwCategoryName.setText(filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.txtvwCategoryName.setShadowLayer(2, 2, 2, Color.GRAY);


        try {
            holder.imgvwCategoryIcon.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The click flips the stored flag and updates this row at once; notifyDataSetChanged then
        // rebinds every row from the map.
        holder.rellayItemParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hashMap_Tag.get(tags)) {
                    hashMap_Tag.put(tags, false);
                    holder.rellayItemParent.setBackgroundColor(Color.WHITE);
                    holder.imgvwSelectionTick.setVisibility(View.INVISIBLE);
                } else {
                    hashMap_Tag.put(tags, true);
                    holder.rellayItemParent.setBackgroundColor(context.getResources().getColor(R.color.card_background));
                    holder.imgvwSelectionTick.setVisibility(View.VISIBLE);
                }

                notifyDataSetChanged();
            }
        });

        // A tag seen for the first time is stored as unselected before the lookup below, so that
        // lookup and the click handler always find a Boolean for it instead of unboxing null.
        if (!hashMap_Tag.containsKey(tags)) {
            hashMap_Tag.put(tags, false);
        }


        // Selected and unselected rows differ only in whether the tick is visible; the background
        // and text colour are the same in both branches.
        if (hashMap_Tag.get(tags)) {
            holder.rellayItemParent.setBackgroundColor(context.getResources().getColor(R.color.card_background));
            holder.imgvwSelectionTick.setVisibility(View.VISIBLE);
            holder.txtvwCategoryName.setTextColor(context.getResources().getColor(R.color.white_color));
        } else {
            holder.rellayItemParent.setBackgroundColor(context.getResources().getColor(R.color.card_background));
            holder.imgvwSelectionTick.setVisibility(View.INVISIBLE);
            holder.txtvwCategoryName.setTextColor(context.getResources().getColor(R.color.white_color));
        }

    }

    @Override
    public int getItemCount() {
        return alTagss.size();
    }
}
