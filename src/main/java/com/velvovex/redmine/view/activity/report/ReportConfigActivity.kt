/*
 * Lets the user pick a day, edit a message template, see the report text that ReportPresenter
 * produces, and share that text. Every input goes to the presenter: date clicks, template edits,
 * the auto-preview switch and export. The presenter replies through the IReport callbacks, opening
 * the date picker and filling in the date, the template and the report preview. Sharing sends
 * whatever the preview shows at that moment, not a freshly built report.
 */
package com.velvovex.redmine.view.activity.report

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityDayReportConfigBinding
import com.velvovex.redmine.other.extensions.onChange
import com.velvovex.redmine.presenter.ReportPresenter
import com.velvovex.redmine.view.activity.BaseActivity
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.GregorianCalendar

/** The daily report: my time entries of a day, written out through an editable template. */
class ReportConfigActivity : BaseActivity<ActivityDayReportConfigBinding>(), ReportPresenter.IReport,
    DatePickerDialog.OnDateSetListener {

    private val presenter = ReportPresenter(this)

    override val isHomeAsUpEnabled = true

    override fun createViewBinding(inflater: LayoutInflater) = ActivityDayReportConfigBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        setPageTitle(R.string.report_title)
        presenter.onCreate(savedInstanceState)
        with(binding) {
            inputDate.setOnClickListener { presenter.onClickSelectDate() }
            // Each edit is passed on with the field's current text.
            inputPlaceholderMessage.onChange { presenter.onTextChange(it) }
            checkIsAutoPreview.setOnCheckedChangeListener { _, isChecked -> presenter.onCheckedAutoPreview(isChecked) }
            // Export asks the presenter to build the report, which comes back through showReport
            // or showEmptyReport.
            btnExport.setOnClickListener { presenter.getReport() }
            btnShare.setOnClickListener {
                // Shares the preview as plain text through the system chooser, so the text is sent
                // exactly as displayed, even if it was never exported.
                val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, reportPreview.text.toString())
                startActivity(Intent.createChooser(intent, null))
            }
        }
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // The picker's month is zero-based like GregorianCalendar's, so the values pass straight
        // through. The resulting time is local midnight of that day.
        presenter.datePickerResult(GregorianCalendar(year, monthOfYear, dayOfMonth).time)
    }

    override fun showLoading() = mLoaderDialog.show()

    override fun hideLoading() = mLoaderDialog.dismiss()

    override fun showEmptyReport() = binding.reportPreview.setText(R.string.report_empty)

    override fun showReport(message: String) {
        binding.reportPreview.text = message
    }

    override fun showDatePicker(year: Int, month: Int, day: Int) {
        // The month is zero-based, as onDateSet receives it back. The tag names the dialog
        // fragment in the fragment manager.
        DatePickerDialog.newInstance(this, year, month, day).show(supportFragmentManager, DATE_PICKER_TAG)
    }

    override fun showDate(date: String) = binding.inputDate.setText(date)

    /**
     * Read live from the switch on each call.
     */
    override fun isAutoPreview() = binding.checkIsAutoPreview.isChecked

    override fun showPlaceholder(holder: String) = binding.inputPlaceholderMessage.setText(holder)

    companion object {
        private const val DATE_PICKER_TAG = "date_picker"

        // A plain start with no extras: the date and the template come from the presenter.
        fun start(context: Context) {
            context.startActivity(Intent(context, ReportConfigActivity::class.java))
        }
    }
}
