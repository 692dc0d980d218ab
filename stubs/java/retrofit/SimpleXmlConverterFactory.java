/*
 * Stand-in for Retrofit's Simple XML converter of the 2.0.0-beta1 era (converter-simplexml), whose
 * beta1 build needs the Simple XML library's Android variant. Own code written from the callers:
 * every service built with it takes and returns the raw ResponseBody, which beta1 handles itself,
 * so the factory offers no converter of its own.
 */
package retrofit;

import java.lang.reflect.Type;

public final class SimpleXmlConverterFactory implements Converter.Factory {
    private SimpleXmlConverterFactory() {
    }

    public static SimpleXmlConverterFactory create() {
        return new SimpleXmlConverterFactory();
    }

    @Override
    public Converter<?> get(Type type) {
        return null;
    }
}
