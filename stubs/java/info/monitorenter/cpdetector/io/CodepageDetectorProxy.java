// Stand-in for the cpdetector library (info.monitorenter.cpdetector.io): only the members this app calls.
package info.monitorenter.cpdetector.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks its detectors in the order they were added and returns the first charset found, or null.
 * A stream that supports mark is reset afterwards, so the caller can read the text from it.
 */
public final class CodepageDetectorProxy implements ICodepageDetector {

    private static CodepageDetectorProxy sInstance;

    private final List<ICodepageDetector> detectors = new ArrayList<>();

    private CodepageDetectorProxy() {
    }

    public static synchronized CodepageDetectorProxy getInstance() {
        if (sInstance == null) {
            sInstance = new CodepageDetectorProxy();
        }
        return sInstance;
    }

    /** A detector that is already in the list is not added again. */
    public synchronized boolean add(ICodepageDetector detector) {
        if (detectors.contains(detector)) {
            return false;
        }
        return detectors.add(detector);
    }

    @Override
    public synchronized Charset detectCodepage(InputStream in, int length) throws IOException {
        for (ICodepageDetector detector : detectors) {
            if (in.markSupported()) {
                in.mark(length);
            }
            Charset charset;
            try {
                charset = detector.detectCodepage(in, length);
            } finally {
                if (in.markSupported()) {
                    in.reset();
                }
            }
            if (charset != null) {
                return charset;
            }
        }
        return null;
    }
}
