/*
 * Runs the app's main screen after sign-in. A side drawer, a bottom bar and a toolbar share one
 * fragment container, and displayView maps each menu id to a fragment swap, another activity, a
 * dialog or a drawer toggle. onCreate logs out when no password is stored. Otherwise it posts a
 * refresh request when online outside offline mode, then builds the screen through referView and
 * initialize, which must follow setContentView because they look views up by id. The drawer header
 * lists the subscribed board and class pairs; binding or tapping one writes that subscription into
 * AppPreference and reloads the home fragment. The options menu reads stored usage rows to show a
 * sync status, and its refresh action posts each pending row to two endpoints, marking rows
 * uploaded as replies arrive.
 */
package com.cytavik.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.os.EnvironmentCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.cytavik.R;
import com.cytavik.adapter.ClassListFragment;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.fragment.Ask_a_doubt_tab_class;
import com.cytavik.fragment.BookmarkFrag;
import com.cytavik.fragment.DownloadManagerFragment;
import com.cytavik.fragment.LiveLecturesFragment;
import com.cytavik.fragment.PracticeSelectSubjectFragment;
import com.cytavik.fragment.PracticeTestSelectSubjectFragment;
import com.cytavik.fragment.SelectSubjectFragment;
import com.cytavik.fragment.SmartSchoolHomeFragment;
import com.cytavik.management.ActivitySetup;
import com.cytavik.model.OfflineContentPathClass;
import com.cytavik.model.SaveStudentAppUsageDesc;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.MySingleton;
import com.cytavik.utils.SetterGetter;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.zendesk.logger.Logger;
import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.model.request.CustomField;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * One onNavigationItemSelected serves both NavigationView and BottomNavigationView, so a tap in
 * the drawer or the bottom bar reaches displayView with the tapped item's id. Of the ActivitySetup
 * methods, referView and initialize do the view setup that onCreate depends on.
 */
