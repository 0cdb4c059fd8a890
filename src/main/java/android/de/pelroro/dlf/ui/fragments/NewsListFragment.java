/*
 * Shows news groups and their items from the KonsoleDataManager Realm store in an expandable list,
 * with an optional alert banner above it and pull-to-refresh. onResume registers the fragment as a
 * data listener and redraws, and onPause unregisters it; each onDataRefresh callback re-reads the
 * alert, groups and items on the UI thread. displayList copies the groups out of Realm, rebuilds
 * newsGroupMap for each group and hands both to the adapter. groupInDetail and newsItemInDetail,
 * set by group clicks or setNewsItemInDetail, let the list return to the last opened item once
 * data exists. Scroll direction shows or hides the activity's player.
 */
package android.de.deutschlandfunk.dlf.ui.fragments;

import android.de.deutschlandfunk.dlf.R;
import android.de.deutschlandfunk.dlf.app.BaseApplication;
import android.de.deutschlandfunk.dlf.data.KonsoleDataManager;
import android.de.deutschlandfunk.dlf.data.dataClasses.AlertData;
import android.de.deutschlandfunk.dlf.data.dataClasses.NewsData;
import android.de.deutschlandfunk.dlf.data.dataClasses.NewsGroupData;
import android.de.deutschlandfunk.dlf.data.utils.KonsoleDataListener;
import android.de.deutschlandfunk.dlf.ui.activities.MainActivity;
import android.de.deutschlandfunk.dlf.ui.adapters.ExpandableListAdapter;
import android.de.deutschlandfunk.dlf.ui.adapters.WrapperExpandableListAdapter;
import android.de.deutschlandfunk.dlf.util.FontSizeHelper;
import android.de.deutschlandfunk.dlf.widget.FloatingGroupExpandableList.FloatingGroupExpandableListView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsListFragment extends Fragment implements KonsoleDataListener, AbsListView.OnScrollListener {

	private static final String TAG = NewsListFragment.class.getSimpleName();

	/**
	 * Given to the adapter when the view is created; displayList later replaces this list and the
	 * map with new objects and passes them on through updateGroups.
	 */
	private List<NewsGroupData> newsGroups = new ArrayList<>();
	protected Map<NewsGroupData, List<NewsData>> newsGroupMap = new HashMap<>();
	/**
	 * Makes the refresh spinner appear automatically only on the first view creation of this
	 * instance; it is cleared inside the posted runnable.
	 */
	boolean firstStart = true;
	private FloatingGroupExpandableListView expandableListView;
	private WrapperExpandableListAdapter wrapperAdapter;
	private SwipeRefreshLayout swipeRefreshLayout;
	private LinearLayout ll_alertContainer;
	private TextView tv_alertTitle;

	private List<AlertData> alertList = new ArrayList<>();

	/**
	 * The last expanded group. The expand listener uses it to keep at most one group open.
	 */
	private int previousGroup = 0;
	/**
	 * Written by both scroll callbacks, so each compares against whichever of them ran last.
	 */
	private int mLastFirstVisibleItem = 0;

	private int groupInDetail = 0;
	private int newsItemInDetail = 0;
	/**
	 * Set once the restore handler finds groups; after that, displayList no longer schedules a
	 * restore. Nothing in this class resets it.
	 */
	private boolean mPositionWasRestored = false;


	/**
	 * The collections are also created with the fields, so a fragment the system recreates with the
	 * no-argument constructor starts with them empty.
	 */
	public static NewsListFragment newInstance() {
		NewsListFragment fragment = new NewsListFragment();
		fragment.newsGroups = new ArrayList<>();
		fragment.newsGroupMap = new HashMap<>();
		fragment.alertList = new ArrayList<>();
		return fragment;
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_news, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ll_alertContainer = (LinearLayout) view.findViewById(R.id.news_alert_container);
		tv_alertTitle = (TextView) view.findViewById(R.id.news_alert_title);

		tv_alertTitle.setTextSize(FontSizeHelper.calcFontSizeForStyle(getContext(), R.style.dlfTextAppearanceAlertItemTitle));
		TextView _tv_alertMsg = (TextView) view.findViewById(R.id.news_alert_headline);
		_tv_alertMsg.setTextSize(FontSizeHelper.calcFontSizeForStyle(getContext(), R.style.dlfTextAppearanceAlertItemHeadLine));

		showAlert();
		expandableListView = (FloatingGroupExpandableListView) view.findViewById(R.id.news_list);
		ExpandableListAdapter adapter = new ExpandableListAdapter(getContext(), newsGroups, newsGroupMap);
		wrapperAdapter = new WrapperExpandableListAdapter(adapter);
		expandableListView.setAdapter(wrapperAdapter);
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// A group with no map entry has no loaded items yet, so a toast asks the user to
				// wait. Both branches return true, which consumes the click so the list's default
				// expand handling does not run.
				if (newsGroupMap.get(newsGroups.get(groupPosition)) != null) {
					if (parent.isGroupExpanded(groupPosition)) {
						parent.collapseGroup(groupPosition);
					} else {
						parent.expandGroup(groupPosition);

						// Only expanding records the group; newsItemInDetail is left as it was.
						groupInDetail = groupPosition;
					}
					// The flat position equals the group index only while no group above it is
					// expanded. expandGroup has already collapsed the previous group through the
					// expand listener.
					parent.setSelection(groupPosition);
					return true;
				} else {
					Toast.makeText(getContext(), "Bitte haben Sie noch einen Moment Geduld!", Toast.LENGTH_SHORT).show();
					return true;
				}
			}
		});

		expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				// Because previousGroup starts at 0, the first expansion of group 0 collapses
				// nothing.
				if (groupPosition != previousGroup)
					expandableListView.collapseGroup(previousGroup);
				previousGroup = groupPosition;
			}
		});

		expandableListView.setOnScrollListener(this);

		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.news_swipeRefreshLayout);
		swipeRefreshLayout.setOnRefreshListener(onRefreshListener());
		// Posted to the view's queue, so the spinner is switched on after onViewCreated returns.
		if (firstStart) {
			swipeRefreshLayout.post(new Runnable() {
				@Override
				public void run() {
					swipeRefreshLayout.setRefreshing(true);
					firstStart = false;
				}
			});
		}
	}

	private SwipeRefreshLayout.OnRefreshListener onRefreshListener() {
		return new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				new Handler().post(new Runnable() {

					@Override
					public void run() {
						// Cleared so a later restore selects the group header instead of a child
						// row.
						newsItemInDetail = 0;
						KonsoleDataManager.getInstance().forceRefresh();
					}
				});
			}
		};
	}

	@Override
	public void onPause() {
		KonsoleDataManager.getInstance().removeListener(NewsListFragment.this);
		super.onPause();
	}

	/**
	 * Counts one flat row for each group up to and including groupInDetail, then adds
	 * newsItemInDetail child rows. This assumes only groupInDetail is expanded. Example: with
	 * groupInDetail 2 and newsItemInDetail 3, the loop gives 3 and the offset gives 6, which is
	 * child 3 below group rows 0 to 2.
	 */
	private int calculatePosition() {
		int count = 0;
		int position = 0;

		while(count <= groupInDetail) {
			position++; // Group

			if(count == groupInDetail)
				position += newsItemInDetail;

			count++;
		}

		return position;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Sent before displayList. On a first resume newsGroups is still empty, so the handler
		// does nothing and displayList schedules its own restore once data appears.
		restoreListPositionHandler.sendEmptyMessage(1);

		BaseApplication.getTrackingHelper().track("Views", null, null, "Nachrichten");

		KonsoleDataManager.getInstance().addListener(this);
		showAlert();
		displayList();
	}

	/**
	 * Expands groupInDetail, then selects either its header or the child newsItemInDetail. For a
	 * child, it smooth-scrolls 10 ms later to the calculatePosition row, leaving a 40 dp top gap.
	 * Example: at densityDpi 480, the gap is 40 × 3 = 120 px.
	 */
	Handler restoreListPositionHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {

			if(newsGroups != null && !newsGroups.isEmpty()) {

				mPositionWasRestored = true;

				Log.i(TAG, "restoreListPosition - groupInDetail: " + groupInDetail + " newsItemInDetail: " + newsItemInDetail);

				expandableListView.expandGroup(groupInDetail);

				if (newsItemInDetail == 0) {
					expandableListView.setSelectedGroup(groupInDetail);
				} else {
					expandableListView.setSelectedChild(groupInDetail, newsItemInDetail, false);
					final int toolbarHeight = Math.round(40 * (BaseApplication.getInstance().getResources().getDisplayMetrics().densityDpi / 160f));
					final int position = calculatePosition();
					Handler h = new Handler();
					h.postDelayed(new Runnable() {
						public void run() {
							expandableListView.smoothScrollToPositionFromTop(position, toolbarHeight);
						}
					}, 10);
				}
			}
			return false;
		}
	});

	private void showAlert() {
		// Only the first alert is shown.
		alertList = KonsoleDataManager.getInstance().getRealm().where(AlertData.class).findAll();

		if (alertList != null && !alertList.isEmpty()) {
			// The banner stays hidden when the first alert has no news or is outdated.
			if (!alertList.get(0).hasNews() || alertList.get(0).isOutdated()) {
				ll_alertContainer.setVisibility(View.GONE);
			} else {
				ll_alertContainer.setVisibility(View.VISIBLE);
				if (alertList.get(0).getHead() != null && !alertList.get(0).getHead().isEmpty()) {
					// The title becomes "head - t" when head is non-empty; otherwise it is t
					// alone.
					String titleStr = alertList.get(0).getHead() + " - " + alertList.get(0).getT();
					tv_alertTitle.setText(titleStr);
				} else {
					tv_alertTitle.setText((alertList.get(0).getT()));
				}
			}
		} else {
			ll_alertContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a new map. For each group, it queries the items whose k2 equals the group's k1,
	 * sorted by s ascending, and copies them out of Realm. For the today group, the first item
	 * that has a last-updated value passes that value to the group inside a Realm transaction, and
	 * break skips the rest.
	 */
	private void fillNewsGroupMap() {
		newsGroupMap = new HashMap<>();

		for (int i = 0; i < newsGroups.size(); i++) {
			final NewsGroupData group = newsGroups.get(i);
			RealmResults<NewsData> newItems = KonsoleDataManager.getInstance().getRealm().where(NewsData.class)
					.equalTo("k2", group.getK1())
					.sort("s")
					.findAll();
			List<NewsData> newsItems = KonsoleDataManager.getInstance().getRealm().copyFromRealm(newItems);
			if (newsItems != null) {
				if (group.isToday()) {
					for (final NewsData tempNews : newsItems) {
						if (tempNews.hasLastUpdated()) {
							KonsoleDataManager.getInstance().getRealm().executeTransaction(new Realm.Transaction() {
								@Override
								public void execute(@NonNull Realm realm) {
									group.setLastUpdated(tempNews.getLastUpdated());
								}
							});
							break;
						}
					}
				}
				newsGroupMap.put(group, newsItems);
			}
		}
	}

	protected void displayList(){
		boolean newData = false;
		// Groups are sorted by s descending, then detached copies replace the list.
		newsGroups = KonsoleDataManager.getInstance().getRealm().where(NewsGroupData.class).findAll().sort("s", Sort.DESCENDING);
		newsGroups = KonsoleDataManager.getInstance().getRealm().copyFromRealm(newsGroups);

		try {
			// newData is true when the map held nothing for the first group before this rebuild,
			// that is, when the list was empty. An IllegalStateException leaves newData false.
			if (newsGroups == null || newsGroups.isEmpty() || newsGroupMap.isEmpty() || newsGroupMap.get(newsGroups.get(0)) == null || newsGroupMap.get(newsGroups.get(0)).size() == 0)
				newData = true;
		} catch (IllegalStateException e) {
		}

		newsGroupMap.clear();
		fillNewsGroupMap();

		// The adapter is updated only when the first group has at least one item; otherwise it
		// keeps its previous contents.
		if (newsGroups != null && !newsGroups.isEmpty() && !newsGroupMap.isEmpty() && newsGroupMap.get(newsGroups.get(0)) != null && newsGroupMap.get(newsGroups.get(0)).size() != 0) {
			wrapperAdapter.getInternalAdapter().updateGroups(newsGroups, newsGroupMap);
			wrapperAdapter.getInternalAdapter().notifyDataSetChanged();
			wrapperAdapter.notifyDataSetChanged();

			// A restore is scheduled only on the change from empty to filled, and only if no
			// restore has happened yet.
			if(newData && !mPositionWasRestored) {
				restoreListPositionHandler.sendEmptyMessageDelayed(1, 10);
			}

		}

		// The spinner stops whether or not anything was shown.
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.post(new Runnable() {
				@Override
				public void run() {
					swipeRefreshLayout.setRefreshing(false);
				}
			});
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Reacts only while a finger drags the list: a higher first visible row shows the player
		// and a lower one hides it. onScroll applies the opposite mapping on every scroll step.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			final int firstVisiblePosition = expandableListView.getFirstVisiblePosition();
			MainActivity activity = (MainActivity) getActivity();
			if (firstVisiblePosition > mLastFirstVisibleItem) {
				if (activity != null) {
					activity.showPlayer();
				}
			} else if (firstVisiblePosition < mLastFirstVisibleItem) {
				if (activity != null) {
					activity.hidePlayer();
				}
			}
			mLastFirstVisibleItem = firstVisiblePosition;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		MainActivity activity = (MainActivity) getActivity();
		if (activity != null && mLastFirstVisibleItem < firstVisibleItem) {
			activity.hidePlayer();
		} else {
			if (activity != null && mLastFirstVisibleItem > firstVisibleItem) {
				activity.showPlayer();
			}
		}
		mLastFirstVisibleItem = firstVisibleItem;
	}

	/**
	 * Stores the position for the next restore. The child index also serves as the row offset in
	 * calculatePosition.
	 */
	public void setNewsItemInDetail(int groupInDetail, int newsItemInDetail) {
		this.groupInDetail = groupInDetail;
		this.newsItemInDetail = newsItemInDetail;
	}

	@Override
	public void onDataRefresh() {
		if (getActivity() == null) {
			return;
		}
		// The work is moved to the UI thread. The getView check skips it once the view is
		// destroyed, because the fields refer to the dead layout.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (getView() == null) {
					Log.d(TAG, "return in onDataRefresh as view is destroyed");
					return;
				}
				showAlert();
				displayList();
				swipeRefreshLayout.setRefreshing(false);
			}
		});
	}
}
