package p

import io.didomi.sdk.DidomiInitializeParameters

/** Checks the initialize parameters before anything changes. */
object InitializeParametersValidator {
    /** Throws when the API key is missing. */
    @JvmStatic
    fun validate(parameters: DidomiInitializeParameters) {
        if (parameters.apiKey.isNullOrEmpty()) throw Exception("Invalid Didomi API key")
    }
}
