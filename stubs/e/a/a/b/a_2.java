package e.a.a.b;

/**
 * Stand-in for the particle-burst library's listener (shrunk name). It has no abstract method:
 * the burst needs nothing from it.
 */
public interface a_2 {
}
