// Stand-in for the Facebook Android SDK's GraphUser (Facebook sign-in service): the signed-in user.
package com.facebook.model;

public interface GraphUser {
    String getId();
}
