/*
 * Lets the user draw a signature and returns it as a PNG file in the app cache directory. Done
 * first checks that the pad is not empty. convertViewToBitmap then draws the signature container
 * onto the pad's transparent bitmap, writes it to a new temp file, and returns that file's
 * absolute path under the "URL" extra with RESULT_OK. Clear resets the pad.
 */
package com.eldato.mytab;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.eldato.R;
import com.eldato.views.Signature;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SignatureActivity extends AppCompatActivity {

    private LinearLayout mContent;
    private Signature mSignaturePad;

    private String signaturePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);

        TextView tv_done = (TextView) findViewById(R.id.tv_done);
        TextView tv_clear = (TextView) findViewById(R.id.tv_clear);
        mContent = (LinearLayout) findViewById(R.id.linear_signature);
        mSignaturePad = (Signature) findViewById(R.id.signature_pad);

        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSignaturePad.clear();
            }
        });

        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty pad shows a toast and sets no result, so the activity stays open.
                if (!mSignaturePad.isEmpty()) {
                    mContent.setDrawingCacheEnabled(true);
                    convertViewToBitmap();
                } else {
                    Toast.makeText(SignatureActivity.this, "Please add your signature", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void convertViewToBitmap() {
        Bitmap mSignatureBitmap = mSignaturePad.getTransparentSignatureBitmap();
        // The canvas draws onto the pad's own bitmap, so mContent.draw below paints the whole
        // container into the same bitmap that is then compressed.
        Canvas canvas = new Canvas(mSignatureBitmap);

        try {
            // createTempFile inserts a unique part between the "image" prefix and the ".png"
            // suffix, so each save goes to a new file instead of overwriting an earlier one.
            File file = File.createTempFile("image", ".png", getCacheDir());
            signaturePath = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(SignatureActivity.this, "Could not save signature", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            FileOutputStream mFileOutStream = new FileOutputStream(signaturePath);

            mContent.draw(canvas);
            // PNG is lossless, so the quality value 50 is ignored for this format.
            mSignatureBitmap.compress(Bitmap.CompressFormat.PNG, 50, mFileOutStream);
            mFileOutStream.flush();
            mFileOutStream.close();
            Intent rv_intent = new Intent();
            rv_intent.putExtra("URL", signaturePath);
            setResult(RESULT_OK, rv_intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
