/*
 * Runs one microphone recording per screen visit. A click calls startRecording, or first asks for
 * RECORD_AUDIO, and a second click calls stopRecording; onDestroy releases any recorder still
 * running. The recorder field doubles as state: non-null means a recording is under way, so each
 * path that ends a recording sets it back to null. A main-thread Handler reposts timerTick every
 * second to show the time since startTime. The file lives in the cache directory and is deleted
 * whenever it is not handed back.
 */
package com.eldato.supportclass.audiorecoder;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.eldato.R;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Records sound from the microphone with MediaRecorder: the button starts the recording and then
 * stops it, and the screen returns RESULT_OK with the file's path under AUDIOSTRING. Back, or a
 * failure, returns RESULT_CANCELED.
 */
public class AudioRecoderActivity extends AppCompatActivity {

    /**
     * Result extra: the path of the recorded file (AAC in an MPEG-4 container).
     */
    public static final String AUDIOSTRING = "AUDIOSTRING";

    private static final String TAG = "AudioRecoder";
    private static final int RC_RECORD_AUDIO_PERM = 1;

    private MediaRecorder recorder;
    private File outputFile;
    private long startTime;
    private TextView tv_audio_timer, tv_audio_record;
    /**
     * Bound to the main looper so timerTick runs on the UI thread, where the TextView may be
     * changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            // elapsedRealtime is monotonic, so changing the wall clock does not disturb the timer.
            // For example, 125,300 ms elapsed gives 125 s, shown as "02:05".
            long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
            tv_audio_timer.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            // Reposts itself, so the chain only ends through removeCallbacks in stopRecording or
            // onDestroy.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_recoder);
        tv_audio_timer = findViewById(R.id.tv_audio_timer);
        tv_audio_record = findViewById(R.id.tv_audio_record);

        tv_audio_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null recorder means the screen is idle, so this click starts a recording
                // instead of stopping one.
                if (recorder == null) {
                    if (ContextCompat.checkSelfPermission(AudioRecoderActivity.this, Manifest.permission.RECORD_AUDIO)
                            == PackageManager.PERMISSION_GRANTED) {
                        startRecording();
                    } else {
                        // The click does nothing more; if the user grants access,
                        // onRequestPermissionsResult starts the recording.
                        ActivityCompat.requestPermissions(AudioRecoderActivity.this,
                                new String[]{Manifest.permission.RECORD_AUDIO}, RC_RECORD_AUDIO_PERM);
                    }
                } else {
                    stopRecording();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RC_RECORD_AUDIO_PERM) {
            // An empty grantResults array means the request was interrupted, and it is handled
            // like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecording();
            } else {
                Toast.makeText(this, "Microphone permission is needed to record", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void startRecording() {
        // The timestamp gives each recording a fresh name in the app's own cache, which needs no
        // storage permission.
        outputFile = new File(getCacheDir(), "audio_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs the source, the format, the encoder and the output file set in
            // this order before prepare. Setting the encoder before the format throws
            // IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Recording failed to start", e);
            // Release frees the native recorder, and nulling the field returns the screen to idle
            // so the next tap tries again.
            recorder.release();
            recorder = null;
            Toast.makeText(this, "Recording could not start", Toast.LENGTH_LONG).show();
            return;
        }
        // The timer starts only after start has succeeded, so a failed start never shows a running
        // clock.
        startTime = SystemClock.elapsedRealtime();
        handler.post(timerTick);
        tv_audio_record.setText("Stop");
    }

    /**
     * Stops the recording and returns its file.
     */
    private void stopRecording() {
        handler.removeCallbacks(timerTick);
        boolean recorded = true;
        try {
            // MediaRecorder.stop throws RuntimeException when no valid audio data was received.
            recorder.stop();
        } catch (RuntimeException e) {
            // stop right after start: nothing was recorded
            recorded = false;
        }
        // Release is needed whether or not stop succeeded.
        recorder.release();
        recorder = null;
        if (recorded) {
            Intent data = new Intent();
            data.putExtra(AUDIOSTRING, outputFile.getAbsolutePath());
            setResult(RESULT_OK, data);
        } else {
            outputFile.delete();
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it does not touch views after the screen is gone.
        handler.removeCallbacks(timerTick);
        if (recorder != null) {
            // left without stopping: the recording is dropped
            recorder.release();
            recorder = null;
            // setResult was never called on this path, so the caller gets the default
            // RESULT_CANCELED and no one will read this file.
            outputFile.delete();
        }
    }
}
