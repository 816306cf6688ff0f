/*
 * Builds a landscape A4 PDF time report from a list of Report rows and writes it to a given file.
 * createPDFFile opens the document, lets createHeader add a centred title block, then fills a
 * six-column table and closes the document. The title block holds the current account's name, its
 * email when present, and an optional date range. That range comes from the period code stored by
 * setDatePeriod, so the code must be set before createPDFFile runs. Success or failure is reported
 * only through the callback, never by a return value or a thrown exception.
 */
package com.velvovex.redmine.other

import android.content.Context
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.db.Account
import com.velvovex.redmine.domain.dto.csv.Report
import com.itextpdf.text.BaseColor
import com.itextpdf.text.Chapter
import com.itextpdf.text.Chunk
import com.itextpdf.text.Document
import com.itextpdf.text.Element
import com.itextpdf.text.Font
import com.itextpdf.text.PageSize
import com.itextpdf.text.Paragraph
import com.itextpdf.text.Phrase
import com.itextpdf.text.pdf.BaseFont
import com.itextpdf.text.pdf.PdfPCell
import com.itextpdf.text.pdf.PdfPTable
import com.itextpdf.text.pdf.PdfWriter
import java.io.File
import java.io.FileOutputStream
import java.text.DecimalFormat
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Holds the Context only to look up localized column labels. mDatePeriod is the only state kept
 * between calls.
 */
class PDFHelper(private val mContext: Context) {
    companion object {
        private const val COLUMN_PADDING = 8
        /**
         * These are relative column weights, not points. They add up to 48, so the issue column
         * gets 19/48, about 40% of the table width, and the date and hours columns each get 4/48.
         */
        private const val COL_SIZE_ACTIVITY = 6
        private const val COL_SIZE_COMMENT = 8
        private const val COL_SIZE_DATE = 4
        private const val COL_SIZE_HOURS = 4
        private const val COL_SIZE_ISSUE = 19
        private const val COL_SIZE_PROJECT = 7
        private const val EXTENSION = ".pdf"
        private const val FONT_TYPE = "FreeSans.ttf"
    }

    /**
     * Period code read by generateDatePeriodText. Null, "*" or any unknown code means the header
     * shows no date line.
     */
    private var mDatePeriod: String? = null

    /**
     * Create PDF file from a list of [Report].
     */
    fun createPDFFile(file: File, data: List<Report>?, action: (Boolean) -> Unit) {
        val background = BaseColor(247, 249, 255)
        val border = BaseColor(197, 201, 201, 85)

        try {
            // IDENTITY_H encoding with embedding set to true lets the bundled TrueType font draw
            // characters beyond Latin-1 in every cell.
            val pdfFileFont = BaseFont.createFont("assets/fonts/$FONT_TYPE", BaseFont.IDENTITY_H, true)

            // rotate() swaps the A4 width and height, giving a landscape page that fits the six
            // columns.
            val document = Document(PageSize.A4.rotate())
            document.setMargins(20f, 20f, 20f, 20f)

            val mFileOutputStream = FileOutputStream(file)

            // The writer must be attached before open(), and open() must come before any add(), or
            // iText rejects the content.
            PdfWriter.getInstance(document, mFileOutputStream)
            document.open()

            createHeader(pdfFileFont, document)

            // table
            val table = PdfPTable(floatArrayOf(
                    COL_SIZE_PROJECT.toFloat(),
                    COL_SIZE_DATE.toFloat(),
                    COL_SIZE_ACTIVITY.toFloat(),
                    COL_SIZE_ISSUE.toFloat(),
                    COL_SIZE_HOURS.toFloat(),
                    COL_SIZE_COMMENT.toFloat()
            ))

            // Ascender and descender metrics keep text inside its cells vertically.
            table.defaultCell.setUseAscender(true)
            table.defaultCell.setUseDescender(true)
            table.defaultCell.setBackgroundColor(background)
            table.defaultCell.setBorderColor(border)

            // table header
            table.addCell(columnName(mContext.getString(R.string.timer_select_project), pdfFileFont))
            table.addCell(columnName(mContext.getString(R.string.issue_detail_date), pdfFileFont))
            table.addCell(columnName(mContext.getString(R.string.issue_activity_hint), pdfFileFont))
            table.addCell(columnName(mContext.getString(R.string.timer_select_issue), pdfFileFont))
            table.addCell(columnName(mContext.getString(R.string.issue_detail_hours), pdfFileFont))
            table.addCell(columnName("Comments", pdfFileFont))

            // table data
            var totalHours = 0.0

            // If data is null, the PDF still has the header row and a total of 0.00.
            if (data != null) {
                for (item in data) {
                    table.addCell(createValue(item.project, pdfFileFont))
                    table.addCell(createValue(item.date, pdfFileFont))
                    table.addCell(createValue(item.activity, pdfFileFont))
                    table.addCell(createValue(item.issue, pdfFileFont))
                    // The cell shows the row's hours text, while the total below adds the numeric
                    // hoursValue. The two can differ in format.
                    table.addCell(createValue(item.hours, pdfFileFont))
                    table.addCell(createValue(item.comment, pdfFileFont))
                    totalHours += item.hoursValue
                }
            }
            // "#0.00" always prints two decimals and at least one integer digit, so 7.5 becomes
            // "7.50" and 0.0 becomes "0.00".
            val df = DecimalFormat("#0.00")
            // A colspan of 6 makes this single cell fill the whole last row, right-aligned.
            table.addCell(createCellFooter(mContext.getString(R.string.issue_edit_estimated_hours) + ": " + df.format(totalHours),
                    pdfFileFont, 6))

            document.add(table)
            // Closing flushes the table to the file. Nothing can be added after this call.
            document.close()

            // The callback gets true only after the document has closed without error.
            action(true)
        } catch (e: Exception) {
            e.printStackTrace()
            action(false)
        }

    }

