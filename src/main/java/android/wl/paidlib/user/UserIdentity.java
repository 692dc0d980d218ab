/*
 * Carries a provider name and its access token between Android components as a Parcelable. The
 * parcel constructor reads the two strings in the same order writeToParcel writes them, provider
 * first and then the token. Changing one order without the other would swap the fields.
 */
package android.wl.paidlib.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A host user's sign-in: the provider's name and its access token. A null provider means no user.
 */
public class UserIdentity implements Parcelable {

    private String provider;
    private String access_token;

    public UserIdentity(String provider, String access_token) {
        this.provider = provider;
        this.access_token = access_token;
    }

    protected UserIdentity(Parcel in) {
        provider = in.readString();
        access_token = in.readString();
    }

    public String getProvider() {
        return provider;
    }

    public String getAccess_token() {
        return access_token;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(provider);
        dest.writeString(access_token);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild the object from a parcel,
     * so its name and modifiers must stay as they are.
     */
    public static final Creator<UserIdentity> CREATOR = new Creator<UserIdentity>() {
        @Override
        public UserIdentity createFromParcel(Parcel in) {
            return new UserIdentity(in);
        }

        @Override
        public UserIdentity[] newArray(int size) {
            return new UserIdentity[size];
        }
    };
}
