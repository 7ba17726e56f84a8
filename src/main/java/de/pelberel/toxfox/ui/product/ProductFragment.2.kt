package de.pelberel.toxfox.ui.product

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

private const val OrderShoppingCartChipUrl = "https://www.org.example/toxfox-einkaufswagen-chip/"
private const val OrderShoppingAdvisorUrl =
    "https://www.org.example/service/publikationen/detail/publication/mach-gift-sichtbar-mit-der-toxfox-app/"

private const val MissingIngredientsActionUrl = "https://www.org.example/themen/chemie/toxfox/schadstoffe/"


/**
 * Function to handle all url clicks and "pass on" those to a "handler"
 * This is done by finding all URLSpans within a TextView and replacing them with ClickableSpans
 */
fun TextView.handleUrlClicks(onClicked: ((url: String) -> Unit)? = null) {
    val spannableString = SpannableStringBuilder.valueOf(text)
    // getSpans returns an array, so removing spans inside the loop does not disturb iteration.
    for (span in spannableString.getSpans(0, spannableString.length, URLSpan::class.java)) {

        // If onClicked is null, a click does nothing and the URL is never opened.
        val clickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClicked?.invoke(span.url) // Instead of opening the URL we pass it on to the handler for further processing
            }
        }
        // Start and end must be read before removeSpan, after which they would return -1.
        spannableString.setSpan(clickable, spannableString.getSpanStart(span), spannableString.getSpanEnd(span), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.removeSpan(span)
    }
    text = spannableString
    // Without LinkMovementMethod, ClickableSpan.onClick is never called.
    movementMethod = LinkMovementMethod.getInstance()
}
