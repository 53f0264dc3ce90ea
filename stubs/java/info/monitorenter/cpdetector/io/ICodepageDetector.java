// Stand-in for the cpdetector library (info.monitorenter.cpdetector.io): only the members this app calls.
package info.monitorenter.cpdetector.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/** Guesses the charset of text from its first bytes; null when it cannot tell. */
public interface ICodepageDetector {

    Charset detectCodepage(InputStream in, int length) throws IOException;
}
