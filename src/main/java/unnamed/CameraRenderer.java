package unnamed;

import android.hardware.Camera;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

/**
 * The frame state of a camera preview drawn through the filters: the RGBA buffer a YuvFrameTask
 * converts each frame into, the texture it is uploaded to, the frame size and the quad that fits
 * the frame into the output.
 */
public class CameraRenderer {
    // Heap-backed, because YuvFrameTask converts straight into its array().
    public final IntBuffer rgbBuffer;
    public final FloatBuffer cubeBuffer;
    public final int outputWidth;
    public final int outputHeight;
    /**
     * NO_TEXTURE until a frame has been uploaded and setTextureId has stored the real id.
     */
    public int textureId = OpenGlUtils.NO_TEXTURE;
    /**
     * Zero until set; adjustImageScaling divides by both, so width and height must be set before
     * it runs.
     */
    public int imageWidth;
    public int imageHeight;

    public CameraRenderer(Camera.Size previewSize, int outputWidth, int outputHeight) {
        // Sized once, one int per pixel of the preview size given here.
        this.rgbBuffer = IntBuffer.allocate(previewSize.width * previewSize.height);
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        // Four bytes per float, direct and in native byte order, as OpenGL reads vertex data.
        this.cubeBuffer = ByteBuffer.allocateDirect(GPUImageRenderer.CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.cubeBuffer.put(GPUImageRenderer.CUBE).position(0);
    }

    /**
     * Shrinks the quad so the whole frame shows at its own aspect ratio, centred in the output.
     */
    public final void adjustImageScaling() {
        // Example: output 1080x1920 and frame 480x640 give ratio min(2.25, 3.0) = 2.25, scaleX 1.0
        // and scaleY 1440 / 1920 = 0.75: full width, bars above and below.
        float ratio = Math.min(outputWidth / (float) imageWidth, outputHeight / (float) imageHeight);
        float scaleX = imageWidth * ratio / outputWidth;
        float scaleY = imageHeight * ratio / outputHeight;
        float[] cube = new float[GPUImageRenderer.CUBE.length];
        // CUBE holds x, y pairs; only positions are scaled, about the centre.
        for (int i = 0; i < GPUImageRenderer.CUBE.length; i += 2) {
            cube[i] = GPUImageRenderer.CUBE[i] * scaleX;
            cube[i + 1] = GPUImageRenderer.CUBE[i + 1] * scaleY;
        }
        // clear() resets position and limit so the whole array fits again.
        cubeBuffer.clear();
        cubeBuffer.put(cube).position(0);
    }

    /**
     * Static bridges so YuvFrameTask can reach the renderer's frame state.
     */
    public static IntBuffer getRgbBuffer(CameraRenderer renderer) {
        return renderer.rgbBuffer;
    }

    public static int getTextureId(CameraRenderer renderer) {
        return renderer.textureId;
    }

    /**
     * Returns what it stored, so a caller can assign and use it in one expression.
     */
    public static int setTextureId(CameraRenderer renderer, int textureId) {
        renderer.textureId = textureId;
        return textureId;
    }

    public static int getImageWidth(CameraRenderer renderer) {
        return renderer.imageWidth;
    }

    public static int setImageWidth(CameraRenderer renderer, int width) {
        renderer.imageWidth = width;
        return width;
    }

    public static int setImageHeight(CameraRenderer renderer, int height) {
        renderer.imageHeight = height;
        return height;
    }

    public static void adjustImageScaling(CameraRenderer renderer) {
        renderer.adjustImageScaling();
    }
}
