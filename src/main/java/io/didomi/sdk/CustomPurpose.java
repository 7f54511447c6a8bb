/*
 * Gson-mapped purpose whose name and description texts are maps from string keys to string values.
 * The purpose is identified solely by its id.
 */
package io.didomi.sdk;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Data class representing a consent purpose.
 */
@Keep
public class CustomPurpose {

    /**
     * This field is the sole identity key for equals and hashCode, so it must be non-null once the
     * object is compared or hashed.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private Map<String, String> name;
    @SerializedName("description")
    private Map<String, String> description;
    @SerializedName("descriptionLegal")
    private Map<String, String> descriptionLegal;

    /**
     * The three-argument form leaves descriptionLegal null.
     */
    public CustomPurpose(String id, Map<String, String> name, Map<String, String> description) {
        this(id, name, description, null);
    }

    public CustomPurpose(String id, Map<String, String> name, Map<String, String> description, Map<String, String> descriptionLegal) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.descriptionLegal = descriptionLegal;
    }

    public Map<String, String> getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public Map<String, String> getName() {
        return name;
    }

    public Map<String, String> getDescriptionLegal() {
        return descriptionLegal;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof CustomPurpose)) {
            return false;
        }
        CustomPurpose that = (CustomPurpose) obj;
        // Only ids are compared, so two purposes with the same id but different texts count as
        // equal. A HashSet given both keeps only the first one added.
        return that.getId().equals(getId());
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

}
