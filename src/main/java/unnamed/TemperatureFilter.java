package unnamed;

import android.opengl.GLES20;

/**
 * The highlight and shadow step of the adjust tool. applyFilters passes 1 - 0.08 * level as the
 * temperature and 0.08 * level as the tint, which is the scale of a highlights value (1 leaves the
 * bright tones, lower darkens them: slider mode 4) and a shadows value (0 leaves the dark tones,
 * higher lifts them: slider mode 5). Only the brightness of a pixel is moved; its hue stays.
 */
public class TemperatureFilter extends ShaderProgram {
    // The lift is weighted by how dark a pixel is and the darkening by how bright it is, so each
    // reaches only its own end of the range.
    public static final String HIGHLIGHT_SHADOW_FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float temperature;\n"
            + "uniform float tint;\n"
            + "const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 rgb = color.rgb / max(color.a, 0.0001);\n"
            + "    float luminance = dot(rgb, luminanceWeighting);\n"
            + "    float lifted = mix(luminance, pow(luminance, 1.0 / (1.0 + tint)), 1.0 - luminance);\n"
            + "    float toned = mix(lifted, pow(lifted, 2.0 - temperature), lifted);\n"
            + "    rgb = clamp(rgb * (toned / max(luminance, 0.0001)), 0.0, 1.0);\n"
            + "    gl_FragColor = vec4(rgb * color.a, color.a);\n"
            + "}";

    public float temperature = 1.0f;
    public float tint = 0.0f;
    public int temperatureLocation;
    public int tintLocation;

    public TemperatureFilter() {
        super(VERTEX_SHADER, HIGHLIGHT_SHADOW_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        temperatureLocation = GLES20.glGetUniformLocation(programId, "temperature");
        tintLocation = GLES20.glGetUniformLocation(programId, "tint");
        setFloat(temperatureLocation, temperature);
        setFloat(tintLocation, tint);
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
        if (isInitialized()) {
            setFloat(temperatureLocation, temperature);
        }
    }

    public void setTint(float tint) {
        this.tint = tint;
        if (isInitialized()) {
            setFloat(tintLocation, tint);
        }
    }
}
