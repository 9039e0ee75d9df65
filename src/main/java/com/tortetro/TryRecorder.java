/*
 * Opens a mono, 16-bit, 8000 Hz microphone recorder, reads one block of samples and releases it.
 * init must run first because it sets mRecorder, and record and stop return at once when that
 * field is null. record releases the recorder and clears the field itself.
 */
package com.tortetro;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.util.Log;

public class TryRecorder {

    private static final int sampleRateInHz = 8000;
    /**
     * At 8000 samples per second, 160 samples cover 20 ms of audio.
     */
    private static final int DEFAULT_READ_SIZE = 160;

    private AudioRecord mRecorder;

    public boolean init() {
        int numCreationAttempts = 3;
        boolean bInited = false;

        // Each failed attempt releases any half-built recorder before retrying, and a success
        // breaks out of the loop, so at most three recorders are created.
        for (int i = 0; i < numCreationAttempts; i++) {
            try {

                int bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                // Eight times the platform minimum: for example, a minimum of 640 bytes gives a
                // 5120-byte buffer.
                bufferSize *= 8;

                mRecorder = new AudioRecord(AudioSource.MIC, sampleRateInHz,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, bufferSize);

                mRecorder.startRecording();

                bInited = true;
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (mRecorder != null) {
                    mRecorder.release();
                    mRecorder = null;
                }
            } catch (Exception e2) {

            }

        }

        return bInited;

    }

    public void record() {
        if (mRecorder == null) {
            return;
        }
        short buf[] = new short[DEFAULT_READ_SIZE];

        try {
            // The read count is ignored and buf goes out of scope, so the samples are dropped.
            mRecorder.read(buf, 0, DEFAULT_READ_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mRecorder.release();
        } catch (Exception e) {
            Log.e("fm", "recording exception:" + e.getMessage());
        }
        mRecorder = null;
    }

    public void stop() {
        if (mRecorder == null) {
            return;
        }

        try {
            mRecorder.stop();
        } catch (Exception e) {
            Log.e("fm", "record stop exception:" + e.getMessage());
        }
    }
}
