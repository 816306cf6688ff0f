// Stands in for iText 5 (com.itextpdf.text), whose only served build is AGPL; written on top of OpenPDF
// (com.lowagie.text). A small replacement written for this project from its caller (other/PDFHelper.kt):
// a document of a given page size.
package com.itextpdf.text;

public class Document extends com.lowagie.text.Document {
    public Document(com.lowagie.text.Rectangle pageSize) {
        super(pageSize);
    }
}
