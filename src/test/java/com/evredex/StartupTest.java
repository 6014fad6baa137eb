package com.evredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.evredex.activity.ChooseSexActivity;
import com.evredex.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class StartupTest extends JobTest {

    @Test
    public void splashOpensChooseSexAfterTheLaunchImage() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        launcher.setClass(org.robolectric.RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        WelcomeActivity a = start(WelcomeActivity.class, launcher);
        waitUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return nextStartedPeek(a) != null;
        });
        Intent next = nextStarted(a);
        assertNotNull(next);
        assertEquals(ChooseSexActivity.class.getName(), next.getComponent().getClassName());
    }

    private static Intent nextStartedPeek(WelcomeActivity a) {
        return org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity();
    }
}
