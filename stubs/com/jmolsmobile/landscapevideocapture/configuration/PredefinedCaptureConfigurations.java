// Stand-in for the landscape video capture library's PredefinedCaptureConfigurations
// (com.jmolsmobile.landscapevideocapture.configuration), which is not served: the resolutions and
// qualities a capture can be asked for.
package com.jmolsmobile.landscapevideocapture.configuration;

public class PredefinedCaptureConfigurations {

    public enum CaptureResolution {
        RES_1080P, RES_720P, RES_480P
    }

    public enum CaptureQuality {
        HIGH, MEDIUM, LOW
    }
}
