/*
 * Robolectric tests of the first_screen activity. Before each test, start points external storage
 * at a fixed temp folder, deletes any PDF copies left there by an earlier test, and builds the
 * activity from a MAIN intent. Each test then acts on that activity through a permission result, a
 * button click or a back press, and checks the toast, the copied file, the started intent or the
 * dialog that follows.
 */
package ua.com.sydario.easygsm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirstScreenTest {

    /**
     * Rebuilt in start before every test, so no test sees another's activity state.
     */
    first_screen activity;

    @Before
    public void start() throws Exception {
        // FileProvider keeps the root that it first saw for the whole run: one folder for all tests
        Path external = Files.createDirectories(Paths.get(System.getProperty("java.io.tmpdir"), "external-storage"));
        // From here on, Environment.getExternalStorageDirectory returns this folder; the manual
        // test reads the copied PDFs back from it.
        ShadowEnvironment.setExternalStorageDirectory(external);
        // The folder is shared by all tests, so old copies are removed; otherwise a copy from an
        // earlier test could satisfy the byte comparison even if a click wrote nothing.
        for (String pdf : new String[]{"easygsm.pdf", "glabeasygsminstr.pdf"}) Files.deleteIfExists(external.resolve(pdf));
        // setup() takes the activity through create, start and resume, so the permission request
        // read by the first test has already been made.
        activity = Robolectric.buildActivity(first_screen.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    @Test
    public void asksForMissingPermissionsAndPointsToSettingsOnRefusal() {
        // Takes the most recent permission request; containsAll accepts extra permissions in any
        // order.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        List<String> list = Arrays.asList(asked);
        assertTrue(list.containsAll(Arrays.asList(Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE)));

        // One DENIED result per requested permission, matching the asked array length, as if the
        // user refused them all.
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(first_screen.REQUEST_ID_MULTIPLE_PERMISSIONS, asked, denied);
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void manualButtonsCopyThePdfAndOpenIt() throws Exception {
        // Each pair holds an asset file name and the name of the button id that copies it;
        // getIdentifier resolves the id name at run time.
        String[][] manuals = {{"easygsm.pdf", "instructions"}, {"glabeasygsminstr.pdf", "instruction_app"}};
        for (String[] manual : manuals) {
            int id = activity.getResources().getIdentifier(manual[1], "id", activity.getPackageName());
            ((Button) activity.findViewById(id)).performClick();

            File copy = new File(Environment.getExternalStorageDirectory(), manual[0]);
            try (InputStream asset = activity.getAssets().open(manual[0])) {
                // available() is used as the whole asset size, and the read must return that many
                // bytes, so a short read fails here instead of comparing a partial array.
                byte[] bytes = new byte[asset.available()];
                assertEquals(bytes.length, asset.read(bytes));
                assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
            }
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("application/pdf", view.getType());
            // FileProvider URI: authority, then the "external" root name, then the file name.
            assertEquals("content://ua.com.sydario.easygsm.provider/external/" + manual[0], view.getData().toString());
        }
    }

    @Test
    public void withoutAViewerAChooserIsOffered() {
        // With checkActivities on, a started intent that no activity resolves fails, and no PDF
        // viewer is registered; only the chooser added below resolves.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo chooserApp = new ResolveInfo();
        chooserApp.activityInfo = new ActivityInfo();
        chooserApp.activityInfo.packageName = "android";
        chooserApp.activityInfo.name = "Chooser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooserApp);
        activity.findViewById(R.id.instructions).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the original view intent in EXTRA_INTENT.
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(inner.getData().toString().endsWith("/easygsm.pdf"));
    }

    @Test
    public void backAsksToQuitAndYesGoesHome() {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to quit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the dialog click before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
