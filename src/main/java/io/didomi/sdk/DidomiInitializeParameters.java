/*
 * Immutable holder of the arguments to initialize(). A null shouldSyncConfig becomes false. A null
 * remoteUrl leaves ApiConfiguration on its default URL, and any other URL gets a trailing slash
 * added there when missing.
 */
package io.didomi.sdk;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * What the host app passes to initialize().
 */
@Keep
public class DidomiInitializeParameters {
    public final String apiKey;
    @Nullable public final String organizationId;
    @Nullable public final String noticeId;
    @Nullable public final String countryCode;
    public final boolean shouldSyncConfig;
    @Nullable public final String languageCode;
    @Nullable public final String remoteUrl;

    public DidomiInitializeParameters(String apiKey, @Nullable String organizationId, @Nullable String noticeId, @Nullable String countryCode, @Nullable Boolean shouldSyncConfig, @Nullable String languageCode, @Nullable String remoteUrl) {
        this.apiKey = apiKey;
        this.organizationId = organizationId;
        this.noticeId = noticeId;
        this.countryCode = countryCode;
        // Boolean.TRUE.equals turns both null and false into false without unboxing null.
        this.shouldSyncConfig = Boolean.TRUE.equals(shouldSyncConfig);
        this.languageCode = languageCode;
        this.remoteUrl = remoteUrl;
    }
}
