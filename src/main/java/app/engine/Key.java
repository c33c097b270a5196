package app.engine;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A value that can feed itself into a digest; its strings are encoded with CHARSET.
 */
public interface Key {
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDigest(MessageDigest messageDigest);
}
