/*
 * newInstance stores the URL in the arguments; onCreate sets a title-less full-screen style, and
 * onCreateView inflates the layout, gives the WebView a client and loads the stored URL. A missing
 * URL leaves the page blank, while missing arguments make requireArguments throw.
 */
package cz.garrolix.androidtv.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import cz.garrolix.androidtv.databinding.FragmentDialogWebViewBinding

/**
 * Full-screen dialog showing one web page; links open inside it. Back closes it.
 */
class WebViewDialogFragment : DialogFragment() {

    private var binding: FragmentDialogWebViewBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the style has to be in place before the dialog window is
        // created.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentDialogWebViewBinding.inflate(inflater, container, false)
        this.binding = binding
        // Without a client, a tapped link would be handed to another app.
        binding.webView.webViewClient = WebViewClient()
        // The page is loaded once; a restored dialog shows it again from the same argument.
        requireArguments().getString(URL)?.let { binding.webView.loadUrl(it) }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        private const val URL = "url"

        fun newInstance(url: String): WebViewDialogFragment =
            WebViewDialogFragment().apply {
                arguments = Bundle().apply { putString(URL, url) }
            }
    }
}
