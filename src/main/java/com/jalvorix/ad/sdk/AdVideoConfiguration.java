package com.jalvorix.ad.sdk;

/**
 * The configuration of a reward video: orientation (1 landscape, 2 portrait, 0 from the video's size), whether
 * the player follows the sensor, and whether it starts muted.
 */
public class AdVideoConfiguration extends AdConfiguration {
    private final int videoOrientation;
    private final boolean autoSwitchScreen;
    private final boolean videoMuted;

    public AdVideoConfiguration(String codeId, int videoOrientation, boolean autoSwitchScreen, boolean videoMuted) {
        this.codeId = codeId;
        this.videoOrientation = videoOrientation;
        this.autoSwitchScreen = autoSwitchScreen;
        this.videoMuted = videoMuted;
    }

    public int getVideoOrientation() {
        return videoOrientation;
    }

    public boolean isAutoSwitchScreen() {
        return autoSwitchScreen;
    }

    public boolean isVideoMuted() {
        return videoMuted;
    }
}
