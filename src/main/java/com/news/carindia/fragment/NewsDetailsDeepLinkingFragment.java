package com.news.carindia.fragment;

/**
 * The article pager for an article opened from a notification. BaseActivity puts its list and
 * position under tag_alnews and articlepos, which have the values of list_intent_key and
 * select_pos_key.
 */
public class NewsDetailsDeepLinkingFragment extends NewsDetailFragment {
}
