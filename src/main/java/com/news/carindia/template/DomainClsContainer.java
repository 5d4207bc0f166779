/*
 * Wraps the JSON Domain array for Gson. Its list holds com.brabelor.newslib.template.DomainCls,
 * not the DomainCls class in this package.
 */
package com.news.carindia.template;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DomainClsContainer
{
    public ArrayList<com.brabelor.newslib.template.DomainCls> getAlDomains() {
        return alDomains;
    }

    public void setAlDomains(ArrayList<com.brabelor.newslib.template.DomainCls> alDomains) {
        this.alDomains = alDomains;
    }

    @SerializedName("Domain")
    private ArrayList<com.brabelor.newslib.template.DomainCls> alDomains;
}
