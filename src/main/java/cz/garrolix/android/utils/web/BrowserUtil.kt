package cz.garrolix.android.utils.web

import android.content.Intent
import android.net.Uri
import javax.inject.Inject

class BrowserUtil @Inject constructor() {

    /**
     * A view intent for the url, handled by whatever app opens web links.
     */
    fun createBrowserIntent(url: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
}
