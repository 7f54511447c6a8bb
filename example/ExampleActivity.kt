package example

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters

/** A host app's activity: it starts the SDK and lets it show the notice when consent is to be collected. */
class ExampleActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val remoteUrl = intent.getStringExtra("remoteUrl")
        Didomi.getInstance().initialize(application, DidomiInitializeParameters("example-key", null, null, "FR", true, "en", remoteUrl))
        Didomi.getInstance().setupUI(this)
    }
}
