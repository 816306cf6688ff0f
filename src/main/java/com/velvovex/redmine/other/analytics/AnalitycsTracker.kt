/*
 * Logs app events to Firebase Analytics, using the App.instance context. Each call gets the
 * FirebaseAnalytics instance again, fills a Bundle of string parameters and logs one event, so no
 * state is kept between calls. Donate and purchase events are logged only when success is true,
 * while checkout and share are logged on every call.
 */
package com.velvovex.redmine.other.analytics

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.velvovex.redmine.app.App

import java.util.Currency

object AnalitycsTracker {

    /**
     * Bundle key under which each event stores the screen name.
     */
    private const val TYPE_SCREEN_VIEW = "Screen"

    fun trackEvent(name: String?) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(App.instance)
        // The !! throws NullPointerException when name is null, so callers must pass a name.
        mFirebaseAnalytics.logEvent(name!!, null)
    }

    fun trackDonate(screen: String?, price: Double, currency: String?, success: Boolean) {
        if (success) {
            val bundle = Bundle()
            // The price goes in as text, so 4.99 is sent as "4.99", not as a number.
            bundle.putString("price", price.toString())
            bundle.putString(TYPE_SCREEN_VIEW, screen)
            // Currency.getInstance throws for a null currency or a code that is not ISO 4217,
            // before anything is logged.
            bundle.putString("currency", Currency.getInstance(currency).currencyCode)
            bundle.putString("item_id", "redmine.donate1")
            bundle.putString("item_name", "Donate")

            FirebaseAnalytics.getInstance(App.instance).logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
        }
    }

    fun trackPurchase(screen: String?, product: String?, price: Double, currency: String?, success: Boolean) {
        if (success) {
            val bundle = Bundle()
            bundle.putString("price", price.toString())
            bundle.putString(TYPE_SCREEN_VIEW, screen)
            bundle.putString("currency", Currency.getInstance(currency).currencyCode)
            // item_id is the same fixed value as in trackDonate; only item_name varies, taken from
            // product.
            bundle.putString("item_id", "redmine.donate1")
            bundle.putString("item_name", product)

            FirebaseAnalytics.getInstance(App.instance).logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
        }
    }


    fun trackCheckout(screen: String?, price: Double, currency: String?) {
        val bundle = Bundle()
        bundle.putString("price", price.toString())
        bundle.putString(TYPE_SCREEN_VIEW, screen)
        bundle.putString("currency", Currency.getInstance(currency).currencyCode)
        bundle.putString("item_id", "redmine.donate1")
        FirebaseAnalytics.getInstance(App.instance).logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle)
    }

    /**
     * Lets Java callers write AnalitycsTracker.trackShare() without going through INSTANCE.
     */
    @JvmStatic
    fun trackShare() {
        FirebaseAnalytics.getInstance(App.instance).logEvent(FirebaseAnalytics.Event.SHARE, null)
    }
}
