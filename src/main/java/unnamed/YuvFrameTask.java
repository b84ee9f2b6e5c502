/*
 * Handles one camera preview frame. It converts the frame's YUV bytes into the renderer's RGBA
 * buffer, uploads that buffer as a texture, and returns the byte array to the camera as a callback
 * buffer. When the frame width differs from the stored width, it records the new size and
 * recomputes the scaling.
 */
package unnamed;

import android.hardware.Camera;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

public class YuvFrameTask implements Runnable {
    public final Camera camera;
    public final byte[] data;
    public final Camera.Size size;
    public final CameraRenderer renderer;

    public YuvFrameTask(CameraRenderer renderer, byte[] data, Camera.Size size, Camera camera) {
        this.renderer = renderer;
        this.data = data;
        this.size = size;
        this.camera = camera;
    }

    @Override
    public void run() {
        GPUImageNativeLibrary.YUVtoRBGA(this.data, this.size.width, this.size.height, CameraRenderer.getRgbBuffer(this.renderer).array());
        // The current texture id goes in and the returned id is stored back, so the renderer
        // always holds whatever id loadTexture produced.
        CameraRenderer.setTextureId(this.renderer, OpenGlUtils.loadTexture(
                CameraRenderer.getRgbBuffer(this.renderer),
                this.size.width, this.size.height,
                CameraRenderer.getTextureId(this.renderer)));
        // The array is handed back only after conversion and upload, so the camera cannot refill
        // it while this frame is still being read.
        this.camera.addCallbackBuffer(this.data);
        // Frame size changed: store the new dimensions and rescale.
        if (CameraRenderer.getImageWidth(this.renderer) != this.size.width) {
            // Only width is compared, so a frame whose height alone changed keeps the old
            // dimensions and scaling.
            CameraRenderer.setImageWidth(this.renderer, this.size.width);
            CameraRenderer.setImageHeight(this.renderer, this.size.height);
            CameraRenderer.adjustImageScaling(this.renderer);
        }
    }
}
