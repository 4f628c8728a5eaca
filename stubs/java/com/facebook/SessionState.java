// Stand-in for the Facebook Android SDK's SessionState (Facebook sign-in service).
package com.facebook;

public enum SessionState {
    OPENED, CLOSED, CLOSED_LOGIN_FAILED
}
