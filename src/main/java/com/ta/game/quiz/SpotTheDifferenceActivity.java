/*
 * Runs one spot-the-difference question: the left and right pictures load one after the other into
 * two stacked frames, up to five pairs of tap targets are placed at the question's points, and a
 * countdown starts. Finding a pair colours both targets; wrong taps leave crosses and, if repeated
 * quickly, block touches for a penalty. When five pairs are found, the clock ends or the player
 * skips, the result is appended to the answer bean. The screen then relaunches itself with the
 * next question, or opens the next part's screen from QuizQueue, fetching that part from the
 * server when it is not held. The question and answer beans travel between screens as intent
 * extras, and the next question's position comes from their counts.
 */
package com.ta.game.quiz;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.ta.asynctask.IAsyncCaller;
import com.ta.asynctask.ServerIntractorAsync;
import com.ta.components.CustomDialog;
import com.ta.components.CustomProgressDialog;
import com.ta.components.IActionOKCancel;
import com.ta.kringlukviss.R;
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
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives marker, skip and quit clicks through onClick, and taps on the two picture frames
 * through onTouch. It also gets the quit dialog's buttons through onActionOk and onActionCancel,
 * and the server reply for the next part through onComplete.
 */
public class SpotTheDifferenceActivity extends Activity implements View.OnClickListener, IAsyncCaller, IActionOKCancel, View.OnTouchListener {

    /**
     * Questions of the current part; its remaining count is lowered once per screen and handed on
     * to the next screen.
     */
    QuesListDataBean quesInfo;
    /**
     * Answers gathered across screens, passed along in every intent this screen starts.
     */
    AnsListDataBean ansInfo;
    ImageView mImgVwTopImage, mImgVwBottomImage,
            mImgVwOne, mImgVwTwo, mImgVwThree, mImgVwFour, mImgVwFive,
            mImgVwSix, mImgVwSeven, mImgVwEight, mImgVwNine, mImgVwTen;

    /**
     * Top-picture markers; the marker at index i here and at index i in arraylistImageTwo mark the
     * same point and share tag i.
     */
    ArrayList<ImageView> arraylistImageOne = new ArrayList<>();
    ArrayList<ImageView> arraylistImageTwo = new ArrayList<>();
    /**
     * Index of the shown question, derived in setGameData from the total and remaining counts.
     */
    private int poss = 0;
    private long mTotalTime = 0;
    /**
     * Milliseconds still on the clock; set from the question time, then overwritten on each tick.
     */
    private long mClocktime = 0;
    private long millisUntilFinished = 0;
    private boolean isPause = false;
    /**
     * True from the moment the beep is started until it is stopped, so the tick handler starts it
     * only once.
     */
    private boolean isPlay = false;
    /**
     * mRemTime is the time left in thousandths of the full time (for example 500 at half time);
     * ansCount is the number of pairs found.
     */
    private int mRemTime = 0, ansCount = 0;
    private int progress;

    FrameLayout topImage, bottomImage;

    TextView mTxtVwCounter, mTxtVwHdrQuesCount;

    private Bundle bdl;
    private TextView mSkipTextView, mTxtQuit, mTxtHdrName;

    private CustomProgressDialog mCustomProgressDialog;
    ImageLoader mImageLoader;
    DisplayImageOptions mOptions;
    int touchX, touchY;
    /**
     * penaltyTime is in whole seconds; the marker sizes are in pixels and set in setCircle.
     */
    private int penaltyTime = 0, markerheight = 0, markerWidth = 0;
    RelativeLayout mRelativeLytImg;
    LinearLayout mHeaderImg;
    private TextView mTxtVwToast;
    private Timer cancelTimer;
    CountDownTimer waitTimer1;
    private CustomDialog customDialog;
    private Timer mCrossTimer;
    /**
     * Size of the coordinate space the question's points are given in, picked by screen width in
     * setCircle.
     */
    Float imgHeight = 0.0f;
    Float imgWidth = 0.0f;
    Handler mhandler = new Handler();
    int heightDevice, widthDevice;
    /**
     * Height in pixels of each picture frame, 32% of the screen height.
     */
    float heightfinalImage;
    MediaPlayer mediaPlayer = new MediaPlayer();
    ImageView mImgVmProfileHdr, mColoredImgVw;
    LinearLayout mLynrlytFooter;
    /**
     * Counts down the penalty only to hide the blocking message when it ends.
     */
    static CountDownTimer timer = null;

    /**
     * Wrong taps counted in the current window; timerTime is the milliseconds left in that window,
     * ticked down by the cross timer.
     */
    private int Counter = 0;
    private long timerTime = 0;
    /**
     * Cross markers currently shown on either frame, removed together when the window ends or the
     * penalty is over.
     */
    private ArrayList<ImageView> imageListCancel = new ArrayList<ImageView>();
    private ProgressBar mPgrBarTimer;

