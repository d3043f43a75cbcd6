/*
 * Carries one list item between screens through a Parcel: writeToParcel writes the eight fields in
 * a fixed order, and the private Parcel constructor, reached through CREATOR, reads them back in
 * that same order. A new field must be added at the same position on both sides, or every later
 * field is read as the wrong type or value. The public no-argument constructor is for building an
 * item from its setters.
 */
package soltavel.ir.mikhkoob.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One news, video or moment item as ApiClient.parseNews fills it. It travels between screens as a
 * Parcelable extra; url stays null when the item has none.
 */
public class News implements Parcelable {
    private int id;
    private String imageUrl;
    private String title;
    private String text;
    private String date;
    private float rate;
    private int type;
    private String url;

    /**
     * Android finds this Creator through the required public static field named CREATOR when it
     * rebuilds the object.
     */
    public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {
        @Override
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    public News() {
    }

    private News(Parcel in) {
        id = in.readInt();
        imageUrl = in.readString();
        title = in.readString();
        text = in.readString();
        date = in.readString();
        rate = in.readFloat();
        type = in.readInt();
        url = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * date has no getter: it is only set and carried through the Parcel.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(imageUrl);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(date);
        dest.writeFloat(rate);
        dest.writeInt(type);
        // writeString accepts null and readString returns it as null, so a missing url survives
        // the round trip.
        dest.writeString(url);
    }
}
