package com.mivedex;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Remote Config as its server answers when the publisher has switched the paid e-paper on:
 * "Mivedex_Premium" is "y"; every other key keeps its value. Use with
 * {@code @Config(shadows = PremiumRemoteConfig.class, instrumentedPackages = "com.google.firebase.remoteconfig")}.
 */
@Implements(FirebaseRemoteConfig.class)
public class PremiumRemoteConfig {
    @RealObject
    private FirebaseRemoteConfig real;

    @Implementation
    protected String getString(String key) {
        return "Mivedex_Premium".equals(key) ? "y" : reflector(Original.class, real).getString(key);
    }

    @ForType(FirebaseRemoteConfig.class)
    interface Original {
        @Direct
        String getString(String key);
    }
}
