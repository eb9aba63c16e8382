package com.valridor.model.signing;

import java.io.Serializable;

/**
 * The values typed on the first sign-up screen. This is Serializable, so every field added here
 * must also be serializable, as these are.
 */
public class SignUpInfoPart1 implements Serializable {

    public String email;
    /**
     * The phone dial code, e.g. "+44".
     */
    public String code;
    public String mobile;
    public String firstName;
    public String surname;
    public String uniqueName;
    public String password;
    public String confirmPassword;
    /**
     * Whether the terms check box is ticked.
     */
    public boolean isChecked;
}
