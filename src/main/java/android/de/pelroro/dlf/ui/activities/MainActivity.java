/*
 * Main screen that shows one fragment at a time in a shared container (the news list, a detail
 * view or a text page), with a right-side settings drawer and a Player widget that stays outside
 * the container. onCreate stores default settings, builds the drawer, sets up the player and only
 * then shows the home list, because every show method calls player.open(). The lifecycle callbacks
 * pass foreground and background changes on to the player, KonsoleDataManager and the tracking
 * helper. The endpoint dialog saves the chosen API base URL, shows it as a drawer row subtitle and
 * forces a data refresh.
 */
package android.de.deutschlandfunk.dlf.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.de.deutschlandfunk.dlf.R;
import android.de.deutschlandfunk.dlf.app.BaseApplication;
import android.de.deutschlandfunk.dlf.data.KonsoleDataManager;
import android.de.deutschlandfunk.dlf.data.dataClasses.NewsData;
import android.de.deutschlandfunk.dlf.data.dataClasses.config.ConfigDataModel;
import android.de.deutschlandfunk.dlf.listitem.DrawerFontsizeToggleListItem;
import android.de.deutschlandfunk.dlf.listitem.DrawerMenuListItem;
import android.de.deutschlandfunk.dlf.listitem.DrawerSettingsHeaderListItem;
import android.de.deutschlandfunk.dlf.listitem.DrawerToggleListItem;
import android.de.deutschlandfunk.dlf.listitem.ListItemType;
import android.de.deutschlandfunk.dlf.pushpal.PushPalInstanceIdService;
import android.de.deutschlandfunk.dlf.pushpal.PushPalNotificationsHandler;
import android.de.deutschlandfunk.dlf.pushpal.PushPalRegistrationIntentService;
import android.de.deutschlandfunk.dlf.ui.adapters.ViewTypesListAdapter;
import android.de.deutschlandfunk.dlf.ui.fragments.DetailsFragment;
import android.de.deutschlandfunk.dlf.ui.fragments.NewsListFragment;
import android.de.deutschlandfunk.dlf.ui.fragments.TextFragment;
import android.de.deutschlandfunk.dlf.util.ConnectivityHelper;
import android.de.pelroro.dlf.util.FontSizeHelper;
import android.de.deutschlandfunk.dlf.util.IListItem;
import android.de.deutschlandfunk.dlf.util.NotificationUtils;
import android.de.deutschlandfunk.dlf.util.PlayServicesUtil;
import android.de.deutschlandfunk.dlf.util.SettingsHelper;
import android.de.deutschlandfunk.dlf.widget.Player;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.microsoft.windowsazure.notifications.NotificationsManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;
import net.hockeyapp.android.utils.Util;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Private
     */
    private final static String TAG = MainActivity.class.getSimpleName();
    /**
     * Adapter behind the drawer list; updateDrawer and the endpoint dialog handlers call
     * notifyDataSetChanged on it after rows change.
     */
    private ViewTypesListAdapter drawerAdapter = null;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    /**
     * Position of the drawer row whose subtitle the endpoint dialog replaces with the chosen URL;
     * the handlers cast that row to DrawerMenuListItem, so the index must point at a row of that
     * type.
     */
    private int mEndpointChooserItemIndex;
    /**
     * Created on the first showHome call and reused afterwards, so the same list fragment comes
     * back each time the user returns home; onBackPressed reads it and relies on onCreate having
     * called showHome.
     */
    private NewsListFragment homeFragment;

    /**
     * Protected
     */
    protected Player player = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        NotificationUtils.createChannels(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        findViewById(R.id.toolbar_menu_btn).setOnClickListener(this);
        findViewById(R.id.toolbar_back_btn).setOnClickListener(this);

        // Runs before setupDrawer so the default values already exist when the drawer rows for
        // these keys are built.
        setStartPreferences();
        setupDrawer();

        player = (Player) findViewById(R.id.player);
        // Must come before showHome, which calls player.open() on this instance.
        player.setup(this);

        showHome();

        // The warning only informs the user: it cannot be dismissed by tapping outside, its OK
        // button just cancels it, and the home list has already been shown either way.
        if (!ConnectivityHelper.isNetworkAvailable(this)) {
            // Show notification dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.dialog_no_connection_title))
                    .setMessage(getString(R.string.dialog_no_connection_message))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.dialog_option_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }

        // Push notifications
        NotificationsManager.handleNotifications(getApplicationContext(), "YOUR_GCM_SENDER_ID", PushPalNotificationsHandler.class);

        // Registration is queued only when Play Services are available; otherwise the user sees a
        // short toast instead.
        registerWithPushPalNotificationHub();
        checkForUpdates();

        getIntent();
    }


    /**
     * Defines and verifies default preferences
     */
    private void setStartPreferences() {
        if (!SettingsHelper.contains(getApplicationContext(), "USERDATA")) {
            SettingsHelper.set(getApplicationContext(), "USERDATA", true);
        }

        if (!SettingsHelper.contains(getApplicationContext(), "fontsize")) {
            SettingsHelper.set(getApplicationContext(), "fontsize", FontSizeHelper.FONT_MULTIPLIER_SMALL);
        }
    }

    @Override
    public void onClick(View v) {
        // The menu button toggles the drawer. The back button always returns to the home list
        // rather than going back one step, since no transaction here is added to the back stack.
        int id = v.getId();
        if (id == R.id.toolbar_menu_btn) {
            if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                mDrawerLayout.closeDrawer(mDrawerList);
            } else {
                mDrawerLayout.openDrawer(mDrawerList);
            }
        } else if (id == R.id.toolbar_back_btn) {
            showHome();
        }
    }

    /**
     * Lets other code refresh the drawer rows after it changes a setting the rows display.
     */
    public void updateDrawer() {
        drawerAdapter.notifyDataSetChanged();
    }

    /**
     * Setup content of slide-out navigation drawer
     */
    private void setupDrawer() {

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.right_drawer);
        List<IListItem> dataset = new ArrayList<IListItem>();
        // values() is static, so the adapter is told the number of all ListItemType constants as
        // its view-type count, not a count tied to DRAWER_LIST.
        drawerAdapter = new ViewTypesListAdapter(ListItemType.DRAWER_LIST.values().length, dataset);
        mDrawerList.setAdapter(drawerAdapter);

        // The order of the add calls is the order of the drawer rows: website, imprint, privacy,
        // settings header, font size, user data, push, plain text, and then the two optional
        // stream-quality toggles.
        dataset.add(new DrawerMenuListItem(
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                R.string.drawer_menu_website1,
                R.string.drawer_menu_website2));

        dataset.add(new DrawerMenuListItem(
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                R.string.drawer_menu_impressum));

        dataset.add(new DrawerMenuListItem(
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                R.string.drawer_menu_privacy));

        dataset.add(new DrawerSettingsHeaderListItem(
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                R.string.drawer_settings_header));

        dataset.add(new DrawerFontsizeToggleListItem(
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)));

        dataset.add(new DrawerToggleListItem(
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                R.string.setting_user_data_title, R.string.setting_user_data_sub_title, "USERDATA"));

        dataset.add(new DrawerToggleListItem(
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                R.string.setting_push_notification_title, R.string.setting_push_notification_sub_title, "PUSH"));

        dataset.add(new DrawerToggleListItem(
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                R.string.setting_plain_text_title, R.string.setting_plain_text_sub_title, "TEXTONLY"));

        // The two quality toggles appear only when the stored preferred stream type equals the MP3
        // constant. Each subtitle is chosen once, while the row is built: true gives the hires
        // text and false gives the lowres text, for the wifi key and for the mobile key alike.
        if (Player.MP3_PREFERRED_STREAM_TYPE.equals(SettingsHelper.getString(getApplicationContext(), "SETTINGS_KEY_PREFERRED_LIVESTREAM_TYPE"))) {
            // quality settings are only shown when the preferred livestream type is mp3

            dataset.add(new DrawerToggleListItem(
                    (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                    R.string.setting_livestream_wifi_title, SettingsHelper.getBoolean(getApplicationContext(), "SETTINGS_KEY_WIFI_PREFERENCE")
                    ? R.string.settings_livestream_hires_sub_title
                    : R.string.settings_livestream_lowres_sub_title,
                    "SETTINGS_KEY_WIFI_PREFERENCE"));

            dataset.add(new DrawerToggleListItem(
                    (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                    R.string.setting_livestream_mobile_data_title,
                    !SettingsHelper.getBoolean(getApplicationContext(), "SETTINGS_KEY_MOBILE_PREFERENCE")
                            ? R.string.settings_livestream_lowres_sub_title
                            : R.string.settings_livestream_hires_sub_title,
                    "SETTINGS_KEY_MOBILE_PREFERENCE"));
        }
    }

    public void showHome() {
        findViewById(R.id.toolbar_back_btn).setVisibility(View.GONE);
        // Uses a plain commit, which, unlike the detail views, is not allowed once the activity
        // state has been saved.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (homeFragment == null) {
            homeFragment = NewsListFragment.newInstance();
        }
        transaction.replace(R.id.fragment_container, homeFragment);
        transaction.commit();
        // Runs the replace right away so the fragment is in place before the player is opened and
        // before any caller looks for it.
        getSupportFragmentManager().executePendingTransactions();
        player.open();
    }

    public void setNewsItemInDetail(int newsIndex, int itemIndex) {
        // Does nothing until showHome has created the home fragment.
        if (homeFragment != null) {
            homeFragment.setNewsItemInDetail(newsIndex, itemIndex);
        }
    }

    /**
     * Builds a new DetailsFragment from an id alone, while the overload below passes the item, its
     * surrounding list and the update time. Both show the back button.
     */
    public void showDetails(String newsId) {
        findViewById(R.id.toolbar_back_btn).setVisibility(View.VISIBLE);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        DetailsFragment fragment = DetailsFragment.newInstance(newsId);
        transaction.replace(R.id.fragment_container, fragment);
        // commitAllowingStateLoss lets this run even after the activity has saved its state, where
        // a plain commit would throw.
        transaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();

        player.open();
    }

    public void showDetails(NewsData news, String subject, String title, List<NewsData> list, Date updated) {
        findViewById(R.id.toolbar_back_btn).setVisibility(View.VISIBLE);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        DetailsFragment fragment = DetailsFragment.newInstance(news, subject, title, list, updated);
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();

        player.open();
    }


    public void showWebsite() {
        // The drawer is closed first so it is not left open when the user comes back from the
        // browser.
        mDrawerLayout.closeDrawer(mDrawerList);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        String uri = getString(R.string.drawer_menu_website_address);
        // The string resource is the default link; the menu web link of the first stored
        // ConfigDataModel replaces it only when a config exists and its link is non-empty.
        ConfigDataModel cfg = KonsoleDataManager.getInstance().getRealm().where(ConfigDataModel.class).findFirst();
        if (cfg != null && !TextUtils.isEmpty(cfg.getMenuWebLink())) {
            uri = cfg.getMenuWebLink();
        }
        browserIntent.setData(Uri.parse(uri));
        startActivity(browserIntent);
    }

    /**
     * @param type Defines the content to show
     */
    public void showText(TextFragment.TEXT_TYPE type) {
        // Shows the back button and closes the drawer, then swaps in a new TextFragment of the
        // requested type the same way showHome swaps in the list.
        findViewById(R.id.toolbar_back_btn).setVisibility(View.VISIBLE);
        mDrawerLayout.closeDrawer(mDrawerList);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = TextFragment.newInstance(type);
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();
        player.open();
    }

    public void showEndpointChooserDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater the method returns quietly and no dialog is shown.
        if (inflater == null) {
            return;
        }
        View dialogLayout = inflater.inflate(R.layout.dialog_endpoint_chooser, null);
        builder.setView(dialogLayout);
        final EditText editText = (EditText) dialogLayout.findViewById(R.id.custom_url_input);
        // Fills the input with the currently stored endpoint so it can be edited rather than typed
        // from scratch.
        editText.setText(SettingsHelper.getString(getApplicationContext(), "SETTINGS_KEY_API_ENDPOINT"));
        builder.setMessage("Enter custom base URL");
        // Each of the three buttons follows the same steps: store the URL under
        // SETTINGS_KEY_API_ENDPOINT, put it in the drawer row subtitle, notify the adapter, then
        // force KonsoleDataManager to reload from the new base URL.
        builder.setPositiveButton("DONE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String url = editText.getText().toString();
                // An empty input stores nothing and triggers no refresh, but the dialog still
                // closes because the button dismisses it.
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                SettingsHelper.set(getApplicationContext(), "SETTINGS_KEY_API_ENDPOINT",
                        url);

                DrawerMenuListItem item = (DrawerMenuListItem) drawerAdapter.getItem(mEndpointChooserItemIndex);
                item.setSubTitle(url);
                drawerAdapter.notifyDataSetChanged();

                KonsoleDataManager.getInstance().forceRefresh();
            }
        });

        // Switches to the test base URL from resources, ignoring whatever is in the input field.
        builder.setNegativeButton("USE TEST API", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String url = getApplicationContext().getString(R.string.test_api_base_url);
                SettingsHelper.set(getApplicationContext(), "SETTINGS_KEY_API_ENDPOINT",
                        url);

                DrawerMenuListItem item = (DrawerMenuListItem) drawerAdapter.getItem(mEndpointChooserItemIndex);
                item.setSubTitle(url);
                drawerAdapter.notifyDataSetChanged();

                KonsoleDataManager.getInstance().forceRefresh();

            }
        });

        // Switches back to the production base URL from resources, ignoring the input field.
        builder.setNeutralButton("USE PROD API", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String url = getApplicationContext().getString(R.string.api_base_url);
                SettingsHelper.set(getApplicationContext(), "SETTINGS_KEY_API_ENDPOINT",
                        url);

                DrawerMenuListItem item = (DrawerMenuListItem) drawerAdapter.getItem(mEndpointChooserItemIndex);
                item.setSubTitle(url);
                drawerAdapter.notifyDataSetChanged();

                KonsoleDataManager.getInstance().forceRefresh();

            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void updateFragment() {
        // Detaching and reattaching the current fragment makes it rebuild its view, for example
        // after a display setting changes. It needs a fragment in the container, which onCreate's
        // call to showHome provides.
        Fragment currentFrag = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.detach(currentFrag);
        transaction.attach(currentFrag);
        transaction.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (player != null)
           player.onActivityStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume: the data manager and the tracking helper are told the activity has
        // gone to the background, and the player is paused.
        KonsoleDataManager.getInstance().onBackground();

        BaseApplication.getTrackingHelper().onActivityStop();

        if (player != null)
	       player.onActivityPause();
        unregisterManagers();
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseApplication.getTrackingHelper().onActivityStart();
        // Mirrors onPause so the tracking and data states switch back to the foreground together
        // on every resume.
        KonsoleDataManager.getInstance().onForeground();
        if (player != null)
            player.onActivityResume();

        // Re-registers the crash manager on every resume.
        checkForCrashes();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback is stopped here only when the player is neither buffering nor playing, so an
        // active stream keeps running while the activity is in the background.
        if (player != null && !player.isBuffering() && !player.isPlaying())
            player.onActivityStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Unlike onStop, this stops the player unconditionally, so an active stream ends when
            // the activity is destroyed.
            player.onActivityStop();
        }
    }

    /**
     * Handle navigation back iteratively
     */
    @Override
    public void onBackPressed() {
        // If the home list is not visible, a detail or text fragment is showing, and back returns
        // home instead of leaving. On the home list, a playing stream is stopped before the
        // default back behaviour closes the activity.
        if (!homeFragment.isVisible()) {
            showHome();
        } else {
            if (player != null && player.isPlaying()) {
                player.stopStream();
            }
            super.onBackPressed();
        }
    }

    /**
     * Null-guarded wrappers that let fragments open or close the player.
     */
    public void showPlayer() {
        if (player != null) {
            player.open();
        }
    }

    public void hidePlayer() {
        if (player != null) {
            player.close();
        }
    }

    /**
     * Run on change of network connection
     */
    public void onNetworkSettingsChanged() {
        // Lets the player react when connectivity changes, for instance to reconsider stream
        // quality; does nothing before onCreate has found the player.
        if (player != null) {
            player.onNetworkConnectionChanged();
        }
    }

    public void registerWithPushPalNotificationHub() {
        // The intent is handed to enqueueWork under the job id from PushPalInstanceIdService, so
        // the registration runs in the background service rather than on the UI thread.
        if (PlayServicesUtil.arePlayServicesAvailableOnDevice(getApplicationContext(), this)) {
            Intent intent = new Intent(getApplicationContext(), PushPalRegistrationIntentService.class);
            PushPalRegistrationIntentService.enqueueWork(getApplicationContext(), PushPalRegistrationIntentService.class, PushPalInstanceIdService.JOB_ID, intent);

        } else {
            Log.i(TAG, "This device is not supported by Google Play Services.");
            Toast.makeText(getApplicationContext(),
                    getApplication().getString(R.string.notification_no_play_services_warning),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns off automatic upload of crash reports for the crash manager registered in
     * checkForCrashes.
     */
    private static class MyCrashManagerListener extends CrashManagerListener {
        @Override
        public boolean shouldAutoUploadCrashes() {
            return false;
        }
    }

    private void checkForCrashes() {
        CrashManager.register(getApplicationContext(), Util.getAppIdentifier(getApplicationContext()), new MyCrashManagerListener());
    }

    private void checkForUpdates() {
    }

    private void unregisterManagers() {
    }

}
