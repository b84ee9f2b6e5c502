package unnamed;

import android.hardware.Camera;

import java.nio.IntBuffer;

import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

public class YuvConverter {
    /**
     * Uploads a converted RGBA frame: a new texture when usedTextureId is OpenGlUtils.NO_TEXTURE,
     * else the existing one is refilled. Returns the texture id.
     */
    public static int loadTexture(IntBuffer rgba, Camera.Size size, int usedTextureId) {
        return OpenGlUtils.loadTexture(rgba, size.width, size.height, usedTextureId);
    }
}
