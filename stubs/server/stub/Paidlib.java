package stub;

import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

/** The stub server's answers to the paths that the paidlib package calls (see StubServer). */
final class Paidlib {
    private Paidlib() {
    }

    /** Answers {@code path} when it is one of this package's, and says whether it did. */
    static boolean route(HttpExchange ex, String path, Map<String, String> q, String base) throws Exception {
        return false;
    }
}
