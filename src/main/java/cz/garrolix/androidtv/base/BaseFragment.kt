package cz.garrolix.androidtv.base

import android.app.AlertDialog

import androidx.fragment.app.Fragment

import cz.garrolix.androidtv.util.AlertDialogUtil

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
open class BaseFragment: Hilt_BaseFragment() {

    @Inject
    lateinit var alertDialogUtil: AlertDialogUtil

    private var loadingDialog: AlertDialog? = null

    override fun onDestroyView() {
        // Dismissed here so the dialog does not outlive the view.
        hideLoading()
        super.onDestroyView()
    }

    protected fun showLoading() {
        val ld = loadingDialog
        // A dialog that is still showing is kept, so repeated calls never stack dialogs; a
        // dismissed one is replaced.
        if (ld != null && ld.isShowing) {
            return
        }
        loadingDialog = alertDialogUtil.createLoadingDialog(requireActivity())
    }

    protected fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }
}
