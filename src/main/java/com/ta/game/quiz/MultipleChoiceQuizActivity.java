/*
 * Shows one multiple-choice question per activity instance and chains the instances together. Each
 * answer or skip starts a fresh copy of this screen, then finishes the current one. The question
 * list and the answer record travel as parcelable extras. The current position is derived from the
 * total count minus the remaining count, and the remaining count is lowered as each question is
 * shown, so the parcel itself carries progress. When a part runs out, control goes to the score
 * card after the bonus part; otherwise the shared QuizQueue picks the next part's screen, using
 * cached questions or a server fetch whose result arrives in onComplete. The countdown and beep
 * come from BaseQuizActivity: onResume starts the timer and onPause cancels it.
 */
package com.ta.game.quiz;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ta.asynctask.IAsyncCaller;
import com.ta.asynctask.ServerIntractorAsync;
import com.ta.components.CustomDialog;
import com.ta.components.IActionOKCancel;
import com.ta.game.ads.CustomAdsActivity;
import com.ta.kringlukviss.R;
import com.ta.kringlukviss.main.ScoreCardActivity;
import com.ta.kringlukviss.main.ThemeSingleton;
import com.ta.model.AnsListDataBean;
import com.ta.model.IModel;
import com.ta.model.QuesListDataBean;
import com.ta.model.QuizQueue;
import com.ta.parsers.QuesListParser;
import com.ta.rest.api.APIUtils;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles taps on the options and footer, receives the async result when the next part's questions
 * are fetched, and receives the answer from the quit dialog.
 */
