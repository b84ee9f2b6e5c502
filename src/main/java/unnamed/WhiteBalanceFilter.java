package unnamed;

import android.opengl.GLES20;

/**
 * The temperature step of the adjust tool (slider mode 6). applyFilters passes 5000 with 200 a
 * step below and 400 a step above, which is a white-balance colour temperature in kelvin: 5000
 * leaves the picture as it is, higher warms it (more red, less blue), lower cools it.
 */
public class WhiteBalanceFilter extends ShaderProgram {
    // Steps are 200 K below 5000 and 400 K above, so the two sides are scaled apart: 3800 (the
    // lowest level) gives -1, 7400 (the highest) gives 1, and every step moves the colour alike.
    public static final String WHITE_BALANCE_FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float temperature;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 rgb = color.rgb / max(color.a, 0.0001);\n"
            + "    float warmth = (temperature - 5000.0) / (temperature < 5000.0 ? 1200.0 : 2400.0);\n"
            + "    rgb = clamp(rgb * vec3(1.0 + 0.2 * warmth, 1.0 + 0.05 * warmth, 1.0 - 0.2 * warmth), 0.0, 1.0);\n"
            + "    gl_FragColor = vec4(rgb * color.a, color.a);\n"
            + "}";

    /**
     * At 5000 the warmth is 0 and every multiplier is 1, so a fresh filter changes nothing. At
     * 6200 the warmth is 0.5, giving red 1.1, green 1.025 and blue 0.9.
     */
    public float temperature = 5000.0f;
    public int temperatureLocation;

    public WhiteBalanceFilter() {
        super(VERTEX_SHADER, WHITE_BALANCE_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        temperatureLocation = GLES20.glGetUniformLocation(programId, "temperature");
        setFloat(temperatureLocation, temperature);
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
        // Before onInit there is no uniform location yet. The value is kept, and onInit applies
        // it.
        if (isInitialized()) {
            setFloat(temperatureLocation, temperature);
        }
    }
}
