/*
 * A bottom sheet that collects one time entry (hours, date, done ratio, activity and comment) for
 * SpentTimeDialogPresenter, which reads the values back through the ISpentTime getters. onCreate
 * wires the listeners, sets the input format, fills in defaults and then starts the presenter,
 * which fills the activity spinner and done ratio through callbacks. Tapping add hides the sheet
 * and calls recordTime(). Success dismisses the sheet and passes the time to action. Each error
 * callback except errorUnauthorized shows the sheet again with a toast. When an entry is given,
 * its values are pre-filled and the input is locked to digit format.
 */
package com.velvovex.redmine.view.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import br.com.sapereaude.maskedEditText.MaskedEditText
import com.velvovex.redmine.R
import com.velvovex.redmine.app.App
import com.velvovex.redmine.databinding.ElDialogAddTimeBinding
import com.velvovex.redmine.domain.dto.time_entry.TimeEntry
import com.velvovex.redmine.domain.dto.time_entry.TimeEntryActivity
import com.velvovex.redmine.other.extensions.dateFormatted
import com.velvovex.redmine.other.extensions.gone
import com.velvovex.redmine.other.extensions.inverseDrawableColor
import com.velvovex.redmine.other.extensions.onChange
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.other.extensions.visible
import com.velvovex.redmine.presenter.SpentTimeDialogPresenter
import com.velvovex.redmine.view.custom.RoundedBottomSheetDialog
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

/**
 * time only pre-fills the masked clock field. A non-null entry switches the dialog to editing that
 * entry, and its id is reported by timeEntryId().
 */
