// Stand-in for Matisse (com.zhihu.matisse.engine.ImageEngine): the image loader handed to the picker. The system
// picker behind this stand-in draws its own thumbnails, so it calls no member of it.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
