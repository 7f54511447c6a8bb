package o0

/** An organization user: its ID, and the auth parameters of the subclasses. */
open class OrganizationUser(val id: String)
