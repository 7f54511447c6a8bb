package io.didomi.sdk.user

import o0.c_2

/** An organization user known by its ID alone. */
class UserAuthWithoutParams(id: String) : c_2(id)

/** An organization user whose ID is signed with a hash of the organization's secret. */
class UserAuthWithHashParams(
    id: String,
    val algorithm: String,
    val secretId: String,
    val digest: String,
    val salt: String?,
    val expiration: Long?
) : c_2(id)
