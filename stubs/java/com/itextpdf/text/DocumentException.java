// Stand-in for iText 5's com.itextpdf.text.DocumentException (iText is AGPL, not to be used here): the app
// only declares and catches it around its PDF conversions.
package com.itextpdf.text;

public class DocumentException extends Exception {

    public DocumentException() {
        super();
    }

    public DocumentException(String message) {
        super(message);
    }

    public DocumentException(Exception cause) {
        super(cause);
    }
}