public class SmartSchoolMenuActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, ActivitySetup, BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Zendesk custom ticket field IDs, used to attach board, standard and app version to a ticket.
     */
    private static final long TICKET_FIELD_BOARD = 24273979L;
    private static final long TICKET_FIELD_STANDARD = 24273989L;
    private static final long TICKET_FIELD_APP_VERSION = 24328555L;
    /**
     * Zendesk ticket form ID.
     */
    private static final long TICKET_FORM_ID = 62599L;
    private  LinearLayoutCompat loginContainer;
    /**
     * Most fragment branches of displayView set this to true, and its default branch sets it to
     * false. onBackPressed reads it: false sends the user to the home fragment, and true runs the
     * checks on the fragment type.
     */
    private boolean viewIsAtHome;
    ImageView imageViewplaces,imgedt;
    public MenuItem searchItem;
    public NavigationView navigationView;
    public Toolbar toolbar;
    public ImageView im;
    public RelativeLayout fragentContainer;
    RecyclerView horizontal_recycler_view;
    ActionBarDrawerToggle toggle;
    LinearLayout ll_right, ll_left;
    Button btnsubscribe;
    TextView titleheader;
    public BottomNavigationView bottomNavigationView;
    private ArrayList<String> horizontalList;
    private  ArrayList<String> board_nameList;
    private  HorizontalAdapter horizontalAdapter;
    private Context context;
    private DrawerLayout drawer;
    private TextView registrationText;
    private com.mikhaellopez.circularimageview.CircularImageView profile_img;
    LinearLayout change_class_layout;
    TextView txt_student_name,txt_class_name,txt_sync_status;
    private FragmentManager fragmentManager;
    private SmartSchoolHomeFragment smartSchoolHomeFragment;
    private CoordinatorLayout allLayoutContainer;
    String subjectCode;
    String name;
    List<String> results = new ArrayList<String>();
    List<SaveStudentAppUsageDesc> save_student_app_usage = new ArrayList<SaveStudentAppUsageDesc>();
    /**
     * Back-press counter for the exit prompt. displayView resets it to 0. On the home fragment,
     * the first back press raises it to 1 and shows a toast, and the next press finishes the
     * activity. Any navigation in between restarts the count.
     */
    public int i = 0;
    /**
     * Index into quality of the row the dialog preselects: 0 Auto, 1 Low, 2 Medium, 3 High.
     * displayView sets it from the stored quality name. An empty or unmatched stored value leaves
     * the earlier index, which starts at 0.
     */
    int lastchecked_position_for_playback = 0;
    /**
     * Rebuilt in this fixed order each time the quality dialog opens, so an index chosen in the
     * dialog maps straight back to the name stored with setVideoQuality.
     */
    ArrayList<String> quality = new ArrayList<>();
    TextView version_name;
    /**
     * Shared progress dialog. onOptionsItemSelected shows it once per pending row during a sync,
     * and senddata1 replies and errors dismiss it. refreshMainSmartSchool uses a separate local
     * Progress and does not touch this one.
     */
    com.cytavik.staticfunction.Progress pd;
    /**
     * 1 when no stored usage row has updated_on_server "0", otherwise 0. onCreateOptionsMenu sets
     * it, senddata1 raises it to 1 once no row is pending, and the refresh action reads it to
     * choose between the up-to-date dialog and uploading.
     */
    int is_server_updated;
    /**
     * Holds the day as a zero-padded year-month-day string, e.g. the third of March in some year
     * gives yyyy-03-03.
     */
    String todayString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smartschool_nav_bar);
        pd = new com.cytavik.staticfunction.Progress(SmartSchoolMenuActivity.this);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date todayDate = c.getTime();
        // Formatted once per onCreate as a zero-padded year-month-day, the form of the usage rows'
        // dates that senddata1 sends.
        todayString = df.format(todayDate);
        // An empty stored password leads to LogOutApp and skips all view setup, so none of the
        // fields that referView and initialize assign are set on that path.
        if(AppPreference.getUserPass(SmartSchoolMenuActivity.this).equalsIgnoreCase("")){
            LogOutApp();
        }else{
            // The refresh runs only outside offline mode and with a network. In offline mode
            // neither the request nor the toast happens, and setup goes on with what the
            // preferences already hold.
            if (!AppPreference.getOffline(getApplicationContext())) {
                if (isNetworkAvailable(SmartSchoolMenuActivity.this))
                    refreshMainSmartSchool();
                else {
                    // The toast carries only an image view, so the no-connection notice is the
                    // drawable alone, with no text.
                    Toast toast = new Toast(this);
                    ImageView view = new ImageView(this);
                    view.setImageResource(R.drawable.no_internet_conn_img);
                    toast.setView(view);
                    toast.show();
                }
            }
            // Order matters here. referView assigns drawer and im, which initDrawer (reached
            // through initialize) and displayView use. initialize then sets context and the
            // toolbar before the drawer is wired.
            referView();
            setUpActionBar();
            applyTypeFace();
            initialize();
            // Zendesk is configured last, from the same stored name, board and standard that
            // initUi shows in the drawer header.
            initializeZendesk();
        }
    }

    /**
     * Configures the Zendesk SDK singleton with the URL and identifiers from string resources,
     * then sets an anonymous identity and the custom fields. The name identifier joins name, user
     * name, standard and board with "#", "#" and ",". For example, name N, user U, standard 8 and
     * board B give "N#U#8,B". The email comes from the stored user email.
     */
    private void initializeZendesk (){

        // Turns on SDK log output before init, so setup messages from the SDK are logged too.
        Logger.setLoggable(true);

        ZendeskConfig.INSTANCE.init(getApplicationContext(), getString(R.string.com_zendesk_sdk_url), getString(R.string.com_zendesk_sdk_identifier), getString(R.string.com_zendesk_sdk_clientIdentifier));
        ZendeskConfig.INSTANCE.setIdentity(new AnonymousIdentity.Builder().withNameIdentifier(AppPreference.getName(SmartSchoolMenuActivity.this)+"#"+AppPreference.getUserName(SmartSchoolMenuActivity.this)+"#"+AppPreference.getStandardname(SmartSchoolMenuActivity.this)+","+AppPreference.getBoardname(SmartSchoolMenuActivity.this)).withEmailIdentifier(AppPreference.getUserEmail(SmartSchoolMenuActivity.this)).build());
        ZendeskConfig.INSTANCE.setCustomFields(getCustomFields());
    }

    /**
     * Builds three ticket fields: the fixed app version prefixed with "version_", and the stored
     * standard and board names. They capture the preferences at the moment initializeZendesk runs.
     * A later class switch in the header does not change them unless this runs again.
     */
    private List<CustomField> getCustomFields() {
        String version = String.format(Locale.US, "version_%s", "1.11.0.1");
        List<CustomField> customFields = new ArrayList<>();
        customFields.add(new CustomField(TICKET_FIELD_APP_VERSION, version));
        customFields.add(new CustomField(TICKET_FIELD_STANDARD, AppPreference.getStandardname(SmartSchoolMenuActivity.this)));
        customFields.add(new CustomField(TICKET_FIELD_BOARD, AppPreference.getBoardname(SmartSchoolMenuActivity.this)));
        return customFields;
    }
    /**
     * Runs on every return to the screen. getCurrentVersion is called each time. The help overlays
     * show only while gethome is false, and showOverLay sets it to true, so they appear once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getCurrentVersion();
        if (!AppPreference.gethome(SmartSchoolMenuActivity.this))
            showOverLay();
    }

    /**
     * Shared by the drawer and the bottom bar. It always returns true, which tells either view to
     * show the tapped item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        int id = item.getItemId();
        displayView(id);
        return true;
    }

    /**
     * Central router for menu ids. Fragment branches swap the content area (nav_home through
     * replaceFragment, the others through replaceFragmentwithbackstack) and set viewIsAtHome.
     * Activity branches start another screen. nav_hamburger only toggles the drawer and returns
     * early. i is reset first, so any navigation restarts the two-press exit.
     */
    public void displayView(int viewId) {
        // Looked up again on every call, because initDrawer calls displayView before initUi has
        // assigned titleheader, and the nav_home branch writes to it.
        titleheader = (TextView) toolbar.findViewById(R.id.titleheader);
        getString(R.string.app_name);
        // The toolbar image is hidden for every id, including ids that leave the fragment
        // unchanged.
        im.setVisibility(View.GONE);
        i = 0;
        switch (viewId) {

            case R.id.nav_home:
                smartSchoolHomeFragment = new SmartSchoolHomeFragment();
                titleheader.setText("Home");
                // Unit 0 is the raw-pixel unit, which matches the pixel value getDimension
                // returns, so the dimension is used unscaled.
                titleheader.setTextSize(0,getResources().getDimension(R.dimen.textsizeloginsmartway));
                replaceFragment(smartSchoolHomeFragment);
                viewIsAtHome = true;
                break;
            case R.id.nav_study:
                replaceFragmentwithbackstack(new SelectSubjectFragment());
                viewIsAtHome = true;
                break;

            case R.id.nav_practice:
                replaceFragmentwithbackstack(new PracticeSelectSubjectFragment());
                viewIsAtHome = true;
                break;
            case R.id.nav_performance_summary:
                // PerformanceActivity is placed here as a fragment, and onBackPressed checks it as
                // one.
                replaceFragmentwithbackstack(new PerformanceActivity());
                viewIsAtHome = true;
                break;
            case R.id.nav_ask:
                // The shared static comefrom is assigned before startActivity, so it already holds
                // "ask" when the next screen starts.
                SetterGetter.comefrom = "ask";
                startActivity(new Intent(this, Ask_a_doubt_tab_class.class));
                break;

            case R.id.nav_live_lecture:
                replaceFragmentwithbackstack(new LiveLecturesFragment());
                viewIsAtHome = true;
                break;

            case R.id.nav_subscription:
                startActivityWithAnimation(new Intent(SmartSchoolMenuActivity.this, SubscriptionActivity.class));
                break;

            case R.id.nav_change_class:
                startActivity(new Intent(SmartSchoolMenuActivity.this, ChangeClassActivity.class));
                break;

            // Opens standard selection for the fixed board with the istry extra set to true, after
            // comefrom is set to "addmoretry".
            case R.id.nav_addmoretrail:
                SetterGetter.comefrom = "addmoretry";
                Intent intent = new Intent(SmartSchoolMenuActivity.this, SelectStandardActivity.class);
                intent.putExtra("board_name","ACADSPRO ACADEMY");
                intent.putExtra("istry",true);
                startActivityWithAnimation(intent);
                break;

            case R.id.nav_contact_us:
                startActivityWithAnimation(new Intent(SmartSchoolMenuActivity.this, ContactUs_Activity.class));
                break;
            case R.id.nav_download_manager:

                // A fragment already registered under the tag "Download_frag" is put back with no
                // animation and no back stack entry. Otherwise a new one is added only when the
                // download, extraction and copy counters are all 0. If any job is running, no
                // fragment is shown.
                Fragment fragment =getSupportFragmentManager().findFragmentByTag("Download_frag");
                if (fragment instanceof DownloadManagerFragment) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.content_smartschool, fragment, "Download_frag").commit();
                }else {
                    // Written on this path whether or not a new fragment is added afterwards.
                    AppPreference.set_async_kill(SmartSchoolMenuActivity.this,true);
                    if (AppPreference.get_is_download_running(context) == 0&&AppPreference.get_is_extract_running(context)==0&&AppPreference.get_is_copy_running(context)==0){
                        DownloadManagerFragment content = new DownloadManagerFragment();
                        // commitAllowingStateLoss lets this transaction run even after the
                        // activity state has been saved, at the cost of losing it if that state is
                        // restored.
                        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit)
                                .replace(R.id.content_smartschool, content, "Download_frag").addToBackStack(null).commitAllowingStateLoss();
                        viewIsAtHome = true;
                    }

                }
                break;

            // Returns before the shared closeDrawer at the end of the method, which would
            // otherwise close the drawer this branch just opened.
            case R.id.nav_hamburger:
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
                return;
            // Does nothing beyond the closeDrawer below, and viewIsAtHome keeps its value.
            case R.id.nav_meeting:
                break;


            case R.id.nav_change_video_quality:
                // Maps the stored name to a dialog index, ignoring case, so "low" also gives 1.
                // "Auto" or any other value matches none of the names, and the index stays as it
                // was.
                if (!AppPreference.getVideoQuality(context).equalsIgnoreCase("")) {
                    if (AppPreference.getVideoQuality(context).equalsIgnoreCase("Low"))
                        lastchecked_position_for_playback = 1;
                    else if (AppPreference.getVideoQuality(context).equalsIgnoreCase("Medium"))
                        lastchecked_position_for_playback = 2;
                    else if (AppPreference.getVideoQuality(context).equalsIgnoreCase("High"))
                        lastchecked_position_for_playback = 3;
                }
                // Cleared first because quality is a field. Without this, each opening would
                // append four more entries, and indexes past 3 would no longer line up with the
                // stored names.
                quality.clear();
                quality.add("Auto");
                quality.add("Low");
                quality.add("Medium");
                quality.add("High");
                createDialogforQualityChange();
                viewIsAtHome = true;
                break;
            case R.id.nav_aboutapp:
                startActivityWithAnimation(new Intent(SmartSchoolMenuActivity.this, AboutAppActivity.class));

                break;


            case R.id.nav_bookmark:
                replaceFragmentwithbackstack(new BookmarkFrag());
                viewIsAtHome = true;
                break;


            case R.id.nav_logout:
                // Both branches show the same yes/no dialog. In offline mode Yes leads to
                // LogOutAppOffline, otherwise to LogOutApp. No puts the home item back as the
                // checked drawer entry.
                if (AppPreference.getOffline(context)) {
                    final com.cytavik.staticfunction.CustomDialog dialog = new com.cytavik.staticfunction.CustomDialog(SmartSchoolMenuActivity.this);
                    dialog.show();
                    dialog.getTv_msg().setText("Are you sure want to logout of the application?");
                    dialog.getTv_OK().setText("Yes");
                    dialog.getTv_OK().setTextColor(getResources().getColor(R.color.olive));
                    dialog.getTv_Cancel().setText("No");
                    dialog.getTv_Cancel().setTextColor(getResources().getColor(R.color.black));
                    dialog.getLl_cancel().setVisibility(View.VISIBLE);
                    dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            LogOutAppOffline();
                        }
                    });
                    dialog.getLl_cancel().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            navigationView.setCheckedItem(R.id.nav_home);
                        }
                    });
                    } else {
                    final com.cytavik.staticfunction.CustomDialog dialog = new com.cytavik.staticfunction.CustomDialog(SmartSchoolMenuActivity.this);
                    dialog.show();
                    dialog.getTv_msg().setText("Are you sure want to logout of the application?");
                    dialog.getTv_OK().setText("Yes");
                    dialog.getTv_OK().setTextColor(getResources().getColor(R.color.olive));
                    dialog.getTv_Cancel().setText("No");
                    dialog.getTv_Cancel().setTextColor(getResources().getColor(R.color.black));
                    dialog.getLl_cancel().setVisibility(View.VISIBLE);
                    dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            LogOutApp();
                        }
                    });
                    dialog.getLl_cancel().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            navigationView.setCheckedItem(R.id.nav_home);
                        }
                    });
                }
                break;


            case R.id.nav_faqs:
                startActivityWithAnimation(new Intent(SmartSchoolMenuActivity.this, FAQS_activity.class));
                break;

            case R.id.nav_demo:
                startActivity(new Intent(this, RequestDemoActivity.class));
                break;


            // Opens the policy page through ACTION_VIEW, so an installed browser or other handler
            // of the URI shows it.
            case R.id.nav_privacy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.institute.example/privacy-policy/")));
                break;
            // Any other id clears viewIsAtHome, so the next back press sends the user to the home
            // fragment through displayView.
            default:
                viewIsAtHome = false;
                break;
        }
        // The drawer is closed after every id but nav_hamburger, including the ones that start
        // another activity.
        DrawerLayout drawer1 = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer1.closeDrawer(GravityCompat.START);

    }
    /**
     * Single-choice dialog over quality, with lastchecked_position_for_playback preselected. A tap
     * stores the chosen name and index and closes the dialog. For example, which 2 stores "Medium"
     * and index 2. The builder uses context, so initialize must have run first.
     */
    private void createDialogforQualityChange() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Change Video Quality");
        alertDialogBuilder.setSingleChoiceItems(new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_single_choice, quality), lastchecked_position_for_playback, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ListView lw = ((AlertDialog) dialog).getListView();
                lw.getAdapter().getItem(lw.getCheckedItemPosition());
                lastchecked_position_for_playback = which;
                AppPreference.setVideoQuality(context, quality.get(which));
                dialog.dismiss();
            }
        });
        alertDialogBuilder.create();
        alertDialogBuilder.show();
    }

    /**
     * Finds the toolbar and installs it as the support action bar. The getSupportActionBar calls
     * in initDrawer depend on this having run.
     */
    private Toolbar getToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        return toolbar;
    }

    /**
     * Builds the drawer toggle with custom slide handling and sets the hamburger drawable as the
     * up icon. It then attaches both navigation views to this activity and opens the first screen
     * by routing a bottom bar item through onNavigationItemSelected.
     */
    private void initDrawer() {
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                hideKeyboard();
                // Shifts the main content right by the drawer's open fraction of its width. For
                // example, offset 0.5 on a 300 px drawer moves it 150 px, so the content slides
                // along with the drawer.
                allLayoutContainer.setTranslationX(slideOffset * drawerView.getWidth());
                // Keeps the drawer drawn above the content, which has been translated under it.
                drawer.bringChildToFront(drawerView);
                drawer.requestLayout();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // The menu help overlay shows on the first opening only, because showMenuOverLay
                // stores setmenu true.
                if (!AppPreference.getmenu(SmartSchoolMenuActivity.this)) {
                    showMenuOverLay();
                }
            }
        };
        // Registers the toggle as the drawer's listener, so the slide and open hooks above receive
        // drawer events.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.hamburger);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // A null tint list keeps the menu icons in their own colours instead of a single tint.
        navigationView.setItemIconTintList(null);
        bottomNavigationView=(BottomNavigationView) findViewById(R.id.main_bottomnav);
        bottomNavigationView.setItemIconTintList(null);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        navigationView.setNavigationItemSelectedListener(this);
        // A stored fragment name of "practice_instruction" routes the third bottom item (index 2)
        // through displayView; otherwise the first item is used. The stored name is then reset to
        // "home_frag", so the practice start happens only once.
        if (AppPreference.getFrag_name(SmartSchoolMenuActivity.this).equalsIgnoreCase("practice_instruction")){
            onNavigationItemSelected(bottomNavigationView.getMenu().getItem(2));
            AppPreference.setFrag_name(SmartSchoolMenuActivity.this,"home_frag");
        }
        else {
            onNavigationItemSelected(bottomNavigationView.getMenu().getItem(0));
            AppPreference.setFrag_name(SmartSchoolMenuActivity.this,"home_frag");
        }
    }

    /**
     * Binds the header and toolbar views, fills the header text from preferences, loads the
     * profile picture and builds the subscription selector. It runs after initDrawer, which
     * assigns navigationView, used here for every header lookup.
     */
    private void initUi() {
        fragentContainer = (RelativeLayout) findViewById(R.id.content_smartschool);
        allLayoutContainer = (CoordinatorLayout) findViewById(R.id.allLayoutContainer);
        imageViewplaces = (ImageView) toolbar.findViewById(R.id.imageViewplaces);
        horizontal_recycler_view = (RecyclerView) navigationView.getHeaderView(0).findViewById(R.id.horizontal_recycler_view);
        ll_right = (LinearLayout) navigationView.getHeaderView(0).findViewById(R.id.ll_right);
        ll_left = (LinearLayout) navigationView.getHeaderView(0).findViewById(R.id.ll_left);
        imgedt=(ImageView)navigationView.getHeaderView(0).findViewById(R.id.imgedt);
        profile_img=(com.mikhaellopez.circularimageview.CircularImageView) navigationView.getHeaderView(0).findViewById(R.id.header_image);
        btnsubscribe=(Button)toolbar.findViewById(R.id.btnsubscribe);
        titleheader = (TextView) toolbar.findViewById(R.id.titleheader);
        txt_student_name=(TextView)navigationView.getHeaderView(0).findViewById(R.id.student_name);
        txt_class_name=(TextView)navigationView.getHeaderView(0).findViewById(R.id.class_name);
        change_class_layout=(LinearLayout)navigationView.getHeaderView(0).findViewById(R.id.change_class_layout);
        // The version text view lives in the action view of the nav_log_version menu item, not in
        // the header.
        version_name=(TextView)navigationView.getMenu().findItem(R.id.nav_log_version).getActionView().findViewById(R.id.version_name);
        version_name.setText(AppPreference.getVersionName(context));
        txt_student_name.setText(AppPreference.getName(context));
        txt_class_name.setText(AppPreference.getStandardname(context)+"  class");
        // Both cache policies skip cached copies, so the picture is fetched from the network each
        // time and a changed photo shows at once. A failed load shows profile_placeholder.
        Picasso.with(this)
                .load("https://www.school-portal.example/app/quiz_engine/student/images/profile_pic/"+AppPreference.getUserName(SmartSchoolMenuActivity.this)+".jpg")
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .error(R.drawable.profile_placeholder)
                .placeholder(R.drawable.dummy_profile_image)
                .into(profile_img);
        prepare_for_login_view(AppPreference.getUsersubscription(SmartSchoolMenuActivity.this));

        // Both lists get the same label for each subscription: the board name, " - ", then
        // RomanNumerals of the standard code parsed as an int. A non-numeric code throws
        // NumberFormatException, and the raw code is used instead. For example, board B with code
        // X gives "B - X".
        horizontalList = new ArrayList<>();
        board_nameList = new ArrayList<>();
        sortStandard();
        // The loop's i is local and hides the back-press counter field of the same name.
        for (int i = 0; i < userSubscriptionList.size(); i++) {
            try{
                horizontalList.add(userSubscriptionList.get(i).getBoardName()+" - "+RomanNumerals(Integer.valueOf(userSubscriptionList.get(i).getStandardCode())));
                board_nameList.add(userSubscriptionList.get(i).getBoardName()+" - "+RomanNumerals(Integer.valueOf(userSubscriptionList.get(i).getStandardCode())));
            }catch (NumberFormatException e){
                e.printStackTrace();
                horizontalList.add(userSubscriptionList.get(i).getBoardName()+" - "+ userSubscriptionList.get(i).getStandardCode());
                board_nameList.add(userSubscriptionList.get(i).getBoardName()+" - "+ userSubscriptionList.get(i).getStandardCode());
            }
        }
        horizontalAdapter = new HorizontalAdapter(horizontalList,board_nameList);
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(SmartSchoolMenuActivity.this, LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view.setLayoutManager(horizontalLayoutManagaer);
        horizontal_recycler_view.setAdapter(horizontalAdapter);
        // Stops the drawer from intercepting touches that start on the list, so horizontal swipes
        // scroll the list instead of dragging the drawer. Returning false leaves the event for the
        // list to handle.
        horizontal_recycler_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                drawer.requestDisallowInterceptTouchEvent(true);
                horizontal_recycler_view.requestDisallowInterceptTouchEvent(false);
                return false;
            }

        });
        // The arrow rows scroll the header list one item at a time, through moveNxt and movePre.
        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveNxt();
            }
        });

        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                movePre();
            }
        });

        imageViewplaces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(SmartSchoolMenuActivity.this, "Subscription img clicked", Toast.LENGTH_LONG).show();
            }
        });

        btnsubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SmartSchoolMenuActivity.this, SubscriptionActivity.class);
                startActivityWithAnimation(intent);
            }
        });
        // Closes the drawer if it is open, then opens the profile update screen.
        imgedt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                Intent intent = new Intent(SmartSchoolMenuActivity.this, ProfileUpdateActivity.class);
                SmartSchoolMenuActivity.this.startActivity(intent);

            }
        });
    }

    /**
     * Collects removable storage roots into the shared results field and returns them as an array.
     * It first checks the app-specific external directories. If none qualifies, it reads the mount
     * table. Finally it filters by path shape, which depends on the API level.
     */
    public String[] getExternalStorageDirectories(List<String> paths) {
        // results is a field, so it is cleared first; otherwise paths from an earlier call would
        // carry over.
        results.clear();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File[] externalDirs = getExternalFilesDirs(null);
            String internalRoot = Environment.getExternalStorageDirectory().getAbsolutePath().toLowerCase();
            for (File file : externalDirs) {
                if (file == null)
                    continue;
                // Cuts the path at "/Android" to get the volume root, e.g.
                // "/storage/1a2b-3c4d/Android/data/pkg/files" becomes "/storage/1a2b-3c4d".
                String path = file.getPath().split("/Android")[0];
                boolean addPath = false;
                // Only storage outside the primary external storage root is considered
                if (!path.toLowerCase().startsWith(internalRoot)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // From API 21, isExternalStorageRemovable for that directory decides.
                        // Before that, the volume only has to be in the mounted state.
                        addPath = Environment.isExternalStorageRemovable(file);
                    } else {
                        addPath = Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(file));
                    }
                }

                if (addPath) {
                    results.add(path);
                }
            }
        }
        // Fall back to the mount table when no removable storage was found
        if (results.isEmpty()) {
            String output = "";
            try {
                // Runs the pipeline through a shell, and waitFor comes before reading, so this
                // call blocks until the process exits. Any exception is printed and leaves output
                // empty, which adds nothing.
                final Process process = new ProcessBuilder().command("sh", "-c", "mount | grep /dev/block/vold").redirectErrorStream(true).start();
                process.waitFor();
                final InputStream is = process.getInputStream();
                final byte[] buffer = new byte[1024];
                while (is.read(buffer) != -1) {
                    output = output + new String(buffer);
                }
                is.close();
            } catch (final Exception e) {
                e.printStackTrace();
            }
            if (!output.trim().isEmpty()) {
                // Splits the output into lines and keeps the third space-separated field of each
                // one (index 2).
                String devicePoints[] = output.split("\n");
                for (String voldPoint: devicePoints) {
                    results.add(voldPoint.split(" ")[2]);
                }
            }
        }

        // On API 23+ keep only volume-id style paths (e.g. 1234-ABCD), otherwise keep sdcard/ext paths
        if (Build.VERSION.SDK_INT >= 23) {
            for (int i = 0; i < results.size(); i++) {

                // matches needs the whole string to fit, so the volume id must end the path:
                // "/storage/1a2b-3c4d" stays and "/storage/sdcard1" is removed. Lowercasing first
                // lets upper-case ids pass the lower-case hex class.
                if (!results.get(i).toLowerCase().matches(".*[0-9a-f]{4}[-][0-9a-f]{4}")) {
                    // i-- after remove keeps the loop on the element that moved into the removed
                    // slot, so no entry is skipped.
                    results.remove(i--);
                }
            }
        } else {
            for (int i = 0; i < results.size(); i++) {
                // Keeps paths containing "ext" or "sdcard" after lowercasing, e.g.
                // "/mnt/extSdCard" stays and "/mnt/usb" is removed.
                if (!results.get(i).toLowerCase().contains("ext") && !results.get(i).toLowerCase().contains("sdcard")) {
                    results.remove(i--);
                }
            }

        }
        String[] storageDirectories = new String[results.size()];
        for (int i = 0; i < results.size(); ++i) storageDirectories[i] = results.get(i);
        return storageDirectories;

    }

    @Override
    public void referView() {
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        im = (ImageView) findViewById(R.id.smartschool_image);


    }

    @Override
    public void initialize() {
        context = this;
        toolbar = getToolbar();
        fragmentManager = getSupportFragmentManager();
        intializeFragments();
        initDrawer();
        initUi();
    }

    @Override
    public void onBackPressed() {

        im.setVisibility(View.GONE);
        titleheader.setVisibility(View.VISIBLE);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        if (!viewIsAtHome) {
            navigationView.setCheckedItem(R.id.nav_home);
            displayView(R.id.nav_home);
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_smartschool);
            // backPressed is true when the fragment is none of the five listed types, and also
            // when no fragment is present, since instanceof is false for null.
            boolean backPressed = (!(fragment instanceof SelectSubjectFragment) &&
                    !(fragment instanceof PracticeSelectSubjectFragment)
                    && !(fragment instanceof PracticeTestSelectSubjectFragment)
                    && !(fragment instanceof PerformanceActivity)&&
                    !(fragment instanceof LiveLecturesFragment));


            if (!backPressed) {
                boolean isSelectSubject = fragment instanceof SelectSubjectFragment;
                if (isSelectSubject || fragment instanceof PracticeSelectSubjectFragment
                        || fragment instanceof PerformanceActivity||fragment instanceof LiveLecturesFragment)
                    navigationView.setCheckedItem(R.id.nav_home);
                // popBackStackImmediate runs the pop now instead of scheduling it. With an empty
                // back stack, only the home fragment reaches the exit prompt.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStackImmediate();
                } else if (fragment instanceof SmartSchoolHomeFragment) {
                    if (i == 0) {
                        i++;
                        Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
                    } else {
                        finish();
                    }
                }

                if (!isSelectSubject && !(fragment instanceof PracticeSelectSubjectFragment)
                        && !(fragment instanceof PerformanceActivity)) {
                    boolean isPerformance = fragment instanceof LiveLecturesFragment;
                } {

                    // The subscribe button is hidden on every pass through this branch, whatever
                    // the fragment type.
                    btnsubscribe.setVisibility(View.GONE);
                }
            } else {
                // These two fragments do not pop the back stack. They are replaced by a new home
                // fragment, and the home item is checked.
                if (fragment instanceof ClassListFragment||fragment instanceof DownloadManagerFragment) {
                    smartSchoolHomeFragment = new SmartSchoolHomeFragment();
                    titleheader.setText("Home");
                    replaceFragment(smartSchoolHomeFragment);
                    viewIsAtHome = true;
                    navigationView.setCheckedItem(R.id.nav_home);
                }

                if (fragment instanceof SmartSchoolHomeFragment) {

                    if (i == 0) {
                        i++;
                        Toast.makeText(SmartSchoolMenuActivity.this, "Press again to exit", Toast.LENGTH_SHORT).show();
                    } else {
                        // On this exit path set_is_thread_cancel is stored as true before
                        // finishing. The exit prompt in the branch above finishes without it.
                        AppPreference.set_is_thread_cancel(SmartSchoolMenuActivity.this,true);
                        SmartSchoolMenuActivity.this.finish();
                    }
                } else if (!(fragment instanceof ClassListFragment || fragment instanceof DownloadManagerFragment)
                        && getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStackImmediate();
                }
            }
        }
    }

    /**
     * Scrolls the header list to one item before the first visible item. For example, first
     * visible 3 scrolls to 2. At position 0 nothing happens.
     */
    private void movePre() {
        int firstVisiblePosition = ((LinearLayoutManager) horizontal_recycler_view.getLayoutManager()).findFirstVisibleItemPosition();
        if (firstVisiblePosition == ((LinearLayoutManager) horizontal_recycler_view.getLayoutManager()).findFirstVisibleItemPosition()) {
            if (firstVisiblePosition > 0) {
                horizontal_recycler_view.smoothScrollToPosition(firstVisiblePosition - 1);
            }
        }

    }

    /**
     * Scrolls to one item past the last visible item. For example, last visible 2 scrolls to 3.
     */
    private void moveNxt() {
        int firstVisiblePosition = ((LinearLayoutManager) horizontal_recycler_view.getLayoutManager()).findLastVisibleItemPosition();
        if (firstVisiblePosition == ((LinearLayoutManager) horizontal_recycler_view.getLayoutManager()).findLastVisibleItemPosition()) {
                horizontal_recycler_view.smoothScrollToPosition(firstVisiblePosition + 1);
        }
    }
    @Override
    public void applyTypeFace() {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void setUpActionBar() {

    }

    /**
     * Returns the index of the first label that equals subId, ignoring case, and checks rb when it
     * finds one. With no match it returns 0, the same value as a match at index 0.
     */
    private int getIndex(RadioButton rb, String subId) {
        int rbRadioIndex = 0;
        rb.setSelected(false);
        for (int m = 0; m < horizontalList.size(); m++) {
            if (horizontalList.get(m).toString().equalsIgnoreCase(subId)) {
                rb.setChecked(true);
                rbRadioIndex = m;
                break;
            }
        }
        return rbRadioIndex;
    }

    /**
     * Shows one radio button per subscription label in the drawer header. positionval marks the
     * active class: binding sets it when a row's label matches the stored board and standard, and
     * a tap sets it to the tapped row. Every time the row at positionval is bound, it writes its
     * subscription into preferences.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        private List<String> horizontalList;
        private List<String> board_nameList;
        private RadioButton lastCheckedRB = null;
        int selectedPosition = 0;
        /**
         * Starts at -1, so no row is checked until some label matches or the user taps a row.
         */
        int positionval = -1;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            RadioButton rdbtncourse;

            public MyViewHolder(View view) {
                super(view);
                rdbtncourse = (RadioButton) view.findViewById(R.id.rdbtncourse);
            }
        }


        /**
         * horizontalList drives the item count and the matching, and board_nameList supplies the
         * shown text. initUi builds both with identical labels in the same order as
         * userSubscriptionList.
         */
        public HorizontalAdapter(List<String> horizontalList,ArrayList<String> board_nameList) {
            this.horizontalList = horizontalList;
            this.board_nameList=board_nameList;
            notifyDataSetChanged();
        }

        @Override
        public HorizontalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nav_drawer_radi_item_row, parent, false);

            return new HorizontalAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final HorizontalAdapter.MyViewHolder holder, final int position) {
            // The shown text comes from board_nameList, while the match below uses horizontalList.
            // Both hold the same label at each index.
            holder.rdbtncourse.setText(board_nameList.get(position));
            try{
                // A non-numeric stored standard code throws here. The check is then retried with
                // the raw code, which matches the fallback labels built in initUi. Binding only
                // overwrites positionval on a match, so it keeps the last matched or tapped position.
                if(horizontalList.get(position).toString().equalsIgnoreCase(AppPreference.getBoardname(SmartSchoolMenuActivity.this)+" - "+RomanNumerals(Integer.valueOf(AppPreference.getStandardcode(SmartSchoolMenuActivity.this)))))
                    positionval = position;}
            catch (Exception e){
                e.printStackTrace();
                if(horizontalList.get(position).toString().equalsIgnoreCase(AppPreference.getBoardname(SmartSchoolMenuActivity.this)+" - "+AppPreference.getStandardcode(SmartSchoolMenuActivity.this)))
                    positionval = position;
            }
            // The matched row is checked. The stored board is set to the fixed name, and the other
            // class details are copied from userSubscriptionList at the same index, so the labels
            // must keep that list's order.
            if (position == positionval) {
                holder.rdbtncourse.setChecked(true);
                selectedPosition = positionval;
                holder.rdbtncourse.setChecked(position == selectedPosition);
                holder.rdbtncourse.setTag(position);
                // The currently selected class is stored as the active subscription
                return_current_class_key(userSubscriptionList.get(position).getStandardName());
                return_current_class_key(userSubscriptionList.get(position).getStandardName());
                AppPreference.setBoardname(SmartSchoolMenuActivity.this,"ACADSPRO ACADEMY");
                AppPreference.setStandardname(SmartSchoolMenuActivity.this,userSubscriptionList.get(position).getStandardName());
                AppPreference.setBasefolder(SmartSchoolMenuActivity.this, userSubscriptionList.get(position).getBaseFolder());
                AppPreference.setStandardcode(SmartSchoolMenuActivity.this,userSubscriptionList.get(position).getStandardCode());
                AppPreference.setSubjectCode(SmartSchoolMenuActivity.this, userSubscriptionList.get(position).getSubjectCode());
                AppPreference.setLife_time(SmartSchoolMenuActivity.this,userSubscriptionList.get(position).getIsLifetime());
                AppPreference.setValidtill(SmartSchoolMenuActivity.this,userSubscriptionList.get(position).getValidTill());
                AppPreference.setValidtillnumber(SmartSchoolMenuActivity.this,userSubscriptionList.get(position).getValidTillnumber());
            } else {
                // Recycled row views can keep an earlier checked state, so rows that do not match
                // are unchecked explicitly here.
                holder.rdbtncourse.setChecked(false);
                selectedPosition = 0;
                holder.rdbtncourse.setChecked(false);
                holder.rdbtncourse.setTag(position);
            }
            // The listener captures the bound position. A tap makes it positionval and rebinds all
            // rows, so only the tapped row shows as checked, and its bind writes the preferences
            // once more.
            holder.rdbtncourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = (int) v.getTag();
                    selectedPosition = holder.getAdapterPosition();
                    positionval = position;
                    notifyItemChanged(position);
                    notifyDataSetChanged();
                    horizontalAdapter.notifyDataSetChanged();
                   // For any tap past the first row, the list scrolls to 2 and then to the tapped
                   // row. For example, tapping row 4 of 6 ends with row 4 in view.
                   if (position > 0) {

                        if ((position == 1 || position > 1) && horizontalList.size() >= 2) {
                            horizontal_recycler_view.scrollToPosition(2);
                            horizontal_recycler_view.scrollToPosition(position);
                        } else if ((position == 3 || position >= 3) && horizontalList.size() > 3) {
                            horizontal_recycler_view.scrollToPosition(3);
                            horizontal_recycler_view.scrollToPosition(position);
                        } else if (position == 7 || position > 7) {
                            horizontal_recycler_view.scrollToPosition(position - 4);
                            horizontal_recycler_view.scrollToPosition(position);
                        }
                    }
                    return_current_class_key(userSubscriptionList.get(position).getStandardName());
                    return_current_class_key(userSubscriptionList.get(position).getStandardName());
                    // The preferences are written here as well as in the bind, so the username,
                    // board and standard read just below already reflect the tapped class.
                    AppPreference.setBoardname(SmartSchoolMenuActivity.this,"ACADSPRO ACADEMY");
                    AppPreference.setStandardname(SmartSchoolMenuActivity.this,userSubscriptionList.get(position).getStandardName());
                    AppPreference.setBasefolder(SmartSchoolMenuActivity.this, userSubscriptionList.get(position).getBaseFolder());
                    AppPreference.setStandardcode(SmartSchoolMenuActivity.this,userSubscriptionList.get(position).getStandardCode());
                    AppPreference.setSubjectCode(SmartSchoolMenuActivity.this, userSubscriptionList.get(position).getSubjectCode());
                    AppPreference.setLife_time(SmartSchoolMenuActivity.this,userSubscriptionList.get(position).getIsLifetime());
                    AppPreference.setValidtill(SmartSchoolMenuActivity.this,userSubscriptionList.get(position).getValidTill());
                    AppPreference.setValidtillnumber(SmartSchoolMenuActivity.this,userSubscriptionList.get(position).getValidTillnumber());
                    String username = AppPreference.getUserName(context);
                    String boardname = AppPreference.getBoardname(context);
                    String standardname = AppPreference.getStandardname(context);
                    DatabaseHandler db = new DatabaseHandler(context);
                    List<OfflineContentPathClass> pathListDb = new ArrayList<>();
                    boolean check = false;
                    // Reads every stored offline content path; the loop below stops at the first
                    // row matching all three names, ignoring case.
                    pathListDb = db.getContentPath();
                    // Offline mode stays on only if content for this user, board and standard was downloaded
                    if (pathListDb.size() > 0) {
                        for (int m = 0; m < pathListDb.size(); m++) {
                            if (username.equalsIgnoreCase(pathListDb.get(m).getUser_name())
                                    && boardname.equalsIgnoreCase(pathListDb.get(m).getBoard_name())
                                    && standardname.equalsIgnoreCase(pathListDb.get(m).getStandard_name())) {
                                check = true;
                                break;
                            }
                        }
                    }
                    // This only ever switches offline mode off. A match leaves the flag as it was,
                    // on or off.
                    if (!check) {
                        AppPreference.setOffline(context, false);
                    }
                    // The home fragment is recreated after the preferences change, and the drawer
                    // closes, so the tap ends on the home screen.
                    smartSchoolHomeFragment = new SmartSchoolHomeFragment();
                    titleheader.setText("Home");
                    replaceFragment(smartSchoolHomeFragment);
                    viewIsAtHome = true;
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.START);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from horizontalList, so board_nameList must be at least as long, or
            // binding would index past its end.
            return horizontalList.size();
        }

    }

    private void intializeFragments() {


    }

    /**
     * Posts the user name, DEVICE_ID and customer name, blocking the screen with a non-cancelable
     * local Progress until a reply or an error arrives. The reply text passes through
     * correct_returnstring before the prefix checks.
     */
    private void refreshMainSmartSchool(){
        final com.cytavik.staticfunction.Progress pd = new com.cytavik.staticfunction.Progress(SmartSchoolMenuActivity.this);
        pd.setCancelable(false);
        pd.show();
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://www.learning-server.example/app/user_app/18_11_2016/refresh_main_with_customer.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("REPONCE_REFRESH",response);
                        if (response != null) {
                            hideKeyboard();
                            if (pd != null) {
                                pd.dismiss();
                            }
                            try {
                                String responseString = correct_returnstring(response);
                                // With the "found" prefix, the rest of the text is stored as the
                                // subscription. A reply shorter than the prefix being tested
                                // does not match it and gets the error dialog.
                                if (responseString.regionMatches(true, 0, "found", 0, 5)) {
                                    // The prefix match ignores case, so "FOUNDabc" stores "abc" as
                                    // the subscription, just as "foundabc" does.
                                    String result = responseString.substring(5, responseString.length());
                                    AppPreference.setUsersubscription(SmartSchoolMenuActivity.this,result);
                                } else if (responseString.regionMatches(true, 0, "logout", 0, 6)) {
                                    LogOutApp();
                                }
                                else
                                {
                                    final com.cytavik.staticfunction.CustomDialog dialog = new com.cytavik.staticfunction.CustomDialog(SmartSchoolMenuActivity.this);
                                    dialog.show();
                                    dialog.getTv_msg().setText("There is some problem at our server. Please try again after sometime.");
                                    dialog.getLl_cancel().setVisibility(View.GONE);
                                    dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (pd != null) {
                            pd.dismiss();
                        }
                        // On a network or server error, the progress is dismissed and a snackbar
                        // message shows instead of the dialog.
                        showSnakebar("There is some problem at our server");
                    }

                }
        ){

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", AppPreference.getUserName(SmartSchoolMenuActivity.this.getApplicationContext()));
                params.put("uuid", DEVICE_ID);
                params.put("customer_name", AppPreference.getCustomerName(SmartSchoolMenuActivity.this));
                return params;
            }

        };
        // With caching off, Volley always sends the request instead of answering it from an
        // earlier stored response.
        postRequest.setShouldCache(false);
        MySingleton.getInstance(SmartSchoolMenuActivity.this).addToRequestQueue(postRequest);

    }

    /**
     * Shows the first of three full-screen help dialogs, each dismissed by a tap on its body.
     * sethome is stored as true before anything shows, so onResume will not repeat the sequence
     * even if the dialogs are left open. Each method calls the next one right after show, so all
     * three are opened at once and stacked.
     */
    private void showOverLay() {

        AppPreference.sethome(SmartSchoolMenuActivity.this, true);
        final Dialog dialog = new Dialog(SmartSchoolMenuActivity.this,
                android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_help);
        RelativeLayout body = (RelativeLayout) dialog
                .findViewById(R.id.content);
        ImageView imgDetail = (ImageView) dialog.findViewById(R.id.img);
        imgDetail.setImageResource(R.mipmap.piechart);
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                dialog.dismiss();

            }
        });
        dialog.show();
        showOverLay1();

    }

    /**
     * Second overlay of the chain. It uses context, which initialize assigns, and then opens the
     * third overlay.
     */
    private void showOverLay1() {

        AppPreference.sethome(context, true);
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_help);
        RelativeLayout body = (RelativeLayout) dialog
                .findViewById(R.id.content);
        ImageView imgDetail = (ImageView) dialog.findViewById(R.id.img);
        imgDetail.setImageResource(R.mipmap.linechart);
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                dialog.dismiss();
            }
        });
        dialog.show();
        showOverLay2();

    }

    /**
     * Last overlay of the chain. It calls nothing further.
     */
    private void showOverLay2() {

        AppPreference.sethome(context, true);
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_help);
        RelativeLayout body = (RelativeLayout) dialog
                .findViewById(R.id.content);
        ImageView imgDetail = (ImageView) dialog.findViewById(R.id.img);
        imgDetail.setImageResource(R.mipmap.home_new);
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.smartschool, menu);
        is_server_updated = 1;
        save_student_app_usage = (new DatabaseHandler(SmartSchoolMenuActivity.this)).getStudentAppusageDesc();
        MenuItem item = menu.findItem(R.id.sync);
        // The status text sits in the action view of the sync item, so it is found through that
        // view rather than through the activity layout.
        txt_sync_status = (TextView) item.getActionView().findViewById(R.id.txt_sync);
        if (save_student_app_usage.size() > 0) {
            for (int i = 0; i < save_student_app_usage.size(); i++) {
                if (save_student_app_usage.get(i).getUpdated_on_server().equalsIgnoreCase("0")) {
                    is_server_updated = 0;
                    break;
                }
            }
        }
        if (is_server_updated == 1){
            txt_sync_status.setText("Sync completed");
            txt_sync_status.setTextColor(context.getResources().getColor(R.color.green));
        }
        else{
            txt_sync_status.setText("Sync pending");
            txt_sync_status.setTextColor(context.getResources().getColor(R.color.yellowperformance));
        }

        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Posts one usage row, under its own date (optype), with the time in milliseconds. On a "success" reply, the row with
     * random_id is marked as uploaded ("1") and the status shows complete once no row is pending. A reply that is not
     * JSON or has no "response" ends in the catch with no change. A network error shows the
     * no-internet dialog.
     */
    private void senddata1(final String optype, final String time, final String subject, final String standard,final String board,  final String user_name, final String book_name, final String random_id) {

        StringRequest postRequest = new StringRequest(Request.Method.POST,
                "https://www.learning-server.example/app/white_lable/partner_usage.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("REPONCE","response login "+response);
                        if(response!=null){
                            // pd is the shared field, so the first non-null reply dismisses it,
                            // whatever its content, even while other rows are still in flight.
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                            try {
                                JSONObject jobj = new JSONObject(response);
                                String my_response = jobj.getString("response");
                                if (my_response.equalsIgnoreCase("success")) {
                                    // The row is marked with "1" by its random_id, then all rows
                                    // are read again, so the label turns complete only when the
                                    // last pending row succeeds.
                                    DatabaseHandler db = new DatabaseHandler(SmartSchoolMenuActivity.this);
                                    db.updateStudentUsage(random_id, "1");
                                    save_student_app_usage = db.getStudentAppusageDesc();
                                    boolean pending = false;
                                    for (SaveStudentAppUsageDesc row : save_student_app_usage) {
                                        if (row.getUpdated_on_server().equalsIgnoreCase("0")) {
                                            pending = true;
                                            break;
                                        }
                                    }
                                    if (!pending) {
                                        txt_sync_status.setText("Sync completed");
                                        txt_sync_status.setTextColor(context.getResources().getColor(R.color.green));
                                        is_server_updated = 1;
                                    }
                                    referView();

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        final com.cytavik.staticfunction.CustomDialog dialog = new com.cytavik.staticfunction.CustomDialog(SmartSchoolMenuActivity.this);
                        dialog.show();
                        dialog.getTv_msg().setText(getResources().getString(R.string.no_internet_error));
                        dialog.getLl_cancel().setVisibility(View.GONE);
                        dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                    }
                })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The server receives the row's own date under "date", taken from the optype
                // argument, and the time in milliseconds, as computed by the caller.
                params.put("action", "update_usage_data");
                params.put("student_id", user_name);
                params.put("board_name", board);
                params.put("standard_name", standard);
                params.put("subject_name", subject);
                params.put("book_name",book_name);
                params.put("date", optype);
                params.put("time", time);
                params.put("random_id", random_id);
                params.put("type", "module_usage");
                params.put("customer_name", AppPreference.getCustomerName(SmartSchoolMenuActivity.this.getApplicationContext()));
                return params;
            }

        };
        postRequest.setShouldCache(false);
        MySingleton.getInstance(context).addToRequestQueue(postRequest);
    }

    /**
     * Posts the same row to a second endpoint, using "username" instead of "student_id" and the
     * time in its stored text form. The reply is only logged and errors are ignored, so this call
     * never changes row state or the sync label. The todayString parameter hides the field of that
     * name and carries the row's own date.
     */
    public void senddata(final String todayString, final String time, final String subject, final String standard, final String board, final String user_name, final String book_name, final String random_id) {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://www.learning-server.example/app/user_app/18_11_2016/save_student_usage_desc_with_customer.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("REPONCE", "response login " + response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", user_name);
                params.put("board_name", board);
                params.put("standard_name", standard);
                params.put("subject_name", subject);
                params.put("book_name", book_name);
                params.put("date", todayString);
                params.put("time", time);
                params.put("random_id", random_id);
                params.put("customer_name", AppPreference.getCustomerName(SmartSchoolMenuActivity.this));
                return params;
            }

        };
        postRequest.setShouldCache(false);
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(postRequest);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_refresh) {
            // is_server_updated comes from the last onCreateOptionsMenu or a senddata1 success,
            // not from a fresh database read at tap time.
            if (is_server_updated == 1){
                final com.cytavik.staticfunction.CustomDialog dialog = new com.cytavik.staticfunction.CustomDialog(context);
                dialog.show();
                dialog.getTv_msg().setText("Sync to server is already up to date");
                dialog.getLl_cancel().setVisibility(View.GONE);
                dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
            else {
                if (save_student_app_usage.size() > 0){
                    // Sends every pending row in one pass through both senddata and senddata1,
                    // without waiting for earlier replies. Tapping again before the replies arrive
                    // resends any row still marked "0".
                    for (int i = 0 ; i<save_student_app_usage.size() ; i++){
                       if(save_student_app_usage.get(i).getUpdated_on_server().equalsIgnoreCase("0")){
                           String tempdate = save_student_app_usage.get(i).getDate();
                           String temp = save_student_app_usage.get(i).getTime();
                           String temp_board = save_student_app_usage.get(i).getBoard_name();
                           String temp_standard = save_student_app_usage.get(i).getStandard();
                           String temp_username = save_student_app_usage.get(i).getUser_name();
                           String temp_subject = save_student_app_usage.get(i).getSubject();
                           String temp_book_name = save_student_app_usage.get(i).getBook_name();
                           String temp_id = save_student_app_usage.get(i).getRandom_id();
                           // seconds first holds the total seconds, then milliseconds. For
                           // example, "12:34" gives 12 * 60 + 34 = 754 seconds, which becomes
                           // 754000 ms. "7:05" and "123:45" take the else branch and give 425 and
                           // 7425 seconds. Any other shape makes parseInt throw
                           // NumberFormatException, and nothing here catches it.
                           long seconds = 0 ;
                           // Stored time is "mm:ss", "m:ss" or has more minute digits
                           if (temp.length()==5) {
                               int hours = Integer.parseInt(temp.substring(0, 2));
                               int minutes = Integer.parseInt(temp.substring(3));
                               seconds =  (hours * 60) + minutes;
                           }
                           else {
                               int hours = Integer.parseInt(temp.substring(0, temp.indexOf(':')));
                               int minutes = Integer.parseInt(temp.substring(temp.indexOf(':') + 1));
                               seconds =  (hours * 60) + minutes;
                           }
                           seconds = TimeUnit.SECONDS.toMillis(seconds);
                           Log.i("result", String.valueOf(seconds));
                           // The same shared dialog is shown once for each pending row, and the
                           // first senddata1 reply or error dismisses it.
                           if(pd!=null){
                               pd.show();
                           }
                           // senddata receives the time as stored, e.g. "12:34", and senddata1
                           // receives the converted milliseconds, e.g. "754000".
                           senddata(tempdate, temp, temp_subject, temp_standard, temp_board, temp_username, temp_book_name, temp_id);
                           senddata1(tempdate, String.valueOf(seconds), temp_subject, temp_standard, temp_board, temp_username, temp_book_name, temp_id);

                       }
                    }
                }
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the drawer help image once. setmenu is stored as true before the dialog shows, so
     * later calls to onDrawerOpened skip it. A tap on the body closes it.
     */
    private void showMenuOverLay() {
        AppPreference.setmenu(SmartSchoolMenuActivity.this, true);
        final Dialog dialog = new Dialog(SmartSchoolMenuActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_help);
        RelativeLayout body = (RelativeLayout) dialog.findViewById(R.id.content);
        ImageView imgDetail = (ImageView) dialog.findViewById(R.id.img);
        imgDetail.setImageResource(R.mipmap.menu_h);

        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        Log.i("on_destroy","destroy_menu_activity");
        // The app-running flag is stored as 1 on each destroy of this activity, including a finish
        // from the exit prompt, before the superclass tears the activity down.
        AppPreference.set_is_app_running(this,1);
        super.onDestroy();
    }


}
