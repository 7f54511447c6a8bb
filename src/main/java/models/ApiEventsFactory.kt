/*
 * Builds each ApiEvent from the caller's type and parameters, adding the API configuration, the
 * stored user ID and the country code.
 */
package models

import io.didomi.sdk.ApiConfiguration
import io.didomi.sdk.apiEvents.ApiEventType
import java.util.UUID

/** Builds API events with the app, SDK and user they come from. */
class ApiEventsFactory(
    private val apiConfiguration: ApiConfiguration,
    private val userIdRepository: o0.UserIdRepository,
    private val countryRepository: r.CountryRepository
) {
    /**
     * Each call gets a fresh random ID and the current time. It may also create and save the user
     * ID on first use. The source type is "sdk-" followed by the platform.
     */
    fun create(type: ApiEventType, parameters: Any?) = ApiEvent(
        UUID.randomUUID().toString(), type, System.currentTimeMillis(),
        ApiEvent.Source(apiConfiguration.getApiKey(), apiConfiguration.getAppPackage(), apiConfiguration.getSdkVersion(), "sdk-" + apiConfiguration.getPlatform()),
        ApiEvent.User(userIdRepository.getUserId(), countryRepository.getCountryCode(), apiConfiguration.getUserAgent()),
        parameters
    )
}
