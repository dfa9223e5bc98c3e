/*
 * Runs the main screen: a two-page swipe view (feeds and the user's reports) with two tab buttons,
 * a side drawer list that launches other screens, and a menu whose add item opens the report form.
 * The tab buttons move the pager, and the pager's page-change listener recolours the labels and
 * shows one of the two underline views, so the buttons never restyle the tabs themselves. onCreate
 * must call initComponents before the drawer toggle and the button listeners are set up, because
 * it assigns the drawer layout and both buttons. drawerTitle is shared: selectItem changes it, and
 * the toggle callbacks copy it onto the action bar.
 */
package com.elberia.missionkashmir;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

public class Drawer_Activity extends ActionBarActivity {

	private ListView lvdrawer;
	private ActionBarDrawerToggle drawerToggle;
	private DrawerLayout drawerlayout;
	private ActionBar actionBar;
	private CharSequence drawerTitle;
	private CharSequence fragTitle;
	private String[] drawerItems;
	/**
	 * Counts back presses since this instance was created; onBackPressed exits once the count
	 * passes 1.
	 */
	private int backcnt = 0;
	Button btnFeeds;
	private Button btnMyReports;
	/**
	 * Assigned in onCreate; because it is static, it holds the manager of the most recently
	 * created instance of this activity.
	 */
	public static FragmentManager fragmentManager;
	private View viewFeeds;
	private View viewReports;
	private MainPagerAdapter mMainPagerAdapter;
	private ViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets the action bar overlay the content
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		setContentView(R.layout.activity_drawer);

		// Registers the user mobile
		RegMobile.regUser(this);

		// Setting Title of App
		setTitle("  SAVE KASHMIR");
		// Fetched before the toggle is built because its callbacks and the styling below both
		// write to this action bar.
		actionBar = getSupportActionBar();
		// Initializing The Components
		initComponents();
		// Setting Title of App
		drawerTitle = "  SAVE KASHMIR";
		fragTitle = "  SAVE KASHMIR";

