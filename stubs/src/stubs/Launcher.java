// The start: a plain stand-in for the phone's launcher. It starts the app under Robolectric as its
// launcher intent does (the MAIN/LAUNCHER activity of the manifest) and prints what the start
// screen shows. Run it with: mvn -q test -Dtest=Launcher
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + screen.getSimpleName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof Button && view.isShown()) System.out.println("  [" + ((Button) view).getText() + "]");
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) print(((ViewGroup) view).getChildAt(k));
        }
    }
}
