// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, pre-20 API): MediationAdRequest. Unlike the real
// interface it also carries GENDER_MALE/GENDER_FEMALE (the real ones are on AdRequest), which the custom-event adapters use.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdRequest;

import java.util.Date;

/**
 * The targeting of an ad request, as handed to an adapter
 */
public interface MediationAdRequest {
    int GENDER_MALE = AdRequest.GENDER_MALE;
    int GENDER_FEMALE = AdRequest.GENDER_FEMALE;

    Date getBirthday();

    int getGender();

    boolean isTesting();
}
