package com.valridor;

import android.app.Activity;

import com.valridor.server.BackendServer;
import com.valridor.ui.signing.AutoLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start (README): runs the backend replacement, launches the launcher activity under
 * Robolectric, follows the screens it opens, then prints what the screen shows and saves a PNG of
 * it as target/start.png. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            Activity launcher = Robolectric.buildActivity(AutoLoginActivity.class).setup().get();
            Activity shown = AppRunner.settleOn(launcher);
            File png = new File("target/start.png");
            AppRunner.savePng(shown, png);
            System.out.println("Backend replacement: " + server.getBaseUrl());
            System.out.println("Screen: " + shown.getClass().getName());
            for (String text : AppRunner.visibleTexts(shown.getWindow().getDecorView())) {
                System.out.println("  | " + text);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
