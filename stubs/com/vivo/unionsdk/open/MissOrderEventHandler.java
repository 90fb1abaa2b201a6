// Stand-in for the vivo union SDK's handler type for orders paid but not yet delivered.
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    void process(List list);
}
