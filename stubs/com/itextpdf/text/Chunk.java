// Stands in for iText 5 (com.itextpdf.text), whose only served build is AGPL; written on top of OpenPDF
// (com.lowagie.text). A small replacement written for this project from its caller (other/PDFHelper.kt):
// a piece of text in one font.
package com.itextpdf.text;

public class Chunk extends com.lowagie.text.Chunk {
    public Chunk(String content, Font font) {
        super(content, font);
    }
}
