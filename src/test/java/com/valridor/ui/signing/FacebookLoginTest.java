/*
 * Drives log-in with Facebook through the sign-in screen against the replacement server, with
 * Facebook's side played by the test. A URL stream handler factory, installed once per JVM,
 * answers Graph API profile requests with a fixed profile. logInWithFacebook then hands the
 * sign-in screen a token result in place of Facebook's own log-in activity. One test signs a new
 * user up from that profile and logs in again with Facebook; the other checks that a password
 * sign-up after an abandoned Facebook attempt carries no Facebook id.
 */
package com.valridor.ui.signing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;
import com.valridor.ui.home.HomeMainActivity;
import com.valridor.ui.signing.signup1.SignUpStep1Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Arrays;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Log-in with Facebook: a Facebook user without an account signs up, then logs in with Facebook. */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {

    /**
     * The user's id on Facebook's side; the token, the Graph profile and the stored user's
     * facebookId all use it.
     */
    private static final String FACEBOOK_ID = "10001";

    /** The profile Facebook's Graph API gives for the user's token ("me"). */
    private static final String PROFILE = "{\"id\":\"" + FACEBOOK_ID + "\",\"name\":\"Cid Moss\",\"email\":\"cid.moss@example.com\"}";

    private BackendServer mServer;

    /** Facebook's Graph API is not rebuilt: its answers to the profile requests are given here. */
    @BeforeClass
    public static void answerGraphApi() throws IOException {
        // Built before the factory is installed, so this URL keeps the platform's https handler;
        // URLs made relative to it for other hosts use that handler and connect normally instead
        // of coming back into this factory.
        final URL https = new URL("https://localhost/");
        try {
            // Returning null for any protocol other than https leaves it to the default handlers.
            // The factory can be set only once per JVM; a second call throws an Error, which the
            // catch below absorbs.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    if (!"graph.facebook.com".equals(url.getHost())) {
                        return new URL(https, url.toExternalForm()).openConnection();
                    }
                    // Only the profile request ("me") succeeds; any other Graph path gets a 404
                    // with an empty JSON error body.
                    boolean me = url.getPath().endsWith("/me");
                    // No socket is ever opened: connect and disconnect do nothing, and every
                    // answer is served from memory.
                    return new HttpURLConnection(url) {
                        @Override
                        public void connect() {
                        }

                        @Override
                        public void disconnect() {
                        }

                        @Override
                        public boolean usingProxy() {
                            return false;
                        }

                        @Override
                        public int getResponseCode() {
                            return me ? 200 : 404;
                        }

                        @Override
                        public InputStream getInputStream() {
                            // Every successful request reads the same profile, whatever fields it
                            // asks for.
                            return new ByteArrayInputStream(PROFILE.getBytes(StandardCharsets.UTF_8));
                        }

                        @Override
                        public InputStream getErrorStream() {
                            return new ByteArrayInputStream("{}".getBytes(StandardCharsets.UTF_8));
                        }
                    };
                }
            });
        } catch (Error alreadyAnswered) {
            // Set by an earlier run of this class in the same JVM.
        }
    }

    @Before
    public void setUp() throws Exception {
        mServer = BackendServer.start();
        Signing.freshProcess(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** Taps "Log in with Facebook"; Facebook's log-in screen answers with the user's token. */
    private static void logInWithFacebook(Activity screen) throws ReflectiveOperationException {
        Signing.tap(screen, R.id.facebook_login_btn);
        Intent facebook = shadowOf(screen).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        // The login request that the SDK put into the started intent; the token result has to be
        // built for this same request.
        Parcelable request = facebook.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), FACEBOOK_ID,
                Arrays.asList("public_profile", "email"), null, AccessTokenSource.WEB_VIEW, null, null, null);
        // The result's factory method is reached by reflection and opened with setAccessible; it
        // takes the original request and the access token.
        Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        // Delivering the result to the screen as RESULT_OK stands for the user finishing
        // Facebook's log-in.
        shadowOf(screen).receiveResult(facebook, Activity.RESULT_OK, new Intent()
                .putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, token)));
    }

    @Test
    public void anUnknownUserSignsUpFromTheProfileAndThenLogsInWithFacebook() throws Exception {
        Activity screen = Signing.launch();
        logInWithFacebook(screen);
        AppRunner.waitUntil("the sign-up", () -> Signing.shown(screen) instanceof SignUpStep1Fragment);
        List<String> form = AppRunner.visibleTexts(screen.findViewById(R.id.fragment_container));
        // The sign-up form is filled from the Graph profile: the email, the name split into first
        // and last, and a handle made from the name. No password field appears for a Facebook
        // sign-up.
        assertTrue(form.containsAll(Arrays.asList("cid.moss@example.com", "Cid", "Moss", "@cidmoss")));
        assertFalse(form.contains("Password"));

        Signing.tap(screen, R.id.phone_code_et);
        Signing.pick("United Kingdom");
        Signing.type(screen, R.id.phoneNumber_ti, "07700900789");
        Signing.tap(screen, R.id.custom_checkbox_terms);
        // The number passed here is the typed one in international form: the leading 0 of
        // 07700900789 replaced by the United Kingdom's +44.
        Signing.fillStep2(screen, mServer, "+447700900789");
        Signing.tap(screen, R.id.bottom_button);
        AppRunner.waitUntil("home", () -> shadowOf(screen).peekNextStartedActivity() != null);
        // Reaching home shows only that the app moved on; the store checks below show that the
        // account was created from the Facebook profile.
        assertTrue(AppRunner.settleOn(screen) instanceof HomeMainActivity);
        Store.User cid = mServer.getStore().userByName("cidmoss");
        assertEquals(FACEBOOK_ID, cid.facebookId);
        assertNull(cid.password);

        // On the log-in screen again, Facebook logs the new account in.
        Activity again = Robolectric.buildActivity(SignInActivity.class).setup().get();
        logInWithFacebook(again);
        AppRunner.waitUntil("home", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertTrue(AppRunner.settleOn(again) instanceof HomeMainActivity);
        String token = SharedPrefHelper.getSharedPref(again, SharedPrefHelper.SP_TOKEN, null);
        // The token the app saved must map to the new account in the server's tokens, which shows
        // that the second log-in used that account.
        assertEquals(Long.valueOf(cid.id), mServer.getStore().tokens.get(token));
        // Both log-ins hit the Facebook log-in endpoint: the first for the still unknown user, the
        // second for the now registered one.
        assertEquals(2, Signing.count(mServer.getLog(), "POST /api/facebook/login"));
    }

    @Test
    public void aPasswordSignUpAfterAnAbandonedFacebookLogInGetsNoFacebookId() throws Exception {
        // This attempt stops at the sign-up form, leaving the Facebook profile unused.
        Activity abandoned = Signing.launch();
        logInWithFacebook(abandoned);
        AppRunner.waitUntil("the sign-up", () -> Signing.shown(abandoned) instanceof SignUpStep1Fragment);

        // The next start signs up with a password instead.
        Activity screen = Signing.fillStep1("bea.lee@example.com");
        Signing.fillStep2(screen, mServer, "+447700900456");
        Signing.tap(screen, R.id.bottom_button);
        AppRunner.waitUntil("home", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertTrue(AppRunner.settleOn(screen) instanceof HomeMainActivity);
        Store.User bea = mServer.getStore().userByName("bealee");
        assertEquals("password12", bea.password);
        // The password sign-up's user keeps the form's password and has no facebookId, so nothing
        // from the abandoned Facebook attempt carried over into the new account.
        assertNull(bea.facebookId);
    }
}
