package unnamed;

import android.graphics.PointF;
import android.opengl.GLES20;

/**
 * The sharpen step of the adjust tool (slider mode 3, neutral 0): applyFilters passes the raw
 * level, and 0 must leave the picture as it is, so the value is a sharpening amount. Each pixel is
 * pushed away from the mean of its four neighbours by that amount.
 */
public class SharpenFilter extends ShaderProgram {
    // Premultiplied colour is what a blur of neighbours must use; only alpha is kept, so the edge
    // of the cut-out does not grow a halo of its own, and colour never exceeds it.
    public static final String SHARPEN_FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp vec2 texelSize;\n"
            + "uniform float sharpness;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 around = (texture2D(inputImageTexture, textureCoordinate + vec2(texelSize.x, 0.0)).rgb\n"
            + "            + texture2D(inputImageTexture, textureCoordinate - vec2(texelSize.x, 0.0)).rgb\n"
            + "            + texture2D(inputImageTexture, textureCoordinate + vec2(0.0, texelSize.y)).rgb\n"
            + "            + texture2D(inputImageTexture, textureCoordinate - vec2(0.0, texelSize.y)).rgb) * 0.25;\n"
            + "    vec3 rgb = color.rgb + sharpness * (color.rgb - around);\n"
            + "    gl_FragColor = vec4(clamp(rgb, 0.0, color.a), color.a);\n"
            + "}";

    public float sharpness = 0.0f;
    public int sharpnessLocation;
    public int texelSizeLocation;

    public SharpenFilter() {
        super(VERTEX_SHADER, SHARPEN_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        sharpnessLocation = GLES20.glGetUniformLocation(programId, "sharpness");
        texelSizeLocation = GLES20.glGetUniformLocation(programId, "texelSize");
        setFloat(sharpnessLocation, sharpness);
    }

    // The neighbours are one pixel of the output away.
    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        setPoint(texelSizeLocation, new PointF(1.0f / width, 1.0f / height));
    }

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
        if (isInitialized()) {
            setFloat(sharpnessLocation, sharpness);
        }
    }
}
