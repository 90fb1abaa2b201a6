// Stand-in for the vivo union SDK's order result type.
package com.vivo.unionsdk.open;

public class OrderResultInfo {
    private String cpOrderNumber;
    private String transNo;

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getTransNo() {
        return transNo;
    }
}
