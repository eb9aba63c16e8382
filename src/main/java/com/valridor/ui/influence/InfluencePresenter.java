/*
 * Drives the influence screen. It loads post and chart data through InfluenceInteractor, turns
 * chart values into chart entries according to the selected range, and tracks the chart page for
 * left/right paging. It also handles block, delete and report actions through other interactors
 * and passes their results to the view. The constructor starts the first load, and the first
 * successful response also fills in the post details. The page counter kept here and the one in
 * the interactor must be kept equal through setPage.
 */
package com.valridor.ui.influence;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;
import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.api.contact.Reason;
import com.valridor.api.pages.Post;
import com.valridor.api.pages.Tag;
import com.valridor.api.pages.influence.InfluenceChartResponse;
import com.valridor.api.pages.influence.InfluenceDataResponse;
import com.valridor.helpers.ChartHelper;
import com.valridor.helpers.InternetConnectionHelper;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.my_profile.block_list.BlockListContract;
import com.valridor.ui.my_profile.block_list.BlockListInteractor;
import com.valridor.ui.my_vine.ReasonsInteractor;
import com.valridor.ui.my_vine.ReportInteractor;
import com.valridor.ui.pages.score_profile.ScoreProfileRange;
import com.valridor.ui.posts.PostContract;
import com.valridor.ui.posts.PostInteractor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class InfluencePresenter implements InfluenceContract.Interactor.OnFinishedListener, InfluenceContract.Presenter, BlockListContract.Interactor.OnBlockChangeListener, PostContract.Interactor.OnDeletedPostListener, ReasonsInteractor.OnFinishedListener,ReportInteractor.OnFinishedListener {

	private InfluenceContract.View mView;
	private InfluenceInteractor mInteractor;
	private String mEncodedToken;
	/**
	 * Null until loadChartData or the first response sets it. setRange compares against it to skip
	 * reloading the same range.
	 */
	private ScoreProfileRange mCurrentRange;
	private InfluenceDataResponse mPostResponse;
	private int mCurrentPage;
	private int mPostID;
	/**
	 * False until the first successful response. Once true, later responses update only the chart.
	 */
	private boolean mLoadChartOnly = false;
	private Context mContext;
	private BlockListContract.Interactor mBlockInteractor;
	private PostInteractor mPostInteractor;
	private ReasonsInteractor mReasonsInteractor;
	private ReportInteractor mReportInteractor;


	/**
	 * Reads the stored token, encodes it once for every request, and starts loading with the
	 * default range.
	 */
	public InfluencePresenter(InfluenceContract.View view, int postId, Context context) {
		mInteractor = new InfluenceInteractor();
		mView = view;
		String token = SharedPrefHelper.getSharedPref(context, "token", "token");
		mEncodedToken = SecurityHelper.encodeToken(token);

		// Sets only this presenter's page to 1. The interactor's page is left at its own value, so
		// it is not updated for the first request.
		resetCurrentPage();
		mPostID = postId;

		mInteractor.loadInfluenceData(mEncodedToken, postId, this, ScoreProfileRange.getDefault());
		mContext = context;
		mBlockInteractor = new BlockListInteractor();
		mPostInteractor = new PostInteractor();
		mReasonsInteractor = new ReasonsInteractor();
		mReportInteractor = new ReportInteractor();
	}

	private void resetCurrentPage() {
		mCurrentPage = 1;
	}

	/**
	 * Shows the progress bar and records the range before the request; onResponse hides the bar
	 * again.
	 */
	public void loadChartData(ScoreProfileRange scoreProfileRange) {
		mView.showProgressBar(true);
		mCurrentRange = scoreProfileRange;
		mInteractor.loadInfluenceData(mEncodedToken, mPostID, this, scoreProfileRange);
	}

	public void changeFollowState(Tag tag, int atPosition) {
		// Passes -1 as the feed position.
		mInteractor.changeFollowState(mEncodedToken, tag, atPosition, -1);
	}

	@Override
	public void onResponse(InfluenceDataResponse postsResponse, ScoreProfileRange scoreProfileRange) {
		// Connectivity is checked when the response arrives. If the device is offline, a message
		// is shown and the received data is ignored.
		if (InternetConnectionHelper.isConnected(mContext)) {
			if (!mView.isActivityFinished()) {
				mView.showView();

				// On the first response, the post details are filled in and the range is forced to
				// the default, whatever range was passed in.
				if (!mLoadChartOnly) {
					mView.updateInfluenceData(postsResponse.getmPost());
					scoreProfileRange = ScoreProfileRange.getDefault();
					mLoadChartOnly = true;
				}

				mCurrentRange = scoreProfileRange;
				mPostResponse = postsResponse;

				List<Entry> chartData = new ArrayList<>();
				List<InfluenceChartResponse.ChartValue> chartValues = postsResponse.getmChartData().getChartValues();

				int maxPages = postsResponse.getmChartData().getPages();

				Calendar myDate = new GregorianCalendar();
				// Each value becomes one entry. The x value depends on the range, and y is the
				// influence value as a float.
				for (InfluenceChartResponse.ChartValue cv : chartValues) {
					// If a date fails to parse, myDate keeps its previous value, which is the
					// current time for the first value, so the entry uses that date instead.
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
					try {
						Date date = format.parse(cv.getDate());
						myDate.setTime(date);
					} catch (ParseException e) {
						e.printStackTrace();
					}

					// For a month or week range, x is the day of the year; for example, the 10th
					// day of the year gives x = 10. A range not matched by any branch adds no
					// entry.
					if (scoreProfileRange == ScoreProfileRange.MONTH || scoreProfileRange == ScoreProfileRange.WEEK) {
						chartData.add(new Entry(myDate.get(Calendar.DAY_OF_YEAR), (float) cv.getInfluence()));

					} else if (scoreProfileRange == ScoreProfileRange.YEAR) {
						chartData.add(new Entry(ChartHelper.getNormalizedValueForYear(myDate.get(Calendar.MONTH)), (float) cv.getInfluence()));
					} else if (scoreProfileRange == ScoreProfileRange.HALF_YEAR) {
						chartData.add(new Entry(ChartHelper.getNormalizedXValueForHalfYear(myDate), (float) cv.getInfluence()));
					}
				}

				// Left shows while pages remain and the page count is nonzero; right shows on any
				// page but 1. With 3 pages: page 1 shows left only, page 2 shows both, page 3
				// shows right only.
				boolean showLeft = (mCurrentPage != maxPages) && (maxPages != 0);
				boolean showRight = mCurrentPage != 1;

				mView.updateChartData(chartData, showLeft, showRight);
			}
		} else {
			mView.showMessage(R.string.no_internet_connection);
		}
		// Runs in both the online and the offline branch.
		mView.showProgressBar(false);
	}

	@Override
	public void onGetError(APIErrorList apiError) {
		// Only the first message in the error list is shown; a null list or null errors shows
		// nothing.
		if (apiError != null && apiError.getError() != null) {
			mView.showMessage(apiError.getError().get(0).getMessage());
		}
	}

	@Override
	public void onGetFailure(int stringId) {
		mView.showMessage(stringId);
	}

	/**
	 * Picking the same range does nothing. A new range resets the page to 1 here and in the
	 * interactor, sets the stored page count to 1, and reloads. It needs an earlier successful
	 * response, because mPostResponse is dereferenced.
	 */
	@Override
	public void setRange(ScoreProfileRange range) {
		if (mCurrentRange != range) {
			resetCurrentPage();
			mInteractor.setPage(mCurrentPage);
			mCurrentRange = range;
			mPostResponse.getmChartData().setPages(mCurrentPage);
			loadChartData(mCurrentRange);
		}
	}

	@Override
	public void goLeft(boolean isLeft) {
		if (isLeft) {
			mCurrentPage++;
		} else {
			mCurrentPage--;
		}
		mInteractor.setPage(mCurrentPage);

		mInteractor.loadInfluenceData(mEncodedToken, mPostID, this, mCurrentRange);
	}


	public void blockViner(int authorID, boolean areYouPostAuthor) {
		// Passes the negation of areYouPostAuthor as the third argument.
		mBlockInteractor.block(mEncodedToken, authorID, !areYouPostAuthor, this);
	}

	@Override
	public void onBlockChanged(boolean blocked, int userId) {
		mView.onBlockChanged(blocked);
	}

	/**
	 * Also reached from onFailureReasonsList with the generic message.
	 */
	@Override
	public void onFailure(int responseId) {
		mView.showMessage(responseId);
	}

	@Override
	public void onReportResponse() {
		mView.showMessage(R.string.reported_message);
	}

	@Override
	public void onError(APIErrorList errorsList) {
		if (errorsList != null && errorsList.getError() != null) {
			mView.showMessage(errorsList.getError().get(0).getMessage());
		}
	}

	public void deletePost() {
		mPostInteractor.deletePost(mEncodedToken, mPostID, this);
	}

	/**
	 * The deleted id is ignored. The view shows a confirmation and closes the activity.
	 */
	@Override
	public void onDeletedPost(int id) {
		mView.showMessage(mContext.getString(R.string.delete_post_message));
		mView.finishActivity();
	}

	/**
	 * Maps the report type to the reasons category. Any type other than post, viner or comment
	 * falls back to "report".
	 */
	public void getReasonList(int position, ViewType.ReportType reportType) {
		String type = "report";
		if (reportType == ViewType.ReportType.REPORT_POST) {
			type = "report-post";

		} else if (reportType == ViewType.ReportType.REPORT_VINER) {
			type = "report-viner";

		} else if (reportType == ViewType.ReportType.REPORT_COMMENT) {
			type = "report-comment";
		}

		mReasonsInteractor.getReasonsList(type, mEncodedToken, this);
	}

	@Override
	public void onResponseReasonsList(List<Reason> reasons) {
		mView.setReportReasons(reasons);
	}

	@Override
	public void onErrorReasonsList(APIErrorList errorList) {
		onError(errorList);
	}

	@Override
	public void onFailureReasonsList() {
		onFailure(R.string.something_went_wrong);
	}

	/**
	 * A post report sends the post id, and a viner report sends the author's id. Any other report
	 * type sends nothing.
	 */
	public void report(Post post, ViewType.ReportType reportType, int reasonId, String otherReasonField, String emailExplainField) {
		if (reportType == ViewType.ReportType.REPORT_POST) {
			mReportInteractor.sendReport(mEncodedToken, post.getId(), reportType.value(), reasonId, otherReasonField, emailExplainField, this);
			return;
		}
		if (reportType == ViewType.ReportType.REPORT_VINER) {
			mReportInteractor.sendReport(mEncodedToken, post.getAuthor().getId().intValue(), reportType.value(), reasonId, otherReasonField, emailExplainField, this);

			return;
		}
	}
}
