/*
 * Singleton that returns the given resource unchanged for any width and height and writes nothing
 * into the message digest.
 */
package unnamed;

import android.content.Context;

import java.security.MessageDigest;

public final class IdentityTransformation implements ka4 {
    public static final ka4 instance = new IdentityTransformation();

    public static IdentityTransformation getInstance() {
        return (IdentityTransformation) instance;
    }

    @Override
    public void b(MessageDigest messageDigest) { }

    @Override
    public jc3 a(Context context, jc3 resource, int width, int height) {
        return resource;
    }
}
