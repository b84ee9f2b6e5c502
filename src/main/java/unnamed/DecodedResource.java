package unnamed;

/**
 * What a ResourceDecoder hands back: a decoded resource of type Z.
 */
public interface DecodedResource<Z> {
}
