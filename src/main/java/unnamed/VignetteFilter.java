/*
 * Applies the vignette on the GPU with a fragment shader. The centre, the colour and the two
 * distances are fixed at construction and sent to the shader as uniforms once, when the program
 * initialises.
 */
package unnamed;

import android.graphics.PointF;
import android.opengl.GLES20;

/**
 * Fades the picture towards a colour with the distance from a centre, in texture coordinates: no
 * change up to vignetteStart, the full colour from vignetteEnd on, a smooth step between.
 */
public class VignetteFilter extends ShaderProgram {
    /**
     * Divides out alpha before mixing and multiplies it back afterwards, so a transparent pixel
     * stays transparent; the 0.0001 floor avoids dividing by zero. With start 0.3 and end 0.8, a
     * pixel 0.55 from the centre is halfway, and smoothstep gives 0.5, an even mix.
     */
    public static final String VIGNETTE_FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp vec2 vignetteCenter;\n"
            + "uniform vec3 vignetteColor;\n"
            + "uniform float vignetteStart;\n"
            + "uniform float vignetteEnd;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 rgb = color.rgb / max(color.a, 0.0001);\n"
            + "    float amount = smoothstep(vignetteStart, vignetteEnd, distance(textureCoordinate, vignetteCenter));\n"
            + "    rgb = mix(rgb, vignetteColor, amount);\n"
            + "    gl_FragColor = vec4(rgb * color.a, color.a);\n"
            + "}";

    public final PointF vignetteCenter;
    public final float[] vignetteColor;
    public final float vignetteStart;
    public final float vignetteEnd;

    public VignetteFilter(PointF vignetteCenter, float[] vignetteColor, float vignetteStart, float vignetteEnd) {
        super(VERTEX_SHADER, VIGNETTE_FRAGMENT_SHADER);
        this.vignetteCenter = vignetteCenter;
        this.vignetteColor = vignetteColor;
        this.vignetteStart = vignetteStart;
        this.vignetteEnd = vignetteEnd;
    }

    @Override
    public void onInit() {
        super.onInit();
        // There is no setter, so these uniforms are sent only here; a different vignette needs a
        // new filter.
        setPoint(GLES20.glGetUniformLocation(programId, "vignetteCenter"), vignetteCenter);
        setFloatVec3(GLES20.glGetUniformLocation(programId, "vignetteColor"), vignetteColor);
        setFloat(GLES20.glGetUniformLocation(programId, "vignetteStart"), vignetteStart);
        setFloat(GLES20.glGetUniformLocation(programId, "vignetteEnd"), vignetteEnd);
    }
}
