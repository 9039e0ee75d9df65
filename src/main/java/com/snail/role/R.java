package com.snail.role;

public final class R {
    private R() {}

    public static final class string {
        public final static int snail_role_error_10001 = 0x7f0c0044;
        public final static int snail_role_http_connect_error = 0x7f0c0045;
        public final static int snail_role_http_connect_time_out_error = 0x7f0c0046;
        public final static int snail_role_http_connect_unknown = 0x7f0c0047;
        public final static int snail_role_http_error = 0x7f0c0048;
        public final static int snail_role_http_ok = 0x7f0c0049;
        public final static int snail_role_http_out_of_memory = 0x7f0c004a;
        public final static int snail_role_http_response_error = 0x7f0c004b;

        private string() {}
    }
}
