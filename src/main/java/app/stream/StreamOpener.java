/*
 * Produces a new TrackedStream on demand and reports failure with IOException.
 */
package app.stream;

import app.io.stream.TrackedStream;

import java.io.IOException;

public interface StreamOpener {
    TrackedStream open() throws IOException;
}
