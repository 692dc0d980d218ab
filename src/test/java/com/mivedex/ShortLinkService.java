package com.mivedex;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Play services' short-link service, which Firebase Dynamic Links asks for a
 * short link (no Play services here, so the request fails with "API not available"). Without the
 * service's database of short codes, the link it hands back is the long dynamic link the builder
 * makes from the same parameters, which leads to the same place.
 */
@Implements(value = DynamicLink.Builder.class, isInAndroidSdk = false)
public class ShortLinkService {
    @RealObject
    private DynamicLink.Builder builder;

    @Implementation
    protected Task<ShortDynamicLink> buildShortDynamicLink() {
        Uri link = builder.buildDynamicLink().getUri();
        return Tasks.forResult(new ShortDynamicLink() {
            @Override
            public Uri getShortLink() {
                return link;
            }

            @Override
            public Uri getPreviewLink() {
                return link.buildUpon().appendQueryParameter("d", "1").build();
            }

            @Override
            public List<? extends Warning> getWarnings() {
                return Collections.emptyList();
            }
        });
    }
}
