package cz.garrolix.androidtv.tvinput

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Setup activity of the TV input, started by the system TV app. It shows [RichTvInputSetupFragment] once the view
 * model has the translations the fragment shows.
 */
@AndroidEntryPoint(FragmentActivity::class)
class RichTvInputSetupActivity : Hilt_RichTvInputSetupActivity() {

    private val viewModel: RichTvInputSetupViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fragment restored after recreation gets its strings before its view is created.
        val restored = supportFragmentManager.findFragmentById(CONTAINER_ID) as RichTvInputSetupFragment?
        restored?.setStringProvider(viewModel.stringProvider)

        viewModel.showSetupFragment.observe(this) {
            if (supportFragmentManager.findFragmentById(CONTAINER_ID) == null) {
                val fragment = RichTvInputSetupFragment()
                fragment.setStringProvider(viewModel.stringProvider)
                supportFragmentManager.beginTransaction()
                    .replace(CONTAINER_ID, fragment)
                    .commit()
            }
        }

        if (restored == null) {
            viewModel.init()
        }
    }

    companion object {
        private const val CONTAINER_ID = android.R.id.content
    }
}
