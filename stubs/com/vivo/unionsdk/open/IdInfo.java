// Stand-in for the vivo union SDK's device id type (com.vivo.unionsdk.open); the service behind it is not in this app.
package com.vivo.unionsdk.open;

public class IdInfo {
    private String vaid;

    public String getVaid() {
        return vaid;
    }
}
