/*
 * Holds a shared UTF-8 Charset constant, resolved once when the interface is loaded.
 */
package app.constants;

import java.nio.charset.Charset;

public interface Charsets {
    Charset UTF_8 = Charset.forName("UTF-8");
}
