package com.vivo.mobilead.unified.base.ui.template.state;

import com.tmall.wireless.vaf.virtualview.core.ViewBase;

// The play state of a template ad's page: the last status it was given, until it completes or is reset.
public class PlayStateManager {
    private ViewBase root;
    private String status;
    private boolean completed;

    public void bindRoot(ViewBase root) {
        this.root = root;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isActive() {
        return status != null && !completed;
    }

    public void complete() {
        completed = true;
    }

    public void reset() {
        status = null;
        completed = false;
    }
}
