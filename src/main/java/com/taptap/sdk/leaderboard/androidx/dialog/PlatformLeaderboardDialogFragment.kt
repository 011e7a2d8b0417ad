/*
 * Shows the leaderboard web page as a full-screen dialog and passes the page's bridge calls to
 * native handlers. newInstance stores the arguments as JSON in the fragment's bundle. show either
 * adds the dialog to a fragment activity or starts LeaderboardActivity, which builds the fragment
 * again from that same bundle. onCreate registers the save, share and close handlers with the
 * bridge manager and gives the arguments to the activity-scoped view model; the view then loads
 * that model's page address. Page messages enter through PageBridge and are answered by running a
 * script in the WebView, and onDestroy unregisters the handlers by action name.
 */
package com.taptap.sdk.leaderboard.androidx.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.taptap.sdk.components.androidx.extension.activityViewModels
import com.taptap.sdk.components.androidx.webview.jsbridge.DefaultJSBridgeManager
import com.taptap.sdk.components.androidx.webview.jsbridge.JSContext
import com.taptap.sdk.components.androidx.webview.jsbridge.data.request.JS2NativeRequest
import com.taptap.sdk.components.androidx.webview.jsbridge.data.response.JS2NativeResponse
import com.taptap.sdk.components.androidx.webview.jsbridge.handler.NativeCloseHandler
import com.taptap.sdk.components.androidx.webview.jsbridge.handler.SaveImageHandler
import com.taptap.sdk.components.androidx.webview.jsbridge.handler.ShareImageHandler
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.leaderboard.androidx.R
import com.taptap.sdk.leaderboard.androidx.TapTapLeaderboard
import com.taptap.sdk.leaderboard.androidx.viewmodel.LeaderboardPageViewModel
import com.taptap.sdk.leaderboard.data.model.LeaderboardDialogArguments
import com.taptap.sdk.leaderboard.ui.ILeaderboardDialogFragment
import kotlinx.coroutines.launch

/**
 * The leaderboard screen: the platform's leaderboard page in a WebView, which reaches native code
 * through `window.TapSDKBridge.postMessage(action, data, callbackId)` (the reply comes to
 * `window.onNativeResponse(callbackId, response)`), and a control that opens the filter.
 */
internal class PlatformLeaderboardDialogFragment : DialogFragment(), ILeaderboardDialogFragment {
    companion object {
        const val ACTION_SAVE_IMAGE = "saveImage"
        const val ACTION_SHARE_IMAGE = "shareImage"
        const val ACTION_CLOSE = "close"
        private const val ARGUMENTS = "arguments"
        private const val TAG = "PlatformLeaderboardDialog"

        /**
         * The arguments are stored as a JSON string under one key, so dialogArguments can decode
         * them again after the system recreates the fragment.
         */
        fun newInstance(arguments: LeaderboardDialogArguments) = PlatformLeaderboardDialogFragment().apply {
            this.arguments = Bundle().apply { putString(ARGUMENTS, TapJson.json.encodeToString(arguments)) }
        }
    }

    private val viewModel by activityViewModels<LeaderboardPageViewModel>(ViewModelFactoryProvider)
    /**
     * The arguments are decoded again on every read, and the !! throws when the bundle lacks the
     * key.
     */
    private val dialogArguments get() = TapJson.json.decodeFromString<LeaderboardDialogArguments>(requireArguments().getString(ARGUMENTS)!!)
    private lateinit var webView: WebView
    private lateinit var saveImage: SaveImageHandler
    private lateinit var shareImage: ShareImageHandler

