/*
 * Exposes two layout resource IDs under names that do not depend on R.
 */
package app.ui;

import com.ixtemex.R;

public final class LayoutIds {

    public static final int layoutDeviceConfig = R.layout.activity_device_config;

    public static final int layoutMain = R.layout.activity_main;

}
