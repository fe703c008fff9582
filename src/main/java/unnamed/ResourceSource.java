/*
 * Declares opening a named resource as an input stream, and closing it by name.
 */
package unnamed;

import java.io.InputStream;

public interface ResourceSource {
    public InputStream open(String name);

    public void close(String name);
}
