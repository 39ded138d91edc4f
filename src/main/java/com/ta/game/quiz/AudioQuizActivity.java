/*
 * Runs one timed audio question of a quiz. The question and the answers so far arrive as
 * parcelables in the launching intent. Each answer, skip or timeout relaunches this screen for the
 * next question; once the part's count reaches zero it hands over to the screen QuizQueue names
 * for the next part. The text shows at once, but the options and timer stay hidden until
 * CachingService, bound on every resume, reports the sound cached or loaded and startAudio plays
 * it and starts the countdown. poss, mClocktime and the saved playback position carry a question
 * across pause and resume.
 */
package com.ta.game.quiz;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class AudioQuizActivity extends Activity implements View.OnClickListener, IAsyncCaller, IActionOKCancel,
        CachingService.Callback {

    /**
     * Question set of the current part, passed from screen to screen; its quesCount is how many
     * questions are still to be shown.
     */
    QuesListDataBean quesInfo;
    /**
     * Answers collected so far, passed on unchanged to every next screen so the whole quiz builds
     * one answer list.
     */
    AnsListDataBean ansInfo;

    private TextView mOption1TextView, mOption2TextView, mOption3TextView, mOption4TextView, mQuestionTextView,
            mTxtVwHdrQuesCount, mTxtQuit, mTxtVwCounter, mTxtHdrName, mSkipTextView;
    private RelativeLayout mRlytBgOne, mRlytBgTwo, mRlytBgThree, mRlytBgfour;
    RelativeLayout[] mOptionsArrayLayouts;
    CountDownTimer waitTimer1;
    /**
     * mClocktime holds the milliseconds left on the countdown and is where a resumed timer
     * restarts from. mRemTime holds the counter value last shown, on the 0..1000 progress scale,
     * and is stored as the remaining time of a normal answer.
     */
    long mClocktime = 0, mRemTime = 0;
    int quitBtn;
    private MediaPlayer audioPlayer;
    /**
     * Index of the current question in quesInfo's list, worked out as total questions minus
     * questions still to show.
     */
    private int poss = 0;
    /**
     * mTotalTime is the full time of the question in milliseconds and is the denominator of every
     * progress calculation; it must not be zero when the timer runs.
     */
    private long mTotalTime = 0, finishTime;
    private MediaPlayer beepPlayer = new MediaPlayer();
    /**
     * isPlay marks that the beep was started and not yet released. isPause marks that onPause
     * paused it, so onResume restarts it.
     */
    private boolean isPause = false, isPlay = false;
    private ImageView quizImage;
    private String videoAdUrl;
    DisplayMetrics displaymetrics = new DisplayMetrics();
    public String mRedirectString = "";
    public String mAdType = "";
    private LinearLayout questionInfoWithControlsLayout;
    /**
     * Set when the incoming part has no questions; the screen then builds no views, binds no
     * service and only moves on.
     */
    boolean skipThis = false;

    RelativeLayout mHeader;
    ImageView mImgVmProfileHdr;
    LinearLayout mLnyrLytBgImg, mLynrLytFooter;
    private ProgressBar mPgrBarTimer;
    private Bundle bdl;
    /**
     * Playback position in milliseconds saved by onPause, used by startAudio to continue the sound
     * after a resume; it is 0 on first play.
     */
    private int currentPlayingPosition;

    boolean mBound = false;
    /**
     * Present only between onServiceConnected and onServiceDisconnected, so callers must check it
     * for null.
     */
    private CachingService mService;

    /** Defines callbacks for service binding, passed to bindService() */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Bound to CachingService, cast the IBinder and get the service instance
            CachingService.LocalBinder binder = (CachingService.LocalBinder) service;
            mService = binder.getServiceInstance();
            mService.registerClient(AudioQuizActivity.this); // register
            // this activity for callback
            // A wait dialog still up from before a pause is closed; the branches below show a new
            // one while the audio loads.
            if (mDialog != null) {
                mDialog.dismissDialog();
            }
            // Of the three cases, a download already running only shows the wait dialog and waits
            // for loaded(). A cached file plays at once. Otherwise the download is started here.
            // quesInfo is never empty here, since binding only happens when skipThis is false.
            if (mService.isLoading(quesInfo.getQuesArrayList().get(poss).getAudioUrl())) {
                mDialog = new CustomProgressDialog(AudioQuizActivity.this, getString(R.string.please_wait_lbl), null);
            } else if (FileCacheUtil.isFileCached(AudioQuizActivity.this, quesInfo.getQuesArrayList().get(poss)
                    .getAudioUrl())) {
                try {
                    startAudio(FileCacheUtil.getFilePath(AudioQuizActivity.this, quesInfo.getQuesArrayList()
                            .get(poss).getAudioUrl()));
                } catch (IOException e) {
                    Log.e("AudioQuizActivity", e.getMessage(), e);
                }
            } else {
                mDialog = new CustomProgressDialog(AudioQuizActivity.this, getString(R.string.please_wait_lbl), null);
                mService.startLoading(quesInfo.getQuesArrayList().get(poss).getAudioUrl());
            }

            // mBound is set by bindService() already, so a pause before this callback still
            // unbinds; unbindService() checks it so it never unbinds a binding that was not made.
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mService = null;
            mBound = false;
        }
    };
    /**
     * Wait dialog shown while the current question's audio downloads; it is dismissed in loaded()
     * and when the service reconnects.
     */
    protected CustomProgressDialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_audio_quiz);

        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        bdl = getIntent().getExtras();
        if (bdl != null) {
            // Both extras are read together; the rest of the screen assumes they are present
            // whenever extras exist.
            quesInfo = getIntent().getExtras().getParcelable("objectques");
            ansInfo = getIntent().getExtras().getParcelable("objectans");
            // An empty part, either a count of zero or no questions, is passed over at once.
            // getNewQues then sees the same condition and moves to the next part.
            if (Integer.valueOf(quesInfo.getQuesCount()) == 0 || quesInfo.getQuesArrayList().size() == 0) {
                skipThis = true;
                Utility.setWhiteLoader(this);
                getNewQues();
            }
        }

        if (!skipThis) {
            // initView runs before setGameData because setGameData writes into the views it looks
            // up.
            initView(findViewById(android.R.id.content));
            setGameData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only a beep that was started is paused; isPause tells onResume to restart it.
        if (beepPlayer != null && isPlay) {
            beepPlayer.pause();
            isPause = true;
        }

        // The timer is dropped, not just cancelled, so getTimer on the next start of the audio
        // builds a new one from the remaining mClocktime.
        if (waitTimer1 != null) {
            waitTimer1.cancel();
            waitTimer1 = null;
        }

        if (audioPlayer != null) {
            // The position is saved only while the sound plays. A sound already paused keeps the
            // position saved earlier, so repeated pauses do not lose it.
            if (audioPlayer.isPlaying()) {
                currentPlayingPosition = audioPlayer.getCurrentPosition();
            }
            audioPlayer.pause();
        }

        // Unbinding here pairs with bindService in onResume, so each resume makes exactly one
        // fresh binding and one fresh audio start.
        unbindService();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!skipThis) {
            if (beepPlayer != null && isPause) {
                beepPlayer.start();
                isPause = false;
            }
            // Binding leads to onServiceConnected, which restarts the audio from
            // currentPlayingPosition and, through startAudio, the timer from mClocktime.
            bindService();

            // Each theme value names a drawable in the theme's drawable map and is applied only
            // when it is non-null and non-empty.
            if (ThemeSingleton.getInstance().customVarBackground != null
                    && !ThemeSingleton.getInstance().customVarBackground.isEmpty()) {
                mLnyrLytBgImg.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
                        .get(ThemeSingleton.getInstance().customVarBackground));
            }
            if (ThemeSingleton.getInstance().customVarHeader != null
                    && !ThemeSingleton.getInstance().customVarHeader.isEmpty()) {
                mHeader.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
                        .get(ThemeSingleton.getInstance().customVarHeader));
            }
            if (ThemeSingleton.getInstance().normalBtn != null && !ThemeSingleton.getInstance().normalBtn.isEmpty()) {
                mRlytBgOne.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
                        .get(ThemeSingleton.getInstance().normalBtn));
                mRlytBgTwo.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
                        .get(ThemeSingleton.getInstance().normalBtn));
                mRlytBgThree.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
                        .get(ThemeSingleton.getInstance().normalBtn));
                mRlytBgfour.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
                        .get(ThemeSingleton.getInstance().normalBtn));
            }

            if (ThemeSingleton.getInstance().quitContinueBtn != null
                    && !ThemeSingleton.getInstance().quitContinueBtn.isEmpty()) {
                // The footer colour is a colour string; one that Color.parseColor rejects is
                // ignored, and the layout's own colour stays.
                try {
                    mLynrLytFooter.setBackgroundColor(Color.parseColor(ThemeSingleton.getInstance().quitContinueBtn));
                } catch (IllegalArgumentException iae) {
                }
            }
        }
    }

    /**
     * The players go with the screen: the question's sound, and the beep, which may never have
     * started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        beepPlayer.release();
    }

    /**
     * Delete audio file from application cache directory
     */
    private void deleteAudio() {
        // The file removed is the one for the question at poss, so this must run before poss
        // changes.
        new FileDeleteTask(this, quesInfo.getQuesArrayList().get(poss).getAudioUrl()).execute();
    }

    private void startAudio(String path) throws IOException {
        // The player of an earlier resume is released before a new one takes its place.
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        audioPlayer = new MediaPlayer();
        audioPlayer.setDataSource(path);

        // prepare() is synchronous, so the player is ready to seek and start on the lines after
        // it; a bad file throws IOException to the caller.
        audioPlayer.prepare();

        // The options and the countdown appear only now, so the player never sees the choices or
        // loses time before the sound is ready.
        changeQuestionInfoVisibility(true);
        getTimer(mClocktime);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The music stream is set to its maximum volume without showing the system volume UI,
        // since flags is 0.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0 /* flags */);
        audioPlayer.seekTo(currentPlayingPosition);
        audioPlayer.start();
    }

    /**
     * Back is ignored; the screen closes only through the quit dialog or by moving on to another
     * question or part.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    void initView(View root) {
        mImgVwProfileIcon = (ImageView) findViewById(R.id.game_header_user_img);
        Utility.getProfileIcon(this, mImgVwProfileIcon);

        mImgVmProfileHdr = (ImageView) findViewById(R.id.profile_header_img);

        // The header picture is hidden only when a user image value is stored and is the empty
        // string; a missing value leaves it visible.
        if (Utility.getSharedPrefStringData(this, Constants.USER_IMG) != null
                && Utility.getSharedPrefStringData(this, Constants.USER_IMG).isEmpty()) {
            mImgVmProfileHdr.setVisibility(View.INVISIBLE);
        }

        quizImage = (ImageView) root.findViewById(R.id.quiz_image);

        // initView runs before setGameData, so the current question's index is worked out here too.
        poss = Integer.parseInt(quesInfo.getTotalQuest()) - Integer.valueOf(quesInfo.getQuesCount());
        // A question with an image URL shows that image stretched to fill the view; one without
        // shows the audio placeholder icon, centred.
        if (quesInfo.getQuesArrayList().get(poss).getImageUrl() != null
                && quesInfo.getQuesArrayList().get(poss).getImageUrl().length() > 0) {
            quizImage.setScaleType(ImageView.ScaleType.FIT_XY);
            getImageLoaderInstance().displayImage(quesInfo.getQuesArrayList().get(poss).getImageUrl(), quizImage,
                    getImageLoaderDisplayOptions());
        } else {
            quizImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            quizImage.setImageResource(R.drawable.icon_audio_question);
        }

        mRlytBgOne = (RelativeLayout) root.findViewById(R.id.option_bg1_rlyt);
        mRlytBgTwo = (RelativeLayout) root.findViewById(R.id.option_bg2_rlyt);
        mRlytBgThree = (RelativeLayout) root.findViewById(R.id.option_bg3_rlyt);
        mRlytBgfour = (RelativeLayout) root.findViewById(R.id.option_bg4_rlyt);

        mLnyrLytBgImg = (LinearLayout) root.findViewById(R.id.ques_part);

        mHeader = (RelativeLayout) findViewById(R.id.header);
        mLynrLytFooter = (LinearLayout) findViewById(R.id.activity_multiplecoice_footer);

        mTxtHdrName = (TextView) root.findViewById(R.id.game_title_txtvw);
        mTxtHdrName.setText(getResources().getString(R.string.lbl_part_nine_cat));

        mTxtVwHdrQuesCount = (TextView) root.findViewById(R.id.quiz_header_count_txt);
        mTxtVwCounter = (TextView) root.findViewById(R.id.quiz_header_time_counter_txtvw);
        mTxtQuit = (TextView) root.findViewById(R.id.game_footer_quit_txtvw);
        mSkipTextView = (TextView) root.findViewById(R.id.game_footer_skip_txtvw);

        mPgrBarTimer = (ProgressBar) root.findViewById(R.id.quize_timer_txtvw);

        mQuestionTextView = (TextView) root.findViewById(R.id.quiz_question_txt);
        mOption1TextView = (TextView) root.findViewById(R.id.quiz_option1_txt);
        mOption2TextView = (TextView) root.findViewById(R.id.quiz_option2_txt);
        mOption3TextView = (TextView) root.findViewById(R.id.quiz_option3_txt);
        mOption4TextView = (TextView) root.findViewById(R.id.quiz_option4_txt);
        questionInfoWithControlsLayout = (LinearLayout) root.findViewById(R.id.question_info_with_controls);

        mTxtQuit.setOnClickListener(this);
        mSkipTextView.setOnClickListener(this);
        mRlytBgOne.setOnClickListener(this);
        mRlytBgTwo.setOnClickListener(this);
        mRlytBgThree.setOnClickListener(this);
        mRlytBgfour.setOnClickListener(this);
        mSkipTextView.setEnabled(true);

        Utility.setFontGauthamBlack(this, mQuestionTextView, mTxtVwCounter, mOption1TextView, mOption2TextView,
                mOption3TextView, mOption4TextView, mTxtQuit, mSkipTextView);
        Utility.setFontHelvetica(this, mTxtHdrName);

        mOptionsArrayLayouts = new RelativeLayout[4];
        mOptionsArrayLayouts[0] = mRlytBgOne;
        mOptionsArrayLayouts[1] = mRlytBgTwo;
        mOptionsArrayLayouts[2] = mRlytBgThree;
        mOptionsArrayLayouts[3] = mRlytBgfour;

    }

    /**
     * Returns the shared loader singleton, initialised with the library's default configuration
     * for this context.
     */
    protected ImageLoader getImageLoaderInstance() {
        ImageLoader mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(ImageLoaderConfiguration.createDefault(this));
        return mImageLoader;
    }

    /**
     * Options for the question image: no drawable for an empty URI or a failed load, caching in
     * memory and on disc, and rotation taken from the image's EXIF data.
     */
    protected DisplayImageOptions getImageLoaderDisplayOptions() {
        return new DisplayImageOptions.Builder().showImageForEmptyUri(null).showImageOnFail(null).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true).build();

    }

    private void setGameData() {
        // With 5 questions in total and 3 still to show, poss is 2, the header reads 3/5, and the
        // count drops to 2, so the next screen gets poss 3.
        poss = Integer.parseInt(quesInfo.getTotalQuest()) - Integer.valueOf(quesInfo.getQuesCount());
        mTxtVwHdrQuesCount.setText(Html.fromHtml("<b><b>" + (poss + 1) + "</b></b>/" + quesInfo.getTotalQuest()));
        // Decrementing the count here marks this question as used. After the last question the
        // count is 0, and getNewQues moves to the next part.
        quesInfo.setQuesCount(String.valueOf(Integer.valueOf(quesInfo.getQuesCount()) - 1));
        mQuestionTextView.setText(quesInfo.getQuesArrayList().get(poss).getQuesName());
        // The four options come from one comma-separated string, which must split into at least
        // four parts.
        mOption1TextView.setText(quesInfo.getQuesArrayList().get(poss).getQuesOpt().split(",")[0]);
        mOption2TextView.setText(quesInfo.getQuesArrayList().get(poss).getQuesOpt().split(",")[1]);
        mOption3TextView.setText(quesInfo.getQuesArrayList().get(poss).getQuesOpt().split(",")[2]);
        mOption4TextView.setText(quesInfo.getQuesArrayList().get(poss).getQuesOpt().split(",")[3]);

        changeQuestionInfoVisibility(false);

        // The question time is given in seconds: a value of 30 gives 30000 ms for both the
        // countdown and its total.
        mClocktime = Integer.parseInt(quesInfo.getQuesArrayList().get(poss)
                .getQuesTime()) * 1000;
        mTotalTime = mClocktime;
    }

    private void changeQuestionInfoVisibility(boolean flag) {
        questionInfoWithControlsLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    private void getTimer(final long timeInMill) {
        Log.e("time to be call", "1");

        if (!skipThis) {
            // A timer still held is not replaced, so a second call while the countdown runs keeps
            // the existing one.
            if (waitTimer1 == null) {

                // Progress is on a 0..1000 scale and the bar on 0..100: resuming with 15000 of
                // 30000 ms left gives 500 and starts the bar at 50.
                progress = (int) (((double) timeInMill / mTotalTime) * 1000);
                mPgrBarTimer.setProgress(Math.abs((progress * 100) / 1000));

                // Ticks every 10 ms and counts down from timeInMill, the full time on first play
                // and the remaining time after a resume.
                waitTimer1 = new CountDownTimer(timeInMill, 10) {
                    public void onTick(long millisUntilFinished) {
                        Log.e("millisUntilFinished", "is" + millisUntilFinished);

                        mClocktime = millisUntilFinished;
                        // progress runs from 1000 down to 0 over the full question time. With
                        // 30000 ms in total and 15000 ms left it is 500.
                        progress = 1000 - (int) (((double) (mTotalTime - millisUntilFinished) / mTotalTime) * 1000);

                        // The counter shows the same 0..1000 progress value, not seconds, and
                        // mRemTime keeps that value for the answer.
                        mTxtVwCounter.setText(String.valueOf(Math.abs((progress * 1000) / 1000)));
                        mRemTime = Math.abs((progress * 1000) / 1000);
                        Log.e("progress", "is" + progress);
                        // The percent is 25 while about the last quarter of the time remains,
                        // around 7500 ms of 30000. Since ticks come every 10 ms, several ticks
                        // fall in that window and each one calls playBeep.
                        if (Math.abs((progress * 100) / 1000) == 25) {
                            playBeep();
                        }
                        // The progress bar is fed percent here, as getTimer() set it before the
                        // first tick.
                        mPgrBarTimer.setProgress(Math.abs((progress * 100) / 1000));
                    }

                    // Running out of time stores no answer and moves straight on to the next
                    // question.
                    public void onFinish() {
                        mTxtVwCounter.setText("0");
                        progress = 0;
                        mPgrBarTimer.setProgress(Math.abs((progress * 100) / 1000));

                        // A beep that is still looping is stopped and released here. getNewQues
                        // checks isPlay, so it does not release it a second time.
                        if (beepPlayer.isPlaying()) {
                            beepPlayer.stop();
                            beepPlayer.release();
                            isPlay = false;
                        }
                        if (Utility.isNetworkAvailable(AudioQuizActivity.this)) {
                            getNewQues();
                        } else {
                            Utility.showNetworkErrorToast(AudioQuizActivity.this);
                        }

                    }
                }.start();
            }
        }
    }

    private int progress;

    /**
     * Plays the bundled beep sound in a loop. A beep already playing is released and replaced by a
     * new player before the sound is loaded again, and any failure is only logged.
     */
    public void playBeep() {

        try {

            if (beepPlayer.isPlaying()) {
                beepPlayer.stop();
                beepPlayer.release();
                beepPlayer = new MediaPlayer();
                isPlay = false;
            }

            // The asset is read through its file descriptor with its offset and length; the
            // descriptor can be closed once setDataSource has taken it.
            AssetFileDescriptor descriptor = getAssets().openFd("test.mp3");
            beepPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                    descriptor.getLength());
            descriptor.close();
            isPlay = true;
            beepPlayer.prepare();
            beepPlayer.setVolume(1f, 1f);
            beepPlayer.setLooping(true);
            beepPlayer.start();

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
            customDialog = CustomDialog.getInstance(AudioQuizActivity.this, this, getResources().getString(
                    R.string.msg_quiz_quit), CustomDialog.DIALOG_TYPE.OK_CANCEL, 1000);
            customDialog.show();
            customDialog.setCancellable(false);
            break;
        case R.id.game_footer_skip_txtvw:
            if (Utility.isNetworkAvailable(this)) {
                // Skip is disabled before moving on, so a second tap cannot start a second
                // getNewQues.
                v.setEnabled(false);
                getNewQues();
            } else {
                Utility.showNetworkErrorToast(this);
            }
            break;
        default:
            break;
        }

    }

    /**
     * Records the chosen option and moves on after one second, during which the option stays
     * marked right or wrong. Without a network it only shows a toast and leaves the question open.
     */
    void saveAns(final int index, final RelativeLayout option) {
        if (Utility.isNetworkAvailable(this)) {

            if (waitTimer1 != null) {
                waitTimer1.cancel();
            }

            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }

            // Quit, skip and all options lose their listeners, so nothing else can be chosen
            // during the delay.
            mTxtQuit.setOnClickListener(null);
            mSkipTextView.setOnClickListener(null);

            // The stored right answer is 1-based, so option index 0 matches an answer of 1.
            if (index + 1 == Integer.valueOf(quesInfo.getQuesArrayList().get(poss).getqAns())) {

                if (ThemeSingleton.getInstance().rightAnsBtn != null
                        && !ThemeSingleton.getInstance().rightAnsBtn.isEmpty()) {
                    option.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
                            .get(ThemeSingleton.getInstance().rightAnsBtn));
                }

            } else {
                if (ThemeSingleton.getInstance().wrongAnsBtn != null
                        && !ThemeSingleton.getInstance().wrongAnsBtn.isEmpty()) {

                    option.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
                            .get(ThemeSingleton.getInstance().wrongAnsBtn));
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

            Handler waiter = new Handler();

            waiter.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // In a bonus round the remaining time is saved in whole seconds, for example
                    // 12345 ms gives 12. The bonus list is created when it is missing or empty.
                    if (bdl != null && bdl.containsKey("bonus")) {
                        AnsListDataBean anwerBean = new AnsListDataBean();
                        anwerBean.setRightAns(String.valueOf(index + 1));
                        anwerBean.setRemTime(String.valueOf(mClocktime / 1000));
                        anwerBean.setQuesId(quesInfo.getQuesArrayList().get(poss).getQuesId());
                        ArrayList<AnsListDataBean> ansListDataBeans = new ArrayList<AnsListDataBean>();
                        if (ansInfo.getBonusAnsList() != null && ansInfo.getBonusAnsList().size() > 0) {
                            ansListDataBeans = ansInfo.getBonusAnsList();
                        }
                        ansListDataBeans.add(anwerBean);
                        ansInfo.setBonusAnsList(ansListDataBeans);

                    } else {

                        // A normal answer stores mRemTime and is appended to the existing question
                        // answer list, which must already be non-null.
                        AnsListDataBean anwerBean = new AnsListDataBean();
                        anwerBean.setRightAns(String.valueOf(index + 1));
                        anwerBean.setRemTime(String.valueOf(mRemTime));
                        anwerBean.setQuesId(quesInfo.getQuesArrayList().get(poss).getQuesId());
                        ArrayList<AnsListDataBean> ansListDataBeans;
                        ansListDataBeans = ansInfo.getQuestAnsList();
                        ansListDataBeans.add(anwerBean);
                    }
                    getNewQues();

                }
            }, 1000);
        } else {
            Utility.showNetworkErrorToast(this);
        }
    }

    /**
     * Request body for fetching a part's questions: the part, the screen size in pixels, the quiz
     * category and the stored user id.
     */
    private HashMap<String, Object> getParams(int partId) {
        HashMap<String, Object> mHmap = new HashMap<String, Object>();
        mHmap.put("partId", partId);
        mHmap.put("width", displaymetrics.widthPixels);
        mHmap.put("height", displaymetrics.heightPixels);
        mHmap.put("quizCatId", ansInfo.getQuizCatId());
        mHmap.put("deviceToken", "1234");
        mHmap.put("userId", Utility.getSharedPrefStringData(this, Constants.USER_ID));

        return mHmap;
    }

    private CustomDialog customDialog;
    private ImageView mImgVwProfileIcon;

    /**
     * Leaves the current question. While questions remain it relaunches this screen with the same
     * beans; otherwise it opens the next part from QuizQueue's stored sets or requests that part
     * from the server, and onComplete then opens its screen.
     */
    protected void getNewQues() {

        try {
            // The beep is released only when isPlay says it was started; any error while stopping
            // it is only logged.
            if (beepPlayer != null && isPlay) {
                beepPlayer.stop();
                beepPlayer.release();
                isPlay = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (waitTimer1 != null) {
            waitTimer1.cancel();
        }

        // The cached audio is deleted before poss changes, so the file removed belongs to the
        // question just finished; an empty part that is skipped showed none.
        if (!skipThis) {
            deleteAudio();
        }
        if (Integer.valueOf(quesInfo.getQuesCount()) == 0 || quesInfo.getQuesArrayList().size() == 0) {
            // The next part becomes the current one before its screen class is looked up, both
            // here and in onComplete.
            int partId = QuizQueue.getInstance().getNextAvailableQuizAfterCurrentPart();
            QuizQueue.getInstance().setCurrentPart(partId);
            if (QuizQueue.getInstance().getQuesListDataBeanHashMap().get(partId) != null) {
                quesInfo = QuizQueue.getInstance().getQuesListDataBeanHashMap().get(partId);

                Bundle bundle = new Bundle();
                bundle.putParcelable("objectans", ansInfo);
                bundle.putParcelable("objectques", quesInfo);
                Intent intent;
                intent = new Intent(AudioQuizActivity.this, QuizQueue.getInstance().getScreenClassForCurrentPart());
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            } else {
                if (Utility.isNetworkAvailable(this)) {

                    // The server reply arrives in onComplete(IModel, ...) on this activity.
                    ServerIntractorAsync mServerInstractorAsync = new ServerIntractorAsync(AudioQuizActivity.this,
                            getString(R.string.please_wait_lbl), true, APIUtils.getBaseURL("utsvar-quiz-questions"),
                            getParams(partId), APIUtils.REQUEST_TYPE.POST, this, new QuesListParser());
                    mServerInstractorAsync.execute();
                } else {
                    // Without a network there is no way to load the next part, so the quiz screen
                    // closes.
                    Utility.showNetworkNotAvailToast(this);
                    finish();
                }
            }

        } else {
            poss++;
            // The new screen recomputes poss from the counts in quesInfo, so the decremented
            // quesCount decides which question it shows.
            if (quesInfo.getQuesArrayList().size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("objectques", quesInfo);
                bundle.putParcelable("objectans", ansInfo);
                Intent intent;
                intent = new Intent(AudioQuizActivity.this, AudioQuizActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Utility.showToastMessage(AudioQuizActivity.this, getResources().getString(R.string.lbl_no));
            }
            finish();
        }
    }

    @Override
    public void onComplete(IModel object, String message, boolean status) {
        // A server error is shown and closes the screen; a question set opens the screen of the
        // part set current in getNewQues.
        if (object instanceof com.ta.model.Error) {
            com.ta.model.Error err = (com.ta.model.Error) object;
            Utility.showToastMessage(AudioQuizActivity.this, err.getError());
            finish();
        } else if (object != null && object instanceof QuesListDataBean) {
            quesInfo = (QuesListDataBean) object;
            Bundle bundle = new Bundle();
            bundle.putParcelable("objectans", ansInfo);
            bundle.putParcelable("objectques", quesInfo);
            Intent intent;
            intent = new Intent(AudioQuizActivity.this, QuizQueue.getInstance().getScreenClassForCurrentPart());
            intent.putExtras(bundle);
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
     * Confirming quit stops the beep and the sound and closes the screen without saving an answer
     * for this question.
     */
    @Override
    public void onActionOk(int requestCode) {
        if (beepPlayer != null && isPlay) {
            beepPlayer.stop();
            beepPlayer.release();
            isPlay = false;
        }
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        finish();

    }

    @Override
    public void onActionCancel(int requestCode) {
    }

    @Override
    public void onActionNeutral(int requestCode) {
    }

    private void bindService() {
        Intent intent = new Intent(this, CachingService.class);
        // mBound takes the result of bindService, so a failed bind is never unbound later.
        mBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindService() {
        if (mBound) {
            if (mService != null) {
                // The client is unregistered only when the service is connected, so no callback
                // reaches a paused screen.
                mService.unregisterClient(this);
            }
            unbindService(serviceConnection);
            mBound = false;
        }
    }

    @Override
    public void loadingProgress(String url) {
        // Callbacks for other URLs are ignored, since the service may still report on downloads of
        // earlier questions.
        if (url.equals(quesInfo.getQuesArrayList().get(poss).getAudioUrl())) {
            if (mDialog == null) {
                // The first progress report creates the dialog; later ones only show it again if
                // it was hidden.
                mDialog = new CustomProgressDialog(this, getString(R.string.please_wait_lbl), null);
            } else if (!mDialog.isVisible()) {
                mDialog.showDialog();
            }
        }
    }

    @Override
    public void loaded(String url) {
        if (url.equals(quesInfo.getQuesArrayList().get(poss).getAudioUrl())) {
            if (mDialog != null) {
                mDialog.dismissDialog();
            }
            try {
                // The file is played from its cache path, which starts the sound, the timer and
                // the options.
                startAudio(FileCacheUtil.getFilePath(AudioQuizActivity.this, url));
            } catch (IOException e) {
                Log.e("AudioQuizActivity", e.getMessage(), e);
            }
        }
    }

    @Override
    public void loadingError(String url) {
        // A failed download of the current question's audio is started again; errors for other
        // URLs are ignored.
        if (url.equals(quesInfo.getQuesArrayList().get(poss).getAudioUrl())) {
            mService.startLoading(quesInfo.getQuesArrayList().get(poss).getAudioUrl());
        }
    }
}
