package com.vivo.mobilead.antifraud.deviceid;

import java.util.UUID;

// The id of this process's anti-fraud session, made once.
public final class SessionInfo {
    private static final SessionInfo INSTANCE = new SessionInfo();
    private final String sessionId = UUID.randomUUID().toString();

    public static SessionInfo getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }
}
