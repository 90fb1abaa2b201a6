package com.vivo.mobilead.antifraud.report;

import java.util.Set;

// A session's report policy: the fact groups it allows, its token and whether the device is flagged.
public final class ReportSnapshot {
    private Set<String> skipSet;
    private String sessionToken;
    private String token;
    private boolean flagged;

    public Set<String> getSkipSet() {
        return skipSet;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean hasToken() {
        return token != null && !token.isEmpty();
    }

    public String getToken() {
        return token;
    }
}
