/*
 * Plain mutable record of an ad video's playback situation: identifying strings, status and type
 * codes, position, duration and extra string parameters. All fields are public and unchecked.
 */
package com.vivo.mobilead.video;

import com.vivo.ad.model.AdData;

import java.util.Map;

public class PlaybackState {
    public AdData adInfo;
    public String sceneId;
    public String adSource;
    public String reportToken;
    public int playStatus;
    public long playPosition;
    public long videoDuration;
    public int playType;
    public Map<String, String> extraParams;
}
