// Stand-in for the vivo union SDK's order result type.
package com.vivo.unionsdk.open;

public class OrderResultInfo {
    private String cpOrderNumber;
    private String transNo;
    private String productPrice;
    private int resultCode;

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public int getResultCode() {
        return resultCode;
    }

    public static OrderResultInfo fromOrderResultInfo(VivoPayInfo payInfo) {
        return new Builder().transNo(payInfo.getTransNo()).cpOrderNumber(payInfo.getCpOrderNo())
                .productPrice(payInfo.getOrderAmount()).build();
    }

    public static class Builder {
        private final OrderResultInfo info = new OrderResultInfo();

        public Builder transNo(String v) {
            info.transNo = v;
            return this;
        }

        public Builder cpOrderNumber(String v) {
            info.cpOrderNumber = v;
            return this;
        }

        public Builder productPrice(String v) {
            info.productPrice = v;
            return this;
        }

        public Builder resultCode(int v) {
            info.resultCode = v;
            return this;
        }

        public OrderResultInfo build() {
            return info;
        }
    }
}
