/*
 * Holds permission names as string constants, so code refers to them without retyping the
 * literals.
 */
package com.valridor;

public final class Manifest {
    public static final class permission {

        public static final String C2D_MESSAGE="com.valridor.permission.C2D_MESSAGE";

        public static final String INTERACT_ACROSS_USERS_FULL="android.permission.INTERACT_ACROSS_USERS_FULL";

    }
}