		// Both callbacks write the same drawerTitle, so the bar shows the last drawer choice
		// whether the drawer is open or closed.
		drawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		drawerlayout, /* DrawerLayout object */
		R.drawable.more, /* nav drawer image to replace 'Up' caret */
		R.string.empty, /* "open drawer" description for accessibility */
		R.string.empty /* "close drawer" description for accessibility */
		) {

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				actionBar.setTitle(drawerTitle);
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				actionBar.setTitle(drawerTitle);
			}
		};

		fragmentManager = getSupportFragmentManager();
		// Creating View Pager Adapter Object
		mMainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());

		// Setting Up ViewPager And its Adapter
		mViewPager = (ViewPager) findViewById(R.id.mainViewPager);
		mViewPager.setAdapter(mMainPagerAdapter);

		// Keeps the neighbouring pages alive
		// while swiping through the pages
		mViewPager.setOffscreenPageLimit(2);

		// Sets On Click Listener of Feeds Button
		// on Intimation Navigation Bar
		btnFeeds.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes to Feeds Page
				mViewPager.setCurrentItem(0, true);

			}
		});

		// Sets On Click Listener of Reports Button
		// on Intimation Navigation Bar
		btnMyReports.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes to My Reports Page
				mViewPager.setCurrentItem(1, true);

			}
		});

		// Registering the toggle lets it follow drawer slides and fire the title callbacks;
		// onPostCreate and onConfigurationChanged keep its indicator in step.
		drawerlayout.setDrawerListener(drawerToggle);
		actionBar.setIcon(new ColorDrawable(Color.TRANSPARENT));
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff9500")));
		actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff9500"))); // it
																								// will
																								// set
																								// color
																								// if
																								// screen
																								// size
																								// is
																								// small
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);

		// Assigned Feeds View
		viewFeeds = findViewById(R.id.feedsView);
		// Assigned Reports View
		viewReports = findViewById(R.id.reportsView);
		// Initially marks the reports View as Invisible
		// as Feeds Fragment is active
		viewReports.setVisibility(View.INVISIBLE);

		// Sets Initially Feeds Label in orange color
		btnFeeds.setTextColor(Color.parseColor("#ff9500"));
		// Sets Initially Reports Label in grey color
		btnMyReports.setTextColor(Color.parseColor("#666666"));

		// Setting Listener for Page Changing
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Positions follow MainPagerAdapter.getItem: 0 is feeds and 1 is reports, and
				// getCount of 2 means only these two arrive.
				switch (position) {
				case 0:
					// marks the feeds view
					// visible, it will appear as underlined
					viewFeeds.setVisibility(View.VISIBLE);
					// marks the reports view
					// invisible, it will not be shown
					viewReports.setVisibility(View.INVISIBLE);
					// Sets Label
					// of Feed in Orange
					btnFeeds.setTextColor(Color.parseColor("#ff9500"));
					// Sets Label
					// of Reports in Gray
					btnMyReports.setTextColor(Color.parseColor("#666666"));
					break;

				case 1:
					// marks the feeds view invisible
					// so it will not appear as underlined
					viewFeeds.setVisibility(View.INVISIBLE);
					// marks the reports view visible
					// it will appear as underlined
					viewReports.setVisibility(View.VISIBLE);
					// Sets Label
					// of Feed in Gray
					btnFeeds.setTextColor(Color.parseColor("#666666"));
					// Sets Label
					// of Reports in Orange
					btnMyReports.setTextColor(Color.parseColor("#ff9500"));
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	// Initialize The Components On DrawerActivity
	private void initComponents() {
		// Drawer ListView
		lvdrawer = (ListView) findViewById(R.id.lvdrawer);
		// Items of Drawer
		drawerItems = getResources().getStringArray(R.array.items_array);
		// Sets Adapter For Drawer
		lvdrawer.setAdapter(new ArrayAdapter<String>(this, R.layout.activity_draweradapter, drawerItems));
		// Sets click listener for Drawer menu
		lvdrawer.setOnItemClickListener(new DrawerItemClickListener());

		// DrawerLayout
		drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
		btnFeeds = (Button) findViewById(R.id.btnFeeds);
		btnMyReports = (Button) findViewById(R.id.btnReports);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.addfeed, menu);
		// Returning true makes the inflated menu appear.
		return true;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the Toggle state after onRestoreInstanceState has occurred.
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// handle item selection
		if (item.getItemId() == R.id.add) {
			Intent i = new Intent(Drawer_Activity.this, AddReports_activity.class);
			startActivity(i);
		} else {
			if (drawerlayout.isDrawerOpen(lvdrawer)) {
				drawerlayout.closeDrawer(lvdrawer);
			} else {
				drawerlayout.openDrawer(lvdrawer);
			}
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		backcnt++;
		// First press: backcnt becomes 1 and only the toast shows; second press: backcnt is 2, so
		// the activity finishes.
		if (backcnt == 1) {
			Toast.makeText(Drawer_Activity.this, "Press back again to exit...", Toast.LENGTH_SHORT).show();
		} else {
			finish();
		}
	}

	/**
	 * Opens the activity for the clicked drawer list item
	 * 
	 * @param position
	 */
	private void selectItem(int position) {
		Bundle bundle = new Bundle();
		Intent i;
		switch (position) {
		case 0:
			drawerTitle = "  J&K FLOODS";
			i = new Intent(Drawer_Activity.this, DestructionPics_activity.class);
			startActivity(i);
			break;

		case 1:
			drawerTitle = "  DONATIONS";
			i = new Intent(Drawer_Activity.this, Donation_activity.class);
			startActivity(i);
			break;
		case 2:
			drawerTitle = "  AFFECTED PERSONS";
			i = new Intent(Drawer_Activity.this, AffectedPerson_activity.class);
			startActivity(i);
			break;
		case 3:
			drawerTitle = "  AFFECTED AREAS";
			i = new Intent(Drawer_Activity.this, AffectedAreas_activity.class);
			startActivity(i);
			break;
		case 4:
			drawerTitle = "  HELPLINES";
			i = new Intent(Drawer_Activity.this, Emergency.class);
			startActivity(i);
			break;
		case 5:
			drawerTitle = "  LATEST NEWS";
			i = new Intent(Drawer_Activity.this, NewsUpdate.class);
			startActivity(i);
			break;
		}
		// drawerItems[position] stays in range because the list's adapter is built from the same
		// array. Closing the drawer fires onDrawerClosed, which puts drawerTitle on the action bar
		// after the setTitle call here.
		lvdrawer.setItemChecked(position, true);
		setTitle("  " + drawerItems[position].toUpperCase());
		drawerlayout.closeDrawer(lvdrawer);
	}

	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView parent, View view, int position, long id) {
			selectItem(position);
		}
	}

	/**
	 * getItem returns a new fragment on each call and null for any position other than 0 or 1;
	 * getCount of 2 keeps the pager to those two.
	 */
	public static class MainPagerAdapter extends FragmentStatePagerAdapter {

		public MainPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch (position) {
			case 0:
				fragment = new FeedsFragment();
				break;

			case 1:
				fragment = new MyReportsFragment();
				break;

			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}
	}

}
