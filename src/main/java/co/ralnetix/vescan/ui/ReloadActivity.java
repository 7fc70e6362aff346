/*
 * Lets the user pick one of three reload amounts and, once a card read arrives, hands a credit
 * transaction to CreditHandlerActivity. Account details and the current transaction come in as
 * JSON extras, are parsed in onStart, and are passed on as JSON to whichever screen opens next.
 * The session is listened to only between onResume and onPause, and its expiry leads to
 * CancelCartActivity. runMsr and runEmvCl rely on onStart having built reloadTransaction, and they
 * act only once a button has set an amount above zero.
 */
package co.ralnetix.vescan.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import co.ralnetix.vescan.R;
import co.ralnetix.vescan.constants.CreditHandlerAction;
import co.ralnetix.vescan.constants.TransactionType;
import co.ralnetix.vescan.model.SessionListener;
import co.ralnetix.vescan.pojo.AccountDetailsDto;
import co.ralnetix.vescan.pojo.TransactionDto;
import co.ralnetix.vescan.retrofit.USConnectApi;
import co.ralnetix.vescan.retrofit.USConnectClient;
import co.ralnetix.vescan.service.Configuration;
import co.ralnetix.vescan.service.Session;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ReloadActivity extends AppCompatActivity {
  static final String TAG = "ReloadActivity";

  Configuration configuration;
  USConnectApi uscApi;
  Session session;
  AccountDetailsDto accountDetails;
  TransactionDto transaction;
  TransactionDto reloadTransaction;
  MediaPlayer beep;

  /**
   * Holds the three amount buttons so buttonSelect can clear every selection before marking the
   * tapped one, which keeps at most one shown as selected.
   */
  List<Button> buttonList = new ArrayList<>();

  SessionListener sessionListener;
  Gson gson;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ActivityHelper.hideTitleNavigation(this);

    setContentView(R.layout.activity_reload);
    configuration = Configuration.getInstance();
    // The API client is built against the URL held by the shared Configuration.
    uscApi = USConnectClient.getInstance(configuration.getUscUrl())
        .create(USConnectApi.class);

    Button cancelButton = findViewById(R.id.cancelButton);
    cancelButton.setOnClickListener(new CancelButtonOnClick());

    Button reloadOneButton = findViewById(R.id.reloadOneButton);
    // Each listener carries its own amount, so tapping the second button, for example, copies 25
    // into reloadTransaction.
    reloadOneButton.setOnClickListener(new ReloadButtonOnClick(reloadOneButton, 10));
    buttonList.add(reloadOneButton);
    Button reloadTwoButton = findViewById(R.id.reloadTwoButton);
    reloadTwoButton.setOnClickListener(new ReloadButtonOnClick(reloadTwoButton, 25));
    buttonList.add(reloadTwoButton);
    Button reloadThreeButton = findViewById(R.id.reloadThreeButton);
    reloadThreeButton.setOnClickListener(new ReloadButtonOnClick(reloadThreeButton, 50));
    buttonList.add(reloadThreeButton);

    gson = new GsonBuilder().create();

    // The player is created once here and released in onDestroy, and each accepted card read
    // replays it.
    beep = MediaPlayer.create(this, R.raw.beep);
  }

  // called once activity is ready
  @Override
  protected void onStart() {
    super.onStart();

    Bundle extras = getIntent().getExtras();

    if (extras == null) return;

    // get AccountDetails and Transaction from extras
    String accountDetailsJson = extras.getString("AccountDetails");

    Type accountDetailsType = new TypeToken<AccountDetailsDto>() {
    }.getType();
    // If the key is absent, getString returns null and Gson returns null for null input, so
    // accountDetails can end up null and is later serialised as such.
    accountDetails = gson.fromJson(accountDetailsJson, accountDetailsType);

    String transactionJson = extras.getString("Transaction");

    Type transactionType = new TypeToken<TransactionDto>() {
    }.getType();
    transaction = gson.fromJson(transactionJson, transactionType);

    // The reload is built on the first start, so its amount begins unset and a card read does
    // nothing until a button is tapped. A later start keeps the amount that the selected button
    // shows.
    if (reloadTransaction == null) {
      reloadTransaction = new TransactionDto();
    }
    // a reload is a credit transaction
    reloadTransaction.setTransactionType(TransactionType.CREDIT);

    // create session listener
    session = Session.getInstance();
    // A new listener is built on each start. onPause removes the earlier instance by reference
    // before the next start replaces it, so only the current one is ever registered.
    sessionListener = new SessionListener() {
      @Override
      public void sessionWarning() {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            Toast.makeText(getApplicationContext(), R.string.SessionWarning,
                Toast.LENGTH_SHORT).show();
          }
        });
      }

      @Override
      public void sessionExpired() {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // Expiry abandons the reload and leaves through cancelCart, which closes this screen.
            cancelCart();
          }
        });
      }
    };
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Without extras onStart made no listener.
    if (session == null) {
      return;
    }
    // register session listener
    session.addListener(sessionListener);
    session.start();
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (session == null) {
      return;
    }
    // Pairs with the registration in onResume so a paused screen gets no warnings or expiry.
    session.removeListener(sessionListener);
    session.stop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    beep.release();
  }

  private void cancelCart() {
    try {
      Intent cancelCartActivity = new Intent(this, CancelCartActivity.class);
      cancelCartActivity.putExtra("AccountDetails", gson.toJson(accountDetails));
      // The cancel screen receives this class's TAG under ReturnActivity, but not the transaction.
      cancelCartActivity.putExtra("ReturnActivity", TAG);
      startActivity(cancelCartActivity);
      finish();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void runMsr(String trackData) {
    // If the 10 button was tapped, the amount is 10 and a card that isMsrLoyalty rejects goes on
    // to the credit handler. Before any tap the amount is unset, so the read is ignored. Stopping
    // the session first keeps expiry from firing during the hand-off.
    if (reloadTransaction.getAmount() > 0 &&
        !USConnectClient.isMsrLoyalty(trackData)) {
      beep.start();
      session.stop();
      reloadTransaction.setTrackData(trackData);

      runTransaction();
    }
  }

  public void runEmvCl(String trackData, String emvData) {
    // Unlike runMsr, no loyalty check is made here, and both the track and EMV data are stored on
    // the reload.
    if (reloadTransaction.getAmount() > 0) {
      beep.start();
      session.stop();
      reloadTransaction.setTrackData(trackData);
      reloadTransaction.setEmvData(emvData);

      runTransaction();
    }
  }

  private void runTransaction() {

    Intent creditHandler = new Intent(this, CreditHandlerActivity.class);
    creditHandler.putExtra("Action", CreditHandlerAction.RELOAD);
    creditHandler.putExtra("AccountDetails", gson.toJson(accountDetails));
    creditHandler.putExtra("Transaction", gson.toJson(transaction));
    // The original transaction and the reload travel as separate extras, so the handler gets both
    // unchanged.
    creditHandler.putExtra("ReloadTransaction", gson.toJson(reloadTransaction));
    startActivity(creditHandler);
    // Finishing removes this screen from the back stack, so the handler cannot return here by
    // going back.
    finish();
  }

  private void goToAccount() {
    try {
      // Cancel returns to the account screen with the same account and transaction it received,
      // and no reload is made.
      Intent accountActivity = new Intent(this, AccountActivity.class);
      accountActivity.putExtra("AccountDetails", gson.toJson(accountDetails));
      accountActivity.putExtra("Transaction", gson.toJson(transaction));
      startActivity(accountActivity);
      finish();
    } catch (Exception e) {
      Log.d(TAG, "An unhandled exception has occurred");
      e.printStackTrace();
    }
  }

  @Override
  public void onBackPressed() {
    // back navigation is disabled
  }

  private void buttonSelect(Button button, double amount) {
    for (Button listButton : buttonList) {
      listButton.setSelected(false);
    }
    // Selection is visual only. The amount that counts is the one written to reloadTransaction on
    // the next line.
    button.setSelected(true);
    reloadTransaction.setAmount(amount);
  }

  /* UI inner classes */

  class CancelButtonOnClick implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      goToAccount();
    }
  }

  private class ReloadButtonOnClick implements View.OnClickListener {
    Button button;
    double amount;

    /**
     * The button reference lets the click mark this exact button as selected.
     */
    public ReloadButtonOnClick(Button button, double amount) {
      this.button = button;
      this.amount = amount;
    }

    @Override
    public void onClick(View view) {
      buttonSelect(button, amount);
    }
  }
}
