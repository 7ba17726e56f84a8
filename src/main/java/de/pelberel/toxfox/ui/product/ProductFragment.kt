/*
 * Shows the details of one scanned product, passed in as a navigation argument, and lets the user
 * act on it. onCreateView inflates the binding, stores the product, starts observing the
 * ViewModel's newsletter events and then fills each section in turn: image, ingredients, safety
 * state, call to action, behaviour, promotion and footer. Every section reads the same `product`
 * field, and each click handler either starts an intent, navigates with the product as an argument
 * or asks the ViewModel to act. Newsletter subscription results return through LiveData and are
 * shown as dialogs; confirming a dialog comes back through onConfirmClicked.
 */
package de.pelberel.toxfox.ui.product

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import de.pelberel.toxfox.NavGraphDirections
import de.pelberel.toxfox.R
import de.pelberel.toxfox.databinding.ProductFragmentBinding
import de.pelberel.toxfox.domain.model.Behaviour
import de.pelberel.toxfox.domain.model.CallToAction
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.PromotionAction
import de.pelberel.toxfox.domain.model.SafetyState
import de.pelberel.toxfox.domain.model.StaticHtmlAnchor
import de.pelberel.toxfox.ui.MainActivity
import de.pelberel.toxfox.ui.common.util.GlideApp
import de.pelberel.toxfox.ui.common.util.dialogs.DialogActionHandler
import de.pelberel.toxfox.ui.common.util.dialogs.DialogArgs
import de.pelberel.toxfox.ui.common.util.dialogs.showDialog
import de.pelberel.toxfox.ui.common.util.getFormattedBarcode
import de.pelberel.toxfox.ui.common.util.getErrorMessage
import de.pelberel.toxfox.ui.common.util.sendEmail
import de.pelberel.toxfox.ui.localhtml.LocalHtmlFragmentDirections
import de.pelberel.toxfox.util.sendUserToPlayStore
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements DialogActionHandler so that dialogs opened with showDialog can report confirmations
 * back to onConfirmClicked.
 */
class ProductFragment : Fragment(), DialogActionHandler {

    /**
     * Holds the view binding only while the view exists; it is set in onCreateView and cleared in
     * onDestroyView.
     */
    private var _binding: ProductFragmentBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, so view code must not run outside
     * that window.
     */
    private val binding get() = _binding!!

    /**
     * Assigned from the navigation arguments in onCreateView before any other method reads it;
     * reading it earlier throws.
     */
    private lateinit var product: Product

    private val viewModel: ProductViewModel by viewModel()

    private val args: ProductFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before any section is initialised, because every init method
        // writes to it.
        _binding = ProductFragmentBinding.inflate(inflater, container, false)
        product = args.product

        // Observes with viewLifecycleOwner so that events stop arriving once the view, and with it
        // the binding, is gone.
        viewModel.subscribeToNewsletterEvent.observe(viewLifecycleOwner) {
            // A null value carries no event and is skipped.
            it ?: return@observe
            show(it)
        }

        // Reports the product to the ViewModel once per view creation, including when the view is
        // recreated.
        viewModel.onProductShown(product)

        val mainActivity = requireActivity() as MainActivity
        mainActivity.showTopBar()
        mainActivity.hideBottomBar()

        showOrHideImage()

        binding.productName.text = product.name
        binding.vendorName.text = product.vendorName
        // Turns off nested scrolling for the ingredient list, which is nested in the screen's
        // layout.
        binding.ingredients.isNestedScrollingEnabled = false
        // Flattens the ingredients of every category into one list; distinct() drops an ingredient
        // that appears in more than one category, using its equals.
        binding.ingredients.adapter = IngredientsAdapter().apply {
            submitList(
                product.ingredientsByCategory
                    .flatMap { it.ingredients }
                    .distinct()
            )
        }

