package com.eldato.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads images downscaled by a power-of-two sample size so large files decode without holding
 * full-resolution pixels.
 */
public class BitmapCompress {

	public static Bitmap decodeSampledBitmapFromFile(String filePath,int reqWidth, int reqHeight){
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only fills outWidth/outHeight and allocates no pixels; the flag must be
		// cleared before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth,reqHeight);
		options.inJustDecodeBounds = false;
	return BitmapFactory.decodeFile(filePath, options);
	}
	
	
	public static Bitmap decodeSampledBitmapFromByteArray(byte[] bytesArr, int reqWidth, int reqHeight) {

	    // First decode with inJustDecodeBounds=true to check dimensions
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeByteArray(bytesArr, 0, bytesArr.length,options);
	    // Calculate inSampleSize
	    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

	    // Decode bitmap with inSampleSize set
	    options.inJustDecodeBounds = false;
	    return BitmapFactory.decodeByteArray(bytesArr, 0, bytesArr.length, options);
	}
	
	
	
	/**
	 * Returns the largest power of two that keeps both sampled dimensions at or above the request.
	 * For 4000x3000 and a request of 1000x750 it returns 4, giving 1000x750.
	 */
	public static  int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;
	    if (height > reqHeight || width > reqWidth){

	        final int halfHeight = height / 2;
	        final int halfWidth = width / 2;

	        while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
	            inSampleSize *= 2;
	        }
	    }
	    return inSampleSize;
	}
	
	
    
}
