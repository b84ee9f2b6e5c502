/*
 * Chains several GPU shader programs into one. Nested groups are flattened into mergedFilters, and
 * onDraw runs them in order: each pass except the last draws into an offscreen texture that
 * becomes the next pass's input, and the last pass draws into whatever framebuffer is bound.
 * Framebuffers and textures are created in onOutputSizeChanged, so onDraw draws nothing until init
 * and a size change have both happened. Every GLES20 call needs a current GL context.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

public class FilterGroup
        extends ShaderProgram {
    /**
     * Direct children in the order added, nested groups included; init, resize and release calls
     * go to these.
     */
    public List<ShaderProgram> filters;
    /**
     * Flattened draw order with nested groups expanded; rebuilt by updateMergedFilters and read by
     * onOutputSizeChanged and onDraw.
     */
    public List<ShaderProgram> mergedFilters;

    /**
     * One framebuffer per merged filter except the last, so three passes need two.
     */
    public int[] framebuffers;
    /**
     * Color textures attached to the framebuffers at the same index; textures[i] holds the output
     * of pass i.
     */
    public int[] textures;

    /**
     * Full-quad geometry and unrotated texture coordinates, used by every pass after the first.
     */
    public final FloatBuffer vertexBuffer;
    public final FloatBuffer textureBuffer;

    /**
     * Vertically flipped texture coordinates, chosen for the last pass when the pass count is
     * even.
     */
    public final FloatBuffer flippedTextureBuffer;

    public FilterGroup() {
        this(null);
    }

    /**
     * A null list becomes an empty one, and mergedFilters then stays null until addFilter runs.
     */
    public FilterGroup(List<ShaderProgram> filters) {
        this.filters = filters;
        if (this.filters == null) {
            this.filters = new ArrayList<ShaderProgram>();
        } else {
            updateMergedFilters();
        }

        // Four bytes per float, in native byte order as GL reads client buffers; position(0)
        // rewinds the buffer after the put.
        vertexBuffer = ByteBuffer.allocateDirect(GPUImageRenderer.CUBE.length * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        vertexBuffer.put(GPUImageRenderer.CUBE).position(0);
        textureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        textureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0);

        float[] flipTexture = TextureRotationUtil.getRotation(Rotation.NORMAL, false, true);
        flippedTextureBuffer = ByteBuffer.allocateDirect(flipTexture.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        flippedTextureBuffer.put(flipTexture).position(0);
    }

    /**
     * Null is ignored. The merged list is rebuilt here, but the framebuffer arrays are sized only
     * in onOutputSizeChanged.
     */
    public void addFilter(ShaderProgram aFilter) {
        if (aFilter == null) {
            return;
        }
        filters.add(aFilter);
        updateMergedFilters();
    }

    @Override
    public void destroy() {
        // The group's GL buffers are freed first, then each direct child is released, and the base
        // program last.
        releaseBuffers();
        for (ShaderProgram filter : filters) {
            filter.release();
        }
        super.destroy();
    }

    @Override
    public void onInit() {
        super.onInit();
        for (ShaderProgram filter : filters) {
            filter.init();
        }
    }

    /**
     * Setting the arrays to null makes repeat calls do nothing and makes onDraw skip drawing until
     * the buffers are recreated.
     */
    public final void releaseBuffers() {
        if (textures != null) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
            textures = null;
        }
        if (framebuffers != null) {
            GLES20.glDeleteFramebuffers(framebuffers.length, framebuffers, 0);
            framebuffers = null;
        }
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        if (framebuffers != null) {
            releaseBuffers();
        }

        // Children are resized even when no intermediate buffers are built.
        int size = filters.size();
        for (int i = 0; i < size; i++) {
            filters.get(i).onOutputSizeChanged(width, height);
        }

        // With one merged filter the arrays have length zero but are not null, so onDraw still
        // draws that filter straight to the bound target.
        if (mergedFilters != null && mergedFilters.size() > 0) {
            size = mergedFilters.size();
            framebuffers = new int[size - 1];
            textures = new int[size - 1];

            for (int i = 0; i < size - 1; i++) {
                GLES20.glGenFramebuffers(1, framebuffers, i);
                GLES20.glGenTextures(1, textures, i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
                // Allocates an empty RGBA texture of the output size; with null data its contents
                // are unspecified until something is drawn into it.
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                        GLES20.GL_UNSIGNED_BYTE, null);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, (float) GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, (float) GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, (float) GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, (float) GLES20.GL_CLAMP_TO_EDGE);

                // Attaching the texture as color attachment 0 makes drawing into this framebuffer
                // write into textures[i].
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[i]);
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                        GLES20.GL_TEXTURE_2D, textures[i], 0);

                // Unbinding restores the default texture and framebuffer, so later GL code starts
                // from a known state.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            }
        }
    }

    @SuppressLint("WrongCall")
    @Override
    public void onDraw(final int textureId, final FloatBuffer cubeBuffer,
                       final FloatBuffer textureBuffer) {

        // Queued tasks run even when the group is not yet ready to draw.
        runPendingOnDrawTasks();
        if (!isInitialized() || framebuffers == null || textures == null) {
            return;
        }

        if (mergedFilters != null) {
            int size = mergedFilters.size();
            int previousTexture = textureId;
            for (int i = 0; i < size; i++) {
                ShaderProgram filter = mergedFilters.get(i);
                boolean isNotLast = i < size - 1;
                if (isNotLast) {
                    // Sends this pass's output into its intermediate texture; glClearColor only
                    // sets the clear value.
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[i]);
                    GLES20.glClearColor(0, 0, 0, 0);
                }

                // The first pass uses the caller's geometry and coordinates, so the input
                // orientation follows the caller; later passes use the group's own buffers.
                if (i == 0) {
                    filter.onDraw(previousTexture, cubeBuffer, textureBuffer);
                } else if (i == size - 1) {
                    // With two passes the last one uses flippedTextureBuffer; with three it uses
                    // the unflipped this.textureBuffer.
                    filter.onDraw(previousTexture, vertexBuffer, (size % 2 == 0) ? flippedTextureBuffer : this.textureBuffer);
                } else {
                    filter.onDraw(previousTexture, vertexBuffer, this.textureBuffer);
                }

                if (isNotLast) {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    // The texture of pass i becomes the input of pass i+1.
                    previousTexture = textures[i];
                }
            }
        }
    }

    public List<ShaderProgram> getMergedFilters() {
        return mergedFilters;
    }

    /**
     * Flattens recursively: [A, G[B, C], D] gives [A, B, C, D], and a nested group with no merged
     * filters adds nothing.
     */
    public void updateMergedFilters() {
        if (filters == null) {
            return;
        }

        if (mergedFilters == null) {
            mergedFilters = new ArrayList<ShaderProgram>();
        } else {
            mergedFilters.clear();
        }

        // This local list shadows the field and holds a nested group's merged result.
        List<ShaderProgram> filters;
        for (ShaderProgram filter : this.filters) {
            if (filter instanceof FilterGroup) {
                ((FilterGroup) filter).updateMergedFilters();
                filters = ((FilterGroup) filter).getMergedFilters();
                if (filters == null || filters.isEmpty())
                    continue;
                mergedFilters.addAll(filters);
                continue;
            }
            mergedFilters.add(filter);
        }
    }
}
