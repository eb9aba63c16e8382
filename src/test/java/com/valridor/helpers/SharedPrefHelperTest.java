package com.valridor.helpers;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start decides from the stored token: it must be read back as stored, and the default must
 * come back while none is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedPrefHelperTest {

    @Test
    public void storedTokenIsReadBackAndDefaultComesBackWithoutOne() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", SharedPrefHelper.getSharedPref(context, SharedPrefHelper.SP_TOKEN, ""));

        SharedPrefHelper.addSharedPref(context, SharedPrefHelper.SP_TOKEN, "token-1");

        assertEquals("token-1", SharedPrefHelper.getSharedPref(context, SharedPrefHelper.SP_TOKEN, ""));
    }
}
