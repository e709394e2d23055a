/*
 * Shows a document in a WebView whose address is a base URL string with the url of the first entry
 * in a Firestore collection appended. onViewCreated registers the ViewModel observer, then
 * getSketchUrl checks connectivity, shows a progress dialog and queries Firestore; on success
 * updateSetupUi starts the page load and hides the dialog. The nested WebViewClient reports back
 * through ScheduleCallback, which also hides the dialog when a page finishes or fails. A
 * deprecated path asks ScheduleViewModel for the URL over HTTP and reacts to its ScreenState
 * through onChanged and updateUI. The binding exists only between onCreateView and onDestroyView.
 */
package com.bravilia.cumbresiasd.ui.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import com.bravilia.cumbresiasd.R
import com.bravilia.cumbresiasd.base.BaseFragment
import com.bravilia.cumbresiasd.base.CumbresApp
import com.bravilia.cumbresiasd.base.ScreenState
import com.bravilia.cumbresiasd.databinding.FragmentScheduleBinding
import com.bravilia.cumbresiasd.util.AppConstants
import com.google.android.material.snackbar.Snackbar

import timber.log.Timber

class ScheduleFragment : BaseFragment(), ScheduleCallback {
    private var _binding: FragmentScheduleBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, which is why launchWeb checks
     * _binding first.
     */
    private val binding get() = _binding!!
    private lateinit var scheduleViewModel: ScheduleViewModel
    /**
     * Filled by the Firestore query; only the first element is ever loaded.
     */
    private var schedules = emptyList<Schedule>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentScheduleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scheduleViewModel = ViewModelProvider(this)[ScheduleViewModel::class.java]
        // Tied to the view lifecycle, so updates stop after onDestroyView and onChanged can use
        // binding.
        scheduleViewModel.state.observe(viewLifecycleOwner) { onChanged(it) }
        initViews()
    }

    private fun initViews() {
        getSketchUrl()
    }

    private fun launchWeb(url: String) {
        // Nothing is loaded once the view is gone.
        if (_binding == null) return
        // The stored url is appended to the base string with no separator added.
        val urlLoad = getString(R.string.URL_BASE_PDF_SKETCH) + url
        // The client is set again on each load and reports back to this fragment to manage the
        // dialog.
        binding.wvSchedule.webViewClient = MyWebViewClient(this)
        binding.wvSchedule.settings.javaScriptEnabled = true
        binding.wvSchedule.loadUrl(urlLoad)
    }

    private fun getSketchUrl() {
        // Nothing happens while the fragment is detached.
        context?.let { context ->
            if (checkConnectivity(context)) {
                // The dialog stays up until updateSetupUi, the failure listener or the web client
                // hides it.
                showDialog(context)
                CumbresApp.firestore.collection(AppConstants.SCHEDULE_SECTION).get()
                    .addOnSuccessListener {
                        // Each document is mapped to Schedule by field name; an empty collection
                        // gives an empty list.
                        schedules = it.toObjects(Schedule::class.java)
                        updateSetupUi()
                    }.addOnFailureListener {
                        hideDialog()
                        Timber.i("Schedule userReference get with exception: $it")
                    }
            } else {
                // Offline: no query is made and no dialog is shown.
                Snackbar.make(binding.root, getString(R.string.no_internet), Snackbar.LENGTH_LONG)
                    .setAction(getString(R.string.ok_label), null).show()
            }
        }
    }

    private fun updateSetupUi() {
        // With an empty list nothing loads, but the dialog is still hidden below.
        schedules.firstOrNull()?.let {
            launchWeb(it.url.toString())
        }
        // Hides the dialog right after the load starts, without waiting for onPageFinished.
        hideDialog()
    }

    @Deprecated("Use getSketchUrl")
    private fun oldGetSketchUrl() {
        context?.let {
            if (checkConnectivity(it)) {
                // Passes the JSON URL string as the id argument; the result arrives later through
                // the state observer.
                scheduleViewModel.getSchedule(resources.getString(R.string.URL_BASE_SKETCH_JSON))
            } else {
                close()
            }
        }
    }

    private fun close() {
        context?.let {
            Toast.makeText(it, resources.getString(R.string.download_error), Toast.LENGTH_SHORT)
                .show()
            // Leaves this screen after the toast is shown.
            activity?.onBackPressed()
        }
    }

    /**
     * ErrorServer and any other state fall to the else branch and leave the UI unchanged.
     */
    private fun onChanged(screenState: ScreenState<ScheduleState>?) {
        val context = context ?: return
        screenState?.let {
            when (screenState) {
                is ScreenState.Render -> {
                    updateUI(screenState.renderState)
                }

                is ScreenState.Loading -> {
                    showDialog(context)
                }

                is ScreenState.InternetError -> {
                    hideDialog()
                    Snackbar.make(
                        binding.root,
                        getString(R.string.no_internet),
                        Snackbar.LENGTH_LONG
                    )
                        .setAction(getString(R.string.ok_label), null).show()
                }

                else -> Unit
            }
        }
    }

    /**
     * renderState is untyped. Only GiveUrl loads a page and leaves the dialog to the web client;
     * any other value just hides the dialog.
     */
    private fun updateUI(renderState: Any?) {
        context ?: return
        when (renderState) {
            is ScheduleState.GiveUrl -> {
                launchWeb(renderState.schedule.url.toString())
            }

            else -> {
                hideDialog()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view hierarchy is not kept.
        _binding = null
    }

    /**
     * Keeps every navigation inside this WebView instead of handing it to another app.
     */
    private class MyWebViewClient(val callback: ScheduleCallback) : WebViewClient() {
        /**
         * String overload, which older API levels call; it reloads the URL in place without
         * touching the dialog.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            view.loadUrl(url)
            return true
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            view.loadUrl(request.url.toString())
            // Hides the dialog as soon as a navigation is redirected.
            callback.hideProgress()
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            callback.hideProgress()
        }

        /**
         * Can fire for failed sub-resources as well as the main page, and each failure shows the
         * error toast.
         */
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            callback.showError()
        }
    }

    override fun hideProgress() {
        hideDialog()
    }

    /**
     * Hides the dialog and, only while attached, shows a short toast.
     */
    override fun showError() {
        hideDialog()
        context?.let {
            Toast.makeText(it, resources.getString(R.string.msg_skecth_info), Toast.LENGTH_SHORT).show()
        }
    }
}
