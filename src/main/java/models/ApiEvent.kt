/*
 * Holds one tracked event with its sender and user. As data classes, these types compare every
 * field for equality.
 */
package models

import io.didomi.sdk.apiEvents.ApiEventType

/** One event as the events endpoint receives it. */
data class ApiEvent(
    val id: String,
    val type: ApiEventType,
    val timestamp: Long,
    val source: Source,
    val user: User,
    val parameters: Any?
) {
    data class Source(val key: String, val domain: String, val version: String, val type: String)

    /**
     * ApiEventOptimizer compares this whole user, so a changed country or agent prevents a repeat
     * from being skipped.
     */
    data class User(val id: String, val country: String?, val agent: String)
}
