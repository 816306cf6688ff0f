package com.velvovex.redmine.presenter

import com.velvovex.redmine.R
import com.velvovex.redmine.app.App
import com.velvovex.redmine.domain.ModelImpl
import com.velvovex.redmine.domain.dto.csv.Report
import com.velvovex.redmine.domain.vo.FileExtension
import com.velvovex.redmine.other.FileUtils
import com.velvovex.redmine.other.PDFHelper
import com.velvovex.redmine.other.extensions.baseUrl
import com.velvovex.redmine.other.extensions.getSizeInKb
import com.velvovex.redmine.other.extensions.logE
import com.velvovex.redmine.other.extensions.logI
import com.velvovex.redmine.other.extensions.string
import com.velvovex.redmine.other.extensions.toAuthKey
import com.velvovex.redmine.view.BaseView
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.opencsv.CSVParser
import com.opencsv.CSVParserBuilder
import com.opencsv.CSVReaderBuilder
import com.opencsv.CSVWriter
import io.reactivex.Single
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ExportStatsPresenter(
    private val view: IExportStats
) : BasePresenter() {

    /**
     * Shows the loading state, downloads the time-entry CSV from statUrl into a new temp file and
     * passes that file to showReportInfo on completion. Loading is hidden here only on a download
     * error; otherwise it is hidden later, in showOutputFile.
     */
    fun downloadFile() {
        view.showLoading()
        val file = FileUtils.createTempFile(App.instance)
        FileDownloader.getImpl().create(statUrl())
            .setPath(file.path)
            .setListener(object : FileDownloadListener() {
                // Pending, progress, paused and warn events are ignored, so only completion and
                // error change the flow.
                override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {}
                override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {}
                override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {}
                override fun warn(task: BaseDownloadTask?) {}
                override fun completed(task: BaseDownloadTask?) = showReportInfo(file)
                override fun error(task: BaseDownloadTask?, e: Throwable?) {
                    this.logE("Error download file: ${e?.localizedMessage}")
                    view.hideLoading()
                }
            }).start()
    }

    private fun showReportInfo(file: File) {
        // Single.just evaluates its argument right away, so statsData parses the file on the
        // calling thread before applySingle is applied. Only the delivery of the parsed list goes
        // through the composed stream.
        val disposable = Single.just(statsData(file.absolutePath))
            .compose(ModelImpl.applySingle())
            .subscribe({ listCSV ->
                logI("CSV file parsed string items: ${listCSV.size} file ${file.absolutePath} size Kb: ${file.getSizeInKb()}")
                showOutputFile(listCSV)
            }) {}

        // Registered with the base presenter so that the subscription can be disposed along with
        // it.
        addSubscription(disposable)
    }

    private fun showOutputFile(listCSV: List<Report>) {
        // The format chosen in the view picks the branch. The CSV file is written synchronously,
        // while the PDF is built by PDFHelper, which reports back through a callback.
        when (view.outputFormat()) {
            FileExtension.CSV -> {
                view.hideLoading()
                view.openResultStats(outputCSVFile(listCSV))
            }
            FileExtension.PDF -> {
                // In this branch loading is hidden only inside the callback, once PDF generation
                // reports success or failure.
                val file = FileUtils.createFile(App.instance, ".pdf")
                PDFHelper(App.instance).apply {
                    setDatePeriod(view.dateRange())
                    createPDFFile(file, listCSV) {
                        view.hideLoading()
                        if (it) {
                            view.openResultStats(file)
                        } else {
                            view.showError("Error generate file!")
                        }
                    }
                }
            }
        }

    }

    /**
     * With project "abc" the path becomes baseUrl + "/projects/abc/time_entries.csv". A null or
     * empty project gives baseUrl + "time_entries.csv" with no project segment.
     */
    private fun statUrl() = buildString {
        append(baseUrl())

        if (!view.project().isNullOrEmpty()) {
            append("/projects/")
            append(view.project())
            append("/")
        }

        append("time_entries.csv")
            .append("".toAuthKey())
            .append("&c[]=project&c[]=spent_on&c[]=activity&c[]=issue&c[]=hours&c[]=comments")
            .append("&f[]=spent_on")
            .append("&&op[spent_on]=")
            .append(view.dateRange())
            .append("&f[]=user_id&op[user_id]==&v[user_id][]=me&&set_filter=1&sort=spent_on:desc&t[]=hours&t[]=&utf8=%E2%9C%93") // "✓" percent-encoded, as OkHttp sends it
    }

    @Throws(Exception::class)
    private fun parseCSVFile(parser: CSVParser, filePath: String): List<Report> {
        val file = File(filePath)
        val list = mutableListOf<Report>()
        val reader = FileReader(file)

        val csvReader = CSVReaderBuilder(reader)
            .withCSVParser(parser)
            .withSkipLines(1).build()

        val allElements = csvReader.readAll()
        val size = allElements.size
        // Each row needs at least six fields. A shorter row throws, and statsData treats that as
        // the signal to retry with another separator.
        for (i in 0 until size) {
            val values = allElements[i]
            list.add(Report().apply {
                project = values[0]
                date = values[1]
                activity = values[2]
                issue = values[3]
                hours = values[4]
                comment = values[5]
            })
        }
        return list
    }

    /**
     * Tries the default comma parser first and, on any exception, parses again with ';' as the
     * separator. For example, a semicolon file read with commas yields one field per row, so
     * values[1] throws and the second attempt runs. If both attempts fail, the empty list is
     * returned.
     */
    private fun statsData(path: String): List<Report> {
        var items = listOf<Report>()
        try {
            items = parseCSVFile(CSVParserBuilder().build(), path)
            logI("CSV parse to list: ${items.size}")
        } catch (e: Exception) {
            try {
                items = parseCSVFile(CSVParserBuilder().withSeparator(';').build(), path)
                logI("CSV parse russian language to list: ${items.size}")
            } catch (e: Exception) {
                logI("Error parse CSV file : ${e.localizedMessage}")
            }
        }
        return items
    }

    private fun outputCSVFile(reports: List<Report>): File {
        // Locale.US keeps the timestamp digits ASCII on any device locale, giving file names
        // shaped like yyyyMMdd_HHmmss.csv.
        val date =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val file = FileUtils.getExternalTempFile("$date.csv")
        try {
            val fos = FileOutputStream(file)
            // UTF-8 byte order mark
            fos.write(239)
            fos.write(187)
            fos.write(191)
            val writer = CSVWriter(
                OutputStreamWriter(fos), ',', '\u0000', '"', "\n"
            )
            // The five header labels line up with the five values written per row below. The
            // comment field read from the download is not exported.
            val header = listOf(
                string(R.string.timer_select_project),
                string(R.string.issue_detail_date),
                string(R.string.issue_activity_hint),
                string(R.string.timer_select_issue),
                string(R.string.issue_detail_hours)
            )
            writer.writeNext(header.toTypedArray())
            reports.forEach {
                writer.writeNext(it.run {
                    arrayOf(project, this.date, activity, issue, hoursValue.toString())
                })
            }
            writer.flush()
            writer.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return file
    }

    interface IExportStats : BaseView {
        fun showLoading()
        fun hideLoading()
        /**
         * Decides which branch of showOutputFile runs.
         */
        fun outputFormat(): FileExtension
        fun dateRange(): String
        fun openResultStats(file: File)
        /**
         * Null or empty leaves the project segment out of the report URL built in statUrl.
         */
        fun project(): String?
    }
}
