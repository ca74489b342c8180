package com.eldato.supportclass.videorecoder.configuration;

import com.eldato.supportclass.videorecoder.configuration.PredefinedCaptureConfigurations.CaptureQuality;
import com.eldato.supportclass.videorecoder.configuration.PredefinedCaptureConfigurations.CaptureResolution;

import java.io.Serializable;

/**
 * Settings of one VideoCaptureActivity recording, passed to it as a Serializable extra. Built
 * with {@link Builder}.
 */
public class CaptureConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 0 means no limit.
     */
    private static final int NO_LIMIT = 0;
    private static final int DEFAULT_FRAME_RATE = 30;

    private final int videoWidth;
    private final int videoHeight;
    private final int videoBitrate;
    private final int maxDurationSeconds;
    private final int maxFileSizeMb;
    private final int frameRate;
    private final boolean showRecordingTime;

    private CaptureConfiguration(Builder builder) {
        this.videoWidth = builder.resolution.getWidth();
        this.videoHeight = builder.resolution.getHeight();
        this.videoBitrate = builder.quality.getBitrate(builder.resolution);
        this.maxDurationSeconds = builder.maxDurationSeconds;
        this.maxFileSizeMb = builder.maxFileSizeMb;
        this.frameRate = builder.frameRate;
        this.showRecordingTime = builder.showRecordingTime;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    /**
     * In milliseconds, 0 for no limit.
     */
    public int getMaxCaptureDuration() {
        return maxDurationSeconds * 1000;
    }

    /**
     * In bytes, 0 for no limit.
     */
    public long getMaxCaptureFileSize() {
        return maxFileSizeMb * 1024L * 1024L;
    }

    public int getVideoFramerate() {
        return frameRate;
    }

    public boolean getShowRecordingTime() {
        return showRecordingTime;
    }

    /**
     * Starts from a resolution and a quality, with no duration or size limit, 30 fps and no
     * recording time shown.
     */
    public static class Builder {
        private final CaptureResolution resolution;
        private final CaptureQuality quality;
        private int maxDurationSeconds = NO_LIMIT;
        private int maxFileSizeMb = NO_LIMIT;
        private int frameRate = DEFAULT_FRAME_RATE;
        private boolean showRecordingTime = false;

        public Builder(CaptureResolution resolution, CaptureQuality quality) {
            this.resolution = resolution;
            this.quality = quality;
        }

        /**
         * Recording stops after this many seconds.
         */
        public Builder maxDuration(int maxDurationSeconds) {
            this.maxDurationSeconds = maxDurationSeconds;
            return this;
        }

        /**
         * Recording stops when the file reaches this many megabytes.
         */
        public Builder maxFileSize(int maxFileSizeMb) {
            this.maxFileSizeMb = maxFileSizeMb;
            return this;
        }

        /**
         * Frames per second.
         */
        public Builder frameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        /**
         * The capture screen shows the time recorded so far.
         */
        public Builder showRecordingTime() {
            this.showRecordingTime = true;
            return this;
        }

        public CaptureConfiguration build() {
            return new CaptureConfiguration(this);
        }
    }
}
