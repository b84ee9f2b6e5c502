package unnamed;

import android.opengl.GLES20;

/**
 * The highlight and shadow step of the adjust tool. applyFilters passes 1 - 0.08 * level as the
 * highlights (1 leaves the bright tones, lower darkens them: slider mode 4) and 0.08 * level as
 * the shadows (0 leaves the dark tones, higher lifts them: slider mode 5). Only the brightness of
 * a pixel is moved; its hue stays.
 */
public class HighlightShadowFilter extends ShaderProgram {
    // The lift is weighted by how dark a pixel is and the darkening by how bright it is, so each
    // reaches only its own end of the range.
    public static final String HIGHLIGHT_SHADOW_FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float highlights;\n"
            + "uniform float shadows;\n"
            + "const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 rgb = color.rgb / max(color.a, 0.0001);\n"
            + "    float luminance = dot(rgb, luminanceWeighting);\n"
            + "    float lifted = mix(luminance, pow(luminance, 1.0 / (1.0 + shadows)), 1.0 - luminance);\n"
            + "    float toned = mix(lifted, pow(lifted, 2.0 - highlights), lifted);\n"
            + "    rgb = clamp(rgb * (toned / max(luminance, 0.0001)), 0.0, 1.0);\n"
            + "    gl_FragColor = vec4(rgb * color.a, color.a);\n"
            + "}";

    /**
     * Both defaults are neutral, so a filter used without setters leaves the picture as it is.
     */
    public float highlights = 1.0f;
    public float shadows = 0.0f;
    public int highlightsLocation;
    public int shadowsLocation;

    public HighlightShadowFilter() {
        super(VERTEX_SHADER, HIGHLIGHT_SHADOW_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Looked up only once programId exists. onInit then sends the values stored before.
        highlightsLocation = GLES20.glGetUniformLocation(programId, "highlights");
        shadowsLocation = GLES20.glGetUniformLocation(programId, "shadows");
        setFloat(highlightsLocation, highlights);
        setFloat(shadowsLocation, shadows);
    }

    /**
     * With highlights 0.6, a luminance of 0.8 becomes about 0.75. Black stays black, since the
     * darkening is weighted by brightness.
     */
    public void setHighlights(float highlights) {
        this.highlights = highlights;
        if (isInitialized()) {
            setFloat(highlightsLocation, highlights);
        }
    }

    /**
     * With shadows 0.4, a luminance of 0.25 becomes about 0.34. White stays white, since the lift
     * is weighted by darkness.
     */
    public void setShadows(float shadows) {
        this.shadows = shadows;
        if (isInitialized()) {
            setFloat(shadowsLocation, shadows);
        }
    }
}
