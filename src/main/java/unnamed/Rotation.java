package unnamed;

/**
 * Quarter turns of the picture on the quad, in the order of gpuimage's own Rotation, which
 * TextureData hands them on to by name.
 */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