    /** Shows the screen over [activity]; a game activity without fragments gets it in a screen of its own. */
    override fun show(activity: Activity) {
        // Any activity that is not a FragmentActivity gets LeaderboardActivity instead. That
        // activity receives this fragment's whole argument bundle, so the new fragment finds the
        // JSON under the same key.
        if (activity is FragmentActivity) {
            show(activity.supportFragmentManager, TAG)
        } else {
            activity.startActivity(
                Intent(activity, LeaderboardActivity::class.java).putExtra(LeaderboardActivity.EXTRA_ARGUMENTS, requireArguments())
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()
        saveImage = SaveImageHandler(ACTION_SAVE_IMAGE, context).apply { setPermissionLauncher(createPermissionLauncher(this@PlatformLeaderboardDialogFragment)) }
        // Share results go to whatever share callback the module holds when the share finishes,
        // and are dropped when none is set.
        shareImage = ShareImageHandler(
            ACTION_SHARE_IMAGE,
            context,
            onShareSuccess = { path -> TapTapLeaderboard.getShareCallback()?.onShareSuccess(path) },
            onShareFailed = { error -> TapTapLeaderboard.getShareCallback()?.onShareFailed(error) },
        )
        val manager = DefaultJSBridgeManager.getInstance()
        manager.registerHandler(saveImage)
        manager.registerHandler(shareImage)
        // The dialog is dismissed only when the page's close request passes true; false leaves it
        // open.
        manager.registerHandler(NativeCloseHandler(ACTION_CLOSE, context) { close -> if (close) dismiss() })
        // The view model belongs to the activity and open ignores any call after the first, so
        // after recreation a leaderboard picked through selectLeaderboard stays shown.
        viewModel.open(dialogArguments)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_leaderboard, container, false)
        webView = view.findViewById(R.id.leaderboard_web)
        // JavaScript is needed both for the page and for the bridge. Setting a plain WebViewClient
        // makes navigations load inside this WebView.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        // Scripts reach PageBridge as window.TapSDKBridge and can see only its
        // @JavascriptInterface methods.
        webView.addJavascriptInterface(PageBridge(), "TapSDKBridge")
        view.findViewById<View>(R.id.leaderboard_filter).setOnClickListener {
            AndroidxLeaderboardFilterDialogFragment().show(childFragmentManager, "filter")
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Collection follows the view's lifecycle, so the WebView set in onCreateView exists
        // whenever an address arrives. A recreated view collects again and reloads the current
        // address.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.pageUrl.collect { webView.loadUrl(it) } }
    }

    override fun onStart() {
        super.onStart()
        // The dialog window is stretched to full screen here, in onStart, when the dialog and its
        // window already exist.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // When the dialog runs inside LeaderboardActivity, dismissing it also finishes that
        // activity so no empty screen is left behind.
        super.onDismiss(dialog)
        (activity as? LeaderboardActivity)?.finish()
    }

    override fun onDestroy() {
        val manager = DefaultJSBridgeManager.getInstance()
        // The three actions registered in onCreate are removed before the image handlers' cleanup
        // runs.
        listOf(ACTION_SAVE_IMAGE, ACTION_SHARE_IMAGE, ACTION_CLOSE).forEach(manager::unregisterHandler)
        saveImage.cleanup()
        shareImage.cleanup()
        super.onDestroy()
    }

    /** What the page calls; each request runs through the bridge manager and its answer goes back to the page. */
    private inner class PageBridge : JSContext {
        @JavascriptInterface
        fun postMessage(action: String, data: String, callbackId: String) {
            // JavaScript calls arrive off the main thread. The fragment's lifecycle scope moves
            // the work to the main thread and cancels it if the fragment is destroyed first.
            lifecycleScope.launch {
                val response = try {
                    DefaultJSBridgeManager.getInstance().execute(JS2NativeRequest(action, data, this@PageBridge))
                } catch (e: IllegalStateException) {
                    // Only an IllegalStateException from execute becomes a failed response
                    // carrying its message, so the page still gets an answer for its callback id.
                    JS2NativeResponse(false, null, e.message)
                }
                // Both values are JSON-encoded, so a callback id cb1 becomes the string literal
                // "cb1" and any quotes inside it cannot break the script.
                evaluateJavascript("window.onNativeResponse(${TapJson.json.encodeToString(callbackId)}, ${TapJson.json.encodeToString(response)})")
            }
        }

        override fun evaluateJavascript(script: String) {
            // Posting to the WebView runs the script on its UI thread, whichever thread the caller
            // is on.
            webView.post { webView.evaluateJavascript(script, null) }
        }
    }
}

/** The screen that holds the leaderboard over a game activity that has no fragments of its own. */
internal class LeaderboardActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_ARGUMENTS = "extra_com_taptap_sdk_leaderboard_arguments"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the dialog by itself, so the dialog is added
        // only on first creation.
        if (savedInstanceState == null) {
            PlatformLeaderboardDialogFragment().apply { arguments = intent.getBundleExtra(EXTRA_ARGUMENTS) }
                .show(supportFragmentManager, "leaderboard")
        }
    }
}
