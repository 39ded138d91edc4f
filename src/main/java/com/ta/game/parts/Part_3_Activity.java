/*
 * Shows the intro screen for part three of the game and then hands the user on to
 * RevealImageQuizActivity. onCreate reads the question and answer beans from the launching intent.
 * When that part has no questions and the network is up, it starts the quiz at once and finishes
 * without building any views. Otherwise initiViewReference fills the texts, theme backgrounds and
 * fonts, onStart loads the ad banner and logs a view event, and onClick either logs a click and
 * opens the ad link, or starts the quiz from Next.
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
import com.ta.game.quiz.RevealImageQuizActivity;
import com.ta.kringlukviss.R;
import com.ta.kringlukviss.main.ThemeSingleton;
import com.ta.model.AnsListDataBean;
import com.ta.model.QuesListDataBean;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.util.HashMap;
import java.util.Map;

public class Part_3_Activity extends BasePartActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part);

        // Without extras, the bean loading and the empty-part check are passed over and the screen
        // is built directly.
        bdl = getIntent().getExtras();

        if (bdl != null) {

            quesInfo = (QuesListDataBean) getIntent().getExtras().getParcelable("objectques");
            ansInfo = (AnsListDataBean) getIntent().getExtras().getParcelable("objectans");

            // A part counts as empty when its count is zero or its question list is empty. Because
            // the || short-circuits, a count of zero means the list is never consulted: a count of
            // 0 with a list of 3 items still takes this path.
            if (Integer.valueOf(quesInfo.getQuesCount()) == 0 || quesInfo.getQuesArrayList().size() == 0) {
                // With no network the screen is not skipped: it is shown as usual, and its Next
                // starts the quiz once the network is back.
                if (Utility.isNetworkAvailable(Part_3_Activity.this)) {
                    // skipThis stops the view setup below. Calling finish() inside onCreate also
                    // makes the platform skip onStart, which would otherwise use a banner view
                    // that was never looked up.
                    skipThis = true;
                    Utility.setWhiteLoader(Part_3_Activity.this);
                    startQuize(RevealImageQuizActivity.class);
                    finish();
                } else {
                    Utility.showNetworkErrorToast(Part_3_Activity.this);
                }
            }
        }
        // Reached for a part with questions, and for an empty part while offline, so in both cases
        // the user gets a screen with a working Next.
        if (!skipThis) {

            initiViewReference();

        }
    }

    /**
     * Function used to initilize all the view references used in xml layout
     */

    private void initiViewReference() {


        // The profile icon is kept only as a local; unlike the other views it is not stored on the
        // instance once Utility.getProfileIcon has filled it.
        ImageView mImgVwProfileIcon = (ImageView) findViewById(R.id.game_header_user_img);
        Utility.getProfileIcon(Part_3_Activity.this, mImgVwProfileIcon);

        mImgVmProfileHdr = (ImageView) findViewById(R.id.profile_header_img);
        mImgVwPartCat = (ImageView) findViewById(R.id.part_cat_imgvw);
        // The category icon and the part-three strings are what set this screen apart from the
        // other part screens, which share the activity_part layout.
        mImgVwPartCat.setBackgroundResource(R.drawable.icon_slow_reveling_question);
        mImgVwBack = (ImageView) findViewById(R.id.row_part_back_imbgvw);
        mImgVwBanner = (ImageView) findViewById(R.id.part_banner_imgvw);
        mTxtVwPartTitle = (TextView) findViewById(R.id.part_cat_name_txtvw);
        mTxtVwPartDesp = (TextView) findViewById(R.id.part_cat_desp_txtvw);
        mTxtHeaderName = (TextView) findViewById(R.id.row_part_title_txtvw);
        mTxtNext = (TextView) findViewById(R.id.row_part_next_txtvw);
        // Next starts enabled; onClick turns it off while it navigates and back on when the device
        // is offline.
        mTxtNext.setEnabled(true);
        mTxtVwPartTitle.setText(getResources().getString(R.string.lbl_part_three_cat));
        mTxtVwPartDesp.setText(getResources().getString(R.string.lbl_part_three_desp));
        mTxtHeaderName.setText(getResources().getString(R.string.lbl_part_three));
        // With the back image hidden, leaving the screen is left to the system back key, handled
        // in onBackPressed.
        mImgVwBack.setVisibility(View.GONE);
        // Both taps go to onClick, which tells them apart by view id.
        mImgVwBanner.setOnClickListener(this);
        mTxtNext.setOnClickListener(this);
        mTxtHeaderName.setText(getResources().getString(R.string.lbl_part_three));
        /*Fetching designs based on user selection*/

        mRlytBg = (LinearLayout) findViewById(R.id.activity_part_screen_background_rl);
        mHeader = (LinearLayout) findViewById(R.id.header);
        // A theme key is applied only when it is non-null and non-empty, and its drawable is then
        // looked up in the theme's map. With no key the layout's own background stays; a key with
        // no map entry yields null, which clears the background.
        if (ThemeSingleton.getInstance().customVarBackground != null && !ThemeSingleton.getInstance().customVarBackground.isEmpty()) {
            mRlytBg.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarBackground));
        }

        // The header follows the same rule, using its own key.
        if (ThemeSingleton.getInstance().customVarHeader != null && !ThemeSingleton.getInstance().customVarHeader.isEmpty()) {
            mHeader.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarHeader));
        }

        // The title and Next share one typeface, and the description and header share another.
        Utility.setFontGauthamBlack(Part_3_Activity.this, mTxtVwPartTitle, mTxtNext);
        Utility.setFontHelvetica(Part_3_Activity.this, mTxtVwPartDesp, mTxtHeaderName);
    }

    /**
     * Runs every time the screen becomes visible, not only the first time, so the banner is
     * reloaded and a view event is logged on each return. The link read here is the one a later
     * banner tap opens.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mStrRedirectLink = quesInfo.getmAdRed();
        getImageLoaderInstance().displayImage(quesInfo.getmAdImage(), mImgVwBanner, getImageLoaderDisplayOptions());
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("UserName", Utility.getSharedPrefStringData(Part_3_Activity.this, Constants.USER_FNAME));
        articleParams.put("DOB", Utility.getSharedPrefStringData(Part_3_Activity.this, Constants.USERDOB));
        articleParams.put("Gender", Utility.getSharedPrefStringData(Part_3_Activity.this, Constants.USER_GENDER));
        // The event name is the ad name with "CPR" appended, so an ad named Spring logs SpringCPR.
        // The user's stored first name, date of birth and gender go along as parameters.
        FlurryAgent.logEvent(quesInfo.getAdName() + "CPR",articleParams);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back closes this intro screen without starting the quiz.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.part_banner_imgvw:

                // With an empty redirect link, a banner tap does nothing and logs nothing. With a
                // link, the event name is the ad name plus "CPC", such as SpringCPC, and the link
                // opens through ACTION_VIEW in whichever app handles it.
                if (mStrRedirectLink.length() > 0) {
                    Map<String, String> articleParams = new HashMap<String, String>();
                    articleParams.put("UserName", Utility.getSharedPrefStringData(Part_3_Activity.this, Constants.USER_FNAME));
                    articleParams.put("DOB", Utility.getSharedPrefStringData(Part_3_Activity.this, Constants.USERDOB));
                    articleParams.put("Gender", Utility.getSharedPrefStringData(Part_3_Activity.this, Constants.USER_GENDER));
                    FlurryAgent.logEvent(quesInfo.getAdName() + "CPC",articleParams);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mStrRedirectLink));
                    startActivity(intent);
                }

                break;

            case R.id.row_part_next_txtvw:

                try {
                    // The button is disabled first so repeated taps cannot start the quiz twice.
                    // On the offline path it is enabled again, so the user can retry.
                    v.setEnabled(false);
                    if (Utility.isNetworkAvailable(Part_3_Activity.this)) {
                        startQuize(RevealImageQuizActivity.class);
                        // finish() drops this intro screen from the back stack, so going back from
                        // the quiz does not return here.
                        finish();
                    } else {
                        Utility.showNetworkErrorToast(Part_3_Activity.this);
                        v.setEnabled(true);
                    }
                } catch (Exception e) {
                }


                break;

            case R.id.row_part_back_imbgvw:

                Part_3_Activity.this.finish();

                break;


            default:
                break;
        }
    }

}
