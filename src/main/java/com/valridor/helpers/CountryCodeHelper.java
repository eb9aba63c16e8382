/*
 * Returns the ISO country code of the SIM provider, as reported by the telephony system service.
 */
package com.valridor.helpers;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CountryCodeHelper {

    public static String returnCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimCountryIso();
    }
}
