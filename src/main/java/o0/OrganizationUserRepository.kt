package o0

/** Holds the organization user that the host app set. */
class OrganizationUserRepository {
    @Volatile
    var user: OrganizationUser? = null
        private set

    /** Sets the organization user. */
    fun setOrganizationUser(userAuth: OrganizationUser) {
        user = userAuth
    }
}