    /**
     * Set when the part has no questions left, so the views are never set up and the screen only
     * moves on.
     */
    boolean skipThis = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_spot_the_difference);

        bdl = getIntent().getExtras();
        if (bdl != null){
            quesInfo = getIntent().getExtras().getParcelable("objectques");
            ansInfo = getIntent().getExtras().getParcelable("objectans");

            // A remaining count of 0 or an empty list means this part is done, as getNewQues
            // checks the same way.
            if (Integer.valueOf(quesInfo.getQuesCount()) == 0 || quesInfo.getQuesArrayList().size() == 0){
                skipThis = true;
                Utility.setWhiteLoader(this);
                getNewQues();
            }
        }

        if (!skipThis){
            initiViewReference();
            setGameData();
        }
    }

    /**
     * Records the current result after a one-second pause and moves on. It is reached from the
     * fifth find, from skip and from the end of the clock, and does nothing but show a toast when
     * offline.
     */
    public void saveAns(){
        if (Utility.isNetworkAvailable(SpotTheDifferenceActivity.this)) {
            // Quit and skip listeners are removed, and the clock and the markers stopped, so the
            // result cannot be submitted a second time during the one-second delay.
            mTxtQuit.setOnClickListener(null);
            mSkipTextView.setOnClickListener(null);
            if (waitTimer1 != null)
                waitTimer1.cancel();
            for (int i = 0; i < arraylistImageOne.size(); i++) {
                arraylistImageOne.get(i).setEnabled(false);
                arraylistImageTwo.get(i).setEnabled(false);
            }

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The right-answer count and the remaining-time share are stored as strings,
                    // with the id of the question at poss.
                    AnsListDataBean ansBean = new AnsListDataBean();
                    ansBean.setRightAns(String.valueOf(ansCount));
                    ansBean.setRemTime(String.valueOf(mRemTime));
                    ansBean.setQuesId(quesInfo.getQuesArrayList().get(poss).getQuesId());

                    ArrayList<AnsListDataBean> spottAnsList = new ArrayList<>();
                    // An existing non-empty list is reused so earlier questions' results are kept;
                    // a missing or empty one is replaced by a new list.
                    if(ansInfo.getSpottAnsList() != null && ansInfo.getSpottAnsList().size() > 0)
                        spottAnsList = ansInfo.getSpottAnsList();

                    spottAnsList.add(ansBean);
                    ansInfo.setSpottAnsList(spottAnsList);
                    getNewQues();
                }
            }, 1000);
        } else {
            Utility.showNetworkErrorToast(SpotTheDifferenceActivity.this);
        }
    }

    /**
     * Finds the views, applies the theme, wires the footer and creates the ten markers. It sizes
     * both picture frames to the full screen width and 32% of its height.
     */
    private void initiViewReference() {
        getImageLoader();
        mTxtVwToast = (TextView) findViewById(R.id.toast_txtvw);
        mTxtVwToast.setVisibility(View.GONE);
        mImgVwTopImage = (ImageView) findViewById(R.id.top_spott_imagevw);
        mImgVwBottomImage = (ImageView) findViewById(R.id.bottom_spott_imagevw);
        topImage = (FrameLayout) findViewById(R.id.activity_spot_the_difference_top_img_vw);
        bottomImage = (FrameLayout) findViewById(R.id.activity_spot_the_difference_bottom_img_vw);
        mLynrlytFooter = (LinearLayout) findViewById(R.id.bottom);

        widthDevice = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        heightDevice = getApplicationContext().getResources().getDisplayMetrics().heightPixels;

        ImageView mImgVwProfileIcon = (ImageView) findViewById(R.id.game_header_user_img);
        Utility.getProfileIcon(this, mImgVwProfileIcon);

        mImgVmProfileHdr = (ImageView) findViewById(R.id.profile_header_img);
        // The header picture is hidden only when a user picture is stored as an empty string.
        if (Utility.getSharedPrefStringData(this, Constants.USER_IMG)!=null && Utility.getSharedPrefStringData(this, Constants.USER_IMG).isEmpty()) {
            mImgVmProfileHdr.setVisibility(View.INVISIBLE);
        }

        mSkipTextView = (TextView) findViewById(R.id.game_footer_skip_txtvw);
        mSkipTextView.setEnabled(true);
        mTxtVwCounter = (TextView) findViewById(R.id.quiz_header_time_counter_txtvw);
        mTxtHdrName = (TextView) findViewById(R.id.game_title_txtvw);
        mTxtHdrName.setText(getResources().getString(R.string.lbl_part_seven_cat));
        mTxtVwHdrQuesCount = (TextView) findViewById(R.id.quiz_header_count_txt);
        mTxtQuit = (TextView) findViewById(R.id.game_footer_quit_txtvw);

        mPgrBarTimer = (ProgressBar) findViewById(R.id.quize_timer_txtvw);

        mRelativeLytImg = (RelativeLayout) findViewById(R.id.spot_relative_lyt);
        mHeaderImg = (LinearLayout) findViewById(R.id.header);
        if (ThemeSingleton.getInstance().customVarBackground != null && !ThemeSingleton.getInstance().customVarBackground.isEmpty()) {
            mRelativeLytImg.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarBackground));
        }
        if (ThemeSingleton.getInstance().customVarHeader != null && !ThemeSingleton.getInstance().customVarHeader.isEmpty()) {
            mHeaderImg.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarHeader));
        }

        // A theme colour string that Color.parseColor rejects leaves the footer's own background.
        if (ThemeSingleton.getInstance().quitContinueBtn != null && !ThemeSingleton.getInstance().quitContinueBtn.isEmpty())
        {
            try {
                mLynrlytFooter.setBackgroundColor(Color.parseColor(ThemeSingleton.getInstance().quitContinueBtn));
            } catch (IllegalArgumentException nf) {}
        }

        // Tags 5 and 6 let onClick tell skip and quit apart from the markers, which are tagged 0
        // to 4.
        mSkipTextView.setTag(5);
        mTxtQuit.setTag(6);
        mSkipTextView.setOnClickListener(this);
        mTxtQuit.setOnClickListener(this);

        Utility.setFontGauthamBlack(this, mTxtVwCounter, mTxtQuit, mSkipTextView);
        Utility.setFontHelvetica(this, mTxtHdrName);

        addImageArray();
        clickListener();

        // For example, a 1920-pixel-high screen gives 614.4, so each frame is 614 pixels high.
        heightfinalImage = 0.32f * heightDevice;
        topImage.setLayoutParams(new LinearLayout.LayoutParams(widthDevice, (int) heightfinalImage));
        bottomImage.setLayoutParams(new LinearLayout.LayoutParams(widthDevice, (int) heightfinalImage));
    }

    /**
     * Both frames report taps to onTouch, where off-target taps become crosses.
     */
    private void clickListener() {
        topImage.setOnTouchListener(this);
        bottomImage.setOnTouchListener(this);
    }

    /**
     * Builds the five top markers and the five bottom markers in matching order, so index i pairs
     * the views mImgVwOne with mImgVwSix, mImgVwTwo with mImgVwSeven, and so on.
     */
    private void addImageArray() {
        mImgVwOne = new ImageView(this);
        mImgVwTwo = new ImageView(this);
        mImgVwThree = new ImageView(this);
        mImgVwFour = new ImageView(this);
        mImgVwFive = new ImageView(this);
        mImgVwSix = new ImageView(this);
        mImgVwSeven = new ImageView(this);
        mImgVwEight = new ImageView(this);
        mImgVwNine = new ImageView(this);
        mImgVwTen = new ImageView(this);

        arraylistImageOne.add(mImgVwOne);
        arraylistImageOne.add(mImgVwTwo);
        arraylistImageOne.add(mImgVwThree);
        arraylistImageOne.add(mImgVwFour);
        arraylistImageOne.add(mImgVwFive);

        arraylistImageTwo.add(mImgVwSix);
        arraylistImageTwo.add(mImgVwSeven);
        arraylistImageTwo.add(mImgVwEight);
        arraylistImageTwo.add(mImgVwNine);
        arraylistImageTwo.add(mImgVwTen);

        // Every marker starts blank, as one not yet found, so that the touch lock can read its
        // drawable before the pictures load or when a question has fewer than five points.
        for (int i = 0; i < arraylistImageOne.size(); i++) {
            arraylistImageOne.get(i).setImageResource(R.drawable.blank);
            arraylistImageTwo.get(i).setImageResource(R.drawable.blank);
        }
    }

    /**
     * Scales a point from the question's coordinate space to the frame and centres the marker on
     * it. For example, on a 1080-pixel-wide screen with a 1000-wide space, x = 500 gives 1.08 *
     * 500 = 540, less half the marker width. The same point is then placed on the bottom marker of
     * the same index.
     */
    private void setLocation(ImageView mImgVw, int spott_one_x, int spott_one_y, int poss) {
        mImgVw.setImageResource(R.drawable.blank);
        mImgVw.setTag(poss);
        // imgWidth is a Float, so the division is in floating point and keeps the fraction.
        mImgVw.setX(widthDevice / imgWidth * spott_one_x - markerWidth/2);
        mImgVw.setY(heightfinalImage / imgHeight * spott_one_y - markerheight/2);
        mImgVw.setOnClickListener(this);
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(markerWidth, markerheight);
        topImage.addView(mImgVw, imgParams);

        setLocationOther(arraylistImageTwo.get(poss), spott_one_x, spott_one_y, poss);
    }

    /**
     * Places the bottom marker at the same scaled point as its top partner, so a tap on either
     * picture counts the pair.
     */
    private void setLocationOther(ImageView mImgVw, int spott_one_x, int spott_one_y, int poss) {
        mImgVw.setImageResource(R.drawable.blank);
        mImgVw.setTag(poss);
        mImgVw.setX(widthDevice / imgWidth * spott_one_x - markerWidth/2);
        mImgVw.setY(heightfinalImage / imgHeight * spott_one_y - markerheight/2);
        mImgVw.setOnClickListener(this);

        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(markerWidth, markerheight);
        bottomImage.addView(mImgVw, imgParams);
    }

    /**
     * Body of the request for the next part's questions: the part id, a constant device token, the
     * quiz category from the answer bean and the stored user id.
     */
    private HashMap<String, Object> getParams(int partId) {
        HashMap<String, Object> mHmap = new HashMap<>();
        mHmap.put("partId", partId);
        mHmap.put("deviceToken", "1234");
        mHmap.put("quizCatId", ansInfo.getQuizCatId());
        mHmap.put("userId", Utility.getSharedPrefStringData(this, Constants.USER_ID));
        return mHmap;
    }

    /**
     * Tags 0 to 4 mark a pair as found, 6 opens the quit dialog and 5 skips the question. The
     * colour drawable is looked up first, on every click.
     */
    @Override
    public void onClick(View v) {
        int imageType = setCircleColor(quesInfo.getQuesArrayList().get(poss).getColor().toString().trim());
        if (v.getTag() != null) {
            // Both markers of the pair get the colour as background and are disabled, so tapping
            // either again is not counted a second time.
            if ((int) v.getTag() == 0) {
                mImgVwOne.setBackgroundResource(imageType);
                mImgVwSix.setBackgroundResource(imageType);
                mImgVwOne.setEnabled(false);
                mImgVwSix.setEnabled(false);

                // The fifth find raises the count to 5 and submits at once; earlier finds only
                // raise it.
                if (ansCount == 4){
                    ansCount ++;
                    saveAns();
                } else {
                    ansCount ++;
                }
            } else if ((int) v.getTag() == 1) {

                mImgVwTwo.setBackgroundResource(imageType);
                mImgVwSeven.setBackgroundResource(imageType);
                mImgVwTwo.setEnabled(false);
                mImgVwSeven.setEnabled(false);

                if (ansCount == 4){
                    ansCount ++;
                    saveAns();
                } else {
                    ansCount ++;
                }

            } else if ((int) v.getTag() == 2) {

                mImgVwThree.setBackgroundResource(imageType);
                mImgVwEight.setBackgroundResource(imageType);
                mImgVwThree.setEnabled(false);
                mImgVwEight.setEnabled(false);

                if (ansCount == 4){
                    ansCount ++;
                    saveAns();
                } else {
                    ansCount ++;
                }
            } else if ((int) v.getTag() == 3) {

                mImgVwFour.setBackgroundResource(imageType);
                mImgVwNine.setBackgroundResource(imageType);
                mImgVwFour.setEnabled(false);
                mImgVwNine.setEnabled(false);

                if (ansCount == 4){
                    ansCount ++;
                    saveAns();
                } else {
                    ansCount ++;
                }
            } else if ((int) v.getTag() == 4) {

                mImgVwFive.setBackgroundResource(imageType);
                mImgVwTen.setBackgroundResource(imageType);
                mImgVwFive.setEnabled(false);
                mImgVwTen.setEnabled(false);

                if (ansCount == 4){
                    ansCount ++;
                    saveAns();
                } else {
                    ansCount ++;
                }
            } else if ((int) v.getTag() == 6) {

                // Request code 1000 goes back to onActionOk when the player confirms; the dialog
                // cannot be dismissed by touching outside it.
                customDialog =
                        CustomDialog.getInstance(this, this,
                                getResources().getString(R.string.msg_quiz_quit),
                                CustomDialog.DIALOG_TYPE.OK_CANCEL, 1000);
                customDialog.show();
                customDialog.setCancellable(false);
            } else if ((int) v.getTag() == 5) {
                // The skip view is disabled before saving so a second tap cannot submit twice.
                if (Utility.isNetworkAvailable(SpotTheDifferenceActivity.this)) {

                    v.setEnabled(false);
                    saveAns();
                } else {
                    Utility.showNetworkErrorToast(SpotTheDifferenceActivity.this);
                }
            }
        }
    }

    /**
     * Maps the question's colour name, ignoring case, to one of four circle drawables. Any other
     * name returns 0, which leaves the found markers with no background.
     */
    public int setCircleColor(String imgType) {
        int imageCircle = 0;
        if (imgType.equalsIgnoreCase("Blue")) {
            imageCircle = R.drawable.blue;
        }
        if (imgType.equalsIgnoreCase("Purple")) {
            imageCircle = R.drawable.purple;
        }
        if (imgType.equalsIgnoreCase("Green")) {
            imageCircle = R.drawable.green;
        }
        if (imgType.equalsIgnoreCase("Pink")) {
            imageCircle = R.drawable.pink;
        }

        return imageCircle;
    }

    /**
     * Sets up the shared image loader with its default configuration; the pictures are cached in
     * memory and on disk, and EXIF orientation is applied. No placeholder is shown for an empty
     * address or a failed load.
     */
    private void getImageLoader() {
        mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(ImageLoaderConfiguration.createDefault(this));
        mOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(null)
                .showImageOnFail(null)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * Works out which question to show, updates the header and consumes one question from the
     * remaining count. It then sets the clock and the penalty before loading the pictures.
     */
    private void setGameData() {

        // For example, 5 questions with 5 remaining gives poss 0 and the header 1/5; the next
        // screen sees 4 remaining and shows 2/5.
        poss = Integer.parseInt(quesInfo.getTotalQuest()) - Integer.valueOf(quesInfo.getQuesCount());
        mTxtVwHdrQuesCount.setText(Html.fromHtml("<b><b>" + (poss + 1) + "</b></b>/" + quesInfo.getTotalQuest()));
        // The lowered count is what getNewQues passes on; when it reaches 0 the part is finished.
        quesInfo.setQuesCount(String.valueOf(Integer.valueOf(quesInfo.getQuesCount()) - 1));

        mClocktime = Integer.parseInt(quesInfo.getQuesArrayList().get(poss).getQuesTime()) * 1000;
        mTotalTime = mClocktime;

        // The penalty is 10% of the question time in whole seconds: 45 seconds gives 4, and any
        // time under 10 seconds gives 0.
        penaltyTime = (int) (Integer.parseInt(quesInfo.getQuesArrayList().get(poss).getQuesTime()) * 0.1);

        setSpotImages();
    }

    /**
     * Loads the left picture into the top frame; only when it arrives with a bitmap does the right
     * picture start loading. A failed or cancelled load closes the progress dialog and leaves the
     * clock unstarted.
     */
    private void setSpotImages() {

        mCustomProgressDialog = new CustomProgressDialog(SpotTheDifferenceActivity.this, getResources().getString(R.string.lbl_loading));
        mCustomProgressDialog.setCancelable(false);
        mImageLoader.displayImage(quesInfo.getQuesArrayList().get(poss).getImageLeft(), mImgVwTopImage, mOptions, new ImageLoadingListener() {
            public void onLoadingStarted(String s, View view) {
            }

            public void onLoadingFailed(String s, View view, FailReason failReason) {
                if (mCustomProgressDialog!=null){
                    mCustomProgressDialog.dismissDialog();
                }
            }

            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (bitmap != null) {

                    getAnotherImage();
                }
            }

            public void onLoadingCancelled(String s, View view) {
                if (mCustomProgressDialog!=null){
                    mCustomProgressDialog.dismissDialog();
                }
            }
        });
    }

    /**
     * Loads the right picture into the bottom frame. A successful load places the markers and
     * starts the clock, so neither starts before both pictures are shown.
     */
    private void getAnotherImage() {

        mImageLoader.displayImage(quesInfo.getQuesArrayList().get(poss).getImageRight(), mImgVwBottomImage, mOptions, new ImageLoadingListener() {
            public void onLoadingStarted(String s, View view) {
            }

            public void onLoadingFailed(String s, View view, FailReason failReason) {
                if (mCustomProgressDialog!=null){
                    mCustomProgressDialog.dismissDialog();
                }
            }

            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (bitmap != null) {
                    if (mCustomProgressDialog!=null){
                        mCustomProgressDialog.dismissDialog();
                    }
                    setCircle();
                    getTimer(mClocktime);
                }
            }

            public void onLoadingCancelled(String s, View view) {
                if (mCustomProgressDialog!=null){
                    mCustomProgressDialog.dismissDialog();
                }
            }
        });
    }

    /**
     * Reads each centre point as an "x,y" string in whole numbers and places a marker pair for it
     * at the same index. A point that fails to parse, or a sixth point beyond the five markers,
     * ends the loop in the outer catch, and the points before it stay placed.
     */
    public void setCircle() {

        try {
            if (quesInfo.getQuesArrayList() != null && quesInfo.getQuesArrayList().size() > 0) {
                for (int i = 0; i < quesInfo.getQuesArrayList().get(poss).getCenterPoints().size(); i++) {
                    String spott_one_x = quesInfo.getQuesArrayList().get(poss).getCenterPoints().get(i).split(",")[0];
                    String spott_one_y = quesInfo.getQuesArrayList().get(poss).getCenterPoints().get(i).split(",")[1];

                    // Screens at least 1080 pixels wide use a 1000 by 620 coordinate space;
                    // narrower ones use 600 by 350.
                    if (widthDevice >= 1080) {
                        imgHeight = 620.0f;
                        imgWidth = 1000.0f;
                    } else {
                        imgHeight = 350.0f;
                        imgWidth = 600.0f;
                    }

                    // The marker size comes from a dimension resource; if that lookup throws, 80
                    // pixels is used.
                    try {
                        markerheight = (int) getResources().getDimension(R.dimen.margin_50);
                        markerWidth = (int) getResources().getDimension(R.dimen.margin_50);
                    } catch (Exception e) {
                        e.printStackTrace();
                        markerheight = 80;
                        markerWidth = 80;
                    }

                    int spott_one_x_ = Integer.parseInt(spott_one_x);
                    int spott_one_y_ = Integer.parseInt(spott_one_y);

                    synchronized (this) {
                        setLocation(arraylistImageOne.get(i), spott_one_x_, spott_one_y_, i);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts the question countdown, which ticks every 10 ms. Because it is created only while
     * waitTimer1 is null, each screen runs at most one countdown.
     */
    private void getTimer(long clockTime) {


        if (waitTimer1 == null) {

            // At the start clockTime equals mTotalTime, so the first value is 1000.
            progress = (int) (((double) (clockTime) / mTotalTime) * 1000);
            mPgrBarTimer.setProgress(progress);

            waitTimer1 = new CountDownTimer(clockTime, 10) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mClocktime = millisUntilFinished;
                    // progress is the remaining share in thousandths: with 30000 ms in total and
                    // 15000 left, 1000 - 500 = 500.
                    progress = 1000 - (int) (((double) (mTotalTime - millisUntilFinished) / mTotalTime) * 1000);
                    // The counter shows that thousandths value rather than seconds, and the same
                    // value is kept in mRemTime for the answer.
                    mTxtVwCounter.setText(String.valueOf(Math.abs((progress * 1000) / 1000)));
                    mRemTime = Math.abs((progress * 1000) / 1000);
                    // The bar runs from 0 to 100 (progress / 10). The beep starts on the first tick
                    // where the bar reads 25, which is when between 25% and 26% of the time is
                    // left, and then loops. For example, 250 / 10 = 25.
                    if (Math.abs((progress * 100) / 1000) == 25 && !isPlay) {
                        playBeep();
                    }
                    mPgrBarTimer.setProgress(Math.abs((progress * 100) / 1000));
                }

                @Override
                public void onFinish() {

                    mTxtVwCounter.setText(String.valueOf(0));
                    progress = 0;
                    mPgrBarTimer.setProgress(Math.abs((progress * 100) / 1000));
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        isPlay = false;
                    }
                    if (Utility.isNetworkAvailable(SpotTheDifferenceActivity.this)) {
                        saveAns();
                    } else {
                        Utility.showNetworkErrorToast(SpotTheDifferenceActivity.this);
                    }
                }
            };
            waitTimer1.start();
        }
    }

    /**
     * Starts the looping warning sound from the app's assets, replacing the player first if one is
     * already playing. isPlay is set before prepare, so if preparing throws the tick handler still
     * does not try again.
     */
    public void playBeep() {

        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();

                mediaPlayer = new MediaPlayer();
                isPlay = false;
            }

            AssetFileDescriptor afd = null;
            afd = getAssets().openFd("test.mp3");
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            afd.close();

            isPlay = true;
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1f, 1f);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mediaPlayer != null && isPlay) {
            mediaPlayer.pause();
            isPause = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mediaPlayer != null && isPause) {
            mediaPlayer.start();
            isPause = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (waitTimer1 != null)
            waitTimer1.cancel();
        if (mediaPlayer != null)
            mediaPlayer.release();
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Leaves the current question. It clears the marker lists, stops the beep and the countdown,
     * then opens the screen for the next question or the next part and closes this one.
     */
    protected void getNewQues() {

        // The frames are null when onCreate skipped the view setup, and then there are no markers
        // to clear.
        if (topImage != null && bottomImage != null) {
            for (int i = 0; i < arraylistImageOne.size(); i++) {
                arraylistImageOne.get(i).invalidate();
                arraylistImageTwo.get(i).invalidate();
            }
            arraylistImageOne.clear();
            arraylistImageTwo.clear();
            topImage.invalidate();
            bottomImage.invalidate();
        }

        try {
            if (mediaPlayer != null && isPlay) {
                mediaPlayer.stop();
                mediaPlayer.release();
                isPlay = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (waitTimer1 != null)
            waitTimer1.cancel();

        // With no questions left in this part, the next available part is taken from QuizQueue and
        // made current.
        if (Integer.valueOf(quesInfo.getQuesCount()) == 0 || quesInfo.getQuesArrayList().size() == 0) {
            int partId = QuizQueue.getInstance().getNextAvailableQuizAfterCurrentPart();
            QuizQueue.getInstance().setCurrentPart(partId);
            // A part already held in the queue opens at once in its own screen, carrying the
            // answers gathered so far.
            if (QuizQueue.getInstance().getQuesListDataBeanHashMap().get(partId) != null) {
                quesInfo = QuizQueue.getInstance().getQuesListDataBeanHashMap().get(partId);

                Bundle bdl = new Bundle();
                bdl.putParcelable("objectques", quesInfo);
                bdl.putParcelable("objectans", ansInfo);
                Intent mScrn = new Intent(SpotTheDifferenceActivity.this, QuizQueue.getInstance().getScreenClassForCurrentPart());
                mScrn.putExtras(bdl);
                startActivity(mScrn);
                finish();
            } else {
                // A part not yet held is requested from the server; the reply reaches onComplete,
                // which opens that part's screen.
                if (Utility.isNetworkAvailable(SpotTheDifferenceActivity.this)) {
                    new ServerIntractorAsync(SpotTheDifferenceActivity.this, getString(R.string.please_wait_lbl),
                            true, APIUtils.getBaseURL("utsvar-quiz-questions"), getParams(partId), APIUtils.REQUEST_TYPE.POST, this, new QuesListParser()
                    ).execute();
                } else {
                    // Without a network the screen closes, as quit does.
                    Utility.showNetworkNotAvailToast(SpotTheDifferenceActivity.this);
                    finish();
                }
            }
        } else {
            // poss is not passed on; the new screen derives its own position from the counts in
            // quesInfo.
            poss = poss + 1;

            if (quesInfo.getQuesArrayList().size() > 0) {
                Bundle bdl = new Bundle();
                bdl.putParcelable("objectques", quesInfo);
                bdl.putParcelable("objectans", ansInfo);
                // The next question of this part opens in a fresh instance of this screen with the
                // lowered count.
                Intent mScrn = new Intent(SpotTheDifferenceActivity.this, SpotTheDifferenceActivity.class);
                mScrn.putExtras(bdl);
                startActivity(mScrn);
            } else
                Utility.showToastMessage(SpotTheDifferenceActivity.this, getResources().getString(R.string.lbl_no));
            finish();
        }
    }

    @Override
    public void onActionOk(int requestCode) {

        if (mediaPlayer != null && isPlay) {
            mediaPlayer.stop();
            mediaPlayer.release();
            isPlay = false;
            if (waitTimer1 != null)
                waitTimer1.cancel();
        }
        if (topImage != null && bottomImage != null) {
            for (int i = 0; i < arraylistImageOne.size(); i++) {
                arraylistImageOne.get(i).invalidate();
                arraylistImageTwo.get(i).invalidate();
            }
            arraylistImageOne.clear();
            arraylistImageTwo.clear();
            topImage.invalidate();
            bottomImage.invalidate();
        }
        finish();

    }

    @Override
    public void onActionCancel(int requestCode) {

    }

    @Override
    public void onActionNeutral(int requestCode) {

    }

    /**
     * An Error reply shows a toast and closes the screen, as quit does. A question list opens the
     * screen for the current part with the answers collected so far.
     */
    @Override
    public void onComplete(IModel object, String message, boolean status) {

        if (object instanceof com.ta.model.Error) {
            Utility.showToastMessage(SpotTheDifferenceActivity.this, ((com.ta.model.Error) object).getError());
            finish();
        } else if (object != null && object instanceof QuesListDataBean) {
            quesInfo = (QuesListDataBean)object;
            Bundle bdl = new Bundle();
            bdl.putParcelable("objectques", quesInfo);
            bdl.putParcelable("objectans", ansInfo);
            Intent mScrn = new Intent(SpotTheDifferenceActivity.this, QuizQueue.getInstance().getScreenClassForCurrentPart());
            mScrn.putExtras(bdl);
            startActivity(mScrn);
            finish();
        }
    }

    @Override
    public void onComplete(ArrayList<IModel> object, String message, boolean status) {

    }

    @Override
    public void onComplete(String message, boolean status) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.activity_spot_the_difference_top_img_vw:
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    touchX = (int) event.getX();
                    touchY = (int) event.getY();

                    // The cross is 30 dp square and offset by half its size so its centre sits on
                    // the touch point.
                    ImageView imgV = new ImageView(this);
                    imgV.setImageResource(R.drawable.cross);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            (int) getResources().getDimension(R.dimen.margin_30), (int) getResources().getDimension(R.dimen.margin_30));
                    imgV.setX(touchX - (int)getResources().getDimension(R.dimen.margin_30) / 2);
                    imgV.setY(touchY - (int)getResources().getDimension(R.dimen.margin_30) / 2);

                    topImage.addView(imgV, params);

                    imageListCancel.add(imgV);
                    // Five wrong taps while the cross timer runs block touches for the penalty time
                    if (Counter > 0 && timerTime > 0) {
                        Counter++;
                        if (Counter == 5) {
                            Counter = 0;
                            timerTime = 0;
                            disableTouch();
                        }
                    } else {
                        // A tap outside an open window starts a new 3-second window and restarts
                        // the cross timer; Counter is not reset here, so taps from before carry
                        // over.
                        Counter++;
                        timerTime = 3000;
                        getCancelTimer();
                    }
                    return false;
                }
                return true;

            case R.id.activity_spot_the_difference_bottom_img_vw:
                // Same handling as the top frame, with the cross added to the bottom frame.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    touchX = (int) event.getX();
                    touchY = (int) event.getY();

                    ImageView imgV = new ImageView(this);
                    imgV.setImageResource(R.drawable.cross);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            (int) getResources().getDimension(R.dimen.margin_30), (int) getResources().getDimension(R.dimen.margin_30));
                    imgV.setX(touchX - (int)getResources().getDimension(R.dimen.margin_30) / 2);
                    imgV.setY(touchY - (int)getResources().getDimension(R.dimen.margin_30) / 2);
                    bottomImage.addView(imgV, params);

                    imageListCancel.add(imgV);
                    if (Counter > 0 && timerTime > 0) {
                        Counter++;
                        if (Counter == 5) {
                            Counter = 0;
                            timerTime = 0;
                            disableTouch();
                        }
                    } else {
                        Counter++;
                        timerTime = 3000;
                        getCancelTimer();
                    }
                    return false;
                }
                return true;
        }
        return false;
    }

    /**
     * Runs the wrong-tap window on a background Timer, first after 200 ms and then every second,
     * replacing any earlier one. With timerTime 3000 the runs at 0.2, 1.2 and 2.2 seconds bring it
     * to 0, so taps count toward the block for about 2.2 seconds. The run at 3.2 seconds removes
     * the crosses and resets the count.
     */
    private void getCancelTimer() {
        try {
            if (mCrossTimer != null) {
                mCrossTimer.cancel();
            }
            mCrossTimer = new Timer();
            mCrossTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The Timer calls run on its own thread, so the view work is posted to the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Log.e("timer", "timer");
                            if (Counter > 0 && timerTime >= 1000) {
                                timerTime = timerTime - 1000;
                            } else {
                                // Each cross is removed from both frames because the list does not
                                // record which frame holds it; removing a view that is not a child
                                // of the frame has no effect.
                                for (int i = 0; i < imageListCancel.size(); i++) {
                                    try {
                                        imageListCancel.get(i).invalidate();
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        topImage.removeView(imageListCancel.get(i));
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        bottomImage.removeView(imageListCancel.get(i));
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }

                                }
                                // The reset and re-enable happen only when at least one cross was
                                // shown.
                                if (imageListCancel.size() > 0) {
                                    Counter = 0;
                                    timerTime = 0;
                                    EnableTouch();
                                }
                            }
                        }
                    });
                }
            }, 200, 1000);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks taps for penaltyTime seconds after the fifth wrong tap. It stops the window timer,
     * shows the penalty message and detaches the frame and marker listeners. The delayed runnable
     * then clears the crosses and calls EnableTouch; with a penalty of 0 both the unblock and the
     * hiding of the message follow almost at once.
     */
    public void disableTouch() {
        if (mCrossTimer != null) {
            mCrossTimer.cancel();
        }
        try {
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < imageListCancel.size(); i++) {
                        imageListCancel.get(i).invalidate();
                        try {
                            topImage.removeView(imageListCancel.get(i));
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        try {
                            bottomImage.removeView(imageListCancel.get(i));
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    EnableTouch();
                }
            }, penaltyTime * 1000);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        mTxtVwToast.setVisibility(View.VISIBLE);
        // The message joins two string resources around the penalty seconds.
        mTxtVwToast.setText(getResources().getString(R.string.tap_block) + " " + penaltyTime + " " + getResources().getString(R.string.tost_sec_penality));
        timer = new CountDownTimer(penaltyTime * 1000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                mTxtVwToast.setVisibility(View.GONE);
            }

        }.start();
        // With the frame listeners removed, taps on the pictures neither place crosses nor count.
        topImage.setOnTouchListener(null);
        bottomImage.setOnTouchListener(null);

        // Drawables are compared through their constant state, which a view showing a resource
        // shares with a fresh copy of the same resource; each marker's click listener is removed
        // only while its image is still the blank drawable.
        if (mImgVwOne.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.blank).getConstantState())) {
            mImgVwOne.setOnClickListener(null);
        }
        if (mImgVwTwo.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.blank).getConstantState())) {
            mImgVwTwo.setOnClickListener(null);
        }
        if (mImgVwThree.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.blank).getConstantState())) {
            mImgVwThree.setOnClickListener(null);
        }
        if (mImgVwFour.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.blank).getConstantState())) {
            mImgVwFour.setOnClickListener(null);
        }
        if (mImgVwFive.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.blank).getConstantState())) {
            mImgVwFive.setOnClickListener(null);
        }
        if (mImgVwSix.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.blank).getConstantState())) {
            mImgVwSix.setOnClickListener(null);
        }
        if (mImgVwSeven.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.blank).getConstantState())) {
            mImgVwSeven.setOnClickListener(null);
        }
        if (mImgVwEight.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.blank).getConstantState())) {
            mImgVwEight.setOnClickListener(null);
        }
        if (mImgVwNine.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.blank).getConstantState())) {
            mImgVwNine.setOnClickListener(null);
        }
        if (mImgVwTen.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.blank).getConstantState())) {
            mImgVwTen.setOnClickListener(null);
        }
    }

    /**
     * Undoes disableTouch once the crosses have been removed: the cross list is emptied and the
     * window timer stopped. The frames get their touch listener back, and each marker still
     * showing the blank drawable gets its click listener back.
     */
    public void EnableTouch() {
        // Callers remove the crosses from the frames before this, so clearing the list loses no
        // view that is still shown.
        imageListCancel.clear();
        if (mCrossTimer != null) {
            mCrossTimer.cancel();
        }
        topImage.setOnTouchListener(this);
        bottomImage.setOnTouchListener(this);
        if (mImgVwOne.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.blank).getConstantState())) {
            mImgVwOne.setOnClickListener(this);
        }
        if (mImgVwTwo.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.blank).getConstantState())) {
            mImgVwTwo.setOnClickListener(this);
        }
        if (mImgVwThree.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.blank).getConstantState())) {
            mImgVwThree.setOnClickListener(this);
        }
        if (mImgVwFour.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.blank).getConstantState())) {
            mImgVwFour.setOnClickListener(this);
        }
        if (mImgVwFive.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.blank).getConstantState())) {
            mImgVwFive.setOnClickListener(this);
        }
        if (mImgVwSix.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.blank).getConstantState())) {
            mImgVwSix.setOnClickListener(this);
        }
        if (mImgVwSeven.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.blank).getConstantState())) {
            mImgVwSeven.setOnClickListener(this);
        }
        if (mImgVwEight.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.blank).getConstantState())) {
            mImgVwEight.setOnClickListener(this);
        }
        if (mImgVwNine.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.blank).getConstantState())) {
            mImgVwNine.setOnClickListener(this);
        }
        if (mImgVwTen.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.blank).getConstantState())) {
            mImgVwTen.setOnClickListener(this);
        }
    }
}
