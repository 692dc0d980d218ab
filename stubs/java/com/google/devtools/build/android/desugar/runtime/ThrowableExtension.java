// Stand-in for the desugar runtime's ThrowableExtension (not served on Maven Central), which the
// decompiled code calls where the source called Throwable.printStackTrace().
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
