/*
 * Shows the device settings screen. onCreate binds the form widgets and fills the theme spinner.
 * onStart takes the shared Configuration and copies its values into the fields. saveSettings reads
 * the fields back into a list of name/value Setting entries and hands them to Configuration.Save,
 * while resetSettings reloads the fields and discards unsaved edits. configuration is set only in
 * onStart, so loading and saving rely on onStart having run, and the back key is ignored, leaving
 * the home button as the way out.
 */
package co.ralnetix.vescan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import co.ralnetix.vescan.R;
import co.ralnetix.vescan.entities.Setting;
import co.ralnetix.vescan.service.Configuration;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends AppCompatActivity {

	final static String TAG = "SettingsActivity";

	EditText deviceId;

	EditText deviceName;

	EditText apiKey;

	EditText middlewareUrl;

	EditText licenseId;

	EditText siteId;

	EditText hpsId;

	EditText hpsCredential;

	RadioButton hpsProduction;

	RadioButton hpsTest;

	EditText veUrl;

	EditText veToken;

	EditText veAccountPrefix;

	EditText veAccountLength;

	Spinner theme;

	EditText tieredPriceAmount;

	LinearLayout usConnectLL;

	Configuration configuration;

	ArrayAdapter<String> themeAdapter;

	TextView commStatus;

	Button homeButton;

	/**
	 * Order matters: LoadSettings picks the spinner row by the stored theme's index in this array.
	 * A stored "ihg" selects position 3, and an unknown value falls back to position 0,
	 * "globalconnect".
	 */
	String themeValues[] = {"globalconnect", "hilton", "hyatt", "ihg", "marriott"};


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because requesting a window
		// feature after content is added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getSupportActionBar().hide();
		// The soft keyboard starts hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		setContentView(R.layout.activity_settings);

		commStatus = findViewById(R.id.commStatus);

		homeButton = findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new HomeButtonOnClick());

		deviceName = findViewById(R.id.equipmentName);
		apiKey = findViewById(R.id.apiKey);
		middlewareUrl = findViewById(R.id.middlewareUrl);
		licenseId = findViewById(R.id.licenseId);
		siteId = findViewById(R.id.siteId);
		deviceId = findViewById(R.id.deviceId);
		hpsId = findViewById(R.id.hpsId);
		hpsCredential = findViewById(R.id.hpsCredential);
		hpsProduction = findViewById(R.id.hpsProduction);
		hpsTest = findViewById(R.id.hpsTest);
		veUrl = findViewById(R.id.veUrl);
		veToken = findViewById(R.id.veToken);
		veAccountPrefix = findViewById(R.id.veAccountPrefix);
		veAccountLength = findViewById(R.id.veAccountLength);
		theme = findViewById(R.id.theme);


		// The adapter is kept as a field because LoadSettings uses its getPosition to map a stored
		// theme name to a spinner row.
		themeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,
				themeValues);
		theme.setAdapter(themeAdapter);
		tieredPriceAmount = findViewById(R.id.tieredPriceAmount);
		usConnectLL = findViewById(R.id.uscConfiguration);

	}


	@Override
	protected void onStart()
	{
		super.onStart();
		// Fetched here rather than in onCreate, so every return to the screen reloads the fields
		// from the current configuration.
		configuration = Configuration.getInstance();
		LoadSettings();
	}


	@Override
	protected void onPause()
	{
		super.onPause();
	}


	/**
	 * Back presses do nothing, so goToHome is the only exit this class offers.
	 */
	@Override
	public void onBackPressed()
	{

	}


	class HomeButtonOnClick implements View.OnClickListener {
		public void onClick(View v)
		{
			goToHome();
		}
	}


	/**
	 * Starts LauncherActivity and finishes this screen so it does not stay on the back stack; any
	 * failure is only logged.
	 */
	void goToHome()
	{
		try
		{
			Intent intent = new Intent(this, LauncherActivity.class);
			startActivity(intent);
			finish();
		} catch (Exception e)
		{
			Log.d(TAG, "An unhandled exception has occurred");
			e.printStackTrace();
		}
	}


	/**
	 * Collects the editable fields as name/value Setting pairs and saves them in one
	 * Configuration.Save call; the View argument is not used. Every value is stored as text,
	 * including veAccountLength, which LoadSettings reads back through a separate getter. On an
	 * exception the toast is skipped and the error is only logged.
	 */
	public void saveSettings(View v)
	{
		try
		{
			List<Setting> settings = new ArrayList<>();
			settings.add(new Setting("name", deviceName.getText().toString()));
			settings.add(new Setting("apiKey", apiKey.getText().toString()));
			settings.add(new Setting("middlewareUrl", middlewareUrl.getText().toString()));
			settings.add(new Setting("veUrl", veUrl.getText().toString()));
			settings.add(new Setting("veAccountPrefix", veAccountPrefix.getText().toString()));
			settings.add(new Setting("veAccountLength", veAccountLength.getText().toString()));
			settings.add(new Setting("veToken", veToken.getText().toString()));
			String selectedTheme = theme.getSelectedItem().toString();
			// An empty selection label is stored as "globalconnect", the same default that
			// LoadSettings falls back to.
			if (selectedTheme.equals("")) {
				selectedTheme = "globalconnect";
			}
			settings.add(new Setting("theme", selectedTheme));
			settings.add(new Setting("tieredPriceAmount", tieredPriceAmount.getText().toString()));

			configuration.Save(settings);

			Toast.makeText(this, "Settings have been updated", Toast.LENGTH_LONG).show();
		} catch (Exception e)
		{
			Log.d(TAG, "An unhandled exception has occurred");
			e.printStackTrace();
		}
	}


	/**
	 * Reloads the fields from Configuration, throwing away any edits not yet saved.
	 */
	public void resetSettings(View v)
	{
		try
		{
			LoadSettings();
			Toast.makeText(this, "Settings reloaded", Toast.LENGTH_SHORT).show();
		} catch (Exception e)
		{
			Log.d(TAG, "An unhandled exception has occurred");
			e.printStackTrace();
		}
	}


	private void LoadSettings()
	{
		deviceName.setText(configuration.getEquipmentName());
		apiKey.setText(configuration.getApiKey());
		middlewareUrl.setText(configuration.getMiddlewareUrl());
		veUrl.setText(configuration.getVeUrl());
		veToken.setText(configuration.getVeToken());
		veAccountPrefix.setText(configuration.getVeAccountPrefix());
		// String.valueOf turns the stored account length into text for the field.
		veAccountLength.setText(String.valueOf(configuration.getVeAccountLength()));
		int position = themeAdapter.getPosition(configuration.getTheme());
		if (position == -1) {
			position = 0;
		}
		theme.setSelection(position);
		tieredPriceAmount.setText(configuration.getTieredPriceAmount());
	}
}
