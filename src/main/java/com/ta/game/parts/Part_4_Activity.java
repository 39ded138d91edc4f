/*
 * Shows the intro screen for part four of the game and then leads into WordConnectActivity. The
 * question and answer beans come from the launching intent. A part without questions is skipped
 * straight into the quiz when the network is up, with no views built. Otherwise initiViewReference
 * sets the part texts, category icon, theme backgrounds and fonts. onStart loads the ad banner and
 * logs a view event, and onClick opens the ad link on a banner tap or moves on to the quiz from
 * Next.
 */
package com.ta.game.parts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.ta.game.quiz.WordConnectActivity;
import com.ta.kringlukviss.R;
import com.ta.kringlukviss.main.ThemeSingleton;
import com.ta.model.AnsListDataBean;
import com.ta.model.QuesListDataBean;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.util.HashMap;
import java.util.Map;

public class Part_4_Activity extends BasePartActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part);

        // When the intent carries no extras, the bean loading and the empty-part check are skipped
        // and the screen is built as usual.
        bdl = getIntent().getExtras();

        if (bdl != null) {

            quesInfo = (QuesListDataBean) getIntent().getExtras().getParcelable("objectques");
            ansInfo = (AnsListDataBean) getIntent().getExtras().getParcelable("objectans");

            // Either a zero count or an empty question list marks the part as empty. The || stops
            // at the first true test, so a count of 0 skips the quiz intro even when the list
            // holds items.
            if (Integer.valueOf(quesInfo.getQuesCount()) == 0 || quesInfo.getQuesArrayList().size() == 0) {

                // Offline, the screen is not skipped: it is shown as usual, and its Next starts
                // the quiz once the network is back.
                if (Utility.isNetworkAvailable(Part_4_Activity.this)) {
                    // skipThis keeps initiViewReference from running. Because finish() is called
                    // inside onCreate, the platform also never calls onStart, which reads the
                    // banner view that this path never looks up.
                    skipThis = true;
                    Utility.setWhiteLoader(Part_4_Activity.this);
                    startQuize(WordConnectActivity.class);
                    finish();
                } else {
                    Utility.showNetworkErrorToast(Part_4_Activity.this);
                }
            }
        }

        // Runs for parts with questions, and for empty parts while offline, where the screen is
        // needed so Next can be retried.
        if (!skipThis) {

            initiViewReference();


        }

    }

    @Override
    protected void onStart() {
        // Runs on every return to the screen, so the banner reloads and another view event is
        // logged each time. The stored link feeds the banner tap in onClick.
        super.onStart();
        mStrRedirectLink = quesInfo.getmAdRed();
        getImageLoaderInstance().displayImage(quesInfo.getmAdImage(), mImgVwBanner, getImageLoaderDisplayOptions());
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("UserName", Utility.getSharedPrefStringData(Part_4_Activity.this, Constants.USER_FNAME));
        articleParams.put("DOB", Utility.getSharedPrefStringData(Part_4_Activity.this, Constants.USERDOB));
        articleParams.put("Gender", Utility.getSharedPrefStringData(Part_4_Activity.this, Constants.USER_GENDER));
        // The event name is the ad name followed by "CPR", so an ad named Spring logs SpringCPR.
        // The user's stored first name, date of birth and gender are sent with it.
        FlurryAgent.logEvent(quesInfo.getAdName() + "CPR",articleParams);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void onBackPressed() {
        // Back ends this intro screen without starting the quiz.
        super.onBackPressed();
        finish();
    }

    /**
     * Function used to initilize all the view references used in xml layout
     */

    private void initiViewReference() {

        // The profile icon is filled by Utility.getProfileIcon and kept only as a local, not as a
        // field.
        ImageView mImgVwProfileIcon = (ImageView) findViewById(R.id.game_header_user_img);
        Utility.getProfileIcon(Part_4_Activity.this, mImgVwProfileIcon);

        mImgVmProfileHdr = (ImageView) findViewById(R.id.profile_header_img);
        mImgVwPartCat = (ImageView) findViewById(R.id.part_cat_imgvw);
        // The word connect icon and the part-four strings are what tell this screen apart, since
        // all part screens inflate the same activity_part layout.
        mImgVwPartCat.setBackgroundResource(R.drawable.icon_word_connect_question);
        mImgVwBack = (ImageView) findViewById(R.id.row_part_back_imbgvw);
        mImgVwBanner = (ImageView) findViewById(R.id.part_banner_imgvw);
        mTxtVwPartTitle = (TextView) findViewById(R.id.part_cat_name_txtvw);
        mTxtVwPartDesp = (TextView) findViewById(R.id.part_cat_desp_txtvw);
        mTxtHeaderName = (TextView) findViewById(R.id.row_part_title_txtvw);
        mTxtNext = (TextView) findViewById(R.id.row_part_next_txtvw);
        mTxtNext.setEnabled(true);
        mTxtVwPartTitle.setText(getResources().getString(R.string.lbl_part_four_cat));
        mTxtVwPartDesp.setText(getResources().getString(R.string.lbl_part_four_desp));
        mTxtHeaderName.setText(getResources().getString(R.string.lbl_part_four));
        // With the back image hidden, the system back key, handled in onBackPressed, is the way
        // out.
        mImgVwBack.setVisibility(View.GONE);
        // Banner and Next both route to onClick, which switches on the view id.
        mImgVwBanner.setOnClickListener(this);
        mTxtNext.setOnClickListener(this);
        mTxtHeaderName.setText(getResources().getString(R.string.lbl_part_four));
        /*Fetching designs based on user selection*/

        mRlytBg = (LinearLayout) findViewById(R.id.activity_part_screen_background_rl);
        mHeader = (LinearLayout) findViewById(R.id.header);
        // The background is replaced only for a non-null, non-empty theme key, by looking that key
        // up in the theme's drawable map. A key missing from the map yields null, which removes
        // the background.
        if (ThemeSingleton.getInstance().customVarBackground != null && !ThemeSingleton.getInstance().customVarBackground.isEmpty()) {
            mRlytBg.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarBackground));
        }

        // The header uses the same rule, keyed by its own theme value.
        if (ThemeSingleton.getInstance().customVarHeader != null && !ThemeSingleton.getInstance().customVarHeader.isEmpty()) {
            mHeader.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarHeader));
        }

        Utility.setFontGauthamBlack(Part_4_Activity.this, mTxtVwPartTitle, mTxtNext);
        Utility.setFontHelvetica(Part_4_Activity.this, mTxtVwPartDesp, mTxtHeaderName);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.part_banner_imgvw:

                // An empty link leaves the banner inert, with no event and no navigation.
                // Otherwise the event is named like SpringCPC and the link opens through
                // ACTION_VIEW.
                if (mStrRedirectLink.length() > 0) {
                    Map<String, String> articleParams = new HashMap<String, String>();
                    articleParams.put("UserName", Utility.getSharedPrefStringData(Part_4_Activity.this, Constants.USER_FNAME));
                    articleParams.put("DOB", Utility.getSharedPrefStringData(Part_4_Activity.this, Constants.USERDOB));
                    articleParams.put("Gender", Utility.getSharedPrefStringData(Part_4_Activity.this, Constants.USER_GENDER));
                    FlurryAgent.logEvent(quesInfo.getAdName() + "CPC",articleParams);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mStrRedirectLink));
                    startActivity(intent);
                }

                break;

            case R.id.row_part_next_txtvw:

                try
                {
                    // The button is disabled before navigation to block a double start. Offline it
                    // is enabled again, so the user can retry.
                    v.setEnabled(false);
                    if (Utility.isNetworkAvailable(Part_4_Activity.this)) {
                        startQuize(WordConnectActivity.class);
                        // Finishing here removes the intro screen from the back stack, so back
                        // from the quiz skips it.
                        finish();
                    } else {
                        Utility.showNetworkErrorToast(Part_4_Activity.this);
                        v.setEnabled(true);
                    }
                }catch(Exception e)
                {
                }

                break;

            case R.id.row_part_back_imbgvw:

                Part_4_Activity.this.finish();

                break;


            default:
                break;
        }

    }


}
