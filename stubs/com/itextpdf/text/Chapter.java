// Stands in for iText 5 (com.itextpdf.text), whose only served build is AGPL; written on top of OpenPDF
// (com.lowagie.text). A small replacement written for this project from its caller (other/PDFHelper.kt):
// a chapter made of a title paragraph.
package com.itextpdf.text;

public class Chapter extends com.lowagie.text.Chapter {
    public Chapter(Paragraph title, int number) {
        super(title, number);
    }
}
