/*
 * Base for screens built on a view binding: onCreateView inflates the binding through the
 * subclass's createViewBinding, then onViewCreated hands off to setUI for wiring. Each BaseView
 * error callback shows a toast, and an unauthorized error also logs out through App.
 */
package com.velvovex.redmine.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.velvovex.redmine.R
import com.velvovex.redmine.app.App
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.view.BaseView

abstract class BaseFragment<VB : ViewBinding> : Fragment(), BaseView {

    /**
     * Nullable backing field that stays null until onCreateView runs; this class never clears it.
     */
    private var viewBinding: VB? = null
    /**
     * Reading this before onCreateView throws, so subclasses should use it only from setUI or
     * later.
     */
    protected val binding: VB
        get() = viewBinding ?: throw IllegalStateException("ViewBinding is not initialized")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = createViewBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUI(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the same fragment instance across configuration changes, so fields carry over
        // while onCreateView reassigns the binding for the new view.
        retainInstance = true
    }

    // вызывается из onViewCreated
    open fun setUI(savedInstanceState: Bundle?) {}

    /**
     * Must return a fresh binding; its root becomes the fragment's view.
     */
    protected abstract fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): VB

    override fun showError(error: String) {
        toast(error)
    }

    override fun noInternetConnection() {
        toast(R.string.error_no_internet_connection)
    }

    override fun errorUnauthorized() {
        toast(R.string.error_authentication)
        // requireActivity throws if the fragment is detached when this callback runs.
        App.getLogout(requireActivity())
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
}
