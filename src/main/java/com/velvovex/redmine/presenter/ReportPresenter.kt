/*
 * Builds a daily time-entry report. For the chosen date it downloads the time_entries CSV into a
 * temp file, parses the rows into Report objects, caches them under a yyyy-MM-dd key and renders
 * them through ReportFormatter with the user's saved template. Date selection, template edits and
 * the auto-preview toggle all lead to getReport, which uses the cache when it holds a non-empty
 * list and otherwise starts a download. Both the download callback and the parse subscriber
 * compare the date key they captured with the current one, so a result for a date the user has
 * since left is dropped.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle
import android.util.Log
import com.velvovex.redmine.app.App
import com.velvovex.redmine.domain.ModelImpl
import com.velvovex.redmine.domain.dto.csv.Report
import com.velvovex.redmine.other.FileUtils
import com.velvovex.redmine.other.ReportFormatter
import com.velvovex.redmine.other.extensions.baseUrl
import com.velvovex.redmine.other.extensions.dateFormatted
import com.velvovex.redmine.other.extensions.getSizeInKb
import com.velvovex.redmine.other.extensions.logE
import com.velvovex.redmine.other.extensions.logI
import com.velvovex.redmine.other.extensions.toAuthKey
import com.velvovex.redmine.view.BaseView
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.opencsv.CSVParser
import com.opencsv.CSVParserBuilder
import com.opencsv.CSVReaderBuilder
import io.reactivex.Single
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class ReportPresenter(private val view: IReport) : BasePresenter() {

    companion object {
        private val REPORT_TEMPLATE = "pref_report_template"
    }

    interface IReport : BaseView {
        fun showLoading()
        fun hideLoading()
        fun showEmptyReport()
        fun showReport(message: String)
        fun showDatePicker(year: Int, month: Int, day: Int)
        fun showDate(date: String)
        fun isAutoPreview(): Boolean
        fun showPlaceholder(holder: String)
    }

    /**
     * Keyed by getDateQuery's yyyy-MM-dd string. An empty list counts as a miss in getReport, so a
     * date with no entries is downloaded again on every request.
     */
    private val reportCacheMap = HashMap<String, List<Report>?>()

    private val reportCreator = ReportFormatter()

    /**
     * Selected report date. datePickerResult replaces it with a new Calendar, and getDateQuery
     * reads it for the cache key, the URL filter and the stale-result checks.
     */
    private var dateReport: Calendar = Calendar.getInstance()


    /**
     * Template text, read from preferences with a default at construction and replaced by
     * onTextChange; it is passed as the template to ReportFormatter.report.
     */
    private var placeholder = App.preference.getString(REPORT_TEMPLATE,
            "Report for {DATE}\n" +
                    "{START}\n" +
                    "{PROJECT}\n" +
                    " • {ISSUE_COMMENT} ({ISSUE_HOURS}){END}\n" +
                    "Total: {TOTAL}")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view?.showPlaceholder(placeholder)
        // Pushes the current date into the formatter and the view. When auto-preview is on, this
        // call already loads the report, so the next line loads only when it is off; this avoids a
        // second load.
        datePickerResult(dateReport.time)
        if (!view!!.isAutoPreview()) getReport()

    }

    fun onClickSelectDate() {
        view?.showDatePicker(dateReport.get(Calendar.YEAR), dateReport.get(Calendar.MONTH), dateReport.get(Calendar.DAY_OF_MONTH))
    }

    fun datePickerResult(date: Date) {
        val selectedDate = Calendar.getInstance()
        selectedDate.time = date
        dateReport = selectedDate
        reportCreator.date = dateReport.time
        view?.showDate(reportCreator.date.dateFormatted("dd.MM.yyyy"))
        if (view!!.isAutoPreview()) getReport()
    }

    fun getReport() {
        val report = reportCacheMap[getDateQuery()]
        if (report != null && report.isNotEmpty()) {
            showReport(report)
        } else {
            downloadFile()
        }
    }

    fun onTextChange(text: String) {
        // Saved before previewing so that the next construction, which reads the same preference
        // key, starts from the edited template.
        App.preference.putString(REPORT_TEMPLATE, text)
        placeholder = text
        if (view!!.isAutoPreview()) getReport()
    }

    fun onCheckedAutoPreview(isChecked: Boolean) {
        if (isChecked) getReport()
    }

    private fun downloadFile() {
        view?.showLoading()
        // The same File object is later handed to showReportInfo when the download completes.
        val file = FileUtils.createTempFile(App.instance)
        val url = statUrl()
        // Date key captured at start. If another date is picked before completion, completed skips
        // parsing but still hides the loading indicator.
        val key = getDateQuery()
        // The URL carries the auth key, so only the report date is logged
        Log.i("ReportPresenter", "Report download for " + getDateQuery())
        FileDownloader.getImpl().create(url)
                .setPath(file.path)
                .setListener(object : FileDownloadListener() {
                    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

                    }

                    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

                    }

                    override fun warn(task: BaseDownloadTask?) {
                    }

                    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                    }

                    override fun completed(task: BaseDownloadTask?) {
                        if (key == getDateQuery()) showReportInfo(file)
                        view?.hideLoading()
                    }

                    override fun error(task: BaseDownloadTask?, e: Throwable?) {
                        // Nothing is cached on failure, so the next getReport for this date tries
                        // the download again.
                        logE("Error download file: " + e?.localizedMessage)
                        view?.hideLoading()
                    }
                }).start()
    }

    private fun showReportInfo(file: File) {
        val key = getDateQuery()
        // Single.just evaluates statsData immediately on the calling thread. Only delivery of the
        // list goes through the schedulers set by applySingle.
        val disposable = Single.just(statsData(file.absolutePath))
                .compose(ModelImpl.applySingle())
                .subscribe({ list ->
                    if (key != getDateQuery()) return@subscribe
                    // Cached only after the date check, so a late parse never shows a report for a
                    // date that is no longer selected.
                    reportCacheMap[key] = list
                    logI("CSV file parsed string items: " + list.size + " file " + file.absolutePath + " size Kb: " + file.getSizeInKb())
                    showReport(list)
                }, {

                })
        addSubscription(disposable)
    }

    /**
     * Joins the base URL, time_entries.csv, the auth-key part, the column list, the spent_on
     * filter for the selected date and a tail that limits entries to the current user (user_id =
     * me), sorted by spent_on descending.
     */
    private fun statUrl(): String {
        val base = baseUrl()
        val token = "".toAuthKey()
        val query = "f[]=spent_on&op[spent_on]==&v[spent_on][]=" + getDateQuery()
        val columns = "&c[]=project&c[]=spent_on&c[]=activity&c[]=issue&c[]=hours&c[]=comments&c[]=user&"
        val tail = "&f[]=user_id&op[user_id]==&v[user_id][]=me&&set_filter=1&sort=spent_on:desc&t[]=hours&t[]=&utf8=%E2%9C%93" // "✓" percent-encoded, as OkHttp sends it
        return base + "time_entries.csv" + token + columns + query + tail
    }


    @Throws(IOException::class)
    private fun parseCSVFile(parser: CSVParser, filePath: String): List<Report> {
        val importFile = File(filePath)
        val items = ArrayList<Report>()
        // Skips the header line. Remaining rows are mapped by position, in the order the c[]
        // columns are listed in statUrl. A row with fewer than seven fields makes the indexing
        // throw, and statsData catches that.
        val reader = CSVReaderBuilder(FileReader(importFile))
                .withCSVParser(parser)
                .withSkipLines(1)
                .build()

        val parsedValues = reader.readAll()
        for (row in parsedValues) {
            val item = Report()
            item.project = row[0]
            item.date = row[1]
            item.activity = row[2]
            item.issue = row[3]
            item.hours = row[4]
            item.comment = row[5]
            item.user = row[6]
            items.add(item)
        }

        return items
    }


    /**
     * Tries the default parser first. If that throws, including on a short row, the same file is
     * parsed again with ';' as the separator. If both attempts fail, the error is logged and an
     * empty list is returned, which showReport renders as the empty state.
     */
    private fun statsData(path: String): List<Report> {
        var result = listOf<Report>()
        try {
            val parser = CSVParserBuilder()
                    .build()
            result = parseCSVFile(parser, path)
            logI("CSV parse to list: " + result.size)
        } catch (e: Exception) {
            val russianParser = CSVParserBuilder()
                    .withSeparator(';')
                    .build()
            try {
                result = parseCSVFile(russianParser, path)
                logI("CSV parse russian language to list: " + result.size)
            } catch (e: Exception) {
                logI("Error parse CSV file : " + e.localizedMessage)
            }
        }

        return result
    }


    /**
     * This one string serves as the cache key, the URL filter value and the stale-result check, so
     * all three always agree on the date.
     */
    private fun getDateQuery(): String {
        return dateReport.time.dateFormatted("yyyy-MM-dd")
    }


    private fun showReport(list: List<Report>) {
        if (list.isNotEmpty()) {
            // The formatter uses its own date, set in datePickerResult, together with the current
            // template.
            view?.showReport(reportCreator.report(placeholder, list))
        } else {
            view?.showEmptyReport()
        }
    }


}
