/*
 * Lets the user pick a .pfx file, loads it as a PKCS12 key store, lists the certificates its trust
 * manager accepts, and returns the file path, password and key store type as result extras.
 * Tapping the select row checks the read-storage permission, asks for it through EasyPermissions
 * if needed, then opens the file picker. The picked file is first loaded with an empty password,
 * and a "wrong password" failure opens a dialog that retries with the typed password. The three
 * result fields are set only after a load succeeds, and the attach button sends whatever they hold
 * at that moment.
 */
package com.velvovex.redmine.view.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivitySelectCertificateBinding
import com.velvovex.redmine.databinding.ElDialogBasicAuthBinding
import com.velvovex.redmine.other.Utils
import com.velvovex.redmine.other.extensions.gone
import com.velvovex.redmine.view.adapter.CertificateAdapter
import com.velvovex.redmine.view.custom.RoundedBottomSheetDialog
import com.nbsp.materialfilepicker.MaterialFilePicker

import java.io.File
import java.io.FileInputStream
import java.math.BigInteger
import java.security.KeyStore
import java.security.cert.X509Certificate
import java.util.regex.Pattern

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class SelectCustomCertificateActivity :
  BaseActivity<ActivitySelectCertificateBinding>(),
  EasyPermissions.PermissionCallbacks,
  View.OnClickListener {

  /**
   * Null until readCertificate succeeds; a later failed load leaves the last successful values in
   * place.
   */
  private var filePath: String? = null
  private var certificatePassword: String? = null
  private var certificateType: String? = null
  /**
   * Created empty and attached in initRecyclerView; updateCertData replaces its contents on each
   * successful load.
   */
  private var adapter = CertificateAdapter(mutableListOf())
  override val isHomeAsUpEnabled: Boolean = true

  override fun createViewBinding(inflater: LayoutInflater) =
    ActivitySelectCertificateBinding.inflate(inflater)

  override fun setUI(savedInstanceState: Bundle?) {
    super.setUI(savedInstanceState)
    setPageTitle(R.string.certificate_title)
    initRecyclerView()
    initListener()
  }

  override fun onBackPressed() {
    // Sends RESULT_CANCELED with an empty Intent, so the caller gets no certificate extras.
    setResult(Activity.RESULT_CANCELED, Intent())
    finish()
    super.onBackPressed()
  }

  override fun onClick(view: View) {
    when (view.id) {
      R.id.btn_attach_certificate -> {
        val intent = Intent()
        // These values may be null if no certificate has loaded yet, because the fields are
        // assigned only on readCertificate's success path.
        intent.putExtra("bundle_certificate_file_patch", filePath)
        intent.putExtra("bundle_certificate_password", certificatePassword)
        intent.putExtra("bundle_certificate_type", certificateType)
        setResult(RESULT_OK, intent)
        finish()
      }
      R.id.ll_select_certificate -> showPermissionOpenFile()
    }
  }

  /**
   * EasyPermissions calls this method again once this request code is granted, which is why
   * onPermissionsGranted can stay empty.
   */
  @AfterPermissionGranted(RC_READ_WRITE_STORAGE)
  private fun showPermissionOpenFile() {
    if (EasyPermissions.hasPermissions(
        this,
        Manifest.permission.READ_EXTERNAL_STORAGE
      )
    ) {
      openFilePicker()
    } else {
      EasyPermissions.requestPermissions(
        this,
        getString(R.string.file_storage_permission),
        RC_READ_WRITE_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
      )
    }
  }

  override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {}

  override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {

    // Only a permanent denial opens the system settings dialog; an ordinary denial does nothing,
    // and the user can tap the row again.
    if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
      AppSettingsDialog.Builder(this).build().show()
    }
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Hands the result to EasyPermissions, which dispatches to the callbacks above and to the
    // annotated method.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
  }

  private fun openFilePicker() {
    // Request code 102 must match the check in onActivityResult; the filter shows only names
    // ending in .pfx.
    MaterialFilePicker()
      .withActivity(this)
      .withRequestCode(102)
      .withFilter(Pattern.compile(".*\\.pfx$"))
      .withFilterDirectories(false) // Directories are not filtered
      .withHiddenFiles(true) // Show hidden files and folders
      .start()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    if (requestCode == 102 && resultCode == RESULT_OK) {
      // The first attempt uses an empty password; a password-protected file fails and reaches the
      // password dialog through the catch block.
      readCertificate(CERTIFICATE_TYPE_PKCS12, File(data?.getStringExtra("result_file_path")), "")
    }
  }

  private fun readCertificate(certificateType: String?, file: File, password: String) {
    try {
      val name = certificateType ?: KeyStore.getDefaultType()
      val keyStore = KeyStore.getInstance(name)
      // load throws before any field is assigned, so a failed attempt never replaces a previous
      // successful selection.
      keyStore.load(FileInputStream(file), password.toCharArray())
      val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
      trustManagerFactory.init(keyStore)

      filePath = file.path
      certificatePassword = password
      this.certificateType = name

      val trustManagers = trustManagerFactory.trustManagers
      // The first trust manager is cast to X509TrustManager; a failed cast is caught below like
      // any other load error.
      val trustManager = trustManagers[0] as X509TrustManager
      updateCertData(trustManager.acceptedIssuers)
    } catch (e: Exception) {
      // Passes to gone whether the list is empty, so the hint's visibility follows whether
      // certificates from an earlier load are still listed.
      binding.tvDescriptionHint.gone(adapter.itemCount == 0)
      // Only a message containing "wrong password" opens the dialog; other errors just print the
      // stack trace.
      if (e.message?.contains("wrong password") == true) showPasswordDialog(e.message, file)
      e.printStackTrace()
    }
  }

  private fun updateCertData(certs: Array<X509Certificate>) {
    // Clears the earlier list first, so reloading a file does not duplicate entries.
    adapter.setNewInstance(mutableListOf())
    for (certificate in certs) {
      adapter.addData(certificate)
    }
    binding.apply {
      tvDescriptionHint.visibility = View.VISIBLE
      tvFileName.text = filePath
    }
  }

  private fun initRecyclerView() {
    binding.apply {
      tvDescriptionHint.gone(true)
      recyclerView.layoutManager = LinearLayoutManager(this@SelectCustomCertificateActivity)
      recyclerView.adapter = adapter
    }
  }

  /**
   * Reuses the basic-auth layout with the login field hidden. The dialog is not cancelable, so the
   * user must close or confirm. Confirming calls readCertificate again, which opens a new dialog
   * if the password is still wrong.
   */
  private fun showPasswordDialog(errorMessage: String?, file: File) {
    val dialogBinding = ElDialogBasicAuthBinding.inflate(layoutInflater, null, false)
    val dialog = RoundedBottomSheetDialog(this, dialogBinding.root)
    val tvBasicAuthClose = dialogBinding.tvBasicAuthClose
    val tvBasicAuthConfirm = dialogBinding.tvBasicAuthConfirm
    val inputLogin = dialogBinding.inputLogin
    val inputPassword = dialogBinding.inputPassword

    tvBasicAuthClose.setOnClickListener {
      Utils.showMessageSnackbar(this, errorMessage)
      dialog.cancel()
    }

    tvBasicAuthConfirm.setOnClickListener {
      readCertificate(CERTIFICATE_TYPE_PKCS12, file, inputPassword.text.toString())
      dialog.cancel()
    }
    dialogBinding.dialogTitle.setText(R.string.certificate_password)
    inputLogin.gone(true)

    dialog.setCancelable(false)
    dialog.show()
  }

  /**
   * Logs each certificate field. BigInteger reads the signature bytes as signed, so a first byte
   * of 0x80 or more prints with a minus sign.
   */
  private fun certInfo(x509Certificate: X509Certificate) {
    Log.i(LOG, "Version = " + x509Certificate.version)
    Log.i(LOG, "SerialNumber = " + x509Certificate.serialNumber.toString(16))
    Log.i(LOG, "SubjectDN = " + x509Certificate.subjectDN)
    Log.i(LOG, "IssuerDN = " + x509Certificate.issuerDN)
    Log.i(LOG, "NotBefore = " + x509Certificate.notBefore)
    Log.i(LOG, "NotAfter = " + x509Certificate.notAfter)
    Log.i(LOG, "SigAlgName = " + x509Certificate.sigAlgName)
    val signature = x509Certificate.signature
    // For example, bytes 0xFF 0x01 become -ff in the log.
    Log.i(LOG, "Signature = " + BigInteger(signature).toString(16))
  }

  private fun initListener() {
    binding.apply {
      llSelectCertificate.setOnClickListener(this@SelectCustomCertificateActivity)
      btnAttachCertificate.setOnClickListener(this@SelectCustomCertificateActivity)
    }
  }

  companion object {

    private const val LOG = "CertificateSelect"
    private const val CERTIFICATE_TYPE_PKCS12 = "PKCS12"
    private const val RC_READ_WRITE_STORAGE = 1

    @JvmStatic
    fun createIntent(context: Context) = Intent(context, SelectCustomCertificateActivity::class.java).apply {
      action = Intent.ACTION_VIEW
    }

    @JvmStatic
    fun start(context: Context) {
      context.startActivity(createIntent(context))
    }
  }

}
