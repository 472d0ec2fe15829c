// Stand-in for Google Play services auth (com.google.android.gms:play-services-auth): One Tap BeginSignInRequest.
package com.google.android.gms.auth.api.identity;

/** The stand-in reads none of the options: One Tap offers whatever account is set locally. */
public final class BeginSignInRequest {
    /**
     * Every setting handed to these builders is dropped, and build() gives a request with no
     * options; the real builders keep the server client ID, account filter and auto-select for One
     * Tap.
     */
    BeginSignInRequest() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setGoogleIdTokenRequestOptions(GoogleIdTokenRequestOptions options) {
            return this;
        }

        public Builder setAutoSelectEnabled(boolean enabled) {
            return this;
        }

        public BeginSignInRequest build() {
            return new BeginSignInRequest();
        }
    }

    public static final class GoogleIdTokenRequestOptions {
        GoogleIdTokenRequestOptions() {
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            public Builder setSupported(boolean supported) {
                return this;
            }

            public Builder setServerClientId(String serverClientId) {
                return this;
            }

            public Builder setFilterByAuthorizedAccounts(boolean filter) {
                return this;
            }

            public GoogleIdTokenRequestOptions build() {
                return new GoogleIdTokenRequestOptions();
            }
        }
    }
}
