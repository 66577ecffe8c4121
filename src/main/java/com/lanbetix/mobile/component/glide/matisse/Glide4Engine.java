package com.lanbetix.mobile.component.glide.matisse;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The image engine handed to the picker (Matisse): thumbnails and previews are loaded with Glide 4.
 * The picker in this build draws its own thumbnails, so it asks this engine for nothing.
 */
public class Glide4Engine implements ImageEngine {
}
