package unnamed;

import android.opengl.GLES20;

/**
 * Stretches or squeezes every channel about mid grey: 1 leaves the picture as it is, above 1
 * adds contrast, between 0 and 1 flattens it, and below 0 also inverts it.
 */
public class ContrastFilter extends ShaderProgram {
    // The texture holds premultiplied colour: the curve works on the straight colour and the result
    // is multiplied back, so the transparent parts of the cut-out stay transparent.
    public static final String CONTRAST_FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float contrast;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 rgb = color.rgb / max(color.a, 0.0001);\n"
            + "    rgb = clamp((rgb - 0.5) * contrast + 0.5, 0.0, 1.0);\n"
            + "    gl_FragColor = vec4(rgb * color.a, color.a);\n"
            + "}";

    /**
     * 1 is the identity, so a fresh filter changes nothing.
     */
    public float contrast = 1.0f;
    public int contrastLocation;

    public ContrastFilter() {
        super(VERTEX_SHADER, CONTRAST_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        // The location exists only once the program is linked, so onInit sends the value stored
        // until now.
        contrastLocation = GLES20.glGetUniformLocation(programId, "contrast");
        setFloat(contrastLocation, contrast);
    }

    /**
     * Example: contrast 2 maps 0.75 to 1.0 and 0.25 to 0.0, while 0.5 never moves. Before init the
     * value is only stored.
     */
    public void setContrast(float contrast) {
        this.contrast = contrast;
        if (isInitialized()) {
            setFloat(contrastLocation, contrast);
        }
    }
}
