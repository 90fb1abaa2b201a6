// Stands in for GDT's (com.qq.e.comm.plugin) report event object, passed to its reporter.
package event;

public class AdEvent {
    public String placementId;

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }
}
