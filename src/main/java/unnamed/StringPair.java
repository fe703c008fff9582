/*
 * Groups a key string and a value string, visible within the package.
 */
package unnamed;

public final class StringPair {
    String key, value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
