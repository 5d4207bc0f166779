package com.news.carindia.Constant;

public class AppConstants {

    /** Tags selected on the first visit of My Tags; each is a "Tags" value of the tag service. */
    public static final String[] DefTagList = {"New Cars", "SUV"};
}
