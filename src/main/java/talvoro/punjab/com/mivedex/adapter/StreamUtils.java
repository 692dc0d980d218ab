/*
 * readStream only delegates to readString, so both read the stream to its end and close it, even
 * when a read throws part way.
 */
package talvoro.punjab.com.mivedex.adapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a response body's stream whole, as UTF-8 text.
 */
public final class StreamUtils {
    private StreamUtils() {
    }

    public static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                // Only the n bytes this read returned are copied, so a short final chunk adds no
                // stale buffer bytes.
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }

    public static String readStream(InputStream in) throws IOException {
        return readString(in);
    }
}
