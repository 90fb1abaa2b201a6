/*
 * Command 50109 carrying the role info as String.valueOf text: its toString result, or "null".
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoRoleInfo;

public class RoleInfoReportCommand extends BaseCommand {
    public RoleInfoReportCommand() {
        super(50109);
    }

    public void setCommandParams(VivoRoleInfo roleInfo) {
        addParam("roleInfo", String.valueOf(roleInfo));
    }
}
