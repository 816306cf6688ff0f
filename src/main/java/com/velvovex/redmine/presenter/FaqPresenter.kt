/*
 * Loads FAQ entries from Firebase Remote Config and passes them to the view. onCreate calls
 * onRefresh, which shows loading, registers the XML defaults, then fetches with a zero minimum
 * interval so cached values are not reused. The completion listener runs whether the fetch
 * succeeds or fails: it hides loading and parses the "faq" JSON string with Gson into FaqItem
 * objects. Only the success listener activates the fetched values.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.faq.FaqItem
import com.velvovex.redmine.view.BaseView

class FaqPresenter(
    private val mView: IFaq
) : BasePresenter() {

    companion object {
        private const val TAG = "WikiPresenter"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onRefresh()
    }

    fun onRefresh() = fetchFaq()

    private fun fetchFaq(){
        mView.showLoading()
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // Zero seconds means every refresh goes to the server instead of serving the last fetch.
        mFirebaseRemoteConfig.fetch(0)
            .addOnCompleteListener {
                // Because this is a completion listener, loading is hidden even after a failed
                // fetch.
                mView.hideLoading()
                // The string is read from the active values, or from the XML defaults when none
                // are active.
                val jsonItems = mFirebaseRemoteConfig.getString("faq")
                // The anonymous TypeToken subclass keeps the List<FaqItem> generic type for Gson.
                val type = object : TypeToken<List<FaqItem>>() {}.type
                val items = GsonBuilder().create().fromJson<List<FaqItem>>(jsonItems, type)
                mView.showFaqList(items)
            }
            .addOnSuccessListener { mFirebaseRemoteConfig.activate() }

    }

    interface IFaq : BaseView {
        fun showLoading()
        fun hideLoading()
        fun showFaqList(list: List<FaqItem>)
    }
}
