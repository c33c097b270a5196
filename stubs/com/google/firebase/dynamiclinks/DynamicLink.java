// Stand-in for Firebase Dynamic Links (not served here), written for this project: only the members the app calls.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DynamicLink {

    private DynamicLink() {
    }

    /**
     * Collects the deep link, the domain prefix and the Android parameters. buildShortDynamicLink
     * composes the long link (prefix/?link=..&apn=..&afl=..) and shortens it to prefix/CODE, where
     * CODE is a stable 17-character code derived from the long link.
     */
    public static final class Builder {

        private static final String ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        private static final int CODE_LENGTH = 17;

        private Uri link;
        private String domainUriPrefix;
        private AndroidParameters androidParameters;

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
            return this;
        }

        /**
         * Firebase sends the long link to its short-link service and the task completes later;
         * this stub makes the code locally from a SHA-256 hash of the long link, with no network
         * call, and returns a task that has already succeeded.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            if (domainUriPrefix == null || domainUriPrefix.isEmpty()) {
                throw new IllegalArgumentException("FDL domain is missing. Set with setDomainUriPrefix() or setDynamicLinkDomain().");
            }
            String prefix = domainUriPrefix.endsWith("/")
                    ? domainUriPrefix.substring(0, domainUriPrefix.length() - 1) : domainUriPrefix;
            Uri.Builder longLink = Uri.parse(prefix).buildUpon().path("/");
            if (link != null) {
                longLink.appendQueryParameter("link", link.toString());
            }
            if (androidParameters != null) {
                longLink.appendQueryParameter("apn", androidParameters.packageName);
                if (androidParameters.fallbackUrl != null) {
                    longLink.appendQueryParameter("afl", androidParameters.fallbackUrl.toString());
                }
            }
            final Uri shortLink = Uri.parse(prefix + "/" + shortCode(longLink.build().toString()));
            return Tasks.forResult(new ShortDynamicLink() {
                @Override
                public Uri getShortLink() {
                    return shortLink;
                }
            });
        }

        private static String shortCode(String longLink) {
            byte[] digest;
            try {
                digest = MessageDigest.getInstance("SHA-256").digest(longLink.getBytes(StandardCharsets.UTF_8));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            StringBuilder code = new StringBuilder(CODE_LENGTH);
            for (int i = 0; i < CODE_LENGTH; i++) {
                code.append(ALPHABET.charAt((digest[i] & 0xff) % ALPHABET.length()));
            }
            return code.toString();
        }
    }

    /**
     * The Android app the link opens (apn) and where it falls back to without the app (afl).
     */
    public static final class AndroidParameters {

        final String packageName;
        final Uri fallbackUrl;

        AndroidParameters(String packageName, Uri fallbackUrl) {
            this.packageName = packageName;
            this.fallbackUrl = fallbackUrl;
        }

        public static final class Builder {

            private final String packageName;
            private Uri fallbackUrl;

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            public Builder setFallbackUrl(Uri fallbackUrl) {
                this.fallbackUrl = fallbackUrl;
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName, fallbackUrl);
            }
        }
    }
}
