package com.eldato.cropper;

import androidx.core.content.FileProvider;

/**
 * The FileProvider through which CropImage shares the camera's picture file. It is its own class
 * so that its manifest entry (and its paths) does not collide with the app's other FileProvider.
 */
public class CropFileProvider extends FileProvider {
}
