/*
 * Plain data holder that Gson fills from the JSON keys Id, isActive and Domain_Name; the active
 * flag is stored as an int, not a boolean.
 */
package com.news.carindia.template;

import com.google.gson.annotations.SerializedName;

public class DomainCls
{
    @SerializedName("Id")
    int iId;
    @SerializedName("isActive")
    int iIsActive;
    @SerializedName("Domain_Name")
    String strName;

    public String getStrName() {
        return strName;
    }

    public int getiId() {
        return iId;
    }

    public int getiIsActive() {
        return iIsActive;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public void setiId(int iId) {
        this.iId = iId;
    }

    public void setiIsActive(int iIsActive) {
        this.iIsActive = iIsActive;
    }
}
