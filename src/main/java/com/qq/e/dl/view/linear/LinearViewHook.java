/*
 * Attach listener type for linear views that adds no members of its own.
 */
package com.qq.e.dl.view.linear;

import app.view.base.ViewComponent;

public class LinearViewHook implements ViewComponent.AttachListener {
}
