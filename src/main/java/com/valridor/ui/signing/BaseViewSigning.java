/*
 * Common view contract; setUpView hands each signing screen its hosting SignInActivity.
 */
package com.valridor.ui.signing;

public interface BaseViewSigning {

    void setUpView(SignInActivity activity);

}
