// Stand-in for the MP3 recorder library (com.czt.mp3recorder.MP3Recorder), which is not served.
// A plain stand-in for the recording device: it records nothing and writes an empty file.
package com.czt.mp3recorder;

import java.io.File;
import java.io.IOException;

public class MP3Recorder {

    private final File mRecordFile;

    public MP3Recorder(File recordFile) {
        mRecordFile = recordFile;
    }

    public void start() throws IOException {
        mRecordFile.createNewFile();
    }

    public void stop() {
    }
}
