package unnamed;

import android.graphics.PointF;
import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.LinkedList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

/**
 * One OpenGL ES 2 program that draws the input texture over a quad: the base of every filter and
 * of FilterGroup. It does the work of gpuimage's GPUImageFilter, but init() is open to FilterGroup
 * and destroy() is the hook a subclass frees its own GL objects in; release() deletes the program
 * and then calls destroy(). Uniform values go through queued tasks that onDraw runs after
 * glUseProgram, because a uniform can only be set on the program in use.
 */
public class ShaderProgram {
    public static final String VERTEX_SHADER = GPUImageFilter.NO_FILTER_VERTEX_SHADER;
    public static final String FRAGMENT_SHADER = GPUImageFilter.NO_FILTER_FRAGMENT_SHADER;

    public final LinkedList<Runnable> pendingTasks = new LinkedList<>();
    public final String vertexShader;
    public final String fragmentShader;
    public int programId;
    public int attribPosition;
    public int attribTextureCoordinate;
    public int uniformTexture;
    public int outputWidth;
    public int outputHeight;
    public boolean initialized;

    public ShaderProgram() {
        this(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public ShaderProgram(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    // Runs on the GL thread, with a current context.
    public final void init() {
        onInit();
    }

    /**
     * Compiles and links the program. A subclass looks up its uniforms after this and queues the
     * values it holds, since setters called before init had no location to write to.
     */
    public void onInit() {
        programId = OpenGlUtils.loadProgram(vertexShader, fragmentShader);
        attribPosition = GLES20.glGetAttribLocation(programId, "position");
        attribTextureCoordinate = GLES20.glGetAttribLocation(programId, "inputTextureCoordinate");
        uniformTexture = GLES20.glGetUniformLocation(programId, "inputImageTexture");
        initialized = true;
    }

    public final void release() {
        initialized = false;
        GLES20.glDeleteProgram(programId);
        destroy();
    }

    public void destroy() {
    }

    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        GLES20.glUseProgram(programId);
        runPendingOnDrawTasks();
        if (!initialized) {
            return;
        }
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(attribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(attribPosition);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(attribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(attribTextureCoordinate);
        if (textureId != OpenGlUtils.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(uniformTexture, 0);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(attribPosition);
        GLES20.glDisableVertexAttribArray(attribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public void runPendingOnDrawTasks() {
        synchronized (pendingTasks) {
            while (!pendingTasks.isEmpty()) {
                pendingTasks.removeFirst().run();
            }
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    // Setters may be called from the UI thread; the task runs on the GL thread in onDraw.
    public void runOnDraw(Runnable task) {
        synchronized (pendingTasks) {
            pendingTasks.addLast(task);
        }
    }

    public void setFloat(final int location, final float value) {
        runOnDraw(() -> GLES20.glUniform1f(location, value));
    }

    public void setFloatVec3(final int location, final float[] value) {
        runOnDraw(() -> GLES20.glUniform3fv(location, 1, value, 0));
    }

    public void setPoint(int location, PointF point) {
        runOnDraw(new Uniform2fRunnable(this, point, location));
    }
}
