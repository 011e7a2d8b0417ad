/*
 * Plays a game session from a text script under Robolectric. GameActivity is the host screen,
 * PrintingWebView echoes every script sent back to a page, and ExampleHost does the driving. play
 * reads the script, fills in saved variables and hands each line to run. It then calls settle,
 * which pumps the main looper, turns started intents into plug-in screens through started, and
 * ends with report. The fields screens, shownDialog, toasts, shown and variables carry state from
 * one line to the next and are read by top, roots, press and report.
 */
package org.renvora.example

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.TextView
import com.taptap.payment.checkout.api.TapCheckResultCallback
import com.taptap.payment.checkout.api.TapTapCheckOut
import com.taptap.payment.checkout.api.bean.TapTapCheckOutParams
import com.taptap.payment.iap.api.FinishPurchaseParams
import com.taptap.payment.iap.api.FinishPurchaseResponseListener
import com.taptap.payment.iap.api.PurchasesResponseListener
import com.taptap.payment.iap.api.TapTapIAP
import com.taptap.payment.iap.api.bean.Purchase
import com.taptap.payment.protocol.bean.TapPaymentResult
import com.taptap.payment.protocol.bean.TapTapTransaction
import com.taptap.sdk.kit.internal.extensions.SERVER_URL_PROPERTY
import com.taptap.sdk.share.TapTapShare
import com.taptap.sdk.share.TapTapShareBuilder
import com.taptap.sdk.update.TapTapUpdate
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.cocos2dx.lib.Cocos2dxActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.renvora.plugin.taptap.Channel
import org.renvora.plugin.taptap.CloudSaveBridge
import org.renvora.plugin.taptap.TapTapLeaderboardBridge
import org.renvora.plugin.taptap.TapTapPaymentBridge
import org.renvora.sdk.GameContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import server.PlatformServer

/** The game's activity. */
class GameActivity : Cocos2dxActivity()

/** Robolectric's web view, which also prints each script run on its page: what goes back to the page. */
@Implements(WebView::class)
class PrintingWebView : ShadowWebView() {
    /**
     * Prints before delegating, so the echo comes before whatever the page script triggers; the
     * super call keeps Robolectric's own handling of the script and its callback.
     */
    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        println("[host] page script $script")
        super.evaluateJavascript(script, callback)
    }
}

