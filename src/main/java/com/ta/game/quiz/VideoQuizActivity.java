/*
 * Runs one question of a video quiz part: it shows the question's video, then the question with
 * four options under a countdown, records the answer and moves on. Question and answer beans come
 * in the intent extras, and the question index is worked out from the total and remaining counts.
 * The bound CachingService supplies the video: the activity waits on its callbacks, then plays the
 * cached file, and the countdown starts only when the video is prepared. Each later question
 * starts a new copy of this activity and finishes the current one; when the part is spent,
 * QuizQueue picks the next part and its screen, and the questions are fetched from the server if
 * they are not already held.
 */
package com.ta.game.quiz;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.ta.asynctask.IAsyncCaller;
import com.ta.asynctask.ServerIntractorAsync;
import com.ta.asynctask.cache.FileCacheUtil;
import com.ta.asynctask.cache.FileDeleteTask;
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
import com.ta.service.CachingService;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as the view click listener, the server task caller, the quit dialog's OK/Cancel receiver
 * and the caching service's client, so all of these callbacks land on the same fields.
 */
public class VideoQuizActivity extends Activity implements View.OnClickListener, IAsyncCaller, IActionOKCancel, CachingService.Callback {

    private VideoView videoView;
    private ProgressBar mPgrBarTimer;
    private TextView mSkipTextView, mQuestionTextView, mOption1TextView, mOption2TextView, mOption3TextView, mOption4TextView;
    private RelativeLayout mRlytBgOne, mRlytBgTwo, mRlytBgThree, mRlytBgfour;
    RelativeLayout mHeader;
    private TextView mTxtVwCounter, mTxtVwHdrQuesCount, mTxtHdrName;
    private TextView mTxtQuit;
    private Bundle bdl;
    private FrameLayout previewVideoLayout;
    private LinearLayout questionInfoWithControlsLayout;

    /**
     * Video position in milliseconds, saved in onPause only while the video is playing, and used
     * by startVideo to seek on resume.
     */
    private int currentPlayingPosition;


    QuesListDataBean quesInfo;
    AnsListDataBean ansInfo;
    RelativeLayout[] mOptionsArrayLayouts;
    int quitBtn;
    private long finishTime;
    private String videoAdUrl;
    LinearLayout mLnyrLytBgImg;
    LinearLayout mLynrLytFooter;
    CountDownTimer waitTimer1;
    /**
     * mClocktime is the time left in milliseconds and is updated on each tick, so a restarted
     * timer continues from it; mRemTime holds the last tick's progress on the 0..1000 scale, not
     * seconds.
     */
    long mClocktime = 0, mRemTime = 0;
    /**
     * Index of the current question in the question list; setGameData sets it, and deleteVideo and
     * the caching callbacks read it.
     */
    private int poss = 0;
    private int progress;
    private long mTotalTime = 0;
    /**
     * Player for the looping warning beep only, not the question video; isPlay tracks whether it
     * has been given the beep.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean isPause = false, isPlay = false;
    DisplayMetrics displaymetrics = new DisplayMetrics();
    private ImageView mImgVwProfileIcon;
    public String mRedirectString = "", mAdType = "";


    protected CustomProgressDialog mDialog;
    /**
     * Set when the incoming part has no questions left; the views are then never set up, so
     * onResume and getTimer must check it before touching them.
     */
    boolean skipThis = false;

    private CustomDialog customDialog;
    private CachingService mService;
    ImageView mImgVmProfileHdr;

    /**
     * True from the moment binding is requested, not only once the connection is made.
     */
    boolean mBound = false;

