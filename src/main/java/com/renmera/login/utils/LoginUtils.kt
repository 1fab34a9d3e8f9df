/*
 * Holds the address of a user privacy protocol page as a constant.
 */
package com.renmera.login.utils

class LoginUtils {
    companion object {

        const val PRIVACY_USER_URL = "https://h5.fitclub.example/support/protocolDetail?id=1884"
    }
}
