package unnamed;

import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/**
 * Texture coordinates for the quad's four corners, from gpuimage's TextureRotationUtil.
 */
public class TextureData {
    public static final float[] TEXTURE_NO_ROTATION = TextureRotationUtil.TEXTURE_NO_ROTATION;

    public static float[] getTextureCoords(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        return TextureRotationUtil.getRotation(
                jp.co.cyberagent.android.gpuimage.util.Rotation.valueOf(rotation.name()), flipHorizontal, flipVertical);
    }
}
