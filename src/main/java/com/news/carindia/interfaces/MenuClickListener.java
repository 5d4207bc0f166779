/*
 * Callback for a slide-menu selection that passes its type, id, subcategory position and two
 * display flags.
 */
package com.news.carindia.interfaces;

public interface MenuClickListener{
    public void onSlideMenuClicked(String strType, String strID, int iSubCategoryPosition, boolean isLoadMore,boolean showBackCategory);
}
