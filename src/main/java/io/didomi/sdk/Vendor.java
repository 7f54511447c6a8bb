/*
 * Vendor record that Gson fills from JSON, holding purpose, feature and special-feature id lists
 * plus storage-disclosure details. List getters never return null: each one replaces a missing
 * list with a new empty ArrayList and keeps it, so callers may add to the returned list and see
 * the change later. mergeWithDidomiVendor can rewrite the identity by moving the current id into
 * iabId and taking id and namespaces from another vendor. Disclosure state starts incomplete when
 * a disclosure URL is set and becomes complete once updateDeviceStorageDisclosures runs.
 */
package io.didomi.sdk;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import io.didomi.sdk.models.DeviceStorageDisclosures;
import io.didomi.sdk.models.VendorNamespaces;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Vendor {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private final String name;
    @SerializedName("policyUrl")
    private final String privacyPolicyUrl;
    /**
     * In isIABVendor, either a namespace equal to iab or an iab2 entry in namespaces marks the
     * vendor as IAB.
     */
    @SerializedName("namespace")
    private String namespace;
    @SerializedName("namespaces")
    private VendorNamespaces namespaces;

    /** Purposes that have legal basis of consent */
    @SerializedName(value = "purposes", alternate = {"purposeIds"})
    private List<String> purposeIds;

    /** Purposes that have legal basis of legitimate interest */
    @SerializedName(value = "legIntPurposes", alternate = {"legIntPurposeIds"})
    private List<String> legIntPurposeIds;

    /** Purposes that do not require user consent or legitimate interest */
    private transient List<String> essentialPurposeIds;

    @SerializedName("features")
    private List<String> featureIds;
    @SerializedName("flexiblePurposes")
    private List<String> flexiblePurposeIds;
    @SerializedName("specialPurposes")
    private List<String> specialPurposeIds;
    @SerializedName("specialFeatures")
    private List<String> specialFeatureIds;
    /**
     * Boxed, so a missing JSON value stays null rather than becoming zero.
     */
    @SerializedName("cookieMaxAgeSeconds")
    private final Long cookieMaxAgeSeconds;
    /**
     * Boxed; getUsesNonCookieAccess turns a null into a stored false.
     */
    @SerializedName("usesNonCookieAccess")
    private Boolean usesNonCookieAccess;
    @SerializedName("deviceStorageDisclosureUrl")
    private final String deviceStorageDisclosureUrl;
    @SerializedName("iabId")
    private String iabId;

    /**
     * Transient, so Gson leaves these at their defaults, and only updateDeviceStorageDisclosures
     * changes them.
     */
    private transient boolean deviceStorageDisclosureComplete = false;
    private transient DeviceStorageDisclosures deviceStorageDisclosures;

    public Vendor(String id,
                  String name,
                  String privacyPolicyUrl,
                  String namespace,
                  List<String> purposeIds,
                  List<String> legIntPurposeIds,
                  List<String> featureIds,
                  List<String> flexiblePurposeIds,
                  List<String> specialPurposeIds,
                  List<String> specialFeatureIds,
                  String iabId,
                  VendorNamespaces namespaces,
                  Long cookieMaxAgeSeconds,
                  Boolean usesNonCookieAccess,
                  String deviceStorageDisclosureUrl) {
        this.id = id;
        this.name = name;
        this.privacyPolicyUrl = privacyPolicyUrl;
        this.namespace = namespace;
        this.purposeIds = purposeIds;
        this.legIntPurposeIds = legIntPurposeIds;
        this.featureIds = featureIds;
        this.flexiblePurposeIds = flexiblePurposeIds;
        this.specialPurposeIds = specialPurposeIds;
        this.specialFeatureIds = specialFeatureIds;
        this.iabId = iabId;
        this.namespaces = namespaces;
        this.cookieMaxAgeSeconds = cookieMaxAgeSeconds;
        this.usesNonCookieAccess = usesNonCookieAccess;
        this.deviceStorageDisclosureUrl = deviceStorageDisclosureUrl;
    }

    /**
     * The shorter form passes null for feature, flexible, special purpose and special feature ids,
     * cookie age, non-cookie access and disclosure URL. The list getters later turn those nulls
     * into empty lists, and a null URL makes isDeviceStorageDisclosureComplete true.
     */
    public Vendor(String id,
                  String name,
                  String privacyPolicyUrl,
                  String namespace,
                  List<String> purposeIds,
                  List<String> legIntPurposeIds,
                  String iabId,
                  VendorNamespaces namespaces) {
        this(id, name, privacyPolicyUrl, namespace, purposeIds, legIntPurposeIds, null, null, null, null, iabId, namespaces, null, null, null);
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getNamespace() {
        return namespace;
    }

    public VendorNamespaces getNamespaces() {
        return namespaces;
    }

    public boolean isIABVendor() {
        // && binds tighter than ||, so this reads as namespace equals iab, or namespaces present
        // with a non-null iab2. Calling equals on the literal also tolerates a null namespace.
        return "iab".equals(namespace) || namespaces != null && namespaces.getIab2() != null;
    }

    public List<String> getPurposeIds() {
        // Because the list is created lazily and stored, the returned instance is the live field,
        // not a copy.
        if (purposeIds == null) {
            purposeIds = new ArrayList<>();
        }
        return purposeIds;
    }

    public List<String> getLegIntPurposeIds() {
        if (legIntPurposeIds == null) {
            legIntPurposeIds = new ArrayList<>();
        }
        return legIntPurposeIds;
    }

    public List<String> getEssentialPurposeIds() {
        // No constructor or setter assigns this field, so this lazily created list is the only
        // value it gets, and callers fill it through the returned reference.
        if (essentialPurposeIds == null) {
            essentialPurposeIds = new ArrayList<>();
        }
        return essentialPurposeIds;
    }

    public void setPurposeIds(List<String> purposeIds) {
        this.purposeIds = purposeIds;
    }

    public void setLegIntPurposeIds(List<String> legIntPurposeIds) {
        this.legIntPurposeIds = legIntPurposeIds;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    @Nullable
    public String getIabId() {
        return iabId;
    }

    public List<String> getFeatureIds() {
        if (featureIds == null) {
            featureIds = new ArrayList<>();
        }
        return featureIds;
    }

    public List<String> getFlexiblePurposeIds() {
        if (flexiblePurposeIds == null) {
            flexiblePurposeIds = new ArrayList<>();
        }
        return flexiblePurposeIds;
    }

    public void setFlexiblePurposeIds(List<String> flexiblePurposeIds) {
        this.flexiblePurposeIds = flexiblePurposeIds;
    }

    public void setSpecialFeatureIds(List<String> specialFeatureIds) {
        this.specialFeatureIds = specialFeatureIds;
    }

    public List<String> getSpecialPurposeIds() {
        if (specialPurposeIds == null) {
            specialPurposeIds = new ArrayList<>();
        }
        return specialPurposeIds;
    }

    public List<String> getSpecialFeatureIds() {
        if (specialFeatureIds == null) {
            specialFeatureIds = new ArrayList<>();
        }
        return specialFeatureIds;
    }

    public Long getCookieMaxAgeSeconds() {
        return cookieMaxAgeSeconds;
    }

    public boolean getUsesNonCookieAccess() {
        // Stores false on the first read of a missing value, so later reads skip the check.
        if (usesNonCookieAccess == null) {
            usesNonCookieAccess = false;
        }
        return usesNonCookieAccess;
    }

    public String getDeviceStorageDisclosureUrl() {
        return deviceStorageDisclosureUrl;
    }

    public boolean isDeviceStorageDisclosureComplete() {
        // True when there is no URL to fetch from or after disclosures were supplied. With a URL
        // set and no update yet, it is false.
        return deviceStorageDisclosureUrl == null || deviceStorageDisclosureComplete;
    }

    public DeviceStorageDisclosures getDeviceStorageDisclosures() {
        return deviceStorageDisclosures;
    }

    public void updateDeviceStorageDisclosures(DeviceStorageDisclosures deviceStorageDisclosures) {
        // Marks the vendor complete even when called with null, so completion does not depend on
        // having disclosures.
        this.deviceStorageDisclosureComplete = true;
        this.deviceStorageDisclosures = deviceStorageDisclosures;
    }

    public void mergeWithDidomiVendor(@NonNull Vendor didomiVendor) {
        // This must run before id is overwritten: a vendor with id 12 merged with one whose id is
        // v-abc ends with iabId 12 and id v-abc. Name, URLs and purpose lists stay as they were.
        this.iabId = this.id;

        this.id = didomiVendor.getId();
        this.namespace = didomiVendor.getNamespace();
        this.namespaces = didomiVendor.getNamespaces();
    }

    /**
     * True when the vendor has no consent purposes, no legitimate interest purposes and
     * no essential purposes.
     */
    boolean hasNoConsentOrLIPurposes() {
        // Each getter call here also replaces a null list with an empty one, so this check has
        // that side effect.
        return getPurposeIds().isEmpty() && getLegIntPurposeIds().isEmpty() && getEssentialPurposeIds().isEmpty();
    }

    @Override
    public String toString() {
        // Prints only the id, for example Vendor:{id=12}.
        return "Vendor:{id=" + id + "}";
    }

}