/**
 * The example host: it plays the game. It starts the stand-in platform server and the game's
 * activity, then makes the calls of the script named by the system property `script`, one line
 * each, as the game makes them. After each line it lets the main looper and background work settle
 * and prints what the host received: scripts for the game's JS engine and native callbacks (the
 * host stand-ins print those themselves), toasts, dialogs, started intents, and the texts of the
 * project's screens. It is the start, not a test: it checks nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PrintingWebView::class])
class ExampleHost {
    /**
     * Started as the object is built, so its url is ready when play sets the SDK property.
     */
    private val server = PlatformServer().start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by play's second line; top() falls back to it, so nothing may call top() before play has
     * built the activity.
     */
    private lateinit var game: GameActivity
    private val channel = Channel()
    /**
     * One bridge for the whole run, so the reflective read after queryProductDetails sees the same
     * instance the script's payment commands used.
     */
    private val payment = TapTapPaymentBridge()
    /** The plug-in's open screens, oldest first, each with the controller that runs it. */
    private val screens = linkedMapOf<Activity, ActivityController<out Activity>>()
    /**
     * The dialog on top at the last report; roots() searches it before the screen, and report
     * compares against it so an alert prints only once.
     */
    private var shownDialog: Dialog? = null
    /**
     * How many toasts have been printed so far; the shadow's count only grows, so report prints
     * from this index up to the new count.
     */
    private var toasts = 0
    /** What a script refers to as `$name`: `openId` (set by myOpenId) and `orderId` (set by createOrder). */
    private val variables = mutableMapOf<String, String>()

    /**
     * JUnit runs this method once, and it walks the whole script.
     */
    @Test
    fun play() {
        // Points the SDK's server URL property at the local server before the game activity is
        // built and before any command runs.
        System.setProperty(SERVER_URL_PROPERTY, server.url)
        // setup() runs the activity through create, start and resume, so it is the resumed screen
        // when the commands begin.
        game = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        GameContext.setContext(game)
        // Without -Dscript the run stops here with the message, before any line is read.
        val script = File(System.getProperty("script") ?: error("Name the script with -Dscript=<file>"))
        // Lines are trimmed, and blank lines and lines starting with # are skipped, so "  # login
        // first" is ignored.
        script.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { scriptLine ->
            val line = variables.entries.fold(scriptLine) { text, (name, value) -> text.replace("\$$name", value) }
            println("> $line")
            // "submitScores  board 100 x" gives command submitScores and args [board, 100, x];
            // repeated spaces leave no empty words, and a bare command has no args.
            val (command, args) = line.split(' ', limit = 2).let { it[0] to it.getOrElse(1) { "" }.split(' ').filter { a -> a.isNotEmpty() } }
            // A throwing command, including one short of arguments, is printed and the script goes
            // on with the next line.
            try {
                // rest keeps the text after the first space exactly, inner spaces included, for
                // commands that take a whole payload.
                run(command, args, line.substringAfter(' ', ""))
            } catch (e: Exception) {
                println("[host] the call threw ${e.javaClass.simpleName}: ${e.message}")
            }
            // Runs after every line, failed or not; wait settles for its argument in milliseconds,
            // any other command for 1500 ms.
            settle(if (command == "wait") args[0].toLong() else 1500)
            if (command == "queryProductDetails") {
                // The private field is looked up by its name, so the bridge must keep a field
                // called productDetails for this read to work.
                val cached = TapTapPaymentBridge::class.java.getDeclaredField("productDetails").apply { isAccessible = true }.get(payment)
                println("[host] the payment bridge holds $cached")
            }
        }
        // Stops the server once every line has been played.
        server.stop()
    }

    /** Makes one call of the script: [args] are its words, [rest] everything after the command. */
    private fun run(command: String, args: List<String>, rest: String) {
        // Each branch calls the SDK or plug-in as the game would; an unknown command is printed,
        // not thrown.
        when (command) {
            "init" -> {
                // Runs the channel's lifecycle callbacks in activity order before init, as the
                // game's activity would.
                channel.run { onCreate(null); onStart(); onResume(); init() }
                // Prints what the SDK's own initialisation check reports right after init.
                println("[host] SDK initialised: ${com.taptap.sdk.initializer.api.check.TapSdkChecker.checkInitialize()}")
            }
            "login" -> channel.login()
            "silentLogin" -> channel.silentLogin()
            "logout" -> channel.logout()
            "openRep" -> Channel.openRep(args.getOrElse(0) { "" }, args.getOrElse(1) { "onRep" })
            "saveArchive" -> Channel.saveArchive(rest)
            "getArchiveData" -> Channel.getArchiveData(rest)
            "deleteArchive" -> Channel.deleteArchive(rest)
            "createArchive" -> CloudSaveBridge.getInstance().createArchive(rest)
            "updateArchive" -> CloudSaveBridge.getInstance().updateArchive(rest)
            "submitScores" -> Channel.submitScores(args[0], args[1], args[2])
            "loadScores" -> Channel.loadScores(args[0], args[1], args[2])
            "loadCurrentPlayerScore" -> Channel.loadCurrentPlayerScore(args[0], args[1], args[2])
            "loadPlayerCenteredScores" -> Channel.loadPlayerCenteredScores(args[0], args[1], args[2])
            "openLeaderboard" -> Channel.openLeaderboard(args[0], args.getOrElse(1) { "public" })
            "showUserProfile" -> Channel.showUserProfile(args[0], args.getOrElse(1) { "" })
            "myOpenId" -> {
                // Stays empty when no account is logged in, so a later $openId then becomes an
                // empty word.
                variables["openId"] = com.taptap.sdk.login.TapTapLogin.getCurrentTapAccount()?.openId.orEmpty()
                println("[host] openId ${variables["openId"]}, kept as \$openId")
            }
            "initBilling" -> payment.initBilling()
            "queryProductDetails" -> payment.queryProductDetails(rest)
            "startPurchase" -> payment.startPurchase(rest)
            "queryUnfinishedPurchases" -> iap()?.queryUnfinishedPurchaseAsync(object : PurchasesResponseListener {
                // Prints the response code and the list as the IAP client returns them, null list
                // included.
                override fun onQueryPurchasesResponse(result: TapPaymentResult, purchases: List<Purchase>?) =
                    println("[host] unfinished purchases ${result.responseCode}: $purchases")
            })
            "finishPurchase" -> iap()?.finishPurchaseAsync(
                FinishPurchaseParams.newBuilder().setId(args[0]).setPurchaseToken(args.getOrNull(1)).build(),
                object : FinishPurchaseResponseListener {
                    // Prints the code, the debug message when there is one, and the purchase.
                    override fun onFinishPurchaseResponse(result: TapPaymentResult, purchase: Purchase?) =
                        println("[host] finished ${result.responseCode} ${result.debugMessage ?: ""} $purchase")
                },
            )
            "createOrder" -> println("[host] order " + runBlocking {
                // runBlocking holds the script until the server answers; on success the new order
                // id is saved as $orderId for later lines, on failure only the message is printed.
                com.taptap.payment.iap.net.IAPNet.Orders.create(com.taptap.payment.checkout.net.bean.CreateOrderRequestBean(args[0], null))
                    .fold({ variables["orderId"] = it.id; "${it.id} ${it.state}, kept as \$orderId" }, { "failed: ${it.message}" })
            })
            "checkout" -> TapTapCheckOut.Builder().params(TapTapCheckOutParams(args[0], "iap")).build()
                ?.open(top(), object : TapCheckResultCallback {
                    // Called with the checkout's outcome; when build() returns null, the line
                    // prints that checkout is not available instead of opening it.
                    override fun onCheckResultUpdated(result: TapPaymentResult, tapTapTransaction: TapTapTransaction?) =
                        println("[host] checkout result ${result.responseCode} ${result.debugMessage ?: ""} ${tapTapTransaction?.transactionId ?: ""}")
                }) ?: println("[host] checkout not available")
            "share" -> println("[host] share result " + TapTapShare(TapTapShareBuilder(args.getOrNull(0), null, args.getOrNull(1))).share(top()))
            "checkForceUpdate" -> TapTapUpdate.checkForceUpdate()
            "publishRelease" -> server.publishRelease(app.packageName, args[0].toInt(), args[1].toBoolean())
            "pageAction" -> pageAction(args[0], rest.substringAfter(' ', "{}"))
            "press" -> press(rest)
            "back" -> top().onBackPressed()
            "comeBack" -> screens[top()]?.pause()?.resume() ?: println("[host] no screen of the plug-in is open")
            "wait" -> Unit
            else -> println("[host] unknown command $command")
        }
    }

    /**
     * Builds a new IAP client for each call; the callers' ?. skips the call when build() gives
     * null.
     */
    private fun iap() = TapTapIAP.newBuilder().build()

    /** Runs an action of the leaderboard page as the page does: through the JS interface its screen registered on the web view. */
    private fun pageAction(action: String, data: String) {
        // Searches the dialog on top first, then the screen on top, for the first visible WebView.
        val web = roots().firstNotNullOfOrNull { find(it) { view -> view is WebView } } as? WebView ?: return println("[host] no web page is open")
        // Calls the interface's postMessage reflectively with the action, the data and
        // "cb-<action>", e.g. "pageAction close" gives postMessage("close", "{}", "cb-close");
        // data defaults to {} when only the action is given.
        val bridge = shadowOf(web).getJavascriptInterface("TapSDKBridge") ?: return println("[host] the page has no TapSDKBridge")
        bridge.javaClass.getMethod("postMessage", String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(bridge, action, data, "cb-$action")
    }

    /** Taps what shows [text]: in the dialog on top, else on the screen on top, else a link of its web page. */
    private fun press(text: String) {
        // Computed once, so the view search and the web page fallback look at the same dialog and
        // screen.
        val roots = roots()
        // Matches a visible TextView whose text equals the given text exactly, then clicks its
        // nearest clickable ancestor or itself; with none clickable, first() throws and play
        // prints the error.
        roots.firstNotNullOfOrNull { find(it) { view -> view is TextView && view.text.toString() == text } }
            ?.let { view -> generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick(); return }
        // Only when no view shows the text does it fall back to the links of a web page.
        val web = roots.firstNotNullOfOrNull { find(it) { view -> view is WebView } } as? WebView
            ?: return println("[host] nothing shows \"$text\"")
        // Fetches the page again from its last loaded URL to read its HTML; that URL must be
        // readable through java.net.URL.
        val html = URL(shadowOf(web).lastLoadedUrl).readText()
        // \Q...\E takes the text literally, e.g. text Next finds "/rank?p=2" in <a class="x"
        // href="/rank?p=2">Next</a>; the link's inner text must be exactly the text, with no
        // nested tags.
        val href = Regex("""<a [^>]*href="([^"]+)"[^>]*>\Q$text\E</a>""").find(html)?.groupValues?.get(1)
            ?: return println("[host] the page has no link \"$text\"")
        // The page's WebViewClient gets the first say, as with a real tap; the URL is loaded only
        // when there is no client or it does not take the link.
        @Suppress("DEPRECATION")
        if (shadowOf(web).webViewClient?.shouldOverrideUrlLoading(web, href) != true) web.loadUrl(href)
    }

    /** The dialog on top, then the screen on top. */
    private fun roots() = listOfNotNull(shownDialog?.takeIf { it.isShowing }?.window?.decorView, top().window.decorView)

    /**
     * Depth-first: a parent is checked before its children, and a view that is not VISIBLE hides
     * its whole subtree.
     */
    private fun find(view: View, match: (View) -> Boolean): View? = when {
        view.visibility != View.VISIBLE -> null
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    /**
     * The newest plug-in screen that is not finishing, since the linked map keeps insertion order;
     * otherwise the game's activity.
     */
    private fun top(): Activity = screens.keys.lastOrNull { !it.isFinishing } ?: game

    /** Lets the main looper and the background work run for [millis], bringing up the screens the plug-in starts. */
    private fun settle(millis: Long) {
        // Wall-clock deadline, so background threads get real time to finish their work between
        // rounds.
        val end = System.currentTimeMillis() + millis
        // With 1500 ms this runs about 30 rounds of idle, drain and sleep; with 0 it runs none and
        // only reports.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // Each read takes the next queued intent and returns null when none is left, so this
            // drains every intent started during the round.
            generateSequence { shadowOf(app).nextStartedActivity }.forEach(::started)
            // Gives background threads time to post their results to the main looper before the
            // next idle.
            Thread.sleep(50)
        }
        // One report per line, after everything the line caused has had its time.
        report()
    }

    /**
     * Each started intent either becomes a plug-in screen or is printed.
     */
    private fun started(intent: Intent) {
        val component = intent.component?.className
        // Only explicit intents to classes under com.taptap. become screens; all others are
        // printed with action, data and extras.
        if (component == null || !component.startsWith("com.taptap.")) {
            return println("[host] intent ${intent.action} ${intent.dataString ?: ""} ${intent.extras?.keySet()?.joinToString { "$it=${intent.extras?.get(it)}" } ?: ""}".trim())
        }
        // Builds the activity by its class name with the same intent and runs it to resumed, as
        // the system would; an unknown class throws, and play prints it.
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(component) as Class<Activity>, intent).setup()
        // Recorded so top(), comeBack and report see the new screen.
        screens[controller.get()] = controller
        println("[host] screen ${component.substringAfterLast('.')} opened")
    }

    /** Prints the new toasts, a newly shown alert, and what the screens and dialogs show when it changed. */
    private fun report() {
        // Prints a line for each toast shown since the last report, then remembers the new count.
        ShadowToast.shownToastCount().let { count ->
            for (i in toasts until count) println("[host] toast ${ShadowToast.getTextOfLatestToast()}")
            toasts = count
        }
        // Removes finishing screens from the map, driving each through pause, stop and destroy
        // first.
        screens.entries.removeAll { (screen, controller) ->
            screen.isFinishing.also { finishing ->
                if (finishing) {
                    // As on a device, a finished screen is destroyed.
                    controller.pause().stop().destroy()
                    println("[host] screen ${screen.javaClass.simpleName} closed")
                }
            }
        }
        // Only dialogs still showing count; dismissed ones stay in the shadow's list.
        val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing }
        val alert = dialogs.lastOrNull() as? AlertDialog
        // An alert prints only when it is newly on top, compared by identity with the dialog seen
        // at the last report.
        if (alert != null && alert !== shownDialog) {
            // Lists the positive, then the negative button, skipping buttons that are missing or
            // have no text.
            val buttons = listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE).mapNotNull { alert.getButton(it)?.text?.toString()?.takeIf(String::isNotEmpty) }
            println("[host] dialog ${shadowOf(alert).title} | ${shadowOf(alert).message} | $buttons")
        }
        // Updated to the top showing dialog of any kind, for roots() and the next report's
        // comparison.
        shownDialog = dialogs.lastOrNull()
        // Snapshot of the newest remaining plug-in screen and each non-alert dialog: their visible
        // texts and their web page URL; alerts are printed above and the game's own screen is
        // never listed.
        val now = (listOfNotNull(screens.keys.lastOrNull()).map { it.javaClass.simpleName to it.window.decorView } +
            dialogs.filter { it !is AlertDialog }.map { "dialog" to it.window!!.decorView }).flatMap { (name, view) ->
            listOfNotNull(
                texts(view).takeIf { it.isNotEmpty() }?.let { "[host] $name shows $it" },
                (find(view) { it is WebView } as? WebView)?.let { "[host] $name web page ${shadowOf(it).lastLoadedUrl}" },
            )
        }
        // Prints only lines absent from the previous snapshot, so an unchanged screen stays
        // silent; a line that goes away and comes back prints again.
        now.filter { it !in shown }.forEach(::println)
        shown = now
    }

    /**
     * The previous report's snapshot lines.
     */
    private var shown = emptyList<String>()

    /**
     * Every non-empty text of the visible TextViews in the tree, in depth-first order; a subtree
     * that is not VISIBLE adds nothing.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
