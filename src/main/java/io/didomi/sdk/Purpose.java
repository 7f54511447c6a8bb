/*
 * Purpose model that Gson fills from its serialized fields, plus transient flags for custom,
 * essential, legitimate interest, consent, special feature and category that are set in code.
 * Identity is the id alone, used by equals, hashCode and getIds. The same state is written to and
 * read back from an Android Parcel, and both directions must keep one field order. The consent and
 * legitimate-interest getters are masked by the essential flag, so an essential purpose reports
 * neither.
 */
package io.didomi.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import io.didomi.sdk.purpose.common.model.PurposeCategory;

import translations.TranslatableItem;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

@Keep
public class Purpose implements TranslatableItem {

    @SerializedName("id")
    private String id;
    @SerializedName("iabId")
    @Nullable
    private String iabId;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("descriptionLegal")
    private String descriptionLegal;

    /**
     * Gson skips transient fields, so after deserialization these keep their defaults until a
     * setter runs. isSpecialFeature defaults to false and category to null.
     */
    private transient boolean custom = false;
    private transient boolean essential = false;
    private transient boolean isLegitimateInterest = false;
    private transient PurposeCategory category;
    private transient boolean isSpecialFeature;
    private transient boolean isConsent = false;


    /**
     * Collects ids into a set, so duplicates collapse: purposes with ids a, b, a give {a, b}. An
     * empty collection gives an empty set.
     */
    public static Set<String> getIds(Collection<Purpose> list) {
        Set<String> ids = new HashSet<>();
        for (Purpose purpose : list) {
            ids.add(purpose.getId());
        }
        return ids;
    }

    /**
     * The shorter constructors chain down to the seven-argument one. Where an argument is omitted,
     * descriptionLegal becomes null and custom and isSpecialFeature become false.
     */
    public Purpose(String id, String iabId, String name, String description) {
        this(id, iabId, name, description, null, false);
    }

    public Purpose(String id, String iabId, String name, String description, String descriptionLegal) {
        this(id, iabId, name, description, descriptionLegal, false);
    }

    public Purpose(String id, String iabId, String name, String description, boolean custom) {
        this(id, iabId, name, description, null, custom);
    }

    public Purpose(String id, String iabId, String name, String description, String descriptionLegal, boolean custom) {
        this(id, iabId, name, description, descriptionLegal, custom, false);
    }

    public Purpose(String id, @Nullable String iabId, String name, String description, String descriptionLegal, boolean custom, boolean isSpecialFeature) {
        this.id = id;
        this.iabId = iabId;
        this.name = name;
        this.description = description;
        this.descriptionLegal = descriptionLegal;
        this.custom = custom;
        this.isSpecialFeature = isSpecialFeature;
    }

    @NonNull
    @Override
    public String getTranslationKeyPrefix() {
        return "purpose";
    }

    public String getTranslationKeyForName() {
        // Returns the current name, so the key changes after setName.
        return getName();
    }

    @Override
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Nullable
    public String getIabId() {
        return this.iabId;
    }

    @Override
    @NonNull
    public String getName() {
        return this.name;
    }

    @NonNull
    public String getDescription() {
        return this.description;
    }

    @Nullable
    @Override
    public String getDescriptionLegal() {
        return this.descriptionLegal;
    }

    @Deprecated
    public boolean isCustom() {
        return this.custom;
    }

    public boolean isEssential() {
        return essential;
    }

    public boolean isSpecialFeature() {
        return isSpecialFeature;
    }

    public void setEssential(final boolean essential) {
        this.essential = essential;
    }

    public boolean isLegitimateInterest() {
        // The essential flag overrides the stored one: with isLegitimateInterest true and
        // essential true, this returns false.
        return this.isLegitimateInterest && !essential;
    }

    public void setLegitimateInterest(boolean legitimateInterest) {
        this.isLegitimateInterest = legitimateInterest;
    }

    public boolean isConsent() {
        // Uses the same masking as isLegitimateInterest: the stored consent flag counts only when
        // the purpose is not essential.
        return this.isConsent && !essential;
    }

    public void setConsent(boolean consent) {
        this.isConsent = consent;
    }

    public PurposeCategory getCategory() {
        return this.category;
    }

    public void setCategory(PurposeCategory category) {
        this.category = category;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    /** equals & hashCode */

    @Override
    public boolean equals(Object obj) {
        // Equality uses the id only, matching hashCode, and both require a non-null id.
        if (obj == this) {
            return true;
        } else if (!(obj instanceof Purpose)) {
            return false;
        }
        Purpose that = (Purpose) obj;
        return that.getId().equals(getId());
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /** Parcelable methods */

    public Purpose(@NonNull Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them. Any reordering or addition
        // must change both methods together, or values land in the wrong fields.
        this.id = in.readString();
        this.iabId = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.descriptionLegal = in.readString();
        // Booleans travel as ints, and any positive value reads back as true.
        this.custom = (in.readInt() > 0);
        this.essential = (in.readInt() > 0);
        this.isLegitimateInterest = (in.readInt() > 0);
        // The class loader comes from the class of PurposeCategory's CREATOR, so the nested
        // parcelable can be rebuilt.
        this.category = in.readParcelable(PurposeCategory.CREATOR.getClass().getClassLoader());
        this.isSpecialFeature = (in.readInt() > 0);
        this.isConsent = (in.readInt() > 0);
    }

    public static final Parcelable.Creator<Purpose> CREATOR = new Parcelable.Creator<Purpose>() {

        @Override
        public Purpose createFromParcel(Parcel source) {
            return new Purpose(source);
        }

        @Override
        public Purpose[] newArray(int size) {
            return new Purpose[size];
        }
    };

    /**
     * Zero flags no special contents, such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.iabId);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.descriptionLegal);
        dest.writeInt(this.custom ? 1 : 0);
        dest.writeInt(this.essential ? 1 : 0);
        dest.writeInt(this.isLegitimateInterest ? 1 : 0);
        // PARCELABLE_WRITE_RETURN_VALUE is passed on as the flags to the category's own
        // writeToParcel.
        dest.writeParcelable(this.category, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeInt(this.isSpecialFeature ? 1 : 0);
        dest.writeInt(this.isConsent ? 1 : 0);
    }

}
