/*
 * When run, sets a vec2 uniform at the given location to the point's x and y. A glUniform call
 * affects the program in use on the thread that holds the GL context.
 */
package unnamed;

import android.graphics.PointF;
import android.opengl.GLES20;

public class Uniform2fRunnable implements Runnable {
    public final ShaderProgram program;
    public final PointF point;
    public final int uniformLocation;

    public Uniform2fRunnable(ShaderProgram program, PointF point, int uniformLocation) {
        this.program = program;
        this.point = point;
        this.uniformLocation = uniformLocation;
    }

    @Override
    public void run() {
        // The point is read when run executes, not at construction, so changes to the PointF made
        // before then are picked up.
        GLES20.glUniform2fv(this.uniformLocation, 1, new float[]{this.point.x, this.point.y}, 0);
    }
}