    /**
     * Called after each bind in onResume, so it runs again after every pause as well as at first
     * start.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = ((CachingService.LocalBinder) service).getServiceInstance();
            mService.registerClient(VideoQuizActivity.this);
            // A wait dialog still up from before a pause is closed; the branches below show a new
            // one while the video loads.
            if (mDialog != null) {
                mDialog.dismissDialog();
            }
            // A download already under way for this URL is not started twice; only the wait dialog
            // is shown, and loaded later starts the video.
            if (mService.isLoading(quesInfo.getQuesArrayList().get(poss).getVideoUrl())) {
                mDialog = new CustomProgressDialog(VideoQuizActivity.this, getString(R.string.please_wait_lbl), null);
            } else {
                // If the file is already cached the video plays at once; otherwise a download
                // starts and the loaded callback picks it up.
                if (FileCacheUtil.isFileCached(VideoQuizActivity.this, quesInfo.getQuesArrayList().get(poss).getVideoUrl())) {
                    startVideo(FileCacheUtil.getFilePath(VideoQuizActivity.this, quesInfo.getQuesArrayList().get(poss).getVideoUrl()));
                } else {
                    mDialog = new CustomProgressDialog(VideoQuizActivity.this, getString(R.string.please_wait_lbl), null);
                    mService.startLoading(quesInfo.getQuesArrayList().get(poss).getVideoUrl());
                }
            }
            mBound = true;
        }

        // Only called when the service process goes away unexpectedly; a normal unbind goes
        // through unbindService instead.
        public void onServiceDisconnected(ComponentName name) {
            mService.unregisterClient(VideoQuizActivity.this);
            mService = null;
            mBound = false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_video_quiz);
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        bdl = getIntent().getExtras();
        if (bdl != null) {
            // Both beans are passed on unchanged through every screen of the quiz, so answers
            // collect in the same answer bean across questions and parts.
            quesInfo = getIntent().getExtras().getParcelable("objectques");
            ansInfo = getIntent().getExtras().getParcelable("objectans");
            // If the count is zero or the list is empty, no question is shown here; getNewQues is
            // called straight away to move to the next part, with a white loader showing
            // meanwhile.
            if (Integer.valueOf(quesInfo.getQuesCount()) != 0 && quesInfo.getQuesArrayList().size() != 0) {
            } else {
                skipThis = true;
                Utility.setWhiteLoader(this);
                getNewQues();
            }
        }
        if (!skipThis) {
            initView(findViewById(android.R.id.content));
            setGameData();


        }

    }

    /**
     * Stops the beep, countdown and video and unbinds the service. The timer is set to null so
     * that the next onPrepared after resume can build a new one from the saved mClocktime.
     */
    @Override
    public void onPause() {
        super.onPause();
        // The beep is paused only if it was given a source; isPause then lets onResume start it
        // again.
        if (mediaPlayer != null && isPlay) {
            mediaPlayer.pause();
            isPause = true;
        }
        if (waitTimer1 != null) {
            waitTimer1.cancel();
            waitTimer1 = null;
        }
        if (videoView != null) {
            if (videoView.isPlaying()) {
                currentPlayingPosition = videoView.getCurrentPosition();
            }
            videoView.stopPlayback();
        }
        // Unbinding here, with a fresh bind in onResume, means the service connection reruns the
        // load-or-play choice each time the screen returns.
        unbindService();

    }

    /**
     * Resumes the beep, binds the caching service and applies the theme drawables looked up by
     * name in ThemeSingleton's map.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!skipThis) {
            if (mediaPlayer != null && isPause) {
                mediaPlayer.start();
                isPause = false;

            }
            bindService();


            if (ThemeSingleton.getInstance().customVarBackground != null && !ThemeSingleton.getInstance().customVarBackground.isEmpty())
                mLnyrLytBgImg.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarBackground));

            if (ThemeSingleton.getInstance().customVarHeader != null && !ThemeSingleton.getInstance().customVarHeader.isEmpty())
                mHeader.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarHeader));

            if (ThemeSingleton.getInstance().normalBtn != null && !ThemeSingleton.getInstance().normalBtn.isEmpty()) {
                mRlytBgOne.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().normalBtn));
                mRlytBgTwo.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().normalBtn));
                mRlytBgThree.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().normalBtn));
                mRlytBgfour.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().normalBtn));
            }
            // A theme colour string that Color.parseColor rejects is ignored, and the footer keeps
            // its layout colour.
            if (ThemeSingleton.getInstance().quitContinueBtn != null && !ThemeSingleton.getInstance().quitContinueBtn.isEmpty())
                try {
                    mLynrLytFooter.setBackgroundColor(Color.parseColor(ThemeSingleton.getInstance().quitContinueBtn));
                } catch (IllegalArgumentException iae) {
                }


        }
    }

    /**
     * The beep player goes with the screen, even when the beep never started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }

    /**
     * Deletes the cached video of the question at poss, so it must run before poss changes.
     */
    private void deleteVideo() {
        new FileDeleteTask(this, quesInfo.getQuesArrayList().get(poss).getVideoUrl()).execute();
    }

