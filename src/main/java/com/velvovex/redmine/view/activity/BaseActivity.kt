/*
 * Base for the app's screens that use a view binding. onCreate sets the default language and
 * theme, inflates the subclass's binding as the content view, creates the loader dialog, sets up
 * the toolbar and then calls setUI. The BaseView error callbacks each show a toast, and an
 * unauthorized error also logs out. Fragments are swapped into R.id.container after a short delay.
 */
package com.velvovex.redmine.view.activity

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBinding
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.velvovex.redmine.R
import com.velvovex.redmine.app.App
import com.velvovex.redmine.other.ThemeUtils
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.view.BaseView
import com.velvovex.redmine.view.custom.LoaderViewDialog
import java.util.Locale

abstract class BaseActivity<VB : ViewBinding> : LocalizationActivity(), BaseView {

    private var viewBinding: VB? = null

    /**
     * Throws until onCreate has stored the binding, so subclasses must not read it before
     * super.onCreate returns.
     */
    protected val binding: VB
        get() = viewBinding ?: throw IllegalStateException("ViewBinding is not initialized")

    lateinit var mLoaderDialog: LoaderViewDialog

    var mToolbar: Toolbar? = null

    private var mHandler: Handler? = null
    private var mCurrentFragmentTag: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        LanguageSetting.setDefaultLanguage(this, Locale.getDefault())

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // The theme is applied before super.onCreate so the window is built with it.
        ThemeUtils.updateTheme(this)
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(this)
        val binding = createViewBinding(inflater)
        setContentView(binding.root)
        // Stored before initToolbar and setUI, so both can already read binding.
        viewBinding = binding
        mLoaderDialog = LoaderViewDialog(this)
        // The toolbar is set up before setUI, so setPageTitle called from setUI finds an action
        // bar.
        initToolbar()
        setUI(savedInstanceState)
    }

    protected abstract fun createViewBinding(inflater: LayoutInflater): VB
    open fun setUI(savedInstanceState: Bundle?) {}

    open fun setPageTitle(title: Int) {
        supportActionBar?.title = getString(title)
    }

    open fun setPageTitle(title: String) {
        supportActionBar?.title = title
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow goes through the same path as the back key.
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only read once, by initToolbar during onCreate.
     */
    abstract val isHomeAsUpEnabled: Boolean

    override fun showError(error: String) {
        toast(error)
    }

    override fun noInternetConnection() {
        toast(R.string.error_no_internet_connection)
    }

    override fun errorUnauthorized() {
        toast(R.string.error_authentication)
        // The logout runs after the toast is shown.
        App.getLogout(this)
    }

    override fun errorInternalServer() {
        toast(R.string.error_internal_server_error)
    }

    override fun errorNotFound() {
        toast(R.string.error_not_found)
    }

    override fun errorBadRequest() {
        toast(R.string.error_bad_request)
    }

    override fun errorForbidden() {
        toast(R.string.error_forbidden)
    }

    /**
     * A null fragment or the current tag does nothing. The tag changes only when the posted
     * runnable runs, so two calls with the same new tag within 200 ms both post a replace.
     */
    fun fragmentTransaction(fragment: Fragment?, tag: String) {
        if (mHandler == null) {
            // The handler is created on the first call and then reused.
            mHandler = Handler()
        }
        if (fragment != null && tag != mCurrentFragmentTag) {
            // Replace the fragment after a short delay
            val mPendingRunnable = Runnable {
                mCurrentFragmentTag = tag
                supportFragmentManager.beginTransaction()
                        .replace(R.id.container, fragment, tag)
                        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .commitNowAllowingStateLoss()
            }
            mHandler?.postDelayed(mPendingRunnable, 200)
        }
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            mToolbar = toolbar
            setSupportActionBar(toolbar)
            if (isHomeAsUpEnabled) {
                // The title is cleared, so only the back arrow shows until setPageTitle is called.
                supportActionBar?.title = ""
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
            }
        }
    }

    companion object {

        /**
         * Runs once, when the class is first loaded, before any instance exists.
         */
        init {
            @Suppress("DEPRECATION")
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

}
