// Stands in for iText 5 (com.itextpdf.text), whose only served build is AGPL; written on top of OpenPDF
// (com.lowagie.text). A small replacement written for this project from its caller (other/PDFHelper.kt):
// the alignment constants.
package com.itextpdf.text;

public interface Element {
    int ALIGN_CENTER = com.lowagie.text.Element.ALIGN_CENTER;
    int ALIGN_RIGHT = com.lowagie.text.Element.ALIGN_RIGHT;
}
