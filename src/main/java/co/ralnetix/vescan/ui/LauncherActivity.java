/*
 * Shows a start screen that hands over to MainActivity after a delay unless someone opens the
 * admin keypad. onStart arms a two-stage auto-launch on launchHandler and fills the version,
 * equipment name and tiered price from Configuration. Keypad taps go to onClick, which builds
 * keypadEntryText and passes it to displayPassword. There a matching entry reveals the admin menu.
 * cdTimer closes the keypad after 15 s without a key, and closeAdmin queues the launch again 10 s
 * later. From the admin menu, other buttons open settings, copy the Room database file to external
 * storage or close the task.
 */
package co.ralnetix.vescan.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import co.ralnetix.vescan.R;
import co.ralnetix.vescan.dao.DatabaseContext;
import co.ralnetix.vescan.service.Configuration;
import co.ralnetix.vescan.service.ShoppingCart;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This activity is the single click listener for all fourteen keypad buttons. The public methods
 * that take one View match the signature Android uses for click handlers named in a layout.
 */
public class LauncherActivity extends AppCompatActivity implements View.OnClickListener {

    static final String TAG = "MainActivity";

    static final String HPS_URL = "https://api2-c.heartlandportico.com/Hps.Exchange.PosGateway/PosGatewayService.asmx";
    static final String HPS_URL_TEST = "https://cert.api2-c.heartlandportico.com/Hps.Exchange.PosGateway/PosGatewayService.asmx";

    /**
     * The keypad entry must equal this string exactly, with no trimming, before the admin menu
     * opens.
     */
    static final String ADMIN_PASSWORD = "8700";

    int vendStatus;
    int commStatus;

    TextView commStatusText;
    TextView versionNumber;
    TextView serialNumber;
    TextView deviceIdText;
    TextView deviceNameText;
    TextView doorModeTextView;

    LinearLayout adminMenu;
    LinearLayout llKeypadBackground;
    Button      adminMenuButton;
    LinearLayout llKeypad;

    TextView keypadDisplay;
    Button keypadBtn0;
    Button keypadBtn1;
    Button keypadBtn2;
    Button keypadBtn3;
    Button keypadBtn4;
    Button keypadBtn5;
    Button keypadBtn6;
    Button keypadBtn7;
    Button keypadBtn8;
    Button keypadBtn9;
    Button keypadClear;
    Button keypadDelete;
    Button keypadSubmit;
    Button keypadCancel;
    LinearLayout terminalIdLL;

    boolean kioskMode = false;

    /**
     * This timer is built anew in each onStart, so it exists only after the first onStart.
     * startPasswordTimer restarts it, and its finish closes the keypad.
     */
    CountDownTimer cdTimer;

    /**
     * This field holds the digits typed so far in plain form, and the display only ever shows
     * asterisks of the same length. passwordClick resets it to empty each time the keypad opens,
     * and displayPassword clears it after each submit.
     */
    String keypadEntryText;

    Handler launchHandler = new Handler();
    /**
     * The onStart second stage and closeAdmin both post this same instance, so
     * removeCallbacks(launchRunnable) finds every queued copy of it. Passing null is fine because
     * launchSavant never reads its View argument.
     */
    Runnable launchRunnable = new Runnable() {
        @Override
        public void run() {
            launchSavant(null);
        }
    };

    Gson gson;
    AlertDialog alertDialog;

    Configuration configuration;

