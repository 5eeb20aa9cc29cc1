package com.welredor.android.identify;

import arrow.core.f;

import java.util.Map;

import kotlin.collections.j0;

public interface IdentityAssociator {

    void associateIdentity(f<String> userId, String tag, Map<String, ?> properties);

    // Uses an empty properties map when bit 4 of the mask is set
    final class AssociateDefaults {

        /**
         * A non-null handler always throws. Otherwise properties become j0.h() when the mask has
         * the value-4 bit set, as with mask 4 or 6 but not mask 2.
         */
        public static void associateIdentity(IdentityAssociator associator, f userId, String tag, Map properties, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: associateIdentity");
            }
            associator.associateIdentity(userId, tag, (mask & 4) != 0 ? j0.h() : properties);
        }
    }
}
