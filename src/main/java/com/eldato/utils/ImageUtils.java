/*
 * Shows images in ImageViews and moves image data between URIs, URLs, bitmaps and files. loadImage
 * picks a route by the path's form: a fixed PDF icon, a local file under /data, or a URL, with the
 * last two loaded by Picasso. popupImage reuses loadImage inside a dialog with a close button. The
 * file helpers write into the app cache or a given file URI; most failures are caught and printed,
 * leaving a null, false, zero or empty result.
 */
package com.eldato.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.eldato.R;
import com.eldato.views.TouchImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;

public class ImageUtils {

    /**
     * A null or empty url takes neither load route. With both flags false, as popupImage passes
     * them, the view keeps its old image and visibility. The ".pdf" test is lowercase only, so
     * "a.PDF" goes to Picasso. A path such as "/data/user/0/app/x.jpg" loads as a File rather than
     * as a URI string.
     */
    public static void loadImage(Activity activity, ImageView imageView, String url, boolean showPlaceholder, boolean updateVisibility) {
        if (url != null && !url.equals("")) {
            imageView.setVisibility(View.VISIBLE);
            if (url.endsWith(".pdf")) {
                imageView.setImageResource(R.drawable.upload_pdf_icon);
            } else if (url.startsWith("/data")) {
                Picasso.get().load(new File(url)).into(imageView);
            } else {
                Picasso.get().load(url).into(imageView);
            }
        } else {
            if (showPlaceholder)
                imageView.setImageResource(R.drawable.profile_dummy);
            if (updateVisibility)
                imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the URL and decodes its bytes on the calling thread, so the method returns only after
     * the download ends. A null or empty url returns at once without touching the view.
     */
    public static void loadImageFromURLToBitmap(ImageView imageView, String url, boolean showPlaceholder, boolean updateVisibility) {
        if (url != null && !url.equals("")) {
            imageView.setVisibility(View.VISIBLE);
            Bitmap bmp = null;

            URL urlObj = null;
            try {
                urlObj = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            try {
                // A malformed url leaves urlObj null and is read as nothing.
                if (urlObj != null) {
                    // decodeStream also yields null when the bytes are not a decodable image.
                    bmp = BitmapFactory.decodeStream(urlObj.openConnection().getInputStream());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A malformed url or a failed read leaves bmp null, which clears the view's image.
            imageView.setImageBitmap(bmp);
        }
    }

    public static String getMimeType(Context context, Uri uri) {
        String mimeType = null;
        // For content: URIs the type comes from the resolver and may be null; every other scheme
        // falls back to the path's extension.
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            ContentResolver cr = context.getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            // Characters other than letters, digits and _ . - ( ) % are stripped first, slashes
            // included. So "/sdcard/my photo.jpg" becomes "sdcardmyphoto.jpg", whose extension
            // "jpg" maps to image/jpeg; an unknown extension gives null.
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.getPath().replaceAll("[^a-zA-Z_0-9\\.\\-\\(\\)\\%]", ""));
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        }
        return mimeType;
    }

    // This method will convert URI to File
    public static File convertUriToFile(Uri uri) {
        // Only an absolute file: URI with no authority, query or fragment is accepted; a content:
        // or http: Uri makes the File constructor throw IllegalArgumentException.
        return new File(URI.create(uri.toString()));
    }

    // This method will return the file size in Kb
    public static long getFileLengthInKb(File file) {
        // Integer division truncates: 1,500 bytes gives 1, and anything under 1,024 bytes gives 0,
        // the same as a missing file.
        if (file.exists()) {
            // Get length of file in kb
            long kb = file.length() / 1024;
            return kb;
        } else {
            return 0;
        }
    }

    // This method will read the file from content resolver and store it to in file system
    public static Uri convertContentUriToFile(Activity activity, Uri sourceUri, Uri targetUri) {
        // targetUri must be a file: URI, as for convertUriToFile. On an IOException the trace is
        // printed and targetUri is still returned, whatever was written so far.
        InputStream inStream = null;
        OutputStream outStream = null;

        try {
            inStream = activity.getContentResolver().openInputStream(sourceUri);
            outStream = new FileOutputStream(new File(URI.create(targetUri.toString())));

            // The last read may fill only part of the buffer, so only bytesRead bytes are written
            // each time.
            byte[] buffer = new byte[1024]; // Adjust if you want
            int bytesRead;

            while ((bytesRead = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, bytesRead);
            }

            System.out.println("Done!");

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream closes in its own try, so a failure closing the input still lets the
            // output close.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return targetUri;
    }

    // This method will check URL is of Image or not
    public static boolean checkIsImage(String url) {
        boolean isImage = false;

        try {
            // A null or malformed url throws MalformedURLException, an IOException, and the result
            // stays false.
            URL u = new URL(url);
            URLConnection conn = u.openConnection();
            // Reading a header sends the request and waits for the response headers. The prefix
            // test is case-sensitive: "image/png" passes and "Image/PNG" does not.
            String contentType = conn.getHeaderField("Content-Type");
            // A reply without a Content-Type is not taken for an image.
            isImage = contentType != null && contentType.startsWith("image/");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return isImage;
    }

    // This method will convert image byte to compressed png file
    public static String convertImageByteToFile(Activity activity, byte[] bytes, String fileName) {
        String file_path = "";
        // Bytes that do not decode give a null bitmap; compress then throws, the catch below takes
        // it, and the result is an empty path.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        File file = null;
        try {
            // createTempFile puts a generated number between the name and ".png". A name shorter
            // than three characters throws IllegalArgumentException, which this catch does not
            // take.
            file = File.createTempFile(fileName, ".png", activity.getCacheDir());
            file_path = file.getAbsolutePath();
        } catch (IOException e) {
            file_path = "";
            e.printStackTrace();
        }
        FileOutputStream fOut = null;
        try {
            // If no temp file was made the path is empty, opening it fails, and the empty path is
            // returned.
            fOut = new FileOutputStream(file_path);
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
            file_path = "";
        }

        return file_path;
    }

    // This method will convert bitmap to compressed jpeg file
    public static String convertBitmapToFile(Activity activity, Bitmap bitmap, String fileName) {
        String file_path = "";

        File file = null;
        try {
            file = File.createTempFile(fileName, ".jpeg", activity.getCacheDir());
            file_path = file.getAbsolutePath();
        } catch (IOException e) {
            file_path = "";
            e.printStackTrace();
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file_path);
            // Quality 30 of 100 gives a small file with visible JPEG loss. A null bitmap or a
            // failed temp file ends in an empty path, as in convertImageByteToFile.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
            file_path = "";
        }

        return file_path;
    }

    /**
     * A null or empty path shows nothing. Otherwise loading goes through loadImage, so a .pdf path
     * shows the PDF icon and a /data path loads as a local file.
     */
    public static void popupImage(final Activity activity, String imageFullPath) {

        if (imageFullPath != null && !imageFullPath.equals("")) {

            final Dialog dialog = new Dialog(activity, R.style.MyDialog_TRANSPARENT);

            dialog.setContentView(R.layout.dialog_imageview);

            dialog.setTitle("");

            TouchImageView iv = dialog.findViewById(R.id.iv_profile_pic_zoom);
            ImageUtils.loadImage(activity, iv, imageFullPath, false, false);

            ImageView ivClose = dialog.findViewById(R.id.iv_profile_pic_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }

    }
}
