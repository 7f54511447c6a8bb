package optimization

import models.ApiEvent

/** Drops an event that repeats the one before it: same type and parameters, from the same user. */
object ApiEventOptimizer {
    private var previous: ApiEvent? = null

    @Synchronized
    fun shouldSkip(event: ApiEvent): Boolean {
        val last = previous
        previous = event
        return last != null && last.type == event.type && last.parameters == event.parameters && last.user == event.user
    }
}
