package com.android.billingclient;

public final class R {
    private R() {
    }

    public static final class raw {
        public static final int com_android_billingclient_heterodyne_info = 2131361792;
        public static final int com_android_billingclient_registration_info = 2131361793;

        private raw() {
        }
    }

    public static final class xml {
        public static final int com_android_billingclient_phenotype = 2131623936;

        private xml() {
        }
    }
}
