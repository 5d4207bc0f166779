/*
 * Collects three star ratings, a priority and a free-text comment, then hands them to an email app
 * as a prefilled message. onCreate reads the app name and title from the launching intent, sets up
 * the toolbar, then binds the widgets and installs listeners. The rating listeners and the
 * radio-button handler only write into string fields, which the submit handler reads when it
 * builds the message. Submit sends nothing until the comment has at least 60 characters.
 */
package com.brabelor.rateus;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

public class Feedback extends AppCompatActivity implements View.OnClickListener {

    public static Typeface typeface;
    RatingBar ratingBarDesign, ratingBarContent, ratingBarTechnical;
    RadioButton radiobtnHigh, radiobtnMedium, radiobtnLow;
    Button btnSubmit;
    TextView txtvwSubtitleDesign, txtvwSubtitleContent, txtvwSubtitleTechnical, txtvwDesign,
            txtvwContent, txtvwTechnical, txtvwTitle;
    /**
     * These defaults are what gets sent for any rating bar or priority the user never touches, so
     * an untouched form reports "0" for each rating and "Low" for priority.
     */
    String strRatedValueDesign = "0", strRatedValueContent = "0",
            strRatedValueTechnical = "0", strPriority = "Low",
            strEmailId = "feedback@mail.example", strAppName = "", strTitle = "";
    EditText edtxtComments;

    /**
     * Only installs listeners and does not read the bars' current values, so a field changes only
     * when its bar changes after this call.
     */
    private void getRatingValues() {
        ratingBarDesign.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float rating is truncated to an int before it is stored, so 3.5 stars
                // becomes "3" and 0.5 becomes "0".
                strRatedValueDesign = "" + (int) rating;
            }
        });
        ratingBarContent.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                strRatedValueContent = "" + (int) rating;
            }
        });
        ratingBarTechnical
                .setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        strRatedValueTechnical = "" + (int) rating;
                    }
                });
    }

    /**
     * Must run after setContentView, because every findViewById here looks up views in the
     * inflated layout.
     */
    private void setUpViews() {
        ratingBarDesign = (RatingBar) findViewById(R.id.xratingBarDesign);
        ratingBarContent = (RatingBar) findViewById(R.id.xratingBarContent);
        ratingBarTechnical = (RatingBar) findViewById(R.id.xratingBarTechnical);
        txtvwSubtitleDesign = (TextView) findViewById(R.id.xtxtvwSubtitleDesign);
        txtvwSubtitleContent = (TextView) findViewById(R.id.xtxtvwSubtitleContent);
        txtvwSubtitleTechnical = (TextView) findViewById(R.id.xtxtvwSubtitleTechnical);
        txtvwDesign = (TextView) findViewById(R.id.xtxtvwDesign);
        txtvwContent = (TextView) findViewById(R.id.xtxtvwContent);
        txtvwTechnical = (TextView) findViewById(R.id.xtxtvwTechnical);
        txtvwTitle = (TextView) findViewById(R.id.xtxtvwTitle);
        txtvwTitle.setText(strTitle);
        edtxtComments = (EditText) findViewById(R.id.xedtxtComments);
        btnSubmit = (Button) findViewById(R.id.xbtnSubmit);
        // Installs the rating listeners here, once the three rating bars have been assigned,
        // because getRatingValues dereferences them.
        getRatingValues();

        radiobtnHigh = (RadioButton) findViewById(R.id.xradiobtnHigh);
        radiobtnMedium = (RadioButton) findViewById(R.id.xradiobtnMedium);
        radiobtnLow = (RadioButton) findViewById(R.id.xradiobtnLow);
        radiobtnHigh.setOnClickListener(this);
        radiobtnMedium.setOnClickListener(this);
        radiobtnLow.setOnClickListener(this);
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // An empty comment gets a prompt instead of the email, and nothing else happens.
                if ((edtxtComments.getText().toString() == null)
                        || (edtxtComments.getText().toString().equalsIgnoreCase(""))) {
                    Toast.makeText(getApplicationContext(), "Please enter comment",
                            Toast.LENGTH_SHORT).show();
                } else if (edtxtComments.getText().toString().length() < 60) {
                    Toast.makeText(getApplicationContext(),
                            "Minimum 60 characters are required for this field.",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // ACTION_SENDTO with a mailto URI limits the choice to email apps, and the
                    // address becomes the recipient.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + strEmailId));
                    intent.putExtra(Intent.EXTRA_SUBJECT, strAppName + " Feedback");
                    // Builds a body such as "Design: 4\nContent: 0\nTechnical: 5\nPriority:
                    // High\nComment: ..." from the current field values.
                    intent.putExtra(Intent.EXTRA_TEXT, "Design: " + strRatedValueDesign
                            + "\nContent: " + strRatedValueContent + "\nTechnical: " + strRatedValueTechnical
                            + "\nPriority: " + strPriority + "\nComment: " + edtxtComments.getText().toString());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Only the three priority radio buttons register this activity as their click listener, so the
     * cast to RadioButton in onRadioButtonClicked holds.
     */
    @Override
    public void onClick(View v) {
        onRadioButtonClicked(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // Without extras, strAppName and strTitle keep their "" defaults.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            strAppName = extras.getString("Appname");
            strTitle = extras.getString("FeedbackString");
        }
        // The toolbar is set up before the views so that the Up button is in place when the screen
        // first shows.
        setupActionBar();
        setUpViews();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This is the Up arrow enabled in setupActionBar; finish closes this screen and
            // returns to the previous activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Unchecks the other two buttons and records the choice in strPriority. A click that leaves
     * its button unchecked does not change the priority.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        if (view.getId() == R.id.xradiobtnHigh) {
            if (checked) {
                radiobtnLow.setChecked(false);
                radiobtnMedium.setChecked(false);
                strPriority = "High";
            }
        } else if (view.getId() == R.id.xradiobtnMedium) {
            if (checked) {
                radiobtnLow.setChecked(false);
                radiobtnHigh.setChecked(false);
                strPriority = "Medium";
            }
        } else if (view.getId() == R.id.xradiobtnLow) {
            if (checked) {
                radiobtnHigh.setChecked(false);
                radiobtnMedium.setChecked(false);
                strPriority = "Low";
            }
        }

    }

    /**
     * Makes the layout's toolbar the support action bar and gives it a back-arrow Up indicator,
     * whose clicks reach onOptionsItemSelected as android.R.id.home.
     */
    void setupActionBar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.xtoolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Enable the Up button
            actionBar.setDisplayHomeAsUpEnabled(true);

        }

        Drawable backArrow = this.getResources().getDrawable(
                R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        getSupportActionBar().setHomeAsUpIndicator(backArrow);
    }
}
