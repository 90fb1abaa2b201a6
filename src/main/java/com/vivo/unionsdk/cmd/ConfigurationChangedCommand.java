/*
 * Command with key 50105 and no parameters.
 */
package com.vivo.unionsdk.cmd;

public class ConfigurationChangedCommand extends BaseCommand {
    public ConfigurationChangedCommand() {
        super(50105);
    }
}
