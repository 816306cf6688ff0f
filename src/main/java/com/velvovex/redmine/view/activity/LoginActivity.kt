/*
 * Collects the server URL and API key for the presenter, which reads them through the view
 * methods, checks them and reports field errors or success. Basic-auth credentials are kept in two
 * fields set from a bottom-sheet dialog. A client certificate is kept as the whole result Intent
 * from SelectCustomCertificateActivity. The presenter reads both through the is/get methods.
 * Errors show on the input layouts, and the showValid methods clear them. On success, getHomePage
 * opens MainActivity and finishes this screen, so back does not return to the login.
 */
package com.velvovex.redmine.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityLoginBinding
import com.velvovex.redmine.databinding.ElDialogBasicAuthBinding
import com.velvovex.redmine.domain.dto.user.User
import com.velvovex.redmine.presenter.LoginApiKeyPresenter
import com.velvovex.redmine.view.custom.RoundedBottomSheetDialog

/** Log in with the server's URL and an API key, optionally behind basic auth or with a client certificate. */
class LoginActivity : BaseActivity<ActivityLoginBinding>(), LoginApiKeyPresenter.ILoginApiKey {

    private val presenter = LoginApiKeyPresenter(this)

    /**
     * Null login means no basic auth. setBasicAuth is the only place these two fields change.
     */
    private var basicLogin: String? = null
    private var basicPassword: String? = null
    /**
     * The certificate result Intent is kept whole, and path, password and type are read from its
     * extras when asked. Null means no custom certificate.
     */
    private var certificate: Intent? = null

    override val isHomeAsUpEnabled = false

    override fun createViewBinding(inflater: LayoutInflater) = ActivityLoginBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        binding.btnLogin.setOnClickListener { presenter.login() }
        binding.tvBasicAuth.setOnClickListener { showBasicAuthDialog() }
        binding.tvCertificate.setOnClickListener {
            startActivityForResult(SelectCustomCertificateActivity.createIntent(this), REQUEST_CERTIFICATE)
        }
        presenter.onCreate(savedInstanceState)
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without a file path is ignored, so any certificate chosen earlier stays in
        // place and the label is unchanged.
        if (requestCode == REQUEST_CERTIFICATE && resultCode == RESULT_OK && certificateFilePath(data) != null) {
            certificate = data
            binding.tvCertificate.text = getString(R.string.login_certificate_selected, certificateFilePath())
        }
    }

    private fun showBasicAuthDialog() {
        val dialogBinding = ElDialogBasicAuthBinding.inflate(layoutInflater)
        val dialog = RoundedBottomSheetDialog(this, dialogBinding.root)
        dialogBinding.apply {
            dialogTitle.setText(R.string.login_basic_auth)
            inputLogin.setText(basicLogin)
            inputPassword.setText(basicPassword)
            // Closing clears the stored credentials as well as the dialog, so this is how the user
            // turns basic auth off.
            tvBasicAuthClose.setOnClickListener { setBasicAuth(null, null); dialog.cancel() }
            tvBasicAuthConfirm.setOnClickListener {
                setBasicAuth(inputLogin.text.toString(), inputPassword.text.toString())
                dialog.cancel()
            }
        }
        dialog.show()
    }

    private fun setBasicAuth(login: String?, password: String?) {
        // A blank login counts as none. For example, "  " stores null, isUsingBasicAuth turns
        // false and the label goes back to the plain text, while the password is still stored as
        // typed.
        basicLogin = login?.takeIf { it.isNotBlank() }
        basicPassword = password
        binding.tvBasicAuth.text = basicLogin?.let { getString(R.string.login_basic_auth_as, it) }
            ?: getString(R.string.login_basic_auth)
    }

    /** A key the server refuses leaves the user on this screen, with the refusal on the key's field. */
    override fun errorUnauthorized() {
        binding.inputLayoutApiKey.error = getString(R.string.error_authentication)
    }

    override fun showErrorUrl() {
        binding.inputLayoutUrl.error = getString(R.string.login_error_url)
    }

    override fun showErrorApiKey() {
        binding.inputLayoutApiKey.error = getString(R.string.login_error_api_key)
    }

    override fun showValidUrl() {
        binding.inputLayoutUrl.error = null
    }

    override fun showValidApiKey() {
        binding.inputLayoutApiKey.error = null
    }

    override fun apiKey() = binding.inputApiKey.text.toString()

    override fun url() = binding.inputUrl.text.toString()

    override fun showLastUrl(url: String?) {
        binding.inputUrl.setText(url)
    }

    /**
     * The user object is not used here. Finishing removes the login from the back stack.
     */
    override fun getHomePage(user: User) {
        MainActivity.start(this, true)
        finish()
    }

    override fun showLoading() = mLoaderDialog.show()

    override fun hideLoading() = mLoaderDialog.dismiss()

    override fun isUsingBasicAuth() = basicLogin != null

    override fun basicAuthLogin() = basicLogin

    override fun basicAuthPassword() = basicPassword

    override fun isUsingCustomCertificate() = certificate != null

    override fun certificateFilePath(): String? = certificateFilePath(certificate)

    private fun certificateFilePath(data: Intent?) = data?.getStringExtra("bundle_certificate_file_patch")

    override fun certificatePassword(): String? = certificate?.getStringExtra("bundle_certificate_password")

    override fun certificateType(): String? = certificate?.getStringExtra("bundle_certificate_type")

    private companion object {
        // Request code that identifies the certificate picker's result in onActivityResult.
        const val REQUEST_CERTIFICATE = 21
    }
}
