/*
 * Command with key 50120 and no parameters.
 */
package com.vivo.unionsdk.cmd;

public class QueryOrderCommand extends BaseCommand {
    public QueryOrderCommand() {
        super(50120);
    }
}
