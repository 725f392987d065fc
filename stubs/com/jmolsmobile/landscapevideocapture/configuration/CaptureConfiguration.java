// Stand-in for the landscape video capture library's CaptureConfiguration
// (com.jmolsmobile.landscapevideocapture.configuration), which is not served: the settings handed
// to VideoCaptureActivity.
package com.jmolsmobile.landscapevideocapture.configuration;

import com.jmolsmobile.landscapevideocapture.configuration.PredefinedCaptureConfigurations.CaptureQuality;
import com.jmolsmobile.landscapevideocapture.configuration.PredefinedCaptureConfigurations.CaptureResolution;

import java.io.Serializable;

/**
 * The settings are only held, with no getters, whereas the library reads them to set up the
 * recording.
 */
public class CaptureConfiguration implements Serializable {
    private CaptureResolution resolution;
    private CaptureQuality quality;
    private int maxDurationSeconds;
    private boolean showRecordingTime;

    public static class Builder {
        private final CaptureConfiguration configuration = new CaptureConfiguration();

        public Builder(CaptureResolution resolution, CaptureQuality quality) {
            configuration.resolution = resolution;
            configuration.quality = quality;
        }

        public Builder maxDuration(int maxDurationSeconds) {
            configuration.maxDurationSeconds = maxDurationSeconds;
            return this;
        }

        public Builder showRecordingTime() {
            configuration.showRecordingTime = true;
            return this;
        }

        public CaptureConfiguration build() {
            return configuration;
        }
    }
}
