/*
 * Account binding and authentication states, each carrying a consecutive numeric code from 2000 to
 * 2008.
 */
package com.briravio.common.core;

public enum AccountSetStatus {

    AUTHENTICATE(2000), UN_BIND(2001), BIND(2002), IS_BINDING(2003), NO_PWD(2004), AUTHENTICATED(2005), MODFFY(2006), FORGET_PWD(2007), VALIDATION(2008);

    /**
     * Package-private, so it can be read only from within this package.
     */
    int code;

    AccountSetStatus(int code) {
        this.code = code;
    }
}
