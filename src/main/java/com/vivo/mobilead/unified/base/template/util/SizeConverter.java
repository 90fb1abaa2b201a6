package com.vivo.mobilead.unified.base.template.util;

import com.vivo.advv.vaf.framework.VafContext;

// A template's size in dp, in pixels of the page's screen.
public class SizeConverter {

    public static int convert(VafContext vafContext, float size) {
        return Math.round(size * vafContext.getContext().getResources().getDisplayMetrics().density);
    }
}
