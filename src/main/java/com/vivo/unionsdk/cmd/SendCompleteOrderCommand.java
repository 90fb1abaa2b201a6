/*
 * Command 50121 carrying the transaction numbers as a single text value.
 */
package com.vivo.unionsdk.cmd;

public class SendCompleteOrderCommand extends BaseCommand {
    public SendCompleteOrderCommand() {
        super(50121);
    }

    public void setParams(String transNos) {
        addParam("transNos", String.valueOf(transNos));
    }
}
