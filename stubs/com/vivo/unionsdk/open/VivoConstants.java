// Stand-in for the vivo union SDK's constants (com.vivo.unionsdk.open); the service behind it is not in this app.
package com.vivo.unionsdk.open;

public class VivoConstants {
    public enum JumpType {
        FORUM, SECRETARY
    }
}
