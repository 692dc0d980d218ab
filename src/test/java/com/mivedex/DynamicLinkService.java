package com.mivedex;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Google Play services' dynamic-link service, which Firebase Dynamic Links asks to read
 * the link an opening intent carries (no Play services here, so the request fails with "API not
 * available"). A long dynamic link (what ShortLinkService hands out) names its deep link in its "link"
 * parameter, and that is the link it hands back; any other link is no dynamic link, so no data. Link
 * data that Play services put in the intent itself is read as the library reads it.
 */
@Implements(className = "com.google.firebase.dynamiclinks.internal.zze", isInAndroidSdk = false)
public class DynamicLinkService {
    @Implementation
    protected Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        DynamicLinkData carried = intent == null ? null : SafeParcelableSerializer.deserializeFromIntentExtra(intent,
                "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA", DynamicLinkData.CREATOR);
        if (carried != null) return Tasks.forResult(new PendingDynamicLinkData(carried));
        Uri data = intent == null ? null : intent.getData();
        String link = data == null || data.isOpaque() ? null : data.getQueryParameter("link");
        return Tasks.forResult(link == null ? null
                : new PendingDynamicLinkData(new DynamicLinkData(data.toString(), link, 0, System.currentTimeMillis(), null, null)));
    }
}
