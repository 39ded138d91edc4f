/*
 * Shows a paged leaderboard with two tabs, team (type 0) and overall (type 1), filled from the
 * "utsvar-leader-board" POST service. The list view, its adapter and the async callback all share
 * mScoreCardList and the mPage counter. Pulling up at the end of the list, or switching tabs,
 * calls callService. A successful onComplete appends the returned users and advances mPage, so the
 * next request asks for the following page. Each tab view's tag marks whether it is active ("1")
 * or inactive ("0"), and onClick and changeBg read and flip these tags.
 */
package com.ta.kringlukviss.main;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ta.adapter.ScoreBoardAdapter;
import com.ta.asynctask.IAsyncCaller;
import com.ta.asynctask.ServerIntractorAsync;
import com.ta.kringlukviss.R;
import com.ta.model.AnsListDataBean;
import com.ta.model.IModel;
import com.ta.model.QuesListDataBean;
import com.ta.model.ScoreCardDatabean;
import com.ta.parsers.ScoreCardParser;
import com.ta.rest.api.APIUtils;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LeaderBoardActivity extends BaseActivity implements View.OnClickListener, IAsyncCaller{

	private ImageView mImgBack;
	private TextView mTxtVwHeader;
	private TextView mTxtVwTeam;
	/**
	 * Intent extras; when present, they supply the question and answer beans and a fallback quiz
	 * category id.
	 */
	private Bundle bdl;
	private TextView mTxtVwIceLand;
	PullToRefreshListView leaderPullToListView;
	ScoreBoardAdapter scAdapter;
  /**
   * Rows shared with ScoreBoardAdapter; it is cleared on a tab switch and only grows through
   * onComplete.
   */
  List<ScoreCardDatabean> mScoreCardList = new ArrayList<ScoreCardDatabean>();
  /**
   * Next page number to request; reset to 0 on a tab switch and incremented only after a non-error
   * response.
   */
  int mPage = 0;
  /**
   * 0 selects the team board and sends the stored team id; 1 sends an empty teamId.
   */
  int type = 0;
  QuesListDataBean quesInfo;
	AnsListDataBean ansInfo;
	LinearLayout mLinearLytImg;
  LinearLayout mHeader;
  String quizCatId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score_card);
		bdl=getIntent().getExtras();
    if (bdl != null) {
      quesInfo = getIntent().getExtras().getParcelable("objectques");
      ansInfo = getIntent().getExtras().getParcelable("objectans");
      quizCatId = bdl.getString("quizCatId");
    }
		initiViewReference();
	}

	private void initiViewReference() {
		mImgBack=(ImageView)findViewById(R.id.row_part_back_imbgvw);
		mImgBack.setVisibility(View.VISIBLE);
		mTxtVwHeader=(TextView)findViewById(R.id.row_part_title_txtvw);
		mTxtVwHeader.setText(getResources().getString(R.string.ttl_leader_br));
		ImageView mImgVwProfileIcon = (ImageView)findViewById(R.id.game_header_user_img);
    Utility.getProfileIcon(this, mImgVwProfileIcon);
		leaderPullToListView=(PullToRefreshListView) findViewById(R.id.leaderboard_list);
		scAdapter=new ScoreBoardAdapter(this, mScoreCardList);
		leaderPullToListView.setAdapter(scAdapter);
		// Refresh is only triggered by pulling from the bottom, which works as "load the next
		// page".
		leaderPullToListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		leaderPullToListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				callService();
			}
		});
		if(mScoreCardList.size()==0)
			callService();
		mTxtVwTeam=(TextView)findViewById(R.id.score_team_txtvw);
		// The team tab starts active ("1") to match the initial type 0; the other tab starts
		// inactive.
		mTxtVwTeam.setTag("1");
		mTxtVwIceLand=(TextView)findViewById(R.id.score_iceland_txtvw);
		mTxtVwIceLand.setTag("0");
		mTxtVwTeam.setOnClickListener(this);
		mTxtVwIceLand.setOnClickListener(this);
	  mImgBack.setOnClickListener(this);
	  Utility.setFontGauthamBlack(this,(TextView) findViewById(R.id.score_teaml_lbl_txtvw),(TextView) findViewById(R.id.score_iceland_lbl_txtvw));
	  Utility.setFontHelvetica(this, mTxtVwHeader);
	  
		mLinearLytImg = (LinearLayout)findViewById(R.id.activity_scorecard_background_ll);
		mHeader= (LinearLayout)findViewById(R.id.header);
    // A theme background is applied only when a non-empty key is configured; the drawable is
    // looked up by that key in the theme's map.
    if((ThemeSingleton.getInstance().customVarBackground!=null)&&(!ThemeSingleton.getInstance().customVarBackground.isEmpty()))
    	mLinearLytImg.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarBackground));
    
    if((ThemeSingleton.getInstance().customVarHeader!=null)&&(!ThemeSingleton.getInstance().customVarHeader.isEmpty()))
    	mHeader.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarHeader));
	}

	
	/**
	 * Builds the request from the current type and mPage, so callers must set both before calling.
	 */
	protected void callService() {
		HashMap<String, Object> userParam=new HashMap<String, Object>();
		userParam.put("type",type);
		userParam.put("userId",Utility.getSharedPrefStringData(this, Constants.USER_ID));

    // The category id is chosen by priority: the answer bean's id, then the intent extra,
    // otherwise an empty string.
    if (ansInfo != null && ansInfo.getQuizCatId() != null
        && !ansInfo.getQuizCatId().isEmpty()) {
      userParam.put("quizCatId", ansInfo.getQuizCatId());
    } else if (quizCatId != null && !quizCatId.isEmpty()) {
      userParam.put("quizCatId", quizCatId);
    } else {
      userParam.put("quizCatId", "");
    }
		if(type==0)
			userParam.put("teamId",Utility.getSharedPrefStringData(this, Constants.TEAMID));
		else
			userParam.put("teamId","");
		userParam.put("pageNo", mPage);
		userParam.put("deviceToken",Utility.getSharedPrefStringData(this, "registration_id"));
		String serviceName = "utsvar-leader-board";
		new ServerIntractorAsync(this, getString(R.string.please_wait_lbl), true,
				APIUtils.getBaseURL(serviceName), userParam,APIUtils.REQUEST_TYPE.POST, this,new ScoreCardParser()).execute();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.score_team_txtvw:
			// Only an inactive tab (tag "0") reacts, so tapping the tab that is already selected
			// does not reload.
			if(mTxtVwTeam.getTag().equals("0"))
			{
				type = 0;
				mPage = 0;
				mScoreCardList.clear();
				callService();
				// changeBg runs after the request is sent, while this tab's tag is still "0", so
				// it takes the activating branch.
				changeBg(mTxtVwTeam);
			}
			break;
		case R.id.score_iceland_txtvw:
			if(mTxtVwIceLand.getTag().equals("0"))
			{
				type = 1;
				mPage = 0;
				mScoreCardList.clear();
				callService();
				changeBg(mTxtVwIceLand);
			}
			break;
			case R.id.row_part_back_imbgvw: finish();break;
		default:break;
		}
		
	}
	
	
	private void changeBg(TextView mTxtVw) {
		// Tag "0" means this tab becomes active: the other tab is deactivated, the page is reset,
		// and a new adapter is bound over the same list. The else branch does the reverse.
		if(mTxtVw.getTag().equals("0"))
		{
			if(mTxtVw == mTxtVwTeam)
			{
				mTxtVwIceLand.setBackgroundResource(R.drawable.top_tab);
				mTxtVwIceLand.setTag("0");
			}
			else
			{
				mTxtVwTeam.setBackgroundResource(R.drawable.top_tab);
				mTxtVwTeam.setTag("0");
			}
			mPage=0;
			scAdapter=null;
			scAdapter=new ScoreBoardAdapter(LeaderBoardActivity.this,mScoreCardList);
			leaderPullToListView.setAdapter(scAdapter);
			mTxtVw.setBackgroundResource(R.drawable.top_tab_active);
			mTxtVw.setTag("1");
		}
		else
		{
			if(mTxtVw == mTxtVwTeam)
			{
				mTxtVwIceLand.setBackgroundResource(R.drawable.top_tab_active);
				mTxtVwIceLand.setTag("1");
			}
			else
			{
				mTxtVwTeam.setBackgroundResource(R.drawable.top_tab_active);
				mTxtVwTeam.setTag("1");
			}
			mTxtVw.setBackgroundResource(R.drawable.top_tab);
			mTxtVw.setTag("0");
		}
	}

	@Override
	public void onComplete(IModel object, String message, boolean status) {
		// Stops the pull indicator first, whatever the result, so a failed load does not leave it
		// spinning.
		leaderPullToListView.onRefreshComplete();
		// An Error or a null result adds no page.
		if(object!=null && !(object instanceof com.ta.model.Error)){
			// Example: page 0 returns users, mPage becomes 1, and the next pull sends pageNo 1. A
			// success with an empty user list still advances the page.
			mPage++;
			ScoreCardDatabean scoreCardDatabean=(ScoreCardDatabean)object;
			if(scoreCardDatabean.getUserList()!=null && scoreCardDatabean.getUserList().size()>0){
				mScoreCardList.addAll(scoreCardDatabean.getUserList());
				for(int i=0;mScoreCardList.size()>i;i++){
					Log.e("name", mScoreCardList.get(i).getUserName());
				}  
			}
		
		scAdapter.notifyDataSetChanged();
		}
		
	}

	@Override
	public void onComplete(ArrayList<IModel> object, String message, boolean status) {
		
	}

	@Override
	public void onComplete(String message, boolean status) {
		
	}
}
