/*
 * Command 50124 carrying the String.valueOf text of the given jump type, which is "null" for null.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

public class JumpIndirectCommand extends BaseCommand {
    public JumpIndirectCommand() {
        super(50124);
    }

    public void setParams(VivoConstants.JumpType jumpType) {
        addParam("jumpType", String.valueOf(jumpType));
    }
}
