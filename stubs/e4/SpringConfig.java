package e4;

/**
 * Stand-in for the UI kit's spring configuration (e4.*): marks a spring built from explicit
 * stiffness and damping rather than from a preset scheme.
 */
public class SpringConfig {
}