    /**
     * onCreate binds the views and wires every keypad button to this activity's onClick. The
     * admin-menu button gets its listener in onStart instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.hideTitleNavigation(this);

        setContentView(R.layout.activity_launcher);

        commStatusText = findViewById(R.id.commStatus);
        serialNumber = findViewById(R.id.serialNumber);
        versionNumber = findViewById(R.id.versionNumber);
        deviceNameText = findViewById(R.id.equipmentName);
        adminMenu = findViewById(R.id.adminMenu);
        terminalIdLL = findViewById(R.id.terminalIdLayout);
        adminMenuButton = findViewById(R.id.adminMenuButton);
        llKeypad = findViewById(R.id.keypadLayout);
        llKeypadBackground = findViewById(R.id.keypadBackground);

        keypadDisplay = findViewById(R.id.keypadTextDisplay);
        keypadBtn0 = findViewById(R.id.keypadButton0);
        keypadBtn0.setOnClickListener(this);
        keypadBtn1 = findViewById(R.id.keypadButton1);
        keypadBtn1.setOnClickListener(this);
        keypadBtn2 = findViewById(R.id.keypadButton2);
        keypadBtn2.setOnClickListener(this);
        keypadBtn3 = findViewById(R.id.keypadButton3);
        keypadBtn3.setOnClickListener(this);
        keypadBtn4 = findViewById(R.id.keypadButton4);
        keypadBtn4.setOnClickListener(this);
        keypadBtn5 = findViewById(R.id.keypadButton5);
        keypadBtn5.setOnClickListener(this);
        keypadBtn6 = findViewById(R.id.keypadButton6);
        keypadBtn6.setOnClickListener(this);
        keypadBtn7 = findViewById(R.id.keypadButton7);
        keypadBtn7.setOnClickListener(this);
        keypadBtn8 = findViewById(R.id.keypadButton8);
        keypadBtn8.setOnClickListener(this);
        keypadBtn9 = findViewById(R.id.keypadButton9);
        keypadBtn9.setOnClickListener(this);
        keypadClear = findViewById(R.id.keypadButtonClear);
        keypadClear.setOnClickListener(this);
        keypadDelete = findViewById(R.id.keypadButtonDelete);
        keypadDelete.setOnClickListener(this);
        keypadSubmit = findViewById(R.id.keypadButtonSubmit);
        keypadSubmit.setOnClickListener(this);
        keypadCancel = findViewById(R.id.keypadButtonCancel);
        keypadCancel.setOnClickListener(this);

        gson = new GsonBuilder().create();
    }

    /**
     * This listener only forwards to passwordClick, so a tap on the admin button opens an empty
     * keypad.
     */
    class AdminButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            passwordClick(v);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        configuration = Configuration.getInstance();

