package info;

/**
 * Stand-in for the UI kit's stacked-card description (not served by any registry): the type a
 * stacked card view hands out and takes; it carries nothing the code reads.
 */
public class HnStackViewInformation {
}
