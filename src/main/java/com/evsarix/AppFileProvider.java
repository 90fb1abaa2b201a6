/*
 * Subclasses FileProvider without changes, so the manifest can register its own provider class.
 */
package com.evsarix;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
