// Stands in for iText 5 (com.itextpdf.text), whose only served build is AGPL; written on top of OpenPDF
// (com.lowagie.text). A small replacement written for this project from its caller (other/PDFHelper.kt):
// a paragraph of a chunk or of a text in one font.
package com.itextpdf.text;

public class Paragraph extends com.lowagie.text.Paragraph {
    public Paragraph(Chunk chunk) {
        super(chunk);
    }

    public Paragraph(String string, Font font) {
        super(string, font);
    }
}
