/*
 * Shows a header with a cleared logo, a white background and a live clock. onCreateView inflates
 * the layout and looks up the logo, the container and Configuration. onViewCreated starts a
 * main-thread Handler loop that rewrites the clock text, and onDestroyView stops that loop.
 */
package co.ralnetix.vescan.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import co.ralnetix.vescan.R;
import co.ralnetix.vescan.service.Configuration;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HeaderFragment extends Fragment {

    ImageView headerLogo;
    LinearLayout mainContainer;
    Configuration configuration;
    // Runs the clock while the view lives; onDestroyView stops it.
    final Handler clockHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_header, container, false);

        headerLogo = view.findViewById(R.id.headerLogo);
        mainContainer = view.findViewById(R.id.main_container);

        // Configuration
        configuration = Configuration.getInstance();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final TextView textClock = view.findViewById(R.id.clockText);

        // Resource id 0 clears any image from the logo view.
        headerLogo.setImageResource(0);
        mainContainer.setBackgroundColor(Color.WHITE);

        // Refresh the date/time display every second
        clockHandler.postDelayed(new Runnable() {
            public void run() {
                DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                DateFormat timeFormat = new SimpleDateFormat("hh:mm:ss aa", Locale.US);
                Date now = new Date();
                textClock.setText(dateFormat.format(now) + "\n" + timeFormat.format(now));
                clockHandler.postDelayed(this, 1000);
            }
        }, 10);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending callback, which ends the self-reposting clock so it
        // no longer updates a destroyed view.
        clockHandler.removeCallbacksAndMessages(null);
    }
}
