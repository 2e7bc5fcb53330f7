/*
 * Start screen with three buttons: two open PDF guides bundled as assets, and one starts
 * device_manage_lw. A PDF is copied from assets to the external storage root the first time it is
 * needed, then handed to a viewer through a FileProvider content URI. onCreate also asks in one
 * batch for the SMS, storage, phone-state and contacts permissions. onRequestPermissionsResult
 * checks the answers and may ask again after an explanation dialog. Back opens a confirmation
 * dialog whose Yes moves the user to the home screen.
 */
package ua.com.sydario.easygsm;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class first_screen extends AppCompatActivity implements View.OnClickListener {

    Button instruction, device_manage, app_instr;
    public String TAG = "Log_Tag";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch carrying "finish" set to true closes this screen at once, before the layout is
        // set or permissions are requested.
        if (getIntent().getBooleanExtra("finish", false)) { finish(); return; }
        setContentView(R.layout.first_screen);
        instruction = (Button) findViewById(R.id.instructions);
        instruction.setOnClickListener(this);
        device_manage = (Button) findViewById(R.id.device_manage);
        device_manage.setOnClickListener(this);
        app_instr = (Button) findViewById(R.id.instruction_app);
        app_instr.setOnClickListener(this);

        // The boolean result is not used here; the user's answers arrive later in
        // onRequestPermissionsResult.
        checkAndRequestPermissions();//get SMS permission
    }

    @Override
    public void onClick(View v) {
        Intent i;
        // Buttons are matched by reference against the views bound in onCreate.
        if (v == instruction) {
            OpenPDF("easygsm.pdf");

        } else if (v == device_manage) {
            i = new Intent(this, device_manage_lw.class);
            startActivity(i);
        }else if (v == app_instr) {
            OpenPDF("glabeasygsminstr.pdf");
        }
    }

    private void OpenPDF(String filename) {

        // The file lives directly under the external storage root, so a later call finds it there
        // and skips the copy.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + filename);
        if (!file.exists())  CopyAssetsbrochure(filename);
        // a failed copy has been shown
        if (!file.exists()) return;

        // PDF reader code
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // The authority string must match a provider declared in the manifest, otherwise
        // getUriForFile throws IllegalArgumentException.
        Uri  uriFile  = FileProvider.getUriForFile(first_screen.this,
                "ua.com.sydario.easygsm.provider", file);
        // Grants read access on this URI to the package named here.
        getApplicationContext().grantUriPermission(
                "ua.com.sydario.easygsm", uriFile, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uriFile, "application/pdf" );
        // FLAG_GRANT_READ_URI_PERMISSION lets the viewer that receives the intent read the content
        // URI; NEW_TASK lets it start in a task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        try {
            // Throws ActivityNotFoundException when no installed app handles application/pdf.
            startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No default PDF viewer, offer a chooser
                intent.setDataAndType(uriFile, "application/*");
                final Intent chooser = Intent.createChooser(intent, "No Application found to open File - " + filename);
                startActivity(chooser);
            }
        }

    /**
     * Copies the first root asset whose name matches, ignoring case, then returns. If nothing
     * matches, nothing is written; a failed copy is deleted and shown.
     */
    private void CopyAssetsbrochure(String filename) {
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            // Lists the names at the root of the assets folder.
            files = assetManager.list("");
        } catch (IOException e) {
            Log.e("tag", e.getMessage());
        }
        // Scans every root asset; after a failed copy the loop continues, so a later name that
        // also matches ignoring case is still tried.
        for(int i=0; i<files.length; i++)
        {
            // The copy keeps the asset's own spelling of the name.
            if(files[i].equalsIgnoreCase(filename))
            {
                InputStream in;
                OutputStream out;
                try
                {
                    in = assetManager.open(files[i]);

                    // Written at the external storage root, where OpenPDF looks for it.
                    out = new FileOutputStream(Environment.getExternalStorageDirectory() + "/" + files[i]);
                    copyFile(in, out);
                    in.close();
                    out.flush();
                    out.close();
                    return;
                }
                catch(Exception e)
                {
                    Log.e("tag", e.getMessage());
                    new File(Environment.getExternalStorageDirectory() + "/" + files[i]).delete();
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1; only the count actually read is written, so the
     * last short chunk adds no padding. Neither stream is closed here; the caller closes both.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException
    {
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action, so back never finishes this activity directly; the
        // user must confirm first.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.quit));
        builder.setMessage(getResources().getString(R.string.exit_ok));
        builder.setPositiveButton(getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes sends the user to the home screen; this activity stays in its task
                        // rather than being finished.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // No just dismisses the dialog and stays on this screen.
                dialog.cancel();
            }
        });


        builder.show();
    }

    //sms permission request
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    /**
     * Asks for every missing permission in one batch and returns true only when nothing had to be
     * requested. RECEIVE_SMS depends on the SEND_SMS status.
     */
    private  boolean checkAndRequestPermissions() {
        int permissionSendMessage = ContextCompat.checkSelfPermission(this,
                Manifest.permission.SEND_SMS);
        List<String> listPermissionsNeeded = new ArrayList<>();
        int permissionContacts = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }


        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }


        if (permissionSendMessage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.SEND_SMS);
        }

        if (permissionSendMessage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECEIVE_SMS);
        }

        if (permissionContacts != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
        }


        // All missing permissions go into one system prompt; false tells the caller that answers
        // are still pending.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray
                            (new String[listPermissionsNeeded.size()]),
                    REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Log.d("myLogs", "Permission callback called-------");
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {

                // Every entry starts at 0, which equals PackageManager.PERMISSION_GRANTED, so a
                // permission left out of the request because it was already granted still passes
                // the check below.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with all requested permissions
                perms.put(Manifest.permission.SEND_SMS, 0);
                perms.put(Manifest.permission.RECEIVE_SMS, 0);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.READ_PHONE_STATE, 0);
                perms.put(Manifest.permission.READ_CONTACTS, 0);

                // Fill with actual results from user
                if (grantResults.length > 0) {
                    // permissions and grantResults run in parallel; each result overwrites the
                    // seeded entry of the same name.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check all permissions
                    if (perms.get(Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED){
                        Log.d(TAG, "sms & location services permission granted");
                    }
                    else  {
                        Log.d(TAG, "Some permissions are not granted ask again ");
                        //permission is denied (this is the first time, when "never ask again" is not checked) so ask again explaining the usage of permission

                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.SEND_SMS)   || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            showDialogOK("SMS and Location Services Permission required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    // OK runs the whole check again, re-requesting every
                                                    // permission still missing.
                                                    checkAndRequestPermissions();
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:

                                                    break;
                                            }
                                        }
                                    });
                        } else {
                                // Reached when neither permission has a rationale due; the user is
                                // told to grant them from settings.
                                Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                        .show();
                        }
                    }
                }
            }
        }

    }

    /**
     * Both buttons share okListener, which tells them apart by its which argument.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new android.support.v7.app.AlertDialog.Builder(first_screen.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }




}
