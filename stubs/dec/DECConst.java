// Stand-in for the dec library that the host program supplies; it cannot be had here.
package dec;

/** Constants shared by the validators. */
public class DECConst {

    /** Smallest amount */
    public static final long LONG_0 = 0L;

    /** Largest amount of 15 digits */
    public static final long LONG_15 = 999999999999999L;
}
