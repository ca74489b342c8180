package com.eldato.supportclass.videorecoder.configuration;

/**
 * The video sizes and qualities a CaptureConfiguration is built from.
 */
public final class PredefinedCaptureConfigurations {

    private PredefinedCaptureConfigurations() {
    }

    /**
     * Video frame size in pixels (landscape width x height).
     */
    public enum CaptureResolution {
        RES_1080P(1920, 1080),
        RES_720P(1280, 720),
        RES_480P(640, 480),
        RES_360P(480, 360);

        private final int width;
        private final int height;

        CaptureResolution(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * Encoding quality: the video bit rate per pixel of a frame at 30 fps.
     */
    public enum CaptureQuality {
        HIGH(4.0f),
        MEDIUM(2.5f),
        LOW(1.5f);

        private final float bitsPerPixel;

        CaptureQuality(float bitsPerPixel) {
            this.bitsPerPixel = bitsPerPixel;
        }

        /**
         * Video bit rate (bits per second) for the resolution.
         */
        public int getBitrate(CaptureResolution resolution) {
            return Math.round(resolution.getWidth() * resolution.getHeight() * bitsPerPixel);
        }
    }
}
