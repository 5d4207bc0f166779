/*
 * Feeds an expandable list where each group is a CategoryCls header and its children are the list
 * stored in the map under that header's category name. getChild and getGroup return name strings,
 * which the view methods cast back for display. Group rows show a plus or minus indicator by
 * expansion state when the group has children. They also show an icon chosen by case-insensitive
 * name match against six string resources, otherwise a thumbnail loaded with Picasso. Rows are
 * reused through convertView, so each bind sets text, visibility and colors again instead of
 * relying on inflated defaults.
 */
package com.news.carindia.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.carindia.Constant.UrlConstant;
import com.news.carindia.R;
import com.squareup.picasso.Picasso;
import com.brabelor.newslib.template.CategoryCls;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryListAdapter extends BaseExpandableListAdapter {

	private Context _context;
	private ArrayList<CategoryCls> _listDataHeader; // header titles
	// child data keyed by header title
	private HashMap<String, ArrayList<CategoryCls>> _listDataChild;
	boolean bOptionalLanguage=true;
	boolean bIsthemeselected=false;
	SharedPreferences selectPreferences;
	Typeface typefacenormal ;

	/**
	 * The lists are kept by reference, so changes a caller makes to them show after
	 * notifyDataSetChanged.
	 */
	public CategoryListAdapter(Context context,ArrayList<CategoryCls> listDataHeader,
			HashMap<String, ArrayList<CategoryCls>> listChildData) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
		selectPreferences=PreferenceManager.getDefaultSharedPreferences(_context);
		bOptionalLanguage=false;

		typefacenormal = Typeface.DEFAULT;

	}

	/**
	 * Returns the child's name, not the CategoryCls. A header with no map entry makes this throw,
	 * whereas getChildrenCount reports 0 for it.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition).getStrCategoryName())
				.get(childPosititon).getStrCategoryName();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		final String childText = (String) getChild(groupPosition, childPosition);


		// Inflates only when no recycled row is given; the dark background and white text are
		// applied on every bind, so reused rows look the same as new ones.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(
					R.layout.widget_category_child_item, null);
		}

		TextView txtListChild = (TextView) convertView
				.findViewById(R.id.txtCatChild);
		LinearLayout lnchild =(LinearLayout)convertView.findViewById(R.id.lnCatChild);
		txtListChild.setText(childText);
		lnchild.setBackgroundResource(R.color.list_background_dark);
		txtListChild.setTextColor(_context.getResources().getColor(
				R.color.navigation_text_color_white));


		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Any failure, such as a header with no map entry, gives 0, which makes getGroupView hide
		// the indicator.
		int iSize = 0;
		try {
			iSize = this._listDataChild
					.get(this._listDataHeader.get(groupPosition).getStrCategoryName()).size();
		} catch(Exception e)
		{
			e.printStackTrace();
		}
		return iSize;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition).getStrCategoryName();
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {


		String headerTitle = (String) getGroup(groupPosition);

		int childCount=this.getChildrenCount(groupPosition);

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(
					R.layout.widget_category_group_item, null);
		}

		TextView txtListHeader = (TextView) convertView
				.findViewById(R.id.txtCatHeader);
		ImageView imgIndicator = (ImageView) convertView
				.findViewById(R.id.imgIndicator);
		ImageView imgheadericon=(ImageView)convertView.findViewById(R.id.imgheadericon);
		RelativeLayout group_main_layout=(RelativeLayout)convertView.findViewById(R.id.group_main_layout);

		txtListHeader.setText(headerTitle);


		// INVISIBLE rather than GONE keeps the indicator's space in the row.
		if (childCount > 0) {
			imgIndicator.setVisibility(View.VISIBLE);
			if (isExpanded) {
				imgIndicator.setVisibility(View.VISIBLE);
				imgIndicator.setImageResource(R.drawable.minus);
			} else {
				imgIndicator.setImageResource(R.drawable.plus);
			}
		}
		else{
			imgIndicator.setVisibility(View.INVISIBLE);
		}
		group_main_layout.setBackgroundResource(R.color.list_background_dark);
		txtListHeader.setTextColor(Color.WHITE);

		try
		{

			// Checks run in order and the first case-insensitive match picks a bundled drawable; a
			// null name skips them all and reaches the thumbnail branch.
			String categoryName = _listDataHeader.get(groupPosition).getStrCategoryName();
			// A recycled row may still have another category's thumbnail loading into it.
			Picasso.with(_context).cancelRequest(imgheadericon);
			if(categoryName!=null && categoryName.equalsIgnoreCase(_context.getString(R.string.carsCatkey))){
				imgheadericon.setImageDrawable(_context.getResources().getDrawable(R.drawable.ic_cars));
			}
			else if(categoryName!=null && categoryName.equalsIgnoreCase(_context.getString(R.string.axlekey))){
				imgheadericon.setImageDrawable(_context.getResources().getDrawable(R.drawable.ic_bikeicon));
			}
			else if(categoryName!=null && categoryName.equalsIgnoreCase(_context.getString(R.string.keep_me_informedkey))){
				imgheadericon.setImageDrawable(_context.getResources().getDrawable(R.drawable.ic_keep_me_informallyicon));
			}
			else if(categoryName!=null && categoryName.equalsIgnoreCase(_context.getString(R.string.allkey))){
				imgheadericon.setImageDrawable(_context.getResources().getDrawable(R.drawable.ic_rss_feedicon));
			}
			else if(categoryName!=null && categoryName.equalsIgnoreCase(_context.getString(R.string.videoskey))){
				imgheadericon.setImageDrawable(_context.getResources().getDrawable(R.drawable.ic_videosicon));

			}
			else if(categoryName!=null && categoryName.equalsIgnoreCase(_context.getString(R.string.infokey))){
				imgheadericon.setImageDrawable(_context.getResources().getDrawable(R.drawable.ic_info_icon));
			}
			else{
				// other categories load their thumbnail, falling back to the app icon
				String sUrl = _listDataHeader.get(groupPosition).getStrThumbUrl();
				// A null or empty thumbnail falls back to the app icon URL. Any exception in this
				// block is swallowed, leaving the icon view unchanged.
				if(sUrl == null || sUrl.isEmpty())
                	sUrl = UrlConstant.AppIconUrl;
				Picasso.with(_context).load(sUrl).into(imgheadericon);
			}

		}
		catch (Exception e){}


		return convertView;
	}

	/**
	 * false because getGroupId and getChildId return positions, which shift when the lists change.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Every child can be selected, so child clicks reach the list's listener.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Adds nothing to the base behavior; call it after changing the lists passed to the
	 * constructor.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
