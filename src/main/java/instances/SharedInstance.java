/*
 * Holds one eagerly created instance; the private constructor allows no others.
 */
package instances;

public final class SharedInstance {

    public static final SharedInstance INSTANCE = new SharedInstance();

    private SharedInstance() {
    }
}
