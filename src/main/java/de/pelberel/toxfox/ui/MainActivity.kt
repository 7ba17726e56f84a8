/*
 * Hosts the navigation graph and routes the app's entry points into it: launch and new intents
 * (product deep links, scanner shortcuts, product and product-update extras), bottom-bar taps, the
 * scan button and the app-update flag from MainViewModel. Navigation started from intents or
 * scanner callbacks is deferred with lifecycle-aware coroutines, so it runs only once the activity
 * is resumed or started. Scanning goes through openScanner, which with useInternalScanner false
 * launches the external scanner and turns its failures into dialogs whose confirm clicks return
 * through onConfirmClicked. Fragments call the public show and hide methods to control the top and
 * bottom bars.
 */
package de.pelberel.toxfox.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import de.pelberel.toxfox.R
import de.pelberel.toxfox.databinding.MainActivityBinding
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.ProductUpdateMessageData
import de.pelberel.toxfox.ui.common.util.handleCameraPermissionRequestResult
import de.pelberel.toxfox.ui.common.util.isCameraPermissionGranted
import de.pelberel.toxfox.ui.common.util.requestCameraPermission
import de.pelberel.toxfox.ui.common.util.requestNotificationPermissionIfNecessary
import de.pelberel.toxfox.ui.common.util.shouldShowCameraPermissionRationale
import de.pelberel.toxfox.ui.common.util.dialogs.DialogActionHandler
import de.pelberel.toxfox.ui.common.util.dialogs.DialogArgs
import de.pelberel.toxfox.ui.common.util.dialogs.showDialog
import de.pelberel.toxfox.ui.loadingproduct.LoadingProductFragmentDirections
import de.pelberel.toxfox.ui.product.ProductFragmentDirections
import de.pelberel.toxfox.ui.productupdate.ProductUpdateDialogDirections
import de.pelberel.toxfox.ui.scan.launchExternalScanner
import de.pelberel.toxfox.util.ScanFailedReason
import org.koin.androidx.viewmodel.ext.android.viewModel

// Activates the internal scanner
private const val useInternalScanner = false

/**
 * Acts on dialog confirm clicks by matching the dialog ids declared in the companion object.
 */
class MainActivity : AppCompatActivity(), DialogActionHandler {

    private val viewModel: MainViewModel by viewModel()

    /**
     * Assigned in onCreate; reading it any earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: MainActivityBinding

    /**
     * Resolved on first use from the NavHostFragment in the inflated layout, so it must not be
     * read before setContentView in onCreate; the cast fails if that fragment is absent.
     */
    internal val navController: NavController by lazy {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navHostFragment.navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The layout must already be set here, because both setup methods read the binding and the
        // lazy navController.
        setupTopBar()
        setupBottomBar()

        // Invalidates the options menu on each destination change, so the menu is rebuilt for the
        // new destination.
        navController.addOnDestinationChangedListener { _: NavController, _: NavDestination, _: Bundle? ->
            invalidateOptionsMenu()
        }

        // Only a true value opens the update screen; false or null emissions are ignored, and
        // because the action is global it works from any current destination.
        viewModel.appUpdateRequired.observe(this) {
            if (it == true) {
                navController.navigate(R.id.action_global_appUpdateFragment)
            }
        }

        // Handles the launch intent here; onNewIntent covers intents delivered while the activity
        // already exists.
        handleIntent(intent)

        requestNotificationPermissionIfNecessary()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * The checks run in a fixed order: deep-link URI first, then the scanner host, which returns
     * early, then the product and product-update extras. A matched deep-link barcode does not
     * return, so extras on the same intent are still handled afterward.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent == null) return

        // avoid handling the intent again on app restore when brought to front from recents
        if (wasLaunchedFromRecents(intent)) return

        // Both extras are read before the URI is inspected; either may be null, and one intent can
        // carry both.
        val product: Product? = intent.getParcelableExtra(productKey)
        val productUpdate: ProductUpdateMessageData? = intent.getParcelableExtra(productUpdateKey)

        intent.data?.let { uri: Uri ->
            // check if its product deep link
            getProductBarcode(uri)?.let { barcode: String ->
                val directions =
                    LoadingProductFragmentDirections.actionGlobalLoadingProductFragment(barcode, fromScan = false)
                // Waits until the activity is resumed, and passes fromScan = false for barcodes
                // that arrive by link.
                lifecycleScope.launchWhenResumed { navController.navigate(directions) }
            }

            // check if its scanner shortcut/widget
            if (uri.host == scannerUriHost) {
                // A scanner URI skips the extras below; navigateIfNecessaryTo does nothing if the
                // scan destination is already current.
                navigateIfNecessaryTo(R.id.navigation_scan)
                return
            }
        }

        val productAction = if (product != null) {
            ProductFragmentDirections.actionGlobalProductFragment(product)
        } else {
            null
        }

        val productUpdateAction = productUpdate?.let {
            ProductUpdateDialogDirections.actionGlobalProductUpdateDialog(it)
        }