class SpentTimeDialog(val activity: Activity,
                                val issueId: String? = null,
                                val projectId: String? = null,
                                val time: String? = null,
                                val entry: TimeEntry? = null,
                                val action: (time: Long) -> Unit)
    : RoundedBottomSheetDialog(activity, ElDialogAddTimeBinding.inflate( LayoutInflater.from(activity), null, false).root), SpentTimeDialogPresenter.ISpentTime, DatePickerDialog.OnDateSetListener {

    /**
     * When false, the masked clock field is the visible input and is the one time() reads. When
     * true, the plain digit field is.
     */
    private var isDigitInputFormat = false
    /**
     * Starts as the current moment. A picked date or the edited entry's spentOn replaces it.
     */
    private var spentOn = Date()
    private val presenter: SpentTimeDialogPresenter = SpentTimeDialogPresenter(this)
    /**
     * Created anew on each tap of the date field and not read anywhere else.
     */
    private lateinit var datePickerDialog : DatePickerDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initClickListener()
        // Runs before initDefaultData so that edit mode can then force digit format over this
        // default.
        updateUiInputFormat(isDigitInputFormat)
        initDefaultData()
        // Comes last so that presenter callbacks such as showDoneRatio find views that are already
        // set up.
        presenter.onCreate(savedInstanceState)
    }

    /**
     * The picked day keeps the current hour and minute. monthOfYear is zero-based like Calendar's,
     * so it is passed straight through: March arrives as 2.
     */
    override fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()

        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        spentOn = GregorianCalendar(year, monthOfYear, dayOfMonth, hour, minute).time
        dialogView.findViewById<EditText>(R.id.input_date).setText(spentOn.dateFormatted())
    }

    override fun issueId() = issueId

    override fun projectId() = projectId

    override fun timeEntryId(): String? = entry?.id?.toString()

    /**
     * The seek bar counts in tenths, so progress 7 is sent as a done ratio of 70.
     */
    override fun doneRatio(): Int = dialogView.findViewById<SeekBar>(R.id.seek_done_ratio).progress * 10

    override fun hideDoneRatio() {}

    /**
     * Returns the raw text of whichever field is active. isDigitTimeFormat() tells the caller
     * which of the two forms it is.
     */
    override fun time(): String = if (isDigitInputFormat) {
        dialogView.findViewById<EditText>(R.id.input_spent_hour).text.toString()
    } else {
        dialogView.findViewById<MaskedEditText>(R.id.input_spent_hour_mask).text.toString()
    }

    override fun isDigitTimeFormat(): Boolean = isDigitInputFormat

    override fun spentOn(): Date = spentOn

    override fun comment(): String = dialogView.findViewById<EditText>(R.id.input_comment).text.toString()

    override fun selectedActivityPosition(): Int {
        return dialogView.findViewById<Spinner>(R.id.sp_activities).selectedItemPosition
    }

    /**
     * The sheet is dismissed before action runs, so the callback sees it closed.
     */
    override fun showSuccessAddedTime(time: Long) {
        dismiss()
        action(time)
    }

    override fun showTimeActivities(list: List<TimeEntryActivity>) {
        initTimeEntryActivity(list)
    }

    override fun showDoneRatio(value: Int) {
        dialogView.findViewById<SeekBar>(R.id.seek_done_ratio).progress = value
    }

    /**
     * show() is needed because the add button hid the sheet before the request, so the user can
     * correct the input and retry.
     */
    override fun showError(error: String) { show(); activity.toast(error) }

    override fun noInternetConnection() { show(); activity.toast(R.string.error_no_internet_connection) }

    /**
     * Unlike the other errors, the sheet stays hidden and the user is logged out.
     */
    override fun errorUnauthorized() {
        activity.toast(R.string.error_authentication)
        App.getLogout(activity)
    }

    override fun errorInternalServer() { show(); activity.toast(R.string.error_internal_server_error) }

    override fun errorNotFound() { show(); activity.toast(R.string.error_not_found) }

    override fun errorBadRequest() { show(); activity.toast(R.string.error_bad_request) }

    override fun errorForbidden() { show(); activity.toast(R.string.error_forbidden) }

    override fun showLoading() {}

    override fun hideLoading() {}

    companion object {
        private const val DATE_PICKER_TAG = "date_picker"
    }

    private fun initClickListener() {
        dialogView.apply {
            findViewById<ImageButton>(R.id.btn_change_format).setOnClickListener {
                switchInputFormat()
            }
            findViewById<EditText>(R.id.input_date).setOnClickListener {
                val calendar = Calendar.getInstance()
                // The picker always opens on today, not on the current spentOn. maxDate is also
                // today, so no future day can be chosen.
                datePickerDialog = DatePickerDialog.newInstance(
                    this@SpentTimeDialog, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )

                datePickerDialog.maxDate = calendar
                datePickerDialog.vibrate(true)
                datePickerDialog.version = DatePickerDialog.Version.VERSION_2
                // The cast requires the hosting activity to be a FragmentActivity, or it throws at
                // tap time.
                datePickerDialog.show((activity as FragmentActivity).supportFragmentManager, DATE_PICKER_TAG)
            }
            // The label uses the same ×10 scale as doneRatio(), so progress 4 reads "40%".
            findViewById<SeekBar>(R.id.seek_done_ratio).onChange { findViewById<TextView>(R.id.tv_done_ratio).text = "${it * 10}%" }
            findViewById<TextView>(R.id.tv_add_time_close).setOnClickListener { dismiss() }
            // hide() rather than dismiss() keeps the dialog alive, so the error callbacks can show
            // it again.
            findViewById<TextView>(R.id.tv_add_time_add).setOnClickListener {
                hide()
                presenter.recordTime()
            }
        }
    }

    private fun initTimeEntryActivity(list: List<TimeEntryActivity>) {
        val details = list.map { it.name }
        // Falls back to index 0 when no activity is marked default. For [Design,
        // Development(default)] the result is 1.
        val currentIndex = list.indexOfFirst { it.isDefault }.let { if (it == -1) { 0 } else it }

        val customSpinnerAdapter = ArrayAdapter(context, R.layout.item_spinner_text, details)
        customSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        dialogView.findViewById<Spinner>(R.id.sp_activities).apply {
            adapter = customSpinnerAdapter
            setSelection(currentIndex)
        }
    }

    private fun switchInputFormat() {
        isDigitInputFormat = !isDigitInputFormat
        updateUiInputFormat(isDigitInputFormat)
    }

    /**
     * Also stores the flag, so direct calls such as the one in edit mode keep time() reading the
     * visible field. Only one of the two hour inputs is shown at a time, and that one takes focus.
     */
    private fun updateUiInputFormat(isDigit: Boolean) {
        isDigitInputFormat = isDigit

        val clock = context.resources.inverseDrawableColor(R.drawable.ic_clock_first)
        val digit = context.resources.inverseDrawableColor(R.drawable.ic_digit_first)

        val inputSpentHourMask = dialogView.findViewById<MaskedEditText>(R.id.input_spent_hour_mask)
        val inputSpentHour = dialogView.findViewById<EditText>(R.id.input_spent_hour)
        val btnChangeFormat = dialogView.findViewById<ImageButton>(R.id.btn_change_format)

        if (isDigit) {
            btnChangeFormat.setImageDrawable(digit)
            inputSpentHour.visible(true)
            inputSpentHour.requestFocus()
            inputSpentHourMask.gone(true)
        } else {
            btnChangeFormat.setImageDrawable(clock)
            inputSpentHour.gone(true)
            inputSpentHourMask.visible(true)
            inputSpentHourMask.requestFocus()
        }
    }

    private fun initDefaultData() {
        // Shows the initial spentOn, which is today unless edit mode overwrites it below.
        dialogView.findViewById<EditText>(R.id.input_date).setText(spentOn.dateFormatted())

        dialogView.findViewById<MaskedEditText>(R.id.input_spent_hour_mask).apply {
            setText(time)
        }

        // Edit mode uses the entry's values in place of the defaults set above.
        entry?.let { editedEntry ->
            // the entry keeps its day unless another is picked
            editedEntry.spentOn?.let { spentOn = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(it) ?: spentOn }
            // Digit format is forced and its toggle is hidden, so an edited entry's hours can only
            // be changed as a number.
            updateUiInputFormat(true)
            dialogView.findViewById<View>(R.id.btn_change_format).gone(true)
            dialogView.findViewById<EditText>(R.id.input_comment).setText(editedEntry.comments)
            // hours goes in as Kotlin's number text, so 1.5 appears as "1.5".
            dialogView.findViewById<EditText>(R.id.input_spent_hour).setText(editedEntry.hours.toString())

            // Converts the stored yyyy-MM-dd string to dd.MM.yyyy for display, replacing the text
            // set at the start of this method.
            val updateDate = editedEntry.spentOn.dateFormatted("yyyy-MM-dd", "dd.MM.yyyy")
            dialogView.findViewById<EditText>(R.id.input_date).setText(updateDate)
        }
    }
}
