// Stand-in for the Nanigans SDK's NanigansEventParameter (com.nanigans.android.sdk).
package com.nanigans.android.sdk;

/**
 * One name and value sent with an event
 */
public class NanigansEventParameter {
    final String name;
    final String value;

    public NanigansEventParameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
