// Stand-in for the SolarEngine SDK's config (com.reyun.solar.engine); see SolarEngineManager.
package com.reyun.solar.engine;

public class SolarEngineConfig {
    OnAttributionListener attributionListener;

    public void setOnAttributionListener(OnAttributionListener listener) {
        attributionListener = listener;
    }

    public static class Builder {
        public Builder logEnabled() {
            return this;
        }

        public Builder enable2GReporting(boolean enabled) {
            return this;
        }

        public Builder isImeiEnabled(boolean enabled) {
            return this;
        }

        public Builder isDebugModel(boolean debug) {
            return this;
        }

        public SolarEngineConfig build() {
            return new SolarEngineConfig();
        }
    }
}
