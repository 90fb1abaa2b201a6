// Stand-in for the fork's ViewBase members that the ad's image adapter calls (the repackaged VirtualView engine):
// the width/height ratio setters, which the fork's NativeImage stand-in holds over the served view.
package com.vivo.advv.vaf.virtualview.core;

public interface ViewBase {
    void setAutoDimX(float autoDimX);

    void setAutoDimY(float autoDimY);
}
