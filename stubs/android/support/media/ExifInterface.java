// Stands in for android.support.media.ExifInterface (support library exifinterface 27.1.0), which no
// registry here serves and which Picasso 2.71828 calls when it loads a file. A small replacement written
// for this project from its caller (Picasso's FileRequestHandler): delegates to the platform ExifInterface.
package android.support.media;

import java.io.IOException;

public class ExifInterface {
    private final android.media.ExifInterface delegate;

    public ExifInterface(String filename) throws IOException {
        // The support class parses the file itself; this stub reads through the platform class, so
        // what it can read follows the device's Android release.
        delegate = new android.media.ExifInterface(filename);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return delegate.getAttributeInt(tag, defaultValue);
    }
}