    /**
     * The listener runs when the video is ready. It hides the preview layer, shows the question
     * and options, and starts the countdown. getTimer does nothing if a timer already exists, so
     * the countdown is not started twice.
     */
    private void startVideo(String filePath) {
        videoView.setVideoPath(filePath);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                previewVideoLayout.setVisibility(View.GONE);
                changeQuestionInfoVisibility(true);
                getTimer(mClocktime);
            }
        });
        videoView.seekTo(currentPlayingPosition);
        videoView.start();

    }


    /**
     * The back key does nothing here; the player leaves only through the quit button and its
     * confirmation dialog.
     */
    @Override
    public void onBackPressed() {

    }

    void initView(View v) {

        mImgVwProfileIcon = (ImageView) findViewById(R.id.game_header_user_img);
        Utility.getProfileIcon(VideoQuizActivity.this, mImgVwProfileIcon);

        mImgVmProfileHdr = (ImageView) findViewById(R.id.profile_header_img);
        // The header image is hidden when the stored user image string is empty.
        if (Utility.getSharedPrefStringData(VideoQuizActivity.this, Constants.USER_IMG) != null &&
                (Utility.getSharedPrefStringData(VideoQuizActivity.this, Constants.USER_IMG).isEmpty())) {
            mImgVmProfileHdr.setVisibility(View.INVISIBLE);
        }

        mRlytBgOne = (RelativeLayout) v.findViewById(R.id.option_bg1_rlyt);

        mRlytBgTwo = (RelativeLayout) v.findViewById(R.id.option_bg2_rlyt);

        mRlytBgThree = (RelativeLayout) v.findViewById(R.id.option_bg3_rlyt);

        mRlytBgfour = (RelativeLayout) v.findViewById(R.id.option_bg4_rlyt);
        mLnyrLytBgImg = (LinearLayout) v.findViewById(R.id.ques_part);
        mHeader = (RelativeLayout) findViewById(R.id.header);
        mLynrLytFooter = (LinearLayout) findViewById(R.id.activity_multiplecoice_footer);

        mTxtHdrName = (TextView)v.findViewById(R.id.game_title_txtvw);
        mTxtHdrName.setText(getResources().getString(R.string.lbl_part_eight_cat));

        previewVideoLayout = (FrameLayout) findViewById(R.id.video_quize_preview_layout);
        videoView = (VideoView) findViewById(R.id.video_view);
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

        questionInfoWithControlsLayout = (LinearLayout) v.findViewById(R.id.question_info_with_controls);

        mTxtQuit.setOnClickListener(this);
        mSkipTextView.setOnClickListener(this);
        mRlytBgOne.setOnClickListener(this);
        mRlytBgTwo.setOnClickListener(this);
        mRlytBgThree.setOnClickListener(this);
        mRlytBgfour.setOnClickListener(this);
        mSkipTextView.setEnabled(true);
        Utility.setFontGauthamBlack(this,
                mQuestionTextView,
                mTxtVwCounter, mOption1TextView,
                mOption2TextView, mOption3TextView, mOption4TextView, mTxtQuit, mSkipTextView);

        Utility.setFontHelvetica(this,mTxtHdrName);

        // Holds the four option rows in order, so index 0..3 matches option 1..4.
        mOptionsArrayLayouts = new RelativeLayout[4];
        mOptionsArrayLayouts[0] = mRlytBgOne;
        mOptionsArrayLayouts[1] = mRlytBgTwo;
        mOptionsArrayLayouts[2] = mRlytBgThree;
        mOptionsArrayLayouts[3] = mRlytBgfour;


    }

    /**
     * Example: with a total of 5 and a remaining count of 5, poss is 0 and the header reads 1/5.
     * The count then drops to 4, so the next copy of this screen works out poss 1. The option
     * string must split on commas into at least four parts.
     */
    private void setGameData() {

        poss = Integer.parseInt(quesInfo.getTotalQuest()) - Integer.valueOf(quesInfo.getQuesCount());
        mTxtVwHdrQuesCount.setText(Html.fromHtml("<b><b>" + (poss+1) + "</b></b>" + "/" + quesInfo.getTotalQuest()));
        quesInfo.setQuesCount(String.valueOf(Integer.valueOf(quesInfo.getQuesCount()) - 1));
        mQuestionTextView.setText(quesInfo.getQuesArrayList().get(poss).getQuesName());
        mOption1TextView.setText(quesInfo.getQuesArrayList().get(poss).getQuesOpt().split(",")[0]);
        mOption2TextView.setText(quesInfo.getQuesArrayList().get(poss).getQuesOpt().split(",")[1]);
        mOption3TextView.setText(quesInfo.getQuesArrayList().get(poss).getQuesOpt().split(",")[2]);
        mOption4TextView.setText(quesInfo.getQuesArrayList().get(poss).getQuesOpt().split(",")[3]);

        // The question stays hidden until the video is prepared.
        changeQuestionInfoVisibility(false);
        // The question time is given in seconds; for "20", mClocktime and mTotalTime become 20000
        // ms.
        mClocktime = Integer.parseInt(quesInfo.getQuesArrayList().get(poss).getQuesTime()) * 1000;


        mTotalTime = mClocktime;
    }

    private void changeQuestionInfoVisibility(boolean visible) {
        questionInfoWithControlsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts the countdown only if none is running; mTotalTime must be non-zero, since it is the
     * divisor of both progress formulas.
     */
    private void getTimer(long time) {
        Log.e("time to be call", 1 + "");
        if (!skipThis && waitTimer1 == null) {
            // Progress is measured in thousandths of the full time. For 10000 ms left of 20000, it
            // gives 500, and the bar, on 0..100, shows 50.
            progress = (int) ((double) time / mTotalTime * 1000);
            mPgrBarTimer.setProgress(Math.abs((progress * 100) / 1000));
            // Ticks every 10 ms over the time left, not the full time, so a countdown resumed
            // after a pause keeps its place.
            waitTimer1 = new CountDownTimer(time, 10) {

                @Override
                public void onTick(long millisUntilFinished) {
                    Log.e("millisUntilFinished", "is" + millisUntilFinished);
                    mClocktime = millisUntilFinished;
                    // This maps the time left to 0..1000. For 5000 ms left of 20000, it gives
                    // 1000 - 750 = 250.
                    progress = 1000 - (int) ((double) (mTotalTime - millisUntilFinished) / mTotalTime * 1000);
                    // The counter shows progress on the 0..1000 scale, not seconds; 5000 ms left
                    // of 20000 shows 250.
                    mTxtVwCounter.setText(String.valueOf(Math.abs((1000 * progress) / 1000)));
                    mRemTime = Math.abs((1000 * progress) / 1000);
                    Log.e("progress", "is" + progress);

                    // The beep starts when the bar reads 25, which is progress 250 to 259, about a
                    // quarter of the time left. On a 20000 ms question that band lasts 200 ms, so
                    // several 10 ms ticks can call playBeep.
                    if (Math.abs((progress * 100) / 1000) == 25) {
                        playBeep();
                    }
                    // The progress bar works on a 0..100 scale, here as in the preset in
                    // getTimer.
                    mPgrBarTimer.setProgress(Math.abs((progress * 100) / 1000));

                }

                @Override
                public void onFinish() {
                    mTxtVwCounter.setText("0");
                    progress = 0;
                    mPgrBarTimer.setProgress(Math.abs((progress * 100) / 1000));
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        isPlay = false;
                    }

                    if (Utility.isNetworkAvailable(VideoQuizActivity.this))
                        getNewQues();
                    else
                        Utility.showNetworkErrorToast(VideoQuizActivity.this);
                }
            }.start();
        }
    }

    /**
     * Plays the asset test.mp3 in a loop at full volume. A beep that is already playing is
     * released and replaced by a new player before the source is set again. Any failure is only
     * printed, and the quiz goes on without sound.
     */
    public void playBeep() {
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                isPlay = false;
            }

            AssetFileDescriptor descriptor = getAssets().openFd("test.mp3");
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            // isPlay is set before prepare, so if prepare fails, the stop and release code
            // elsewhere still treats the player as in use.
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
    public void onClick(View v) {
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
                // The quit confirmation uses request code 1000; OK goes to onActionOk and Cancel
                // only closes the dialog.
                customDialog = CustomDialog.getInstance(this, this, getResources().getString(R.string.msg_quiz_quit), CustomDialog.DIALOG_TYPE.OK_CANCEL, 1000);
                customDialog.show();

                customDialog.setCancellable(false);
                break;
            case R.id.game_footer_skip_txtvw:
                if (Utility.isNetworkAvailable(this)) {
                    // Skip disables itself first, so repeated taps cannot load the next question
                    // more than once.
                    v.setEnabled(false);
                    getNewQues();
                } else
                    Utility.showNetworkErrorToast(this);
                break;
            default:
                break;
        }
    }

    /**
     * Records the chosen option, which is zero-based, against the one-based correct answer number.
     * Example: tapping the third row gives index 2, which is correct when getqAns is "3". Nothing
     * happens offline except a toast.
     */
    void saveAns(final int index, RelativeLayout parent) {
        if (Utility.isNetworkAvailable(this)) {
            // The countdown is cancelled but not set to null, so mClocktime and mRemTime keep the
            // last tick's values for the delayed record below.
            if (waitTimer1 != null) {
                waitTimer1.cancel();
            }
            if (videoView != null && videoView.isPlaying()) {
                videoView.stopPlayback();
            }
            // Quit, skip and all option clicks are detached, so no second answer or skip can start
            // during the one-second delay.
            mTxtQuit.setOnClickListener(null);
            mSkipTextView.setOnClickListener(null);
            if ((index + 1) == (Integer.valueOf(quesInfo.getQuesArrayList().get(poss).getqAns()))) {

                if (ThemeSingleton.getInstance().rightAnsBtn != null && !ThemeSingleton.getInstance().rightAnsBtn.isEmpty())
                    parent.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().rightAnsBtn));
            } else {
                if (ThemeSingleton.getInstance().wrongAnsBtn != null && !ThemeSingleton.getInstance().wrongAnsBtn.isEmpty())
                    parent.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().wrongAnsBtn));
            }
            mRlytBgOne.setOnClickListener(null);
            mRlytBgTwo.setOnClickListener(null);
            mRlytBgThree.setOnClickListener(null);
            mRlytBgfour.setOnClickListener(null);
            mOption1TextView.setOnClickListener(null);
            mOption2TextView.setOnClickListener(null);
            mOption3TextView.setOnClickListener(null);
            mOption4TextView.setOnClickListener(null);
            // The right or wrong colour stays on screen for 1000 ms before the answer is stored
            // and the next question loads.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    // Bonus answers store the time left in whole seconds (7400 ms gives "7").
                    // Regular answers store mRemTime on the 0..1000 scale.
                    if (bdl != null && bdl.containsKey("bonus")) {
                        AnsListDataBean data = new AnsListDataBean();
                        data.setRightAns(String.valueOf(index + 1));
                        data.setRemTime(String.valueOf(mClocktime / 1000));
                        data.setQuesId(quesInfo.getQuesArrayList().get(poss).getQuesId());
                        ArrayList<AnsListDataBean> bonusAnsArrayList = new ArrayList<AnsListDataBean>();
                        // The bonus list is created here when it is null or empty; otherwise the
                        // new answer is added to the existing list.
                        if (ansInfo.getBonusAnsList() != null && ansInfo.getBonusAnsList().size() > 0)
                            bonusAnsArrayList = ansInfo.getBonusAnsList();
                        bonusAnsArrayList.add(data);
                        ansInfo.setBonusAnsList(bonusAnsArrayList);

                    } else {
                        AnsListDataBean data = new AnsListDataBean();
                        data.setRightAns(String.valueOf(index + 1));
                        data.setRemTime(String.valueOf(mRemTime));
                        data.setQuesId(quesInfo.getQuesArrayList().get(poss).getQuesId());
                        // The regular answer list is used as it is, so the incoming answer bean
                        // must already hold a non-null list.
                        ArrayList<AnsListDataBean> questAnsArrayList = ansInfo.getQuestAnsList();
                        questAnsArrayList.add(data);
                    }
                    getNewQues();
                }
            }, 1000);

        } else
            Utility.showNetworkErrorToast(this);
    }

    /**
     * Builds the POST body for fetching a part's questions: the part id, the screen size from the
     * display metrics read in onCreate, the quiz category and the stored user id.
     */
    private HashMap<String, Object> getParams(int partId) {
        HashMap<String, Object> mHmap = new HashMap<String, Object>();
        mHmap.put("partId", partId);
        mHmap.put("width", displaymetrics.widthPixels);
        mHmap.put("height", displaymetrics.heightPixels);
        mHmap.put("quizCatId", ansInfo.getQuizCatId());
        mHmap.put("deviceToken", "1234");
        mHmap.put("userId", Utility.getSharedPrefStringData(VideoQuizActivity.this, Constants.USER_ID));
        return mHmap;
    }

    /**
     * Moves on from this question: it stops the beep and the countdown, deletes this question's
     * video, then either reopens this screen for the next question or hands over to the next part.
     */
    protected void getNewQues() {
        try {
            if (mediaPlayer != null && isPlay) {
                mediaPlayer.stop();
                mediaPlayer.release();
                isPlay = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (waitTimer1 != null) {
            waitTimer1.cancel();
        }
        // The current video is deleted before poss changes, since deleteVideo reads poss. An
        // empty part that is skipped showed none.
        if (!skipThis) {
            deleteVideo();
        }

        // The remaining count was already lowered in setGameData, so here a non-zero count means
        // another question in this part. The new activity works out its own poss from the counts
        // in the bean passed on.
        if (Integer.valueOf(quesInfo.getQuesCount()) != 0 && quesInfo.getQuesArrayList().size() != 0) {
            poss++;
            if (quesInfo.getQuesArrayList().size() > 0) {
                Bundle data = new Bundle();
                data.putParcelable("objectques", quesInfo);
                data.putParcelable("objectans", ansInfo);
                Intent i = new Intent(this, VideoQuizActivity.class);
                i.putExtras(data);
                startActivity(i);
            } else
                Utility.showToastMessage(VideoQuizActivity.this, getResources().getString(R.string.lbl_no));
            finish();
        } else {
            // When the part is over, QuizQueue gives the next part and becomes current, so
            // getScreenClassForCurrentPart, here and in onComplete, returns that part's screen.
            int nextQuiz = QuizQueue.getInstance().getNextAvailableQuizAfterCurrentPart();
            QuizQueue.getInstance().setCurrentPart(nextQuiz);
            if (QuizQueue.getInstance().getQuesListDataBeanHashMap().get(nextQuiz) != null) {
                quesInfo = QuizQueue.getInstance().getQuesListDataBeanHashMap().get(nextQuiz);
                Bundle data = new Bundle();
                data.putParcelable("objectans", ansInfo);
                data.putParcelable("objectques", quesInfo);
                Intent intent = new Intent(this, QuizQueue.getInstance().getScreenClassForCurrentPart());
                intent.putExtras(data);
                startActivity(intent);
                finish();
            } else {
                // With no questions held for the next part, they are fetched from the server, and
                // onComplete opens the screen. Offline, the quiz ends with a toast.
                if (Utility.isNetworkAvailable(this))
                    new ServerIntractorAsync(this, getString(R.string.please_wait_lbl), true,
                            APIUtils.getBaseURL("utsvar-quiz-questions"), getParams(nextQuiz),
                            APIUtils.REQUEST_TYPE.POST, this, new QuesListParser()).execute();
                else {
                    Utility.showNetworkNotAvailToast(this);
                    finish();
                }
            }
        }

    }

    /**
     * Receives the question fetch started in getNewQues. A server Error ends the quiz with its
     * message; a question bean opens the current part's screen.
     */
    @Override
    public void onComplete(IModel object, String message, boolean status) {
        if (object instanceof com.ta.model.Error) {
            Utility.showToastMessage(VideoQuizActivity.this, ((com.ta.model.Error) object).getError());
            finish();
        } else if (object != null && object instanceof QuesListDataBean) {
            quesInfo = (QuesListDataBean) object;
            Bundle data = new Bundle();
            data.putParcelable("objectans", ansInfo);
            data.putParcelable("objectques", quesInfo);
            Intent intent = new Intent(this, QuizQueue.getInstance().getScreenClassForCurrentPart());
            intent.putExtras(data);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onComplete(ArrayList<IModel> object, String message, boolean status) {

    }

    @Override
    public void onComplete(String message, boolean status) {

    }

    /**
     * The quit was confirmed: the beep and video are stopped before the screen closes. The
     * requestCode is not checked.
     */
    @Override
    public void onActionOk(int requestCode) {
        if (mediaPlayer != null && isPlay) {
            mediaPlayer.stop();
            mediaPlayer.release();
            isPlay = false;
        }
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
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
     * Stores bindService's result in mBound at once, so unbindService also covers a bind that has
     * not connected yet.
     */
    private void bindService() {
        Intent intent = new Intent(this, CachingService.class);
        mBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindService() {
        // mBound is set when the binding is asked for, so an unbind before the connection
        // finishes cancels it.
        if (mBound) {
            if (mService != null) {
                mService.unregisterClient(this);
            }
            unbindService(serviceConnection);
            mBound = false;
        }
    }

    /**
     * Service events for other URLs are ignored. The wait dialog is created if absent, or shown
     * again if it was hidden.
     */
    @Override
    public void loadingProgress(String url) {
        if (url.equals(quesInfo.getQuesArrayList().get(poss).getVideoUrl())) {
            if (mDialog == null) {
                mDialog = new CustomProgressDialog(VideoQuizActivity.this, getString(R.string.please_wait_lbl), null);
            } else if (!mDialog.isVisible()) {
                mDialog.showDialog();
            }
        }
    }

    /**
     * When this question's download is done, the wait dialog is closed and the video plays from
     * its cached path.
     */
    @Override
    public void loaded(String url) {
        if (url.equals(quesInfo.getQuesArrayList().get(poss).getVideoUrl())) {
            if (mDialog != null) {
                mDialog.dismissDialog();
            }
            startVideo(FileCacheUtil.getFilePath(VideoQuizActivity.this, url));
        }
    }

    /**
     * A failed download of this question's video is requested again straight away, with no limit
     * on the number of tries.
     */
    @Override
    public void loadingError(String url) {
        if (url.equals(quesInfo.getQuesArrayList().get(poss).getVideoUrl())) {
            mService.startLoading(quesInfo.getQuesArrayList().get(poss).getVideoUrl());
        }
    }
}
