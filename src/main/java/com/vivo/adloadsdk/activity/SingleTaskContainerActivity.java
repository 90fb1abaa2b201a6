package com.vivo.adloadsdk.activity;

import com.vivo.adloadsdk.activity.base.ContainerProxyActivity;

/**
 * Subclass that adds nothing, so it forwards and finishes exactly as ContainerProxyActivity does.
 */
public class SingleTaskContainerActivity extends ContainerProxyActivity {
}
