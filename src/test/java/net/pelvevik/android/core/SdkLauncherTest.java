/*
 * Checks that SdkLauncher.start reports each missing argument through the dispatcher's onError.
 * Every callback appends to errors, and a successful start would add "complete". The expected list
 * therefore also proves that none of the four calls succeeded and that each reported exactly one
 * message.
 */
package net.pelvevik.android.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkLauncherTest {

    private final List<String> errors = new ArrayList<>();

    private SdkConfigBuilder builder() {
        return new SdkConfigBuilder().withApiKey("app1").withClientId("client1").withAccountId("secret1")
                .withEventDispatcher(new ResultCallback() {
                    @Override
                    public void onComplete() {
                        errors.add("complete");
                    }

                    @Override
                    public void onError(String message) {
                        errors.add(message);
                    }
                });
    }

    @Test
    public void startWithAMissingArgumentCallsOnErrorWithItsMessage() {
        Application app = RuntimeEnvironment.getApplication();
        // A null application is checked with an otherwise complete configuration; each later call
        // nulls one builder value.
        SdkLauncher.start(null, builder().build());
        SdkLauncher.start(app, builder().withApiKey(null).build());
        SdkLauncher.start(app, builder().withClientId(null).build());
        SdkLauncher.start(app, builder().withAccountId(null).build());

        // Messages must arrive in call order, one for each start call.
        assertEquals(List.of("Application must not be null", "App key must not be null",
                "Token must not be null", "Secret must not be null"), errors);
    }
}
