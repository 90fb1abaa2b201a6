package app.config;

import app.ads.AdSlot;
import app.model.LogPanelHost;
import app.util3.MmkvStore;

public class ExpireConfig {

    // Minutes an ad of this slot and position stays valid, as the settings hold them; 0 when unset.
    public static int getExpireMinutes(AdSlot slot, String eventKey, LogPanelHost host) {
        return MmkvStore.getInt(slot.getId() + "_" + eventKey, 0);
    }
}
