package o0

/** Holds the organization user that the host app set. */
class a_2 {
    @Volatile
    var user: c_2? = null
        private set

    /** Sets the organization user. */
    fun a(userAuth: c_2) {
        user = userAuth
    }
}