        // navigate after lifecycle fully created
        lifecycleScope.launchWhenResumed {
            // The product screen is navigated to first, so a product-update dialog from the same
            // intent opens on top of it.
            productAction?.let { navController.navigate(it) }
            productUpdateAction?.let { navController.navigate(it) }
        }
    }

    /**
     * Returns the third path segment only for an https URI on deepLinkHost with exactly three
     * segments beginning app and p. For example, segments [app, p, 4001234567890] yield
     * 4001234567890, while segments [app, p], a fourth segment, or an http scheme yield null.
     */
    private fun getProductBarcode(uri: Uri): String? = if (uri.scheme == "https" &&
        uri.host == deepLinkHost &&
        uri.pathSegments.size == deepLinkSegmentCount &&
        uri.pathSegments[0] == "app" &&
        uri.pathSegments[1] == "p"
    ) {
        uri.pathSegments[2]
    } else {
        null
    }

    /**
     * Pops the navigation back stack first; the default activity behaviour runs only when
     * navController cannot navigate up.
     */
    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    private fun setupTopBar() {
        setSupportActionBar(binding.toolbar)
        // Built from the graph, so its start destination counts as top level and shows no up
        // arrow; no drawer layout is attached.
        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        setupActionBarWithNavController(navController, appBarConfiguration)
    }

    private fun setupBottomBar() {
        // disable scan bottom bar item, to enable use of fab
        binding.bar.menu.findItem(R.id.navigation_scan).isEnabled = false
        binding.bar.setBackgroundColor(ContextCompat.getColor(this, R.color.white))

        // Returning true marks the tapped item as selected whether or not navigation actually
        // happened.
        binding.bar.setOnNavigationItemSelectedListener {
            navigateIfNecessaryTo(it.itemId)
            true
        }

        // The FAB is the scan entry point, since the scan menu item is disabled above.
        binding.fab.setOnClickListener { navigateIfNecessaryTo(R.id.navigation_scan) }
    }

    /**
     * Maps a bottom-bar item to its global action and navigates only if the current destination
     * differs from that action's target, so tapping the active tab again does nothing. For
     * example, tapping search while on the search destination is a no-op. Unknown item ids throw
     * IllegalArgumentException, and the action must exist in the graph or the !! throws.
     */
    private fun navigateIfNecessaryTo(navItemId: Int) {
        val currentDestinationId = navController.currentDestination?.id
        val actionId = when (navItemId) {
            R.id.navigation_home -> R.id.action_global_homeFragment
            R.id.navigation_scan -> R.id.action_global_scanFragment
            R.id.navigation_search -> R.id.action_global_searchFragment
            else -> throw IllegalArgumentException()
        }
        val globalActionDestinationId = navController.graph.getAction(actionId)!!.destinationId

        val navigationNecessary = currentDestinationId != globalActionDestinationId

        if (navigationNecessary) {
            // Navigate either to scanner or within the host fragment
            if (actionId == R.id.action_global_scanFragment) {
                // Scan goes through openScanner instead of the plain action, so the
                // useInternalScanner switch decides which scanner opens.
                openScanner()
            } else {
                navController.navigate(actionId)
            }
        }
    }

    fun hideTopBar() {
        binding.appBarLayout.visibility = View.GONE
    }

    /**
     * hideBackButton defaults to false, so a plain call shows the up arrow along with the bar.
     */
    fun showTopBar(hideBackButton: Boolean = false) {
        binding.appBarLayout.visibility = View.VISIBLE
        supportActionBar?.setDisplayHomeAsUpEnabled(!hideBackButton)
    }

    fun showBottomBar() {
        binding.bar.visibility = View.VISIBLE
        binding.fab.visibility = View.VISIBLE
    }

    fun hideBottomBar() {
        binding.bar.visibility = View.GONE
        binding.fab.visibility = View.GONE
    }

    fun showHomeNavigationSelected() {
        binding.bar.selectedItemId = R.id.navigation_home
    }

    fun showScanNavigationSelected() {
        binding.bar.selectedItemId = R.id.navigation_scan
    }

    fun showSearchNavigationSelected() {
        binding.bar.selectedItemId = R.id.navigation_search
    }

    /**
     * The default navigateToInternalScanner highlights the scan item and navigates to the scan
     * fragment, and callers may pass their own. It runs only when useInternalScanner is true;
     * otherwise the external scanner is launched with success and failure callbacks.
     */
    fun openScanner(
        navigateToInternalScanner: () -> Unit = {
            binding.bar.selectedItemId = R.id.navigation_scan
            navController.navigate(R.id.action_global_scanFragment)
        }
    ) {
        if (useInternalScanner) {
            navigateToInternalScanner()
            return
        }
        launchExternalScanner(
            // navigate once the activity is started again
            onScan = {
                lifecycleScope.launchWhenStarted {
                    // The scanned value becomes the barcode argument of the loading screen.
                    navController.navigate(LoadingProductFragmentDirections.actionGlobalLoadingProductFragment(it))
                }
            },
            onScanFailed = { reason ->
                showDialog(
                    DialogArgs(
                        id = when (reason) {
                            // Each when here is an expression without else, so each must list
                            // every ScanFailedReason, and adding a reason means updating all four.
                            // Only PlayServicesUpdateRequired gets its own id, a cancel button and
                            // a custom confirm label, so it is the only one whose confirm
                            // onConfirmClicked acts on. The other two reasons share
                            // scanErrorDialogId and differ only in body text.
                            ScanFailedReason.PlayServicesUpdateRequired -> scanErrorUpdatePlayServicesDialogId
                            ScanFailedReason.PlayServicesWaitingForModuleDownload, ScanFailedReason.UnexpectedError ->
                                scanErrorDialogId
                        },
                        showCancelButton = when (reason) {
                            ScanFailedReason.PlayServicesUpdateRequired -> true
                            ScanFailedReason.PlayServicesWaitingForModuleDownload, ScanFailedReason.UnexpectedError -> false
                        },
                        confirmMessageId = when (reason) {
                            ScanFailedReason.PlayServicesUpdateRequired -> R.string.scanner_error_update_gps_action
                            ScanFailedReason.PlayServicesWaitingForModuleDownload, ScanFailedReason.UnexpectedError -> null
                        },
                        body = getString(
                            when (reason) {
                                ScanFailedReason.PlayServicesUpdateRequired -> R.string.scanner_error_update_gps
                                ScanFailedReason.PlayServicesWaitingForModuleDownload -> R.string.scanner_error_not_ready
                                ScanFailedReason.UnexpectedError -> R.string.scanner_error_generic
                            }
                        )
                    )
                )
            },
        )
    }

    /**
     * Checks run in order: open the scanner if the camera is granted, else explain the permission
     * if a rationale is due, else request it.
     */
    private fun openScannerWithPermissionCheck() {
        when {
            isCameraPermissionGranted() -> openScanner()
            shouldShowCameraPermissionRationale() -> showCameraPermissionRationale()
            else -> requestCameraPermission()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A true result opens the scanner and false shows the denied dialog; a null result does
        // nothing.
        when (handleCameraPermissionRequestResult(requestCode, grantResults)) {
            true -> openScanner()
            false -> handlePermissionDenied()
            else -> {}
        }
    }

    /**
     * Confirming this dialog requests the camera permission again through onConfirmClicked.
     */
    private fun showCameraPermissionRationale() {
        val args = DialogArgs(
            id = rationaleDialogId,
            body = getString(R.string.permission_rationale_dialog_text)
        )
        showDialog(args)
    }

    /**
     * This dialog has no cancel button, and its id is not matched in onConfirmClicked, so
     * confirming it triggers no action here.
     */
    private fun handlePermissionDenied() {
        val args = DialogArgs(
            id = permissionDeniedDialogId,
            showCancelButton = false,
            body = getString(R.string.permission_denied_dialog_text)
        )
        showDialog(args)
    }

    /**
     * Dispatches on the dialog id; confirms from permissionDeniedDialogId and scanErrorDialogId
     * match no branch and do nothing.
     */
    override fun onConfirmClicked(id: String) {
        when (id) {
            rationaleDialogId -> requestCameraPermission()
            scanErrorUpdatePlayServicesDialogId -> {
                // Opens a fixed help web page in whichever app handles ACTION_VIEW; startActivity
                // throws ActivityNotFoundException if no app does.
                val uri = Uri.parse("https://support.google.com/googleplay/answer/9037938?hl=de")
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        }
    }

    /**
     * The dialog ids must stay distinct, since onConfirmClicked tells dialogs apart only by these
     * strings.
     */
    companion object {
        private const val permissionDeniedDialogId = "permissionDeniedDialogId"
        private const val rationaleDialogId = "rationaleDialogId"
        private const val scanErrorDialogId = "scanErrorDialogId"
        private const val scanErrorUpdatePlayServicesDialogId = "scanErrorUpdatePlayServicesDialogId"

        private const val deepLinkHost = "toxcheck.info"
        /**
         * Deep links must have exactly this many path segments for getProductBarcode to accept
         * them.
         */
        private const val deepLinkSegmentCount = 3

        /**
         * Compared with uri.host in handleIntent whatever the URI scheme is.
         */
        private const val scannerUriHost = "scan"

        /**
         * Every intent built in this companion targets this activity and adds no flags.
         */
        fun intent(context: Context): Intent = Intent(context, MainActivity::class.java)

        /**
         * These keys are shared by the intent builders below and handleIntent, so renaming one on
         * only one side means the extra is never read.
         */
        private const val productKey = "product"
        private const val productUpdateKey = "productUpdate"

        fun showProductIntent(context: Context, product: Product): Intent =
            intent(context).putExtra(productKey, product)

        fun showProductUpdateIntent(context: Context, data: ProductUpdateMessageData): Intent =
            intent(context).putExtra(productUpdateKey, data)

        /**
         * Masks the flags before comparing, so other flags set alongside
         * FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY do not affect the result.
         */
        fun wasLaunchedFromRecents(intent: Intent): Boolean =
            intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
    }
}
