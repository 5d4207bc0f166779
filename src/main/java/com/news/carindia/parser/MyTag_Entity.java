/*
 * Holds one tag record that Gson fills from the JSON keys TagID, Tags, ClientID and AppName, and
 * that can be written to and read from an Android Parcel.
 */
package com.news.carindia.parser;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MyTag_Entity implements Parcelable {

    @SerializedName("TagID")
    int TagID;
    @SerializedName("Tags")
    String Tags;
    @SerializedName("ClientID")
    int ClientID;
    @SerializedName("AppName")
    String AppName;

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {


        AppName = appName;
    }

    public int getClientID() {
        return ClientID;
    }

    public void setClientID(int clientID) {
        ClientID = clientID;
    }

    public int getTagID() {
        return TagID;
    }

    public void setTagID(int tagID) {
        TagID = tagID;
    }

    public String getTags() {
        return Tags;
    }

    public void setTags(String tags) {
        Tags = tags;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reads must follow writeToParcel's order exactly (int, string, int, string); changing either
     * side alone shifts every later field to the wrong value.
     */
    private void readFromParcel(Parcel in) {
        this.TagID = in.readInt();
        this.Tags = in.readString();
        this.ClientID = in.readInt();
        this.AppName = in.readString();
    }

    /**
     * This write order is the layout that readFromParcel and the container's list reader depend
     * on.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(TagID);
        dest.writeString(Tags);
        dest.writeInt(ClientID);
        dest.writeString(AppName);
    }

    /**
     * Used by Parcel when the container's list is read back: it creates an empty entity and then
     * fills it in the written order.
     */
    public static final Parcelable.Creator<MyTag_Entity> CREATOR = new Parcelable.Creator<MyTag_Entity>() {
        public MyTag_Entity createFromParcel(Parcel in) {
            MyTag_Entity entity = new MyTag_Entity();
            entity.readFromParcel(in);
            return entity;
        }

        public MyTag_Entity[] newArray(int size) {
            return new MyTag_Entity[size];
        }
    };
}
