/*
 * Holds the fields of one ad statistics event and turns them into JSON text. The event id is fixed
 * at construction. The first three setters return the request so calls can be chained; the others
 * return nothing.
 */
package app.stats;

import app.util.JsonBuilder;

public class AdRequest {
    public final int eventId;
    public long adId;
    public int type;
    public AdEvent event;
    public JsonBuilder params;
    /**
     * Boxed, so an unset value or code stays null rather than zero.
     */
    public Integer value;
    public Integer code;
    public int elapsed;
    public long timestamp;

    public AdRequest(int eventId) {
        this.eventId = eventId;
    }

    public AdRequest setAdId(long adId) {
        this.adId = adId;
        return this;
    }

    public AdRequest setType(int type) {
        this.type = type;
        return this;
    }

    public AdRequest setEvent(AdEvent event) {
        this.event = event;
        return this;
    }

    public void setParams(JsonBuilder params) {
        this.params = params;
    }

    public void setElapsed(int elapsed) {
        this.elapsed = elapsed;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Params are written as the builder's JSON object, or as null when no params were set.
        return new JsonBuilder()
                .putInt("id", eventId)
                .putLong("ad", adId)
                .putInt("type", type)
                .putObject("value", value)
                .putObject("code", code)
                .putInt("elapsed", elapsed)
                .putLong("ts", timestamp)
                .putObject("params", params == null ? null : params.getJson())
                .toString();
    }
}
