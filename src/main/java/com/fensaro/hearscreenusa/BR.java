/*
 * Integer ids for bindable properties, matching the name order in DataBinderMapper's key table.
 */
package com.fensaro.hearscreenusa;

public class BR {
        public static final int _all = 0;
        public static final int appVersion = 1;
        public static final int presenter = 2;
}
