/*
 * Holds the tag list that Gson reads from the JSON key tagList and lets it pass between Android
 * components as a Parcelable. writeToParcel writes the list, and CREATOR rebuilds it through
 * readFromParcel, using MyTag_Entity's class loader to restore each entry.
 */
package com.news.carindia.parser;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyTag_DataContainer implements Parcelable {

    @SerializedName("tagList")
    ArrayList<MyTag_Entity> Tag_Entities;

    public ArrayList<MyTag_Entity> getTag_Entities() {
        return Tag_Entities;
    }

    public void setTag_Entities(ArrayList<MyTag_Entity> tag_Entities) {
        Tag_Entities = tag_Entities;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    private void readFromParcel(Parcel parcel) {
        this.Tag_Entities = parcel.readArrayList(MyTag_Entity.class.getClassLoader());
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeList(Tag_Entities);
    }

    public static final Parcelable.Creator<MyTag_DataContainer> CREATOR = new Parcelable.Creator<MyTag_DataContainer>() {
        public MyTag_DataContainer createFromParcel(Parcel parcel) {
            MyTag_DataContainer container = new MyTag_DataContainer();
            container.readFromParcel(parcel);
            return container;
        }

        public MyTag_DataContainer[] newArray(int size) {
            return new MyTag_DataContainer[size];
        }
    };
}
