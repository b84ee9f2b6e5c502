package unnamed;

/**
 * Draws the picture as it is: the base program's shaders, used when every level is neutral.
 */
public class PassthroughFilter extends ShaderProgram {
}
