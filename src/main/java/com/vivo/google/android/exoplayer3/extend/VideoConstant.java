/*
 * Names the player types, and ANDROID is the only one declared.
 */
package com.vivo.google.android.exoplayer3.extend;

public class VideoConstant {

    public enum PlayerType {
        ANDROID
    }
}
