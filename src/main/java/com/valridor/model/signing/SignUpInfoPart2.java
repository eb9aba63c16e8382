/*
 * Plain Serializable set of second-step sign-up fields, so it can be put into Intent extras or
 * Bundles.
 */
package com.valridor.model.signing;

import java.io.Serializable;

public class SignUpInfoPart2 implements Serializable {

    public String photoUri;
    public String birthdate;
    public String country;
    public String gender;
    public String smsCode;
    public String refferal;
}
