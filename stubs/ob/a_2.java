// Stand-in for the 2D engine's input stream opener (IInputStreamOpener).
package ob;

import java.io.IOException;
import java.io.InputStream;

public interface a_2 {
    InputStream a() throws IOException;
}
