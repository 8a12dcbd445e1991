// Stand-in for the Zapr ad SDK's com.zalteza.zapr.basesdk.model.UserInfo (a private vendor SDK).
package com.zalteza.zapr.basesdk.model;

/**
 * Targeting details sent with an ad request
 */
public class UserInfo {
    private int yob;
    private String gender;

    public void setYob(int yob) {
        this.yob = yob;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