    private fun createHeader(baseFont: BaseFont, document: Document) {
        val mAccount = Account.getCurrent()

        val fontTitle = Font(baseFont, 18f, Font.BOLD)
        val fontName = Font(baseFont, 12f, Font.NORMAL)
        val fontDate = Font(baseFont, 14f, Font.BOLD)

        val chunk = Chunk(mAccount.name, fontTitle)
        val p = Paragraph(chunk)
        p.alignment = Element.ALIGN_CENTER
        // A numberDepth of 0 hides the automatic "1." prefix, so only the account name shows as
        // the title.
        val chapter = Chapter(p, 1)
        chapter.numberDepth = 0

        if (mAccount.email != null) {
            val paragraphName = Paragraph(mAccount.email, fontName)
            paragraphName.alignment = Element.ALIGN_CENTER
            paragraphName.spacingBefore = 5F
            paragraphName.spacingAfter = 10F
            chapter.add(paragraphName)
        }
        val dates = generateDatePeriodText()

        if (dates != null) {
            val paragraphDate = Paragraph(dates, fontDate)
            paragraphDate.alignment = Element.ALIGN_CENTER
            paragraphDate.spacingBefore = 10F
            paragraphDate.spacingAfter = 30F
            chapter.add(paragraphDate)
        }

        document.add(chapter)
    }
    
    private fun columnName(name: String, baseFont: BaseFont): PdfPCell {
        val font = Font(baseFont, 10f, Font.BOLD)
        // An alpha of 70 out of 255 gives a translucent tint. Border and fill use the same color,
        // so the header cell borders blend into the fill.
        val background = BaseColor(149, 122, 255, 70)
        val cell = PdfPCell(Phrase(name, font))
        cell.backgroundColor = background
        cell.borderColor = background
        cell.setPadding(COLUMN_PADDING.toFloat())
        return cell
    }

    private fun createValue(name: String, baseFont: BaseFont): PdfPCell {
        val font = Font(baseFont, 8f, Font.NORMAL)
        val cell = PdfPCell(Phrase(name, font))
        cell.paddingLeft = COLUMN_PADDING.toFloat()
        cell.paddingRight = COLUMN_PADDING.toFloat()
        cell.paddingBottom = 4f
        cell.paddingTop = 4f
        return cell
    }

    /**
     * column is used as the colspan.
     */
    private fun createCellFooter(name: String, baseFont: BaseFont, column: Int): PdfPCell {
        val background = BaseColor(247, 249, 255)
        val font = Font(baseFont, 10f, Font.BOLD)
        val cell = PdfPCell(Phrase(name, font))
        cell.backgroundColor = background
        cell.horizontalAlignment = Element.ALIGN_RIGHT
        cell.colspan = column
        cell.setPadding(COLUMN_PADDING.toFloat())
        return cell
    }

    private fun generateDatePeriodText(): String? {
        val now = DateTime.now()
        val format = DateTimeFormat.forPattern("dd.MM.yyyy")
        // Codes mean: "t" today, "m" month to date, "y" year to date, "w" this week, "ld"
        // yesterday, "lm" last month, "lw" last week. Each range is printed as dd.MM.yyyy.
        return when (mDatePeriod) {
            "*" -> null
            "t" -> format.print(now)
            "m" -> format.print(now.dayOfMonth().withMinimumValue()) + " - " + format.print(now)
            "y" -> format.print(now.monthOfYear().withMinimumValue().dayOfMonth().withMinimumValue()) + " - " + format.print(now)
            "w" -> {
                // Joda numbers ISO weekdays from Monday as 1 to Sunday as 7. On a Wednesday (3),
                // the week starts two days back and ends four days ahead, giving Monday to Sunday.
                val weekStart = now.minusDays(now.dayOfWeek().get() - 1)
                val weekEnd = now.plusDays(7 - now.dayOfWeek().get())
                format.print(weekStart) + " - " + format.print(weekEnd)
            }
            "ld" -> format.print(now.minusDays(1))
            "lm" -> {
                // withMaximumValue takes the real length of the previous month, so it ends on the
                // 28th, 29th, 30th or 31st as needed.
                val lastMonthStart = now.minusMonths(1).dayOfMonth().withMinimumValue()
                val lastMonthEnd = now.minusMonths(1).dayOfMonth().withMaximumValue()
                format.print(lastMonthStart) + " - " + format.print(lastMonthEnd)
            }
            "lw" -> {
                // This gives the Monday to Sunday of the week before, using the dayOfWeek
                // property's minimum and maximum instead of arithmetic.
                val lastWeekStart = now.minusWeeks(1).dayOfWeek().withMinimumValue()
                val lastWeekEnd = now.minusWeeks(1).dayOfWeek().withMaximumValue()
                format.print(lastWeekStart) + " - " + format.print(lastWeekEnd)
            }
            else -> null
        }
    }

    /**
     * Call this before createPDFFile. The header reads the code only while the PDF is being built.
     */
    fun setDatePeriod(period: String?) {
        mDatePeriod = period
    }
}
