/*
 * Shows a form for exporting statistics to a file: a project chosen through SelectProjectActivity,
 * a date period picked from a dialog, and CSV or PDF output. Tapping export first makes sure the
 * app may write to external storage, then asks ExportStatsPresenter to produce the file. The
 * presenter reads the user's choices back through project(), dateRange() and outputFormat(),
 * drives the loader dialog, and passes the finished file to openResultStats. Those choices are
 * kept in three fields that clearData resets, both when the screen is built and from the
 * clear-filter menu item.
 */
package com.velvovex.redmine.view.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityExportStatsToFileBinding
import com.velvovex.redmine.domain.vo.FileExtension
import com.velvovex.redmine.other.FileUtils
import com.velvovex.redmine.other.extensions.string
import com.velvovex.redmine.presenter.ExportStatsPresenter
import java.io.File
import kotlin.jvm.JvmStatic
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class ExportStatsToFileActivity : BaseActivity<ActivityExportStatsToFileBinding>(), EasyPermissions.PermissionCallbacks,
    ExportStatsPresenter.IExportStats {

    override fun createViewBinding(inflater: LayoutInflater): ActivityExportStatsToFileBinding {
        return ActivityExportStatsToFileBinding.inflate(inflater)
    }

    override val isHomeAsUpEnabled: Boolean = true

    private val presenter = ExportStatsPresenter(this)
    /**
     * Holds one of the STATS_* codes and is kept in step with selectedPeriodPosition, the checked
     * index in the period dialog; a null selectedProject is shown as the no-selection text.
     */
    private var selectedPeriod: String = STATS_TODAY
    private var selectedProject: String? = null
    private var selectedPeriodPosition: Int = 0

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        setPageTitle(R.string.export_to_file_title)
        initClickListener()
        // Called after the click listeners are set so the project and date fields show their
        // default text before the user picks anything.
        clearData()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home falls out of the when to the final return true, which marks the item as
            // handled.
            android.R.id.home -> onBackPressed()
            R.id.action_clear_filter -> {
                clearData()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_activity_filter, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    /**
     * Passing the result to EasyPermissions makes it call onPermissionsGranted or
     * onPermissionsDenied and re-run the method annotated with this request code.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == PROJECT_RESULT_CODE && resultCode == Activity.RESULT_OK -> {
                // If the result has no name extra, the field falls back to the no-selection text,
                // while selectedProject takes the identifier extra even when that is null.
                binding.inputLayoutProject.editText?.setText(data?.getStringExtra("bundle_project_name")
                        ?: string(R.string.issue_create_no_select))
                selectedProject = data?.getStringExtra("bundle_project_identifier")
            }
        }
    }

    override fun showLoading() {
        mLoaderDialog.show()
    }

    override fun hideLoading() {
        mLoaderDialog.dismiss()
    }

    override fun project(): String? {
        return selectedProject
    }

    override fun dateRange(): String {
        return selectedPeriod
    }

    override fun outputFormat(): FileExtension {
        // Any checked id other than rb_csv, including -1 when nothing is checked, gives PDF.
        return when (binding.rgFileType.checkedRadioButtonId) {
            R.id.rb_csv -> FileExtension.CSV
            else -> FileExtension.PDF
        }
    }

    override fun openResultStats(file: File) {
        showDialogSuccessCreated(file)
    }

    /**
     * With this annotation, EasyPermissions calls the method again once RC_WRITE_STORAGE is
     * granted, so the export continues without a second tap; this is why onPermissionsGranted is
     * empty.
     */
    @AfterPermissionGranted(RC_WRITE_STORAGE)
    private fun checkPermissionAndLoadStats() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            presenter.downloadFile()
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.file_storage_permission),
                RC_WRITE_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    private fun showDialogSelectedDate() {
        val dateArray = resources.getStringArray(R.array.export_to_file_date_period)

        val builder = AlertDialog.Builder(this)
        // The index maps to a period code in array order; for example, picking index 3 sets "lw".
        // The cases must follow the order of export_to_file_date_period, and an index above 7
        // changes the label but leaves selectedPeriod as it was.
        builder.setSingleChoiceItems(dateArray, selectedPeriodPosition) { dialog, which ->
            selectedPeriodPosition = which
            binding.inputDate.setText(dateArray[which])
            when (which) {
                0 -> selectedPeriod = STATS_TODAY
                1 -> selectedPeriod = STATS_YESTERDAY
                2 -> selectedPeriod = STATS_THIS_WEEK
                3 -> selectedPeriod = STATS_LAST_WEEK
                4 -> selectedPeriod = STATS_THIS_MONTH
                5 -> selectedPeriod = STATS_LAST_MONTH
                6 -> selectedPeriod = STATS_THIS_YEAR
                7 -> selectedPeriod = STATS_ALL
            }
            dialog.dismiss()
        }
        builder.create().show()
    }

    private fun showDialogSuccessCreated(file: File) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.export_to_file_success)
        // Index 0 opens the file and index 1 shares it; any other index only closes the dialog.
        builder.setItems(R.array.export_to_file_success_dialog) { dialog, which ->
            when (which) {
                0 -> FileUtils.openFile(this, file)
                1 -> FileUtils.shareFile(this, file)
            }
            dialog.dismiss()
        }
        builder.create().show()
    }

    private fun clearData() {
        binding.inputLayoutProject.editText?.setText(R.string.issue_create_no_select)
        selectedProject = null
        selectedPeriodPosition = 0
        selectedPeriod = STATS_TODAY
        // Entry 0 of the array matches position 0 and STATS_TODAY set just above.
        binding.inputDate.setText(resources.getStringArray(R.array.export_to_file_date_period)[0])
    }

    private fun initClickListener() {
        binding.apply {
            inputDate.setOnClickListener { showDialogSelectedDate() }
            inputProject.setOnClickListener {
                startActivityForResult(SelectProjectActivity.createIntent(this@ExportStatsToFileActivity),
                    PROJECT_RESULT_CODE)
            }
            btnExport.setOnClickListener { checkPermissionAndLoadStats() }
        }
    }

    companion object {

        /**
         * Request codes that tell the project-picker result apart from the storage permission
         * request.
         */
        private const val PROJECT_RESULT_CODE = 0
        private const val RC_WRITE_STORAGE = 1

        private const val LOG = "ExportStatsToFile"

        /**
         * Period codes that dateRange() hands to the presenter.
         */
        const val STATS_TODAY = "t"
        const val STATS_YESTERDAY = "ld"
        const val STATS_THIS_WEEK = "w"
        const val STATS_LAST_WEEK = "lw"
        const val STATS_THIS_MONTH = "m"
        const val STATS_LAST_MONTH = "lm"
        const val STATS_THIS_YEAR = "y"
        const val STATS_ALL = "*"

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, ExportStatsToFileActivity::class.java).apply {
                action = Intent.ACTION_VIEW
            }
        }

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }
}
