/*
 * Shows the intro screen for part five of the game and passes the user on to
 * NormalImageQuizActivity. onCreate reads the question and answer beans from the intent. If the
 * part holds no questions and the network is available, onCreate jumps straight into the quiz and
 * finishes. Otherwise the intro views are built with part-five texts, the normal picture icon,
 * theme backgrounds and fonts. onStart shows the ad banner and logs a view event, and onClick
 * turns a banner tap into a logged visit to the ad link and a Next tap into the quiz launch.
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
import com.ta.game.quiz.NormalImageQuizActivity;
import com.ta.kringlukviss.R;
import com.ta.kringlukviss.main.ThemeSingleton;
import com.ta.model.AnsListDataBean;
import com.ta.model.QuesListDataBean;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.util.HashMap;
import java.util.Map;

public class Part_5_Activity extends BasePartActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part);

        // Missing extras mean the bean loading and the empty check are skipped, so the screen is
        // simply shown.
        bdl = getIntent().getExtras();

        if (bdl != null) {

            quesInfo = (QuesListDataBean) getIntent().getExtras().getParcelable("objectques");
            ansInfo = (AnsListDataBean) getIntent().getExtras().getParcelable("objectans");

            // The part is treated as empty if the count is zero or the list is empty. Thanks to
            // the short-circuiting ||, a count of 0 is enough, and the list is not inspected.
            if (Integer.valueOf(quesInfo.getQuesCount()) == 0 || quesInfo.getQuesArrayList().size() == 0) {

                // Offline, the screen is not skipped: it is shown as usual, and its Next starts
                // the quiz once the network is back.
                if (Utility.isNetworkAvailable(Part_5_Activity.this)) {
                    // skipThis prevents the view setup below. Since finish() runs inside onCreate,
                    // the platform also skips onStart, which would otherwise touch the banner view
                    // that is never found on this path.
                    skipThis = true;
                    Utility.setWhiteLoader(Part_5_Activity.this);
                    startQuize(NormalImageQuizActivity.class);
                    finish();
                } else {
                    Utility.showNetworkErrorToast(Part_5_Activity.this);
                }
            }
        }

        // Covers parts with questions, and also empty parts when offline, so Next remains
        // available for a retry.
        if (!skipThis) {
            initiViewReference();
        }

    }

    /**
     * Back leaves the intro screen without launching the quiz.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Function used to initilize all the view references used in xml layout
     */

    private void initiViewReference() {

        ImageView mImgVwProfileIcon = (ImageView) findViewById(R.id.game_header_user_img);
        // The profile icon view is only a local, filled by Utility.getProfileIcon and not kept
        // afterwards.
        Utility.getProfileIcon(Part_5_Activity.this, mImgVwProfileIcon);

        mImgVmProfileHdr = (ImageView) findViewById(R.id.profile_header_img);
        mImgVwPartCat = (ImageView) findViewById(R.id.part_cat_imgvw);
        // The normal picture icon and the part-five strings are what make this screen differ from
        // the other part screens, which share activity_part.
        mImgVwPartCat.setBackgroundResource(R.drawable.icon_nornal_picture_question);
        mImgVwBack = (ImageView) findViewById(R.id.row_part_back_imbgvw);
        mImgVwBanner = (ImageView) findViewById(R.id.part_banner_imgvw);
        mTxtVwPartTitle = (TextView) findViewById(R.id.part_cat_name_txtvw);
        mTxtVwPartDesp = (TextView) findViewById(R.id.part_cat_desp_txtvw);
        mTxtHeaderName = (TextView) findViewById(R.id.row_part_title_txtvw);
        mTxtNext = (TextView) findViewById(R.id.row_part_next_txtvw);

        mTxtVwPartTitle.setText(getResources().getString(R.string.lbl_part_five_cat));
        mTxtVwPartDesp.setText(getResources().getString(R.string.lbl_part_five_desp));
        mTxtHeaderName.setText(getResources().getString(R.string.lbl_part_five));
        // The hidden back image leaves the system back key as the way out.
        mImgVwBack.setVisibility(View.GONE);
        mImgVwBanner.setOnClickListener(this);
        mTxtNext.setOnClickListener(this);

        // Next starts enabled; onClick disables it while it navigates and enables it again when
        // offline.
        mTxtNext.setEnabled(true);

        mTxtHeaderName.setText(getResources().getString(R.string.lbl_part_five));
        /*Fetching designs based on user selection*/
        mRlytBg = (LinearLayout) findViewById(R.id.activity_part_screen_background_rl);
        mHeader = (LinearLayout) findViewById(R.id.header);
        // A non-null, non-empty theme key swaps the background for the drawable stored under that
        // key. A key with no map entry gives null, which clears the background; with no key the
        // layout's background stays.
        if (ThemeSingleton.getInstance().customVarBackground != null && !ThemeSingleton.getInstance().customVarBackground.isEmpty()) {
            mRlytBg.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarBackground));
        }

        // The header is handled the same way, keyed by its own theme value.
        if (ThemeSingleton.getInstance().customVarHeader != null && !ThemeSingleton.getInstance().customVarHeader.isEmpty()) {
            mHeader.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarHeader));
        }

        Utility.setFontGauthamBlack(Part_5_Activity.this, mTxtVwPartTitle, mTxtNext);
        Utility.setFontHelvetica(Part_5_Activity.this, mTxtVwPartDesp, mTxtHeaderName);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStrRedirectLink = quesInfo.getmAdRed();
        getImageLoaderInstance().displayImage(quesInfo.getmAdImage(), mImgVwBanner, getImageLoaderDisplayOptions());
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("UserName", Utility.getSharedPrefStringData(Part_5_Activity.this, Constants.USER_FNAME));
        articleParams.put("DOB", Utility.getSharedPrefStringData(Part_5_Activity.this, Constants.USERDOB));
        articleParams.put("Gender", Utility.getSharedPrefStringData(Part_5_Activity.this, Constants.USER_GENDER));
        // The event name appends "CPR" to the ad name, so an ad named Spring gives SpringCPR. The
        // stored first name, date of birth and gender are attached as parameters.
        FlurryAgent.logEvent(quesInfo.getAdName() + "CPR",articleParams);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.part_banner_imgvw:

                // A banner with an empty link ignores taps and logs nothing. A banner with a link
                // logs the ad name plus "CPC", such as SpringCPC, and then opens the link through
                // ACTION_VIEW.
                if (mStrRedirectLink.length() > 0) {
                    Map<String, String> articleParams = new HashMap<String, String>();
                    articleParams.put("UserName", Utility.getSharedPrefStringData(Part_5_Activity.this, Constants.USER_FNAME));
                    articleParams.put("DOB", Utility.getSharedPrefStringData(Part_5_Activity.this, Constants.USERDOB));
                    articleParams.put("Gender", Utility.getSharedPrefStringData(Part_5_Activity.this, Constants.USER_GENDER));
                    FlurryAgent.logEvent(quesInfo.getAdName() + "CPC",articleParams);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mStrRedirectLink));
                    startActivity(intent);
                }

                break;

            case R.id.row_part_next_txtvw:

                try {
                    // The button is disabled first so a second tap cannot launch the quiz again.
                    // Offline it is enabled again, so the user can retry.
                    v.setEnabled(false);
                    if (Utility.isNetworkAvailable(Part_5_Activity.this)) {
                        startQuize(NormalImageQuizActivity.class);
                        // finish() takes this intro off the back stack, so pressing back in the
                        // quiz does not bring it back.
                        finish();
                    } else {
                        Utility.showNetworkErrorToast(Part_5_Activity.this);
                        v.setEnabled(true);
                    }
                } catch (Exception e) {
                }
                break;

            case R.id.row_part_back_imbgvw:

                Part_5_Activity.this.finish();

                break;


            default:
                break;
        }
    }

}
