package cz.garrolix.android.common.util

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * True when the app may record audio (voice search).
 */
fun checkMicrophonePermission(fragment: Fragment): Boolean =
    ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.RECORD_AUDIO) ==
        PackageManager.PERMISSION_GRANTED

/**
 * True when the microphone permission is already granted. Otherwise asks for it and returns false;
 * the answer comes to the fragment's onRequestPermissionsResult with [requestCode].
 */
@Suppress("DEPRECATION")
fun requestMicrophonePermissionIfNeeded(fragment: Fragment, requestCode: Int): Boolean {
    if (checkMicrophonePermission(fragment)) {
        return true
    }
    fragment.requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), requestCode)
    return false
}