        // This is a two-stage delay. The outer post waits 5 s and then queues launchRunnable 10 s
        // later, so auto-launch fires about 15 s after onStart. Both stages sit on launchHandler,
        // so the keypad and onStop drop either of them.
        launchHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                launchHandler.postDelayed(launchRunnable, 10000);
            }
        }, 5000);


        // The version shown is a fixed literal and is not read from the package.
        versionNumber.setText("1.0.17");
        adminMenu.setVisibility(View.INVISIBLE);
        adminMenuButton.setVisibility(View.VISIBLE);
        // The timer runs 15000 ms with 1000 ms ticks, and the ticks do nothing. Only onFinish
        // matters: after 15 s with no restart it calls resetPasswordKeypad, which hides the keypad
        // and admin menu and queues auto-launch again.
        cdTimer = new CountDownTimer(15000, 1000) {
            public void onTick(long millisUntilFinished) {

            }
            public void onFinish() {
                resetPasswordKeypad();
            }
        };


        // If the configured name is empty, the Error string is shown instead.
        deviceNameText.setText(configuration.getEquipmentName().length() > 0 ? configuration.getEquipmentName() : getString(R.string.Error));

        // An empty tiered price becomes 0.0, and a value such as "2.50" becomes 2.5. A non-numeric
        // string makes Double.valueOf throw NumberFormatException out of onStart.
        ShoppingCart.getInstance().setTieredPriceAmount(configuration.getTieredPriceAmount().length() > 0
                ? Double.valueOf(configuration.getTieredPriceAmount()) : 0.0);

        adminMenuButton.setOnClickListener(new AdminButtonClick());

        llKeypad.setVisibility(View.INVISIBLE);
        llKeypadBackground.setVisibility(View.INVISIBLE);

        // The terminal ID row is hidden only when the processor equals this literal exactly, with
        // case counted. Any other value, including an empty one, shows the row.
        if(configuration.getPaymentProcessor().equals("VOLANTE"))
        {
            terminalIdLL.setVisibility(View.GONE);
        }
        else{
            terminalIdLL.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Only a launchRunnable already queued is removed here. An outer 5 s stage that is still
        // pending stays queued until onStop clears the handler.
        launchHandler.removeCallbacks(launchRunnable);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Neither the keypad timer nor the auto-launch outlives the screen; onStart makes both
        // anew.
        cdTimer.cancel();
        launchHandler.removeCallbacksAndMessages(null);
    }

    /**
     * This opens the keypad with an empty entry and starts the 15 s idle timer. Starting the timer
     * also removes any pending auto-launch stage.
     */
    public void passwordClick(View view) {

        keypadEntryText = "";
        keypadDisplay.setText("");
        llKeypadBackground.setVisibility(View.VISIBLE);
        llKeypad.setVisibility(View.VISIBLE);
        startPasswordTimer();
    }
    @Override
    public void onClick(View view) {

        // Digit keys append their digit to the entry, Clear empties it and Delete drops its last
        // digit. Every key then stops the idle timer, and displayPassword restarts it unless the
        // password matched.
        int id = view.getId();
        switch (id) {
            case R.id.keypadButton0:
                keypadEntryText += "0";
                break;
            case R.id.keypadButton1:
                keypadEntryText += "1";
                break;
            case R.id.keypadButton2:
                keypadEntryText += "2";
                break;
            case R.id.keypadButton3:
                keypadEntryText += "3";
                break;
            case R.id.keypadButton4:
                keypadEntryText += "4";
                break;
            case R.id.keypadButton5:
                keypadEntryText += "5";
                break;
            case R.id.keypadButton6:
                keypadEntryText += "6";
                break;
            case R.id.keypadButton7:
                keypadEntryText += "7";
                break;
            case R.id.keypadButton8:
                keypadEntryText += "8";
                break;
            case R.id.keypadButton9:
                keypadEntryText += "9";
                break;
            case R.id.keypadButtonClear:
                keypadEntryText = "";
                break;
            case R.id.keypadButtonDelete:
                if (keypadEntryText.length() > 0) {
                    keypadEntryText = keypadEntryText.substring(0, keypadEntryText.length() - 1);
                }
                break;
        }

        stopPasswordTimer();

        // Cancel and Submit fall through the switch without changing the entry. Cancel then closes
        // the keypad and queues auto-launch again. Every other key goes to displayPassword, with
        // validate true only for Submit.
        if(id == R.id.keypadButtonCancel){
            resetPasswordKeypad();
        }else{
            displayPassword((id == R.id.keypadButtonSubmit));
        }
    }

    /**
     * On submit, a match shows the admin menu and leaves the timer stopped, so the menu stays open
     * until it is closed. A miss restarts the timer. In both cases the entry is cleared and
     * newPass stays empty, which blanks the display. Without submit the entry is masked: "123"
     * shows as "***" and the timer restarts.
     */
    private void displayPassword(boolean validate){

        String newPass = "";

        if(validate){

            if(keypadEntryText.equals(ADMIN_PASSWORD)){
                adminMenu.setVisibility(View.VISIBLE);
                adminMenuButton.setVisibility(View.INVISIBLE);
                llKeypadBackground.setVisibility(View.INVISIBLE);
                llKeypad.setVisibility(View.INVISIBLE);
            }else{
                startPasswordTimer();
            }
            keypadEntryText = "";

        }else {

            for (int x = 0; x <keypadEntryText.length(); x++){
                newPass += "*";
            }

            startPasswordTimer();
        }

        keypadDisplay.setText(newPass);
    }

    /**
     * Each restart gives a full 15 s. Removing both auto-launch stages here keeps auto-launch from
     * firing while the keypad is in use; closeAdmin queues it again.
     */
    private void startPasswordTimer(){
        cdTimer.start();

        launchHandler.removeCallbacksAndMessages(null);
    }

    private void stopPasswordTimer(){
        cdTimer.cancel();
    }

    private void resetPasswordKeypad(){
        closeAdmin();
    }

    /**
     * This wraps closeAdmin for use as a View click handler.
     */
    public void adminClose(View view) {
        closeAdmin();
    }


    /**
     * This returns to the idle start screen and queues launchRunnable once with a 10 s delay. That
     * delay is shorter than the roughly 15 s that follow onStart.
     */
    private void closeAdmin(){
        adminMenu.setVisibility(View.INVISIBLE);
        adminMenuButton.setVisibility(View.VISIBLE);
        llKeypad.setVisibility(View.INVISIBLE);
        llKeypadBackground.setVisibility(View.INVISIBLE);
        launchHandler.postDelayed(launchRunnable, 10000);
    }

    /**
     * finish removes this screen, so the back key on MainActivity cannot return here.
     */
    public void launchSavant(View view){
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    public void kioskModeToggle(View view)
    {
        final Intent intent = new Intent("com.zebra.mdna.enterprisehomescreen.actions.MODIFY_KIOSK_MODE");
        if(kioskMode){
            intent.putExtra("enable", false);
        }else {
            intent.putExtra("disable", true);
        }
        sendBroadcast(intent);
    }

    public void ctmsOpen(View view)
    {
    }

    public void loaderOpen(View view)
    {
    }

    public void systemPanelOpen(View view)
    {

    }
    //Click open settings
    public void openCooler(View view) {
        // Like launchSavant, this starts the next screen and then finishes this one.
        startActivity(new Intent(this, SettingsActivity.class));
        finish();
    }

    private void initHeartland(){

    }

    public void setHome(View view) {
        // This opens the system app-management settings while leaving this activity in place below
        // them.
        startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
    }

    public void closeSavant(View view)
    {
        // finishAffinity finishes this activity and every activity below it in the task that has
        // the same affinity.
        finishAffinity();
    }

    private void launchApp(String packagename){
        PackageManager pm = getApplicationContext().getPackageManager();
        try {

            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            getApplicationContext().startActivity(pm.getLaunchIntentForPackage(packagename));

        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "App not installed");
            e.printStackTrace();
        }
    }


    /**
     * This copies the open database file byte for byte into a file named
     * vescanDatabase(yyyy-MM-dd_HH-mm-ss).sqlite in the exports folder. If the database file is
     * missing, or a file with the same second-level timestamp already exists, nothing is copied
     * and no toast appears. Any exception, including a failed directory creation or stream open,
     * lands in the catch and shows the failure toast.
     */
    public void exportDatabase(View view) {
        try {
            // The path is built from the external storage root, so it is a fixed path under
            // Android/data rather than one returned by getExternalFilesDir.
            String backupDBPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/co.ralnetix.vescan/files/DatabaseExports/";

            File backupDB = new File(backupDBPath);
            if (!backupDB.exists()) {
                // mkdirs creates every missing level; its result is not checked. A failure
                // surfaces later as an exception when the output stream is opened.
                backupDB.mkdirs();
            }

            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            Date date = new Date();

            // The file that DatabaseContext's Room database writes.
            File currentDB = getDatabasePath(DatabaseContext.getInstance().database.getOpenHelper().getDatabaseName());
            File backupDbFile = new File(backupDBPath, "vescanDatabase(" + dateFormat.format(date) + ").sqlite");

            if (currentDB.exists() && !backupDbFile.exists()) {
                try (FileChannel src = new FileInputStream(currentDB).getChannel();
                     FileChannel dst = new FileOutputStream(backupDbFile).getChannel()) {
                    // transferFrom writes up to src.size() bytes starting at position 0 of dst.
                    // try-with-resources closes both channels even if the copy throws, and closing
                    // a channel also closes its stream.
                    dst.transferFrom(src, 0, src.size());
                }
                Toast.makeText(this, "database exported successfully" , Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e(TAG, "Database Export Failed - " + e.getMessage());
            Toast.makeText(this, "database export failed!" , Toast.LENGTH_SHORT).show();
        }
    }

    private String loadData(String filePath, String inFile) {
        String result = "";
        try {

            File file = new File(getExternalFilesDir(filePath), inFile);
            FileInputStream stream = new FileInputStream(file);
            DataInputStream inputStream = new DataInputStream(stream);
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            String strLine;
            while ((strLine = br.readLine()) != null) {
                result += strLine;
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private void writeData(String filePath, String outFile, String data) {
        try {
            File file = new File(getExternalFilesDir(filePath), outFile);
            FileOutputStream stream = new FileOutputStream(file);
            stream.write(data.getBytes());
            stream.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }
}
