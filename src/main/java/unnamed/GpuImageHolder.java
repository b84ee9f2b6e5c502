package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Renders a bitmap through one ShaderProgram off screen and keeps the result. gpuimage's GPUImage
 * does the off-screen work (a pixel buffer of the source's size, the texture upload, the draw and
 * the read-back); ProgramFilter hands it the program.
 */
public class GpuImageHolder {
    public final GPUImage gpuImage;
    /**
     * Null until applyFilter has run.
     */
    public Bitmap output;

    public GpuImageHolder(Context context) {
        this.gpuImage = new GPUImage(context);
    }

    public void setSource(Bitmap source) {
        // Set this before applyFilter, because the render uses whatever image GPUImage holds.
        gpuImage.setImage(source);
    }

    public void applyFilter(ShaderProgram program) {
        gpuImage.setFilter(new ProgramFilter(program));
        // Each call replaces the filter and renders afresh from the source, so filters never
        // stack.
        output = gpuImage.getBitmapWithFilterApplied();
    }

    public Bitmap getOutput() {
        return output;
    }

    /**
     * A GPUImageFilter whose steps are the program's. The library's own program is still built in
     * onInit, because only that marks the filter initialized for GPUImage; the program draws.
     */
    public static class ProgramFilter extends GPUImageFilter {
        public final ShaderProgram program;

        public ProgramFilter(ShaderProgram program) {
            this.program = program;
        }

        @Override
        public void onInit() {
            super.onInit();
            program.init();
        }

        @Override
        public void onOutputSizeChanged(int width, int height) {
            super.onOutputSizeChanged(width, height);
            // Both get the size, so any size-dependent values in the program match the output.
            program.onOutputSizeChanged(width, height);
        }

        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            // super.onDraw is not called, so the library's own program never draws.
            program.onDraw(textureId, cubeBuffer, textureBuffer);
        }

        // GPUImage calls this through its final destroy() once the picture is read back.
        @Override
        public void onDestroy() {
            super.onDestroy();
            // The program is released together with the filter, so nothing of it outlives one
            // render.
            program.release();
        }
    }
}
