package io.didomi.sdk.user

import o0.OrganizationUser

/** An organization user known by its ID alone. */
class UserAuthWithoutParams(id: String) : OrganizationUser(id)

/** An organization user whose ID is signed with a hash of the organization's secret. */
class UserAuthWithHashParams(
    id: String,
    val algorithm: String,
    val secretId: String,
    val digest: String,
    val salt: String?,
    val expiration: Long?
) : OrganizationUser(id)
