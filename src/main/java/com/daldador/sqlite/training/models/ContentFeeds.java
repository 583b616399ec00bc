/*
 * Parcelable model of a content entry with title, description, URL, position and an optional list
 * of nested ContentFeeds children, so a whole tree can be passed between Android components.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, and the
 * framework calls CREATOR to rebuild instances.
 */
package com.daldador.sqlite.training.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ContentFeeds implements Parcelable {

    private String contentTitle;
    private String contentDescription;
    private String contentURL;
    private int position;
    /**
     * Null unless set by the five-argument constructor or the setter; after unparcelling it is a
     * non-null list.
     */
    private ArrayList<ContentFeeds> childValues;

    public ContentFeeds(int position, String contentTitle, String contentDescription, String contentURL, ArrayList<ContentFeeds> childValues) {
        this(position, contentTitle, contentDescription, contentURL);
        this.childValues = childValues;
    }

    public ContentFeeds(int position, String contentTitle, String contentDescription, String contentURL) {
        this.position = position;
        this.contentTitle = contentTitle;
        this.contentDescription = contentDescription;
        this.contentURL = contentURL;
    }

    /**
     * Leaves position at 0 and the URL and children null.
     */
    public ContentFeeds(String contentTitle, String contentDescription) {
        this.contentTitle = contentTitle;
        this.contentDescription = contentDescription;
    }

    public ArrayList<ContentFeeds> getChildValues() {
        return childValues;
    }

    public void setChildValues(ArrayList<ContentFeeds> childValues) {
        this.childValues = childValues;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    public String getContentURL() {
        return contentURL;
    }

    public void setContentURL(String contentURL) {
        this.contentURL = contentURL;
    }


    /**
     * Reads an int, three strings, then the list, mirroring writeToParcel; changing one order
     * without the other shifts every later field.
     */
    public ContentFeeds(Parcel parcel) {
        this.position = parcel.readInt();
        this.contentTitle = parcel.readString();
        this.contentDescription = parcel.readString();
        this.contentURL = parcel.readString();
        this.childValues = new ArrayList<>();
        // The class loader lets readList rebuild the nested ContentFeeds children, which writeList
        // stores as Parcelables.
        parcel.readList(childValues, ContentFeeds.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(position);
        parcel.writeString(contentTitle);
        parcel.writeString(contentDescription);
        parcel.writeString(contentURL);
        parcel.writeList(childValues);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Required by Parcelable; the framework uses it to create single instances and arrays.
     */
    public static final Creator<ContentFeeds> CREATOR = new Creator<ContentFeeds>() {
        @Override
        public ContentFeeds createFromParcel(Parcel in) {
            return new ContentFeeds(in);
        }

        @Override
        public ContentFeeds[] newArray(int size) {
            return new ContentFeeds[size];
        }
    };
}
