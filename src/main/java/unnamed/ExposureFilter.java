/*
 * onInit looks up the exposure uniform once the program is built and uploads the stored value.
 * setExposure always stores the value but sends it to the GPU only after init, so a value set
 * earlier still takes effect.
 */
package unnamed;

import android.opengl.GLES20;

/**
 * Multiplies the light in every channel: 1 leaves the picture as it is, 2 doubles it (one stop
 * brighter). applyFilters passes level + 1, so neutral level 0 means 1.
 */
public class ExposureFilter extends ShaderProgram {
    /**
     * Colour is divided by alpha before scaling and multiplied back after. The 0.0001 floor avoids
     * dividing by zero on fully transparent pixels. Results clamp to 0..1, so 0.6 at exposure 2
     * gives 1.0, not 1.2.
     */
    public static final String EXPOSURE_FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float exposure;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 rgb = color.rgb / max(color.a, 0.0001);\n"
            + "    rgb = clamp(rgb * exposure, 0.0, 1.0);\n"
            + "    gl_FragColor = vec4(rgb * color.a, color.a);\n"
            + "}";

    public float exposure = 1.0f;
    /**
     * Only valid after onInit has run.
     */
    public int exposureLocation;

    public ExposureFilter() {
        super(VERTEX_SHADER, EXPOSURE_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        exposureLocation = GLES20.glGetUniformLocation(programId, "exposure");
        setFloat(exposureLocation, exposure);
    }

    public void setExposure(float exposure) {
        this.exposure = exposure;
        // Before init there is no program to write to; onInit uploads the stored value instead.
        if (isInitialized()) {
            setFloat(exposureLocation, exposure);
        }
    }
}
