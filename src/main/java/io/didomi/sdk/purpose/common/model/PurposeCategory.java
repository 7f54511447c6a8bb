/*
 * Holds a purpose category that Gson reads from the configuration, and implements Parcelable so it
 * can travel in a Bundle or Intent.
 */
package io.didomi.sdk.purpose.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A group of purposes on the preferences screen, as the configuration names it.
 */
public class PurposeCategory implements Parcelable {
    @SerializedName("id")
    private final String id;
    @SerializedName("name")
    private final Map<String, String> name;
    @SerializedName("purposeIds")
    private final List<String> purposeIds;

    public PurposeCategory(String id, Map<String, String> name, List<String> purposeIds) {
        this.id = id;
        this.name = name;
        this.purposeIds = purposeIds;
    }

    public String getId() {
        return id;
    }

    public Map<String, String> getName() {
        return name;
    }

    public List<String> getPurposeIds() {
        // A null list reads as a new empty list on each call, so changes to the result are not
        // kept.
        return purposeIds != null ? purposeIds : new ArrayList<>();
    }

    /**
     * Reads in the order writeToParcel writes: id, then name, then purpose IDs.
     */
    protected PurposeCategory(Parcel in) {
        id = in.readString();
        name = new HashMap<>();
        in.readMap(name, String.class.getClassLoader());
        purposeIds = in.createStringArrayList();
    }

    public static final Creator<PurposeCategory> CREATOR = new Creator<PurposeCategory>() {
        @Override
        public PurposeCategory createFromParcel(Parcel in) {
            return new PurposeCategory(in);
        }

        @Override
        public PurposeCategory[] newArray(int size) {
            return new PurposeCategory[size];
        }
    };

    @Override
    public int describeContents() {
        // The contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeMap(name);
        // Goes through the getter, so a null list is written, and read back, as an empty one.
        dest.writeStringList(getPurposeIds());
    }
}
