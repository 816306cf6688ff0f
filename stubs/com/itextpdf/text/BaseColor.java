// Stands in for iText 5 (com.itextpdf.text), whose only served build is AGPL; written on top of OpenPDF
// (com.lowagie.text). A small replacement written for this project from its caller (other/PDFHelper.kt):
// a colour with alpha, usable wherever OpenPDF takes a java.awt.Color.
package com.itextpdf.text;

public class BaseColor extends java.awt.Color {
    public BaseColor(int red, int green, int blue) {
        super(red, green, blue);
    }

    public BaseColor(int red, int green, int blue, int alpha) {
        super(red, green, blue, alpha);
    }
}
