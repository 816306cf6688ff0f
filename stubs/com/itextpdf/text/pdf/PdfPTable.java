// Stands in for iText 5 (com.itextpdf.text), whose only served build is AGPL; written on top of OpenPDF
// (com.lowagie.text). A small replacement written for this project from its caller (other/PDFHelper.kt):
// a table with relative column widths.
package com.itextpdf.text.pdf;

public class PdfPTable extends com.lowagie.text.pdf.PdfPTable {
    public PdfPTable(float[] relativeWidths) {
        super(relativeWidths);
    }
}