        // These calls only touch views and do not depend on each other's results.
        initSafetyStateSection()
        initCallToActionSection()
        initBehaviorSection()
        initPromotionActionSection()
        initFooterSection()

        // Required for onCreateOptionsMenu to be called; it comes after `product` is set because
        // the menu reads it.
        setHasOptionsMenu(true)
        return binding.root
    }

    /**
     * Inflates the share menu only when the product has a share message, so the share item never
     * appears otherwise.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (product.shareProductMessage != null) {
            inflater.inflate(R.menu.toolbar_menu, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.share_product) {
            shareProduct()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun shareProduct() {
        // Does nothing if the share message is null.
        product.shareProductMessage?.let { share(it) }
    }

    private fun share(shareMessage: String) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        sendIntent.type = "text/plain"

        // Wraps the send intent in a chooser with no title so the user picks the app to share
        // with.
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }

    private fun showOrHideImage() {
        // Sets the barcode text here as well, whether or not an image exists.
        binding.barcode.text = product.getFormattedBarcode()
        // When there is an image URL, Glide loads it into the image view; the Kotlin apply block
        // runs on the request builder and returns it for `into`.
        product.imageUrl?.let { imageUrl ->
            GlideApp
                .with(this)
                .load(imageUrl)
                .apply {
                    // Scaleable images are stretched to fill the view (FIT_XY); the others are
                    // centred both by the view's scale type and by Glide's fitCenter
                    // transformation.
                    if (product.imageIsScaleable) {
                        binding.image.scaleType = ImageView.ScaleType.FIT_XY
                    } else {
                        binding.image.scaleType = ImageView.ScaleType.FIT_CENTER
                        fitCenter()
                    }
                }
                .into(binding.image)
        } ?: run {
            // Without an image URL the view is removed from the layout instead of showing an empty
            // area.
            binding.image.visibility = View.GONE
        }
    }

    private fun initSafetyStateSection() {
        /**
         * the safety state section holds information about the REACH status of the current product
         */
        when (product.safetyState) {
            SafetyState.Safe -> {
                binding.safetyStateIcon.setImageResource(R.drawable.ic_checkmark)
                binding.safetyStateTitle.setText(R.string.product_details_safe_title)
                binding.safetyStateText.setText(R.string.product_details_safe_text)
            }
            SafetyState.Unsafe -> {
                binding.safetyStateIcon.setImageResource(R.drawable.ic_alert)
                binding.safetyStateTitle.setText(R.string.product_details_unsafe_title)
                // For unsafe products the text names the ingredient categories found, built by
                // buildIngredientsCategoriesString.
                binding.safetyStateText.text = buildIngredientsCategoriesString()
                // The ingredient list is made visible only in this branch.
                binding.ingredients.visibility = View.VISIBLE
            }
            SafetyState.Unknown -> {
                binding.safetyStateIcon.setImageResource(R.drawable.ic_baseline_add_circle)
                binding.safetyStateTitle.setText(R.string.product_details_svhc_unknown_title)
                binding.safetyStateText.setText(R.string.product_details_svhc_unknown_text)
            }
            SafetyState.NotSupported -> {
                binding.safetyStateIcon.setImageResource(R.drawable.ic_baseline_cancel)
                binding.safetyStateTitle.setText(R.string.product_not_supported_title)
                // NotSupported also shows an underlined link that opens the supported-products FAQ
                // section.
                binding.safetyStateText.text = product.notSupportedMessage
                binding.safetyStateLink.paint.isUnderlineText = true
                binding.safetyStateLink.setOnClickListener {
                    navigateToFaq(StaticHtmlAnchor.SupportedProducts)
                }
                binding.safetyStateLink.isVisible = true
            }
            else -> {
            }
        }
    }

    /**
     * Joins the dative plural category names with commas, then turns the last comma into " und ".
     * Example: A, B, C gives "A, B, C"; lastIndexOf finds the comma before C, the range begin..end
     * spans the two characters ", ", and the result is "A, B und C". With a single category no
     * replacement happens.
     */
    private fun buildIngredientsCategoriesString(): String {
        var categoryNames = product.ingredientsByCategory.joinToString(", ") {
            it.category.nameDativePluralized
        }

        // Only runs with two or more categories, so that lastIndexOf always finds a separator
        // here.
        if (product.ingredientsByCategory.size > 1) {
            val begin = categoryNames.lastIndexOf(", ")
            val end = begin + 1

            categoryNames = categoryNames.replaceRange(begin..end, " und ")
        }

        // Inserts the joined names into the product_ingredient_category format string.
        return binding.root.resources.getString(
            R.string.product_ingredient_category,
            categoryNames
        )
    }

    private fun initBehaviorSection() {
        /**
         * the behavior section displays information about the current product category
         */
        when (product.behaviour) {
            // Each behaviour picks a text, a link label and the FAQ anchor the link opens; other
            // values leave the behaviour container as it is.
            Behaviour.ReachForProduct -> {
                showBehaviorText(
                    R.string.product_details_behavior_reach,
                    R.string.product_details_behavior_link_reach,
                    StaticHtmlAnchor.ReachProducts
                )
            }

            Behaviour.ReachForPackaging -> {
                showBehaviorText(
                    R.string.product_details_behavior_reach_packaging,
                    R.string.product_details_behavior_link_reach_packaging,
                    StaticHtmlAnchor.Packaging
                )
            }

            Behaviour.TrackIngredients -> {
                showBehaviorText(
                    R.string.product_details_behavior_track_ingredients,
                    R.string.product_details_behavior_link_track_ingredients,
                    StaticHtmlAnchor.Hazards
                )
                // Only TrackIngredients sets an extra image for the behaviour section.
                binding.behaviorImage.setImageResource(R.drawable.ingredients_list)
            }

            else -> {}
        }
    }

    /**
     * Shows the behaviour container with a sentence followed by an underlined link that navigates
     * to the FAQ at the given anchor.
     */
    private fun showBehaviorText(
        @StringRes textResId: Int,
        @StringRes linkTextResId: Int,
        anchor: StaticHtmlAnchor
    ) {
        binding.behaviorContainer.isVisible = true

        // Builds HTML so that HtmlCompat produces a URLSpan for the link; a null category name
        // becomes empty. The href value does not matter because the click handler below ignores
        // the URL it receives.
        val text = "${getString(textResId, product.productCategoryName.orEmpty())} - <a href=\"\"><u>${getString(linkTextResId)}</u></a>"
        // Flag 0 is the legacy HTML parsing mode.
        binding.behaviorText.text = HtmlCompat.fromHtml(text, 0)

        // Replaces the URLSpan with a clickable span that navigates in-app instead of opening a
        // browser.
        binding.behaviorText.handleUrlClicks {
            navigateToFaq(anchor)
        }
    }

    /**
     * Opens the local HTML (FAQ) screen through a global navigation action, scrolled to the given
     * anchor.
     */
    private fun navigateToFaq(anchor: StaticHtmlAnchor) {
        findNavController()
            .navigate(
                LocalHtmlFragmentDirections.actionGlobalLocalHtmlFragment(
                    anchor = anchor
                )
            )
    }

    /**
     * Each call to action shows the container with its own text, button label and click target;
     * values not listed leave the container untouched.
     */
    private fun initCallToActionSection() {
        /**
         * call-to-action buttons
         * special action cases for specific product category/vendor or when data is missing
         */
        when (product.callToAction) {
            // Missing and outdated REACH requests both lead to the send-request screen; only the
            // texts differ.
            CallToAction.MissingReachRequest -> {
                binding.callToActionContainer.isVisible = true
                binding.callToActionText.text =
                    getString(R.string.product_missing_reach_request_text)
                binding.callToActionButton.text = getString(R.string.reach_request_action_button)
                binding.callToActionButton.setOnClickListener {
                    navigateToSendReachRequest()
                }
            }

            CallToAction.OutdatedReachRequest -> {
                binding.callToActionContainer.isVisible = true
                binding.callToActionText.text =
                    getString(R.string.product_outdated_reach_request_text)
                binding.callToActionButton.text = getString(R.string.reach_request_again_action_button)
                binding.callToActionButton.setOnClickListener {
                    navigateToSendReachRequest()
                }
            }

            CallToAction.SendProtest -> {
                binding.callToActionContainer.isVisible = true
                binding.callToActionText.text = getString(R.string.product_protest_text)
                binding.callToActionButton.text = getString(R.string.protest_btn)
                binding.callToActionButton.setOnClickListener {
                    onProtestClicked()
                }
            }

            CallToAction.MissingIngredients -> {
                binding.callToActionContainer.isVisible = true
                binding.callToActionText.text =
                    getString(R.string.product_missing_ingredients_text)
                binding.callToActionButton.text = getString(R.string.product_missing_ingredients_action_text)
                binding.callToActionButton.setOnClickListener {
                    openUrl("https://www.organisation.example/themen/chemie/toxfox/schadstoffe/")
                }
            }

            // MissingVendor and MissingReachContact both open the vendor search screen with the
            // current product.
            CallToAction.MissingVendor -> {
                binding.callToActionContainer.isVisible = true
                binding.callToActionText.text = getString(R.string.product_missing_vendor_text)
                binding.callToActionButton.text = getString(R.string.product_missing_vendor_action_text)
                binding.callToActionButton.setOnClickListener {
                    navigateToAddVendor()
                }
            }

            CallToAction.MissingCategory -> {
                binding.callToActionContainer.isVisible = true
                binding.callToActionText.text = getString(R.string.product_missing_category_text)
                binding.callToActionButton.text =
                    getString(R.string.product_missing_category_action_text)
                binding.callToActionButton.setOnClickListener {
                    navigateToSelectCategory()
                }
            }

            CallToAction.MissingReachContact -> {
                binding.callToActionContainer.isVisible = true
                binding.callToActionText.text = getString(R.string.product_missing_reach_contact_text)
                binding.callToActionButton.text =
                    getString(R.string.product_missing_reach_contact_action_text)
                binding.callToActionButton.setOnClickListener {
                    navigateToAddVendor()
                }
            }

            else -> {}
        }
    }

    /**
     * The click listener is set once; onPromotionActionClicked reads product.promotionAction again
     * at click time to decide what to do.
     */
    private fun initPromotionActionSection() {
        /**
         * promotion action for TOXfox app
         */
        binding.promotionActionButton.setOnClickListener {
            onPromotionActionClicked()
        }
        when (product.promotionAction) {
            PromotionAction.OrderShoppingCartChip -> {
                binding.promotionActionImage.setImageResource(R.drawable.ic_baseline_favorite_24)
                binding.promotionActionText.text = getString(R.string.promotion_action_order_shopping_cart_chip_text)
                binding.promotionActionButton.text =
                    getString(R.string.promotion_action_order_shopping_cart_chip_button)
            }

            PromotionAction.OrderShoppingAdvisor -> {
                binding.promotionActionImage.setImageResource(R.drawable.ic_baseline_favorite_24)
                binding.promotionActionText.text =
                    getString(R.string.promotion_action_order_shopping_advisor_text)
                binding.promotionActionButton.text =
                    getString(R.string.promotion_action_order_shopping_advisor_button)
            }

            // ShareApp sets no image, so the image keeps whatever the layout defines.
            PromotionAction.ShareApp -> {
                binding.promotionActionText.text = getString(R.string.promotion_action_share_app_text)
                binding.promotionActionButton.text = getString(R.string.promotion_action_share_app_button)
            }

            PromotionAction.RateApp -> {
                binding.promotionActionImage.setImageResource(R.drawable.ic_baseline_star_24)
                binding.promotionActionText.text = getString(R.string.promotion_action_rate_app_text)
                binding.promotionActionButton.text = getString(R.string.promotion_action_rate_app_button)
            }

            PromotionAction.SuggestScanReachArticle -> {
                // Built as HTML like the behaviour text so its link opens the supported-products
                // FAQ, while the button below opens the scanner.
                val text =
                    "${
                        getString(R.string.promotion_action_suggest_scan_reach_article_text)
                    } - <a href=\"\"><u>${
                        getString(R.string.promotion_action_suggest_scan_reach_article_link)
                    }</u></a>"
                binding.promotionActionText.text = HtmlCompat.fromHtml(text, 0)
                binding.promotionActionText.handleUrlClicks {
                    navigateToFaq(StaticHtmlAnchor.SupportedProducts)
                }
                binding.promotionActionButton.text =
                    getString(R.string.promotion_action_suggest_scan_reach_article_button)
            }

            PromotionAction.SubscribeToNewsletter -> {
                binding.promotionActionText.text =
                    getString(R.string.promotion_action_subscribe_to_newsletter_text)
                binding.promotionActionButton.text =
                    getString(R.string.promotion_action_subscribe_to_newsletter_button)
            }

            // Without a promotion action the whole promotion section is hidden.
            null -> {
                binding.promotionActionContainer.isVisible = false
            }
        }
    }

    /**
     * Dispatches the promotion button click by the same promotionAction value used to set up the
     * section.
     */
    private fun onPromotionActionClicked() {
        when (product.promotionAction) {
            PromotionAction.OrderShoppingCartChip -> {
                openUrl("https://www.organisation.example/toxfox-einkaufswagen-chip/")
            }

            PromotionAction.OrderShoppingAdvisor -> {
                val url =
                    "https://www.organisation.example/service/publikationen/detail/publication/mach-gift-sichtbar-mit-der-toxfox-app/"
                openUrl(url)
            }

            PromotionAction.ShareApp -> {
                val shareMessage =
                    getString(R.string.promotion_action_share_app_share_message)
                share(shareMessage)
            }

            PromotionAction.RateApp -> {
                sendUserToPlayStore()
            }

            PromotionAction.SuggestScanReachArticle -> {
                // The scanner is only opened when the host activity is MainActivity; otherwise the
                // click does nothing. The callback navigates to the scan screen.
                val parent = activity
                if (parent is MainActivity) {
                    parent.openScanner {
                        findNavController()
                            .navigate(R.id.action_productFragment_to_scanFragment)
                    }
                }
            }

            PromotionAction.SubscribeToNewsletter -> {
                showNewsletterDialog()
            }

            null -> {
            }
        }
    }

    /**
     * Only the newsletter dialog triggers an action; confirming the error dialog, or a dialog with
     * any other id, does nothing.
     */
    override fun onConfirmClicked(id: String) {
        when (id) {
            newsletterDialogId -> viewModel.subscribeToNewsletter()
        }
    }

    /**
     * Asks for confirmation first; the subscription starts only after onConfirmClicked receives
     * this dialog's id.
     */
    private fun showNewsletterDialog() {
        val args = DialogArgs(
            id = newsletterDialogId,
            body = getString(R.string.newsletter_confirmation_text)
        )
        showDialog(args)
    }

    /**
     * Shows a message with only a confirm button, under the error dialog id, so confirming it has
     * no effect.
     */
    private fun showMessageDialog(message: String) {
        val args = DialogArgs(
            id = errorDialogId,
            showCancelButton = false,
            body = message
        )
        showDialog(args)
    }

    /**
     * Shows the progress bar while the request runs and hides it on every outcome before showing
     * the result message.
     */
    private fun show(event: ProductViewModel.SubscribeToNewsletterEvent) {
        when (event) {
            ProductViewModel.SubscribeToNewsletterEvent.Progress -> {
                binding.progress.visibility = View.VISIBLE
            }

            is ProductViewModel.SubscribeToNewsletterEvent.Success -> {
                binding.progress.visibility = View.GONE
                showMessageDialog(event.message)
            }

            ProductViewModel.SubscribeToNewsletterEvent.NetworkError -> {
                binding.progress.visibility = View.GONE
                val message = getString(R.string.network_error_long_message)
                showMessageDialog(message)
            }

            is ProductViewModel.SubscribeToNewsletterEvent.UnexpectedError -> {
                binding.progress.visibility = View.GONE
                // Maps the error code to a user-facing message.
                val message = getErrorMessage(event.code)
                showMessageDialog(message)
            }
        }
        // Tells the ViewModel the event was handled, after every branch, so it is not shown again.
        viewModel.subscribeToNewsletterEventShown()
    }

    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    private fun initFooterSection() {
        // Clears the footer text.
        binding.footerText.text = ""
    }

    /**
     * Passes the product to the category selection screen.
     */
    private fun navigateToSelectCategory() {
        val action =
            ProductFragmentDirections.actionProductFragmentToSelectCategoryFragment(product)
        findNavController().navigate(action)
    }

    private fun navigateToAddVendor() {
        val action =
            ProductFragmentDirections.actionProductFragmentToSearchVendorFragment(product)
        findNavController().navigate(action)
    }

    private fun navigateToSendReachRequest() {
        val action =
            NavGraphDirections.actionGlobalSendingReachRequestFragment(product)
        findNavController().navigate(action)
    }

    /**
     * Does nothing when the product has no protest email template or the fragment has no context.
     */
    private fun onProtestClicked() {
        val protestEmailTemplate = product.protestEmailTemplate ?: return
        context?.sendEmail(
            email = protestEmailTemplate.to,
            subject = protestEmailTemplate.subject,
            message = protestEmailTemplate.body
        )
    }

    /**
     * Drops the binding so the fragment does not hold views after they are destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Dialog ids used to tell the dialogs apart in onConfirmClicked.
     */
    companion object {
        private const val errorDialogId = "errorDialogId"
        private const val newsletterDialogId = "newsletterDialogId"
    }
}