public class MultipleChoiceQuizActivity extends BaseQuizActivity implements
        View.OnClickListener,
        IAsyncCaller, IActionOKCancel {

    /*Quiz Ques card */
    private TextView mQuestionTextView, mOption1TextView, mOption2TextView, mOption3TextView, mOption4TextView;


    /**
     * Question list for the current part, from the "objectques" extra; its quesCount is the number
     * of questions still to show, and its totalQuest is the part's size.
     */
    private QuesListDataBean quesInfo;
    /**
     * Answer record that is passed forward to every following screen and finally to the score
     * card, so answers build up across screens.
     */
    private AnsListDataBean ansInfo;
    /**
     * quit and skip buttons for game.
     */
    private TextView mTxtQuit, mSkipTextView;
    /**
     * Header title and the "n/total" question counter.
     */
    private TextView mTxtHdrName, mTxtVwHdrQuesCount;
    private RelativeLayout mHeader;
    private LinearLayout mLnyrLytBgImg, mLynrLytFooter;
    /**
     * The four tappable option backgrounds, for options 1 to 4 in order.
     */
    private RelativeLayout mRlytBgOne, mRlytBgTwo, mRlytBgThree, mRlytBgfour;

    /**
     * The same four layouts indexed 0 to 3, so hideTwoOptions can reach an option by its
     * zero-based index.
     */
    private RelativeLayout[] mOptionsArrayLayouts;

    /**
     * Zero-based index of the shown question, set in setGameData from total minus remaining; for
     * example, total 10 with 10 remaining gives 0.
     */
    private int poss = 0;
    /**
     * Quit confirmation dialog, opened with request code 1000.
     */
    private CustomDialog customDialog;

    /**
     * Filled in onCreate; its pixel width and height are sent with the question fetch in
     * getParams.
     */
    private DisplayMetrics displaymetrics = new DisplayMetrics();

    private ImageView mImgVwProfileIcon;
    /**
     * Extras of the starting intent. The key "bonus" marks the bonus part and changes the title,
     * the answer list used and what happens at the end of the part.
     */
    private Bundle bdl;
    private String mRedirectString = "", videoAdUrl, mAdType = "";
    /**
     * Set when the incoming part has nothing left. Views are then never bound, and onResume skips
     * the timer and theming, because getNewQues has already moved on.
     */
    private boolean skipThis = false;

    private ImageView mImgVmProfileHdr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_multiplechoice_quiz);

        // Read before any call to getParams, which getNewQues below may reach in this same
        // onCreate.
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        bdl = getIntent().getExtras();

        if (bdl != null) {
            // Both parcels are expected whenever extras exist, because quesInfo is used right
            // away.
            quesInfo = getIntent().getExtras().getParcelable("objectques");
            ansInfo = getIntent().getExtras().getParcelable("objectans");

            // An empty part (remaining count zero or an empty list) skips straight to getNewQues,
            // which routes to the score card or the next part; a white loader is shown instead of
            // the quiz layout.
            if (Integer.valueOf(quesInfo.getQuesCount()) == 0 || quesInfo.getQuesArrayList().size() == 0) {
                skipThis = true;
                Utility.setWhiteLoader(MultipleChoiceQuizActivity.this);
                getNewQues();
            }
        }

        if (!skipThis) {
            initView(findViewById(android.R.id.content));
            setGameData();
        }
    }

    /**
     * Shows the current question, its four options and sets up the timer.
     */
    private void setGameData() {

        // Example: total "10" with remaining "7" gives poss 3 and a header of "4/10"; remaining
        // then becomes 6. Because the count drops here, the parcel that getNewQues passes on
        // already counts this question as used.
        poss = Integer.parseInt(quesInfo.getTotalQuest()) - Integer.valueOf(quesInfo.getQuesCount());
        mTxtVwHdrQuesCount.setText(Html.fromHtml("<b><b>" + (poss + 1) + "</b></b>" +
                "/" + quesInfo.getTotalQuest()));
        quesInfo.setQuesCount(String.valueOf(Integer.valueOf(quesInfo.getQuesCount()) - 1));

        mQuestionTextView.setText(quesInfo.getQuesArrayList().get(poss).getQuesName());
        // Options come from splitting quesOpt on commas; parts 0 to 3 fill the four option texts
        // in order.
        mOption1TextView.setText(quesInfo.getQuesArrayList().get(poss).getQuesOpt().split(",")[0]);
        mOption2TextView.setText(quesInfo.getQuesArrayList().get(poss).getQuesOpt().split(",")[1]);
        mOption3TextView.setText(quesInfo.getQuesArrayList().get(poss).getQuesOpt().split(",")[2]);
        mOption4TextView.setText(quesInfo.getQuesArrayList().get(poss).getQuesOpt().split(",")[3]);

        // quesTime is in seconds and the timer uses milliseconds, so "30" becomes 30000.
        // mTotalTime keeps the full length, and onResume passes mClocktime to startTimer.
        mClocktime = Integer.parseInt(quesInfo.getQuesArrayList().get(poss).getQuesTime()) * 1000;
        mTotalTime = mClocktime;

    }

    /*
    * Initialisation view components.
    * */
    private void initView(View v) {
        mImgVwProfileIcon = (ImageView) findViewById(R.id.game_header_user_img);
        Utility.getProfileIcon(this, mImgVwProfileIcon);

        mImgVmProfileHdr = (ImageView) findViewById(R.id.profile_header_img);

        // The header profile image is hidden only when a stored user image string exists and is
        // empty.
        if (Utility.getSharedPrefStringData(this, Constants.USER_IMG) != null &&
                Utility.getSharedPrefStringData(this, Constants.USER_IMG).isEmpty()) {
            mImgVmProfileHdr.setVisibility(View.INVISIBLE);
        }

        mRlytBgOne = (RelativeLayout) v.findViewById(R.id.option_bg1_rlyt);
        mRlytBgTwo = (RelativeLayout) v.findViewById(R.id.option_bg2_rlyt);
        mRlytBgThree = (RelativeLayout) v.findViewById(R.id.option_bg3_rlyt);
        mRlytBgfour = (RelativeLayout) v.findViewById(R.id.option_bg4_rlyt);

        mLnyrLytBgImg = (LinearLayout) v.findViewById(R.id.ques_part);
        mHeader = (RelativeLayout) findViewById(R.id.header);
        mLynrLytFooter = (LinearLayout) findViewById(R.id.activity_multiplecoice_footer);

        mTxtHdrName = (TextView) v.findViewById(R.id.game_title_txtvw);

        // The bonus part and a normal part show different titles.
        if (bdl != null && bdl.containsKey("bonus")) {
            mTxtHdrName.setText(getResources().getString(R.string.lbl_part_six_cat));
        } else {
            mTxtHdrName.setText(getResources().getString(R.string.lbl_gk));
        }

        mTxtVwHdrQuesCount = (TextView) v.findViewById(R.id.quiz_header_count_txt);
        mTxtVwCounter = (TextView) v.findViewById(R.id.quiz_header_time_counter_txtvw);

        mTxtQuit = (TextView) v.findViewById(R.id.game_footer_quit_txtvw);
        mSkipTextView = (TextView) v.findViewById(R.id.game_footer_skip_txtvw);

        mPgrBarTimer = (ProgressBar) v.findViewById(R.id.quize_timer_txtvw);

        mQuestionTextView = (TextView) v.findViewById(R.id.quiz_question_txt);

        mOption1TextView = (TextView) v.findViewById(R.id.quiz_option1_txt);
        mOption2TextView = (TextView) v.findViewById(R.id.quiz_option2_txt);
        mOption3TextView = (TextView) v.findViewById(R.id.quiz_option3_txt);
        mOption4TextView = (TextView) v.findViewById(R.id.quiz_option4_txt);

        mTxtQuit.setOnClickListener(this);
        mSkipTextView.setOnClickListener(this);
        mRlytBgOne.setOnClickListener(this);
        mRlytBgTwo.setOnClickListener(this);
        mRlytBgThree.setOnClickListener(this);
        mRlytBgfour.setOnClickListener(this);

        // Enabled again on each new screen, because a tap on skip disables it.
        mSkipTextView.setEnabled(true);

        Utility.setFontGauthamBlack(this, mQuestionTextView,
                mTxtVwCounter,
                mOption1TextView,
                mOption2TextView,
                mOption3TextView,
                mOption4TextView, mTxtQuit, mSkipTextView);
        Utility.setFontHelvetica(this, mTxtHdrName);

        // The order must match the zero-based answer index from getWriteAnsIndex, where qAns "1"
        // maps to slot 0.
        mOptionsArrayLayouts = new RelativeLayout[4];
        mOptionsArrayLayouts[0] = mRlytBgOne;
        mOptionsArrayLayouts[1] = mRlytBgTwo;
        mOptionsArrayLayouts[2] = mRlytBgThree;
        mOptionsArrayLayouts[3] = mRlytBgfour;
    }

    /**
     * Requests an ad from getAdServer. An image ad opens CustomAdsActivity with the question and
     * answer parcels, the bonus flag, and the image and redirect URLs. Any other result, including
     * a parse failure, falls through to the score card.
     */
    private void getAdsData() {
        if (Utility.isNetworkAvailable(this)) {
            ServerIntractorAsync serverIntractorAsync = new ServerIntractorAsync(MultipleChoiceQuizActivity.this, getString(R.string.please_wait_lbl), true, APIUtils
                    .getBaseURL("getAdServer"), getParamsBanner(), APIUtils.REQUEST_TYPE.POST, new IAsyncCaller() {
                @Override
                public void onComplete(IModel object, String message, boolean status) {

                }

                @Override
                public void onComplete(ArrayList<IModel> object, String message, boolean status) {

                }

                @Override
                public void onComplete(String message, boolean status) {

                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        // getBoolean throws JSONException when "Success" is missing; the catch
                        // then leads to the score card fallback below.
                        if (jsonObject != null && jsonObject.length() > 0) {
                            if (jsonObject.getBoolean("Success")) {
                                JSONObject resultObject = jsonObject.getJSONObject("Result");

                                if (resultObject != null) {
                                    resultObject.optString("name");
                                    String type = resultObject.getString("type");

                                    if (type.equals("image")) {
                                        String imageUrl = resultObject.optString("uploadUrl");
                                        String redirectUrl = resultObject.optString("rediectLink");
                                        Bundle args = new Bundle();

                                        if (ansInfo != null && quesInfo != null) {
                                            args.putParcelable("objectques", quesInfo);
                                            args.putParcelable("objectans", ansInfo);
                                        }

                                        if (bdl != null) {
                                            if (bdl.containsKey("bonus")) {
                                                args.putString("bonus", "bonus");
                                            }
                                        }

                                        args.putString("quizCatId", quesInfo.getQuizCatId());
                                        // catName is filled from the question name field of
                                        // quesInfo.
                                        args.putString("catName", quesInfo.getQuesName());

                                        args.putString("image", imageUrl);
                                        args.putString("redirectString", redirectUrl);

                                        Intent nextQuesIntent = new Intent(MultipleChoiceQuizActivity.this, CustomAdsActivity.class);
                                        nextQuesIntent.putExtras(args);
                                        startActivity(nextQuesIntent);
                                        // Returns without finishing this screen, unlike the score
                                        // card path below.
                                        return;


                                    } else if (type.equals("video")) {

                                    }

                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Reached when Success is false, the type is not "image", or parsing threw.
                    Bundle args = new Bundle();
                    args.putParcelable("objectans", ansInfo);

                    Intent nextQuesIntent = new Intent(MultipleChoiceQuizActivity.this, ScoreCardActivity.class);
                    nextQuesIntent.putExtras(args);
                    startActivity(nextQuesIntent);
                    finish();

                }

            });
            serverIntractorAsync.execute();
        } else {
            Utility.showNetworkNotAvailToast(this);
        }
    }

    /**
     * Builds the ad request body: user id, a fixed device token, and the current screen size in
     * pixels, measured fresh here.
     */
    private HashMap<String, Object> getParamsBanner() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("userId", Utility.getSharedPrefStringData(MultipleChoiceQuizActivity.this, Constants.USER_ID));
        param.put("deviceToken", "1234");
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        param.put("width", width);
        param.put("height", height);
        return param;
    }


    /*
    * Moves on to the next question of this part, to the score card
    * after the bonus part, or to the next available quiz part.
    * */
    @Override
    protected void getNewQues() {
        // Beep and timer are stopped first, so nothing keeps running from the question being left.
        stopBeep();
        cancelTimer();
        // Questions remain: a new instance of this screen gets the updated parcel. Because
        // setGameData already lowered the count, a screen showing "4/10" leads to one showing
        // "5/10".
        if (Integer.valueOf(quesInfo.getQuesCount()) != 0 && quesInfo.getQuesArrayList().size() != 0) {
            // The next instance recomputes poss from the counts, so this increment does not carry
            // over.
            poss++;
            if (quesInfo.getQuesArrayList().size() > 0) {

                Bundle args = new Bundle();
                args.putParcelable("objectques", quesInfo);
                args.putParcelable("objectans", ansInfo);

                Intent nextQuesIntent = new Intent(MultipleChoiceQuizActivity.this, MultipleChoiceQuizActivity.class);
                nextQuesIntent.putExtras(args);
                // The bonus flag has to be copied, or the next question would be treated as a
                // normal part.
                if (bdl != null && bdl.containsKey("bonus")) {
                    nextQuesIntent.putExtra("bonus", "bonus");
                }
                startActivity(nextQuesIntent);
            } else {
                Utility.showToastMessage(MultipleChoiceQuizActivity.this, getResources().getString(R.string.lbl_no));
            }
            // Finishing keeps only one question screen on the back stack.
            finish();

        } else if (bdl != null && bdl.containsKey("bonus")) {
            // The score card is opened with the answers whether or not an ENDPUBID value is
            // stored.
            if (Utility.getSharedPrefStringData(MultipleChoiceQuizActivity.this, Constants.ENDPUBID).equalsIgnoreCase("") &&
                    Utility.getSharedPrefStringData(MultipleChoiceQuizActivity.this, Constants.ENDPUBID).isEmpty()) {
                Bundle args = new Bundle();
                if (ansInfo != null)
                    args.putParcelable("objectans", ansInfo);
                Intent nextQuesIntent = new Intent(MultipleChoiceQuizActivity.this, ScoreCardActivity.class);
                nextQuesIntent.putExtras(args);
                // CLEAR_TOP with SINGLE_TOP: if a score card is already in the task, the screens
                // above it are cleared and that instance receives the intent.
                nextQuesIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(nextQuesIntent);
                finish();
            } else {
                Bundle args = new Bundle();
                if (ansInfo != null)
                    args.putParcelable("objectans", ansInfo);
                Intent nextQuesIntent = new Intent(MultipleChoiceQuizActivity.this, ScoreCardActivity.class);
                nextQuesIntent.putExtras(args);
                nextQuesIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(nextQuesIntent);
                finish();
            }
        } else {
            // In a normal part that has run out, the queue moves to the next part. Questions are
            // taken from the cached map when present; otherwise they are fetched, and onComplete
            // opens the screen for that part. Without a network this screen closes, as quit does.
            int partId = QuizQueue.getInstance().getNextAvailableQuizAfterCurrentPart();
            // The current part has to be set before any fetch, so getScreenClassForCurrentPart in
            // onComplete resolves to the new part's screen.
            QuizQueue.getInstance().setCurrentPart(partId);
            if (QuizQueue.getInstance().getQuesListDataBeanHashMap().get(partId) != null) {
                quesInfo = QuizQueue.getInstance().getQuesListDataBeanHashMap().get(partId);
                Bundle args = new Bundle();
                args.putParcelable("objectques", quesInfo);
                args.putParcelable("objectans", ansInfo);

                // The screen class depends on the part, so the next part may use a different quiz
                // layout.
                Intent nextQuesIntent = new Intent(MultipleChoiceQuizActivity.this, QuizQueue.getInstance().getScreenClassForCurrentPart());
                nextQuesIntent.putExtras(args);
                startActivity(nextQuesIntent);
                finish();
            } else {
                if (Utility.isNetworkAvailable(MultipleChoiceQuizActivity.this)) {
                    // The response is parsed by QuesListParser and delivered to this activity's
                    // onComplete(IModel, ...).
                    ServerIntractorAsync serverIntractorAsync = new ServerIntractorAsync(MultipleChoiceQuizActivity.this, getString(R.string.please_wait_lbl), true, APIUtils.getBaseURL("utsvar-quiz-questions"), getParams(partId), APIUtils.REQUEST_TYPE.POST, MultipleChoiceQuizActivity.this, new QuesListParser());
                    serverIntractorAsync.execute();
                } else {
                    Utility.showNetworkNotAvailToast(MultipleChoiceQuizActivity.this);
                    finish();
                }
            }

        }
    }

    /**
     * Request body for one part's questions. quizCatId comes from the answer record, and the
     * screen size from displaymetrics filled in onCreate.
     */
    private HashMap<String, Object> getParams(int partId) {
        HashMap<String, Object> mHmap = new HashMap<>();
        mHmap.put("partId", String.valueOf(partId));
        mHmap.put("quizCatId", ansInfo.getQuizCatId());
        mHmap.put("width", displaymetrics.widthPixels);
        mHmap.put("height", displaymetrics.heightPixels);
        mHmap.put("deviceToken", "");
        mHmap.put("userId", Utility.getSharedPrefStringData(MultipleChoiceQuizActivity.this, Constants.USER_ID));
        return mHmap;
    }

    /*
     * Method is responsible for all
     * click interaction for layout.
     */
    @Override
    public void onClick(View v) {
        // Each option tap passes its zero-based index and its own layout to saveAns, which colours
        // that layout.
        switch (v.getId()) {
            case R.id.option_bg1_rlyt:
                saveAns(0, mRlytBgOne);
                break;

            case R.id.option_bg2_rlyt:
                saveAns(1, mRlytBgTwo);
                break;

            case R.id.option_bg3_rlyt:
                saveAns(2, mRlytBgThree);
                break;

            case R.id.option_bg4_rlyt:
                saveAns(3, mRlytBgfour);
                break;

            case R.id.game_footer_quit_txtvw:
                // The dialog cannot be cancelled by touch; the choice comes back through
                // onActionOk or onActionCancel with request code 1000.
                customDialog = CustomDialog.getInstance(this, this, getResources().getString(R.string.msg_quiz_quit), CustomDialog.DIALOG_TYPE.OK_CANCEL, 1000);
                customDialog.show();
                customDialog.setCancellable(false);
                break;

            case R.id.game_footer_skip_txtvw:
                // Skip needs a network because moving on may fetch the next part. The button is
                // disabled first so a double tap cannot start two screens.
                if (Utility.isNetworkAvailable(MultipleChoiceQuizActivity.this)) {
                    v.setEnabled(false);
                    getNewQues();
                } else {
                    Utility.showNetworkErrorToast(MultipleChoiceQuizActivity.this);
                }
                break;


        }
    }

    /**
     * Hides two wrong options. Both start at the right answer, so each loop picks at random. The
     * second loop also avoids the first choice, so exactly two distinct wrong options are hidden.
     */
    void hideTwoOptions() {
        // Example: qAns "2" gives rightIndex 1. If option1 then draws 3, option2 keeps drawing
        // until it gets 0 or 2.
        int rightIndex = getWriteAnsIndex();

        int option1 = rightIndex;

        int option2 = rightIndex;

        while (option1 == rightIndex) {
            option1 = randomWithRange(0, 3);
        }

        while (option2 == rightIndex || option2 == option1) {
            option2 = randomWithRange(0, 3);
        }
        // INVISIBLE keeps each hidden option's space, so the remaining options stay in place;
        // disabling them also stops taps.
        mOptionsArrayLayouts[option1].setVisibility(View.INVISIBLE);
        mOptionsArrayLayouts[option2].setVisibility(View.INVISIBLE);

        mOptionsArrayLayouts[option1].setEnabled(false);
        mOptionsArrayLayouts[option2].setEnabled(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The countdown and sound stop while the screen is hidden; onResume restarts the timer
        // with mClocktime.
        pauseBeep();
        cancelTimer();
    }
    @Override
    public void onResume() {
        super.onResume();

        // When skipThis is set, no views were bound, so timer and theming must not run.
        if (!skipThis) {
            stopBeep();
            startTimer(mClocktime);

            // Theme drawables are looked up by name in stringDrawableHashMap and applied again on
            // every resume.
            if (ThemeSingleton.getInstance().customVarBackground != null && !ThemeSingleton.getInstance().customVarBackground.isEmpty()) {
                mLnyrLytBgImg.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarBackground));
            }

            if (ThemeSingleton.getInstance().customVarHeader != null && !ThemeSingleton.getInstance().customVarHeader.isEmpty()) {
                mHeader.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarHeader));
            }

            // All four options are reset to the normal button drawable, which clears any answer
            // colouring.
            if (ThemeSingleton.getInstance().normalBtn != null && !ThemeSingleton.getInstance().normalBtn.isEmpty()) {

                mRlytBgOne.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().normalBtn));
                mRlytBgTwo.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().normalBtn));
                mRlytBgThree.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().normalBtn));
                mRlytBgfour.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().normalBtn));
            }

            if (ThemeSingleton.getInstance().quitContinueBtn != null && !ThemeSingleton.getInstance().quitContinueBtn.isEmpty()) {
                try {
                    mLynrLytFooter.setBackgroundColor(Color.parseColor(ThemeSingleton.getInstance().quitContinueBtn));
                } catch (IllegalArgumentException e) {
                    // Invalid colour code: the footer keeps its default colour.
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled while a question is shown.
    }

    @Override
    public void onComplete(IModel object, String message, boolean status) {
        // A server error shows a toast and closes this screen, as quit does: the part is over and
        // the next one did not come.
        if (object instanceof com.ta.model.Error) {
            Utility.showToastMessage(MultipleChoiceQuizActivity.this, ((com.ta.model.Error) object).getError());
            finish();
        } else {
            // Questions for the next part arrived; they are passed on with the answer record to
            // that part's screen.
            if (object != null && object instanceof QuesListDataBean) {
                quesInfo = (QuesListDataBean) object;
                Bundle args = new Bundle();
                args.putParcelable("objectques", quesInfo);
                args.putParcelable("objectans", ansInfo);

                // This relies on the current part set in getNewQues before the fetch started.
                Intent nextQuesIntent = new Intent(MultipleChoiceQuizActivity.this, QuizQueue.getInstance().getScreenClassForCurrentPart());
                nextQuesIntent.putExtras(args);

                startActivity(nextQuesIntent);
                finish();

            }
        }
    }

    @Override
    public void onComplete(ArrayList<IModel> object, String message, boolean status) {

    }

    @Override
    public void onComplete(String message, boolean status) {

    }

    /**
     * Quit was confirmed: the sound stops and the screen closes, and the answers are not passed
     * on.
     */
    @Override
    public void onActionOk(int requestCode) {
        stopBeep();
        finish();
    }

    @Override
    public void onActionCancel(int requestCode) {

    }

    @Override
    public void onActionNeutral(int requestCode) {

    }

    /**
     * Both ends are included. For min 0 and max 3, range is 4; Math.random() lies in [0, 1), so
     * the product lies in [0, 4) and truncates to 0 through 3.
     */
    int randomWithRange(int min, int max) {
        int range = (max - min) + 1;
        return (int) (Math.random() * range) + min;
    }

    /**
     * qAns is one-based, so "3" becomes index 2.
     */
    int getWriteAnsIndex() {
        int ansIndex = Integer.parseInt(quesInfo.getQuesArrayList().get(poss).getqAns());
        return ansIndex - 1;
    }

    /*
    * Check and save correct and incorrect answer
    * */
    void saveAns(final int index, final RelativeLayout rlyt) {
        // Without a network nothing is recorded and every listener stays attached, so the player
        // can tap again.
        if (Utility.isNetworkAvailable(MultipleChoiceQuizActivity.this)) {

            // The timer is cancelled, and the quit, skip and option listeners are removed, so no
            // second action can start during the one-second result display.
            cancelTimer();
            mTxtQuit.setOnClickListener(null);
            mSkipTextView.setOnClickListener(null);

            // The tapped index is zero-based and qAns is one-based, hence index + 1.
            if ((index + 1) == Integer.valueOf(quesInfo.getQuesArrayList().get(poss).getqAns())) {
                if (ThemeSingleton.getInstance().rightAnsBtn != null && !ThemeSingleton.getInstance().rightAnsBtn.isEmpty()) {
                    rlyt.setBackground
                            (ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().rightAnsBtn));
                }
            } else {
                if (ThemeSingleton.getInstance().wrongAnsBtn != null && !ThemeSingleton.getInstance().wrongAnsBtn.isEmpty()) {
                    rlyt.setBackground
                            (ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().wrongAnsBtn));
                }
            }

            mRlytBgOne.setOnClickListener(null);
            mRlytBgTwo.setOnClickListener(null);
            mRlytBgThree.setOnClickListener(null);
            mRlytBgfour.setOnClickListener(null);
            mOption1TextView.setOnClickListener(null);
            mOption2TextView.setOnClickListener(null);
            mOption3TextView.setOnClickListener(null);
            mOption4TextView.setOnClickListener(null);


            // The one-second delay lets the player see the right or wrong colour before moving on.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Bonus answers go to a separate bonusAnsList, which is created on the first
                    // answer. Remaining time here is mClocktime / 1000 in seconds; for example,
                    // 12000 gives "12".
                    if (bdl != null && bdl.containsKey("bonus")) {
                        AnsListDataBean ansListDataBean = new AnsListDataBean();
                        // Stores the chosen option number, one-based, for this question id.
                        ansListDataBean.setRightAns(String.valueOf(index + 1));
                        ansListDataBean.setRemTime(String.valueOf(mClocktime / 1000));
                        ansListDataBean.setQuesId(quesInfo.getQuesArrayList().get(poss).getQuesId());
                        ArrayList<AnsListDataBean> mDataBeanArrayList = new ArrayList<>();
                        if (ansInfo.getBonusAnsList() != null && ansInfo.getBonusAnsList().size() > 0) {
                            mDataBeanArrayList = ansInfo.getBonusAnsList();
                        }
                        mDataBeanArrayList.add(ansListDataBean);
                        ansInfo.setBonusAnsList(mDataBeanArrayList);
                    } else {
                        AnsListDataBean ansListDataBean = new AnsListDataBean();
                        ansListDataBean.setRightAns(String.valueOf(index + 1));
                        // A normal part records mRemTime instead.
                        ansListDataBean.setRemTime(String.valueOf(mRemTime));
                        ansListDataBean.setQuesId(quesInfo.getQuesArrayList().get(poss).getQuesId());
                        // The normal answer list is appended in place, so it must already exist in
                        // ansInfo.
                        ArrayList<AnsListDataBean> mDataBeanArrayList = ansInfo.getQuestAnsList();
                        mDataBeanArrayList.add(ansListDataBean);
                    }
                    // Moving on carries the updated ansInfo forward in the next screen's extras.
                    getNewQues();
                }
            }, 1000L);

        } else {
            Utility.showNetworkErrorToast(MultipleChoiceQuizActivity.this);
        }
    }
}
