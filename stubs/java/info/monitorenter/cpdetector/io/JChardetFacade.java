// Stand-in for the cpdetector library (info.monitorenter.cpdetector.io): only the members this app calls.
package info.monitorenter.cpdetector.io;

import org.mozilla.intl.chardet.nsDetector;
import org.mozilla.intl.chardet.nsICharsetDetectionObserver;
import org.mozilla.intl.chardet.nsPSMDetector;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/** Charset detection by jchardet (Mozilla's detector) over the first length bytes. */
public final class JChardetFacade implements ICodepageDetector {

    private static JChardetFacade sInstance;

    private JChardetFacade() {
    }

    public static synchronized JChardetFacade getInstance() {
        if (sInstance == null) {
            sInstance = new JChardetFacade();
        }
        return sInstance;
    }

    @Override
    public Charset detectCodepage(InputStream in, int length) throws IOException {
        final String[] found = new String[1];
        nsDetector detector = new nsDetector(nsPSMDetector.ALL);
        detector.Init(new nsICharsetDetectionObserver() {
            @Override
            public void Notify(String charset) {
                found[0] = charset;
            }
        });

        byte[] buffer = new byte[4096];
        boolean ascii = true;
        boolean done = false;
        int left = length;
        int read;
        while (left > 0 && !done && (read = in.read(buffer, 0, Math.min(buffer.length, left))) > 0) {
            left -= read;
            if (ascii) {
                ascii = detector.isAscii(buffer, read);
            }
            if (!ascii) {
                done = detector.DoIt(buffer, read, false);
            }
        }
        detector.DataEnd();

        if (found[0] != null) {
            return toCharset(found[0]);
        }
        if (ascii) {
            return Charset.forName("US-ASCII");
        }
        for (String probable : detector.getProbableCharsets()) {
            Charset charset = toCharset(probable);
            if (charset != null) {
                return charset;
            }
        }
        return null;
    }

    /** jchardet's name as a Charset, or null when the name is not one ("nomatch"). */
    private static Charset toCharset(String name) {
        try {
            return Charset.forName(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