private const val OrderShoppingCartChipUrl = "https://www.org.example/toxfox-einkaufswagen-chip/"
private const val OrderShoppingAdvisorUrl =
    "https://www.org.example/service/publikationen/detail/publication/mach-gift-sichtbar-mit-der-toxfox-app/"

private const val MissingIngredientsActionUrl = "https://www.org.example/themen/chemie/toxfox/schadstoffe/"


/**
 * Function to handle all url clicks and "pass on" those to a "handler"
 * This is done by finding all URLSpans within a TextView and replacing them with ClickableSpans
 */
fun TextView.handleUrlClicks(onClicked: ((url: String) -> Unit)? = null) {
    // Works on a copy of the text as a SpannableStringBuilder so spans can be swapped and the
    // result assigned back.
    val spannableString = SpannableStringBuilder.valueOf(text)
    // getSpans returns an array, so adding and removing spans inside the loop does not affect the
    // iteration.
    for (span in spannableString.getSpans(0, spannableString.length, URLSpan::class.java)) {

        // Each URLSpan is replaced by a ClickableSpan over the same range; if onClicked is null,
        // the link does nothing when tapped.
        val clickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClicked?.invoke(span.url) // Instead of opening the URL we pass it on to the handler for further processing
            }
        }
        // The new span covers exactly the old span's range; the URLSpan is removed afterwards so
        // it can no longer open the URL itself.
        spannableString.setSpan(clickable, spannableString.getSpanStart(span), spannableString.getSpanEnd(span), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.removeSpan(span)
    }
    text = spannableString
    // LinkMovementMethod is needed for clickable spans in a TextView to receive taps.
    movementMethod = LinkMovementMethod.getInstance()
}
