package settings

import android.content.Context
import com.google.gson.Gson
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.Log
import io.didomi.sdk.remote.RemoteConfigurationLoader

/** Loads the configuration once, from the remote URL when asked to, else from the host app's asset file. */
class SettingsRepository(context: Context, private val parameters: DidomiInitializeParameters, remote: RemoteConfigurationLoader) {
    private val configuration: Configuration

    init {
        val text = remote.load() ?: try {
            context.assets.open(ASSET_FILE).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            Log.e("No configuration file $ASSET_FILE in the app's assets", e)
            throw Exception("No configuration could be loaded")
        }
        configuration = Gson().fromJson(text, Configuration::class.java)
    }

    /** The configuration. */
    fun getConfiguration() = configuration

    /** The organization ID from the initialize parameters. */
    fun getOrganizationId() = parameters.organizationId

    /** Whether legitimate interest is handled. */
    fun isLegitimateInterestEnabled() = configuration.app.legitimateInterest

    companion object {
        const val ASSET_FILE = "consent_config.json"
    }
}
