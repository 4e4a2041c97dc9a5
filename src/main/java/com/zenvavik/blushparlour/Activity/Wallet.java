/*
 * Runs the signed-in home screen: a right-side navigation drawer, three tabbed fragments, an
 * auto-sliding offer banner, a product list grouped by category, three horizontal video rows, a
 * subscription trial card and an invite action. onCreate wires the views and starts one Volley
 * request per section, each on its own new request queue, and each response fills its RecyclerView
 * or pager when it arrives. Values read from Pref, chiefly the login id and user code, are reused
 * in request parameters and the invite link, and onCreate resets several static ConstantData
 * fields. The offer request also clears and refills the cart database, and onActivityResult can
 * replace the banner list. onResume refreshes the trial card on every return to the screen.
 */
package com.zenvavik.blushparlour.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.Adapter.Artist_Adapter;
import com.zenvavik.blushparlour.Adapter.DelayVideoAdapter;
import com.zenvavik.blushparlour.Adapter.Latest_Video_Adapter;
import com.zenvavik.blushparlour.Adapter.OfferBannerAdapter;
import com.zenvavik.blushparlour.Adapter.RecyclerViewDataAdapter;
import com.zenvavik.blushparlour.Custom.Cart_Database;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.Fragment.Parlour_Fragment;
import com.zenvavik.blushparlour.Fragment.Product_Fragment;
import com.zenvavik.blushparlour.Fragment.Video_Fragment;
import com.zenvavik.blushparlour.Login.Login;
import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.Model.LatestVideoDataModel;
import com.zenvavik.blushparlour.Model.OfferBanner;
import com.zenvavik.blushparlour.Model.SectionDataModel;
import com.zenvavik.blushparlour.Model.SingleItemModel;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the drawer's item listener itself, so onCreate registers this activity on the
 * NavigationView rather than a separate object.
 */
public class Wallet extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    DrawerLayout drawer;
    private RecyclerView rv_parlour_home, rv_artist, rv_latest_video, rvDelayVideo;
    /**
     * Created empty in onCreate; categorys builds and shows its own local list of the same name,
     * so this field stays empty.
     */
    ArrayList<SectionDataModel> allSampleData;
    /**
     * Both values are read from Pref in onCreate. manage_code is used in the invite link and the
     * code label, and manage_id is the POST parameter of the trial banner request.
     */
    private String manage_code, manage_id;
    private TextView txt_ref_code;
    private LinearLayout ll_invite_friend;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    ImageView draweerimg, img_live;
    NavigationView navigationView;
    /**
     * Written by Get_Top_Ten_Video's response, which replaces it with a fresh list before filling
     * it.
     */
    private ArrayList<DataModel> dataModelArrayList;
    /**
     * Parallel lists rebuilt by categories: one id per category, and product ids and image URLs
     * flattened across all categories in response order.
     */
    private ArrayList<String> category_sub_idsub, category_sub_imagesub, category_id;
    RelativeLayout layoutParent;
    ViewPager viewPagerBanner;
    private LinearLayout layout_dots;
    /**
     * Must exist before initBannerView runs, because requestForOfferBanner clears and fills this
     * database as soon as it is called.
     */
    Cart_Database cart_database;
    final int duration = 10;
    final int pixelsToMove = 20;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    OfferBannerAdapter bannerAdapter;
    /**
     * Shared with bannerAdapter, which is built on this list while it is still empty.
     * requestForOfferBanner appends to it, and onActivityResult replaces it with a new list.
     */
    ArrayList<OfferBanner> bannerList = new ArrayList<>();
    LinearLayout ll_live;
    LinearLayout llSearch;
    Button btn_all_video, btn_latest_video, btnDelayVideo;
    /**
     * Trial card whose visibility is decided only in Get_FreeTrialBanner's callbacks.
     */
    CardView llTrialView;
    private EditText etSearchArtist;
    private ImageView ivSearchArtist;

    /**
     * Each video response replaces its list with a new one, so a second response does not add to
     * the rows from the first.
     */
    private ArrayList<LatestVideoDataModel> latestVideoDataModels;
    private ArrayList<LatestVideoDataModel> delayVideoDataModels;

    /**
     * Maps each drawer id to a screen. Logout only opens the confirm dialog, and ids not listed
     * here just close the drawer. Returning true marks the item as handled, and the drawer closes
     * at END whichever item was picked.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.nav_about) {
            Intent intent = new Intent(Wallet.this, AboutUs.class);
            startActivity(intent);
        } else if (id == R.id.nav_feedback) {
            Intent intent = new Intent(Wallet.this, Feedback.class);
            startActivity(intent);

        } else if (id == R.id.nav_contatcus) {
            Intent intent = new Intent(Wallet.this, ContactUs.class);
            startActivity(intent);
        } else if (id == R.id.nav_faq) {
            Intent intent = new Intent(Wallet.this, Faq.class);
            startActivity(intent);
        } else if (id == R.id.nav_Logout) {
            // Logout waits for the user to confirm, so nothing is cleared here.
            alertMessage();
        } else if (id == R.id.nav_profile_update) {
            Intent intent = new Intent(Wallet.this, ProfileUpdate.class);
            startActivity(intent);

        } else if (id == R.id.nav_profile_notification) {
            Intent intent = new Intent(Wallet.this, Notification.class);
            startActivity(intent);
        } else if (id == R.id.nav_terms_condition) {
            Intent intent = new Intent(Wallet.this, TermsAndCondition.class);
            // TermsAndCondition receives its page title and page address through the standard
            // EXTRA_TITLE and EXTRA_TEXT keys. The privacy branch below reuses the same screen
            // with different values.
            intent.putExtra(Intent.EXTRA_TITLE, "Terms & Condition");
            intent.putExtra(Intent.EXTRA_TEXT, "https://salon.example/app/hp_services/terms-and-condition.php");
            startActivity(intent);

        } else if (id == R.id.nav_return_policy) {
            Intent intent = new Intent(Wallet.this, TermsAndCondition.class);
            intent.putExtra(Intent.EXTRA_TITLE, "Privacy Policy");
            intent.putExtra(Intent.EXTRA_TEXT, "https://salon.example/app/hp_services/privacy-policy.php");
            startActivity(intent);
        } else if (id == R.id.nav_treatment) {
            Intent intent = new Intent(Wallet.this, AddTreatment.class);
            startActivity(intent);

        } else if (id == R.id.nav_subscription) {
            Intent intent = new Intent(Wallet.this, ActivityUnsubscribeInfo.class);
            startActivity(intent);
        }

        // Looked up again even though onCreate stores the same view in the drawer field.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.END);
        return true;
    }

    /**
     * The order of steps matters. The layout is inflated before any findViewById, and
     * cart_database is created before initBannerView because the banner request uses it at once.
     * Pref values are read before the invite and label code uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        // Ads are initialised with the app id string resource before displayBannerAds asks for its
        // first ad.
        MobileAds.initialize(this, getResources().getString(R.string.ad_mob_id));
        // Created before initBannerView because requestForOfferBanner calls deleteDatabase on it
        // immediately.
        cart_database = new Cart_Database(Wallet.this);
        displayBannerAds();

        // Sends this device's id and push token to the server once per onCreate, without waiting
        // for the result.
        storeFcmTokenToServer();

        // Init offer banner...
        initBannerView();

        // Clears static ConstantData fields that other screens set. Location is copied from Pref,
        // defaulting to an empty string when nothing is stored.
        ConstantData.description = "";
        ConstantData.VideoStatus = "";
        ConstantData.fromMyCart = "";
        // Latitude and longitude are kept as strings exactly as stored. An empty value means no
        // saved location.
        ConstantData.lati = Pref.getStringValue(Wallet.this, "manage_latitude", "");
        ConstantData.longi = Pref.getStringValue(Wallet.this, "manage_longitude", "");
        allSampleData = new ArrayList<SectionDataModel>();

        // Both default to an empty string. That empty string is then sent as the manage_id
        // parameter and placed in the invite link if the user never stored one.
        manage_code = Pref.getStringValue(Wallet.this, "manage_code", "");
        manage_id = Pref.getStringValue(Wallet.this, "manage_id_login", "");
        img_live = (ImageView) findViewById(R.id.img_live);
        llTrialView = (CardView) findViewById(R.id.llTrialView);

        rv_parlour_home = (RecyclerView) findViewById(R.id.rv_parlour);
        rv_artist = (RecyclerView) findViewById(R.id.rv_artist);
        rv_latest_video = (RecyclerView) findViewById(R.id.rv_latest_video);
        rvDelayVideo = (RecyclerView) findViewById(R.id.rv_delay_video);
        ll_live = (LinearLayout) findViewById(R.id.ll_live);
        llSearch = (LinearLayout) findViewById(R.id.llSearch);


        btn_all_video = (Button) findViewById(R.id.btn_all_video);
        btn_latest_video = (Button) findViewById(R.id.btn_latest_video);
        btnDelayVideo = (Button) findViewById(R.id.btn_delay_video);
        etSearchArtist = (EditText) findViewById(R.id.et_search_artist);
        ivSearchArtist = (ImageView) findViewById(R.id.iv_search_artist);

        // Live video opens directly, with no extras and no subscription check here.
        ll_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Wallet.this, LiveVideo.class);
                startActivity(intent);
            }
        });

        // The three video buttons differ only in the type extra: 1 for all videos, 2 for latest
        // and 3 for delayed. All pass statusData 0, statusCheck paid and an empty artist, after
        // clearing ConstantData.VideoStatus.
        btnDelayVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConstantData.VideoStatus = "";
                Intent intent = new Intent(Wallet.this, AllVideos.class);
                intent.putExtra("statusData", "0");
                intent.putExtra("statusCheck", "paid");
                intent.putExtra("artist", "");
                intent.putExtra("type", "3");
                startActivity(intent);
            }
        });

        btn_latest_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstantData.VideoStatus = "";
                Intent intent = new Intent(Wallet.this, AllVideos.class);
                intent.putExtra("statusData", "0");
                intent.putExtra("statusCheck", "paid");
                intent.putExtra("artist", "");
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });

        btn_all_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstantData.VideoStatus = "";
                Intent intent = new Intent(Wallet.this, AllVideos.class);
                intent.putExtra("statusData", "0");
                intent.putExtra("statusCheck", "paid");
                intent.putExtra("artist", "");
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Wallet.this, SearchActivity.class);
                startActivity(intent);
            }
        });

        // The artist search reuses AllVideos with type 0 and the typed name as the artist extra.
        ivSearchArtist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String artistName = etSearchArtist.getText().toString();
                // Only an exactly empty field is rejected. A name made only of spaces passes
                // through unchanged.
                if (artistName.equals("")) {
                    Toast.makeText(Wallet.this, "Please enter artist name", Toast.LENGTH_SHORT).show();
                } else {
                    ConstantData.VideoStatus = "";
                    Intent intent = new Intent(Wallet.this, AllVideos.class);
                    intent.putExtra("statusData", "0");
                    intent.putExtra("statusCheck", "paid");
                    intent.putExtra("artist", artistName);
                    intent.putExtra("type", "0");
                    startActivity(intent);
                }
            }
        });

        // The item size of each list does not depend on its content, so RecyclerView can skip
        // re-measuring it when the adapter changes.
        rv_parlour_home.setHasFixedSize(true);
        rv_artist.setHasFixedSize(true);
        rv_latest_video.setHasFixedSize(true);
        rvDelayVideo.setHasFixedSize(true);

        // The product list scrolls vertically and holds one section per category. The three video
        // rows scroll horizontally.
        rv_parlour_home.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_artist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_latest_video.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvDelayVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        ll_invite_friend = (LinearLayout) findViewById(R.id.ll_invite_friend);
        txt_ref_code = (TextView) findViewById(R.id.txt_ref_code);

        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // The adapter has to be set on the pager before setupWithViewPager, which builds one tab
        // per page from getPageTitle.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        String Url = "https://salon.example/app/hp_services/parlour-product-home.php";
        // Starts the four data loads in parallel. Each result lands in its own RecyclerView
        // whenever it arrives, in no fixed order.
        getallProducts(Url);


        String Top_Ten_Video = "https://salon.example/app/hp_services/top-ten-video.php";
        Get_Top_Ten_Video(Top_Ten_Video);

        String Latest_Video = "https://salon.example/app/hp_services/latest-video.php";
        Get_Latest_Video(Latest_Video);

        String delayLiveVideo = "https://salon.example/app/hp_services/delay-live-video.php";
        Get_Delay_Video(delayLiveVideo);

        // Builds a store listing link whose referrer parameter is this user's code, then shares it
        // as plain text.
        ll_invite_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked first because the intent is limited to that one package. Without it,
                // startActivity would have no app to open.
                boolean appstatus = appInstalledOrNot("com.whatsapp");
                // If manage_code is empty, the link still goes out with an empty referrer.
                String url = "https://play.google.com/store/apps/details?id=com.zenvavik.blushparlour&referrer=" + manage_code;
                Intent intent = new Intent();
                // The package is set again inside the branch. Only the branch where the app is
                // present sends the intent.
                intent.setPackage("com.whatsapp");
                if (appstatus) {
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, url);
                    intent.setType("text/plain");
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                } else {
                    ConstantData.displayAlert("Alert...!!", "WhatsApp not Installed", Wallet.this);
                }
            }
        });


        // Shows the same code that goes into the invite referrer.
        txt_ref_code.setText("User Code: " + manage_code);

        draweerimg = (ImageView) findViewById(R.id.draweerimg);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle listens to drawer slides and syncState matches its state to whether the
        // drawer starts open. It is given no toolbar, so it does not add a toolbar button;
        // draweerimg opens the drawer instead.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The header view at index 0 is the layout declared as the NavigationView's header.
        View headerview = navigationView.getHeaderView(0);
        TextView txtdevice = (TextView) headerview.findViewById(R.id.txt_device);

        // ANDROID_ID is the same device id that storeFcmTokenToServer and the offer request send
        // to the server.
        String device_ID = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        txtdevice.setText("Device Id. " + device_ID);
        // Opens the drawer on the right. onNavigationItemSelected and onBackPressed close it with
        // GravityCompat.END.
        draweerimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.RIGHT);
            }
        });

        // The trial card leads to the subscription screen. Whether it is shown at all is decided
        // in Get_FreeTrialBanner.
        llTrialView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Wallet.this, Subscribe.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs after onCreate and on every return to this screen, so the trial card reflects the
     * latest subscription state from the server.
     */
    @Override
    protected void onResume() {
        // The subscription flags come from the contact-us endpoint's contactus object.
        String data = "https://salon.example/app/hp_services/contact-us.php";
        Get_FreeTrialBanner(data);
        super.onResume();
    }

    /**
     * Posts manage_id and decides whether the trial card is shown. A blocking progress dialog
     * stays up until a response or an error arrives.
     */
    public void Get_FreeTrialBanner(String data) {

        try {

            // Only a touch outside is blocked. The back key can still cancel this dialog, unlike
            // the one in getallProducts.
            final ProgressDialog progressDialog_ = new ProgressDialog(Wallet.this);
            progressDialog_.setTitle("Processing..");
            progressDialog_.setMessage("Please wait..");
            progressDialog_.setCanceledOnTouchOutside(false);
            progressDialog_.show();
            // A new request queue is created on each call, including every onResume.
            RequestQueue requestQueue = Volley.newRequestQueue(this);

            // The body is parsed by hand as a string so that a JSON failure can still hide the
            // card.
            StringRequest postRequest = new StringRequest(Request.Method.POST, data,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject jsonObject1 = jsonObject.getJSONObject("contactus");
                                // Both flags are saved to Pref so other screens can read the last
                                // known subscription state.
                                Pref.setIntValue(Wallet.this, "cancelsubscrib", jsonObject1.getInt("cancelsubscrib"));
                                Pref.setIntValue(Wallet.this, "subscrib", jsonObject1.getInt("subscrib"));

                                // Reads back the value just saved. The default of 0 only applies
                                // if that save did not take effect.
                                int subscribe = Pref.getIntValue(Wallet.this, "subscrib", 0);
                                // The card shows only when hideshowsubscrib is 1 and subscrib is
                                // 0. For example, 1 and 0 shows it, 1 and 1 hides it, and 0 hides
                                // it whatever subscrib is.
                                int isShowSubscribePrompt = jsonObject1.getInt("hideshowsubscrib");
                                if (isShowSubscribePrompt == 1) {
                                    if (subscribe == 0) {
                                        llTrialView.setVisibility(View.VISIBLE);
                                    } else {
                                        llTrialView.setVisibility(View.GONE);
                                    }
                                } else {
                                    llTrialView.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                // A malformed or missing field hides the card instead of leaving
                                // it in its previous state.
                                llTrialView.setVisibility(View.GONE);
                                e.printStackTrace();
                            }
                            // Placed after the try and catch so the dialog closes on both parse
                            // outcomes.
                            progressDialog_.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a network error the card is hidden and Volley's error message is
                            // shown. String.valueOf turns a null message into the text "null".
                            llTrialView.setVisibility(View.GONE);
                            Toast.makeText(Wallet.this, String.valueOf(error.getMessage()), Toast.LENGTH_SHORT).show();
                            progressDialog_.dismiss();

                        }
                    }
            ) {
                // Volley calls getParams to form-encode the POST body. manage_id is read from the
                // field at that moment.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("manage_id", manage_id);

                    return params;
                }
            };

            // Sets a 120-second initial timeout and keeps Volley's default retry count and backoff
            // multiplier. The other requests in this class use the same policy.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            requestQueue.add(postRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds three fragments in a fixed order. That order sets both the tab order and the position
     * index that getItem receives.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapters adapter = new ViewPagerAdapters(getSupportFragmentManager());
        adapter.addFragment(new Parlour_Fragment(), "Parlour");
        adapter.addFragment(new Product_Fragment(), "Product");
        adapter.addFragment(new Video_Fragment(), "Video");
        // All fragments are added before setAdapter, so getCount already returns 3 when the pager
        // first asks.
        viewPager.setAdapter(adapter);
    }

    /**
     * Static, so the adapter holds no reference to this activity. It serves fragments and tab
     * titles from two lists that share the same index.
     */
    static class ViewPagerAdapters extends FragmentPagerAdapter {
        /**
         * addFragment appends to both lists together, which keeps them the same length. A given
         * position then names the fragment and its title.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapters(FragmentManager manager) {
            super(manager);
        }

        /**
         * The position must be below getCount. The same Fragment instance is returned each time it
         * is asked for.
         */
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Must be called before the adapter is attached. This adapter never calls
         * notifyDataSetChanged, so a later addition would not reach the pager.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * Used by TabLayout.setupWithViewPager for each tab's label.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Reports whether the named package is installed, using the lookup's exception as the "not
     * installed" signal.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            // Throws NameNotFoundException when the package is absent, so execution reaches the
            // next line only for an installed app.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Sets up the banner pager hidden and empty, then asks the server for offers.
     * displayResultData shows the banner once data arrives.
     */
    private void initBannerView() {
        layoutParent = (RelativeLayout) findViewById(R.id.banner_parent_layout);
        viewPagerBanner = (ViewPager) findViewById(R.id.view_pager_offer);
        layout_dots = (LinearLayout) findViewById(R.id.layout_dots);
        // Creating Adapter Class
        bannerAdapter = new OfferBannerAdapter(Wallet.this, bannerList);
        // The adapter starts on the empty bannerList. requestForOfferBanner or onActivityResult
        // later pass it real items.
        viewPagerBanner.setAdapter(bannerAdapter);
        // Stays hidden until displayResultData receives at least one offer.
        layoutParent.setVisibility(View.GONE);
        // Draws dots for the adapter's current count. addBottomDots highlights nothing when that
        // count is zero.
        addBottomDots(layout_dots, bannerAdapter.getCount(), 0);
        // on pager change listener
        viewPagerBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Redraws all dots on each page change so that only the selected page's dot is tinted.
            @Override
            public void onPageSelected(int position) {
                addBottomDots(layout_dots, bannerAdapter.getCount(), position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Sent last, after the adapter and listener are in place, so the response can safely
        // update them.
        requestForOfferBanner();
    }

    /**
     * Loads one ad into the layout's AdView. It relies on MobileAds.initialize having been called
     * first in onCreate.
     */
    public void displayBannerAds() {
        AdView mAdView = (AdView) findViewById(R.id.main_ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Rebuilds the indicator from scratch each time. It removes the old dots, adds size new white
     * dots and tints the dot at current with the primary colour.
     */
    private void addBottomDots(LinearLayout layout_dots, int size, int current) {
        // size may be zero, giving an empty array and no dots.
        ImageView[] dots = new ImageView[size];
        // Clears the previous dots first, so repeated calls do not stack up indicators.
        layout_dots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);
            // Each dot is 20 by 20 pixels with 10 pixels on either side. That is 40 pixels of
            // width per dot, so three dots take 120 pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(20, 20));
            params.setMargins(10, 0, 10, 0);
            dots[i].setLayoutParams(params);
            dots[i].setImageResource(R.drawable.shape_circle);
            dots[i].setColorFilter(ContextCompat.getColor(this, R.color.full_white));
            layout_dots.addView(dots[i]);
        }
        // Guards the empty case. Otherwise current must be below size: with size 3 and current 1,
        // the second of three dots is tinted.
        if (dots.length > 0)
            dots[current].setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    /**
     * Registers this device with the server in a single GET. It sends the login id, ANDROID_ID,
     * the push token and a fixed device type of 1.
     */
    private void storeFcmTokenToServer() {
        String Device_token = FirebaseInstanceId.getInstance().getToken();
        String device_ID = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String manage_id = Pref.getStringValue(Wallet.this, "manage_id_login", "");
        // The values are concatenated straight into the query string, and manage_device_type is
        // always 1 here.
        String url = "https://salon.example/app/hp_services/customer-device.php?manage_id=" + manage_id + "&manage_device_id=" + device_ID + "&manage_fcm_regid=" + Device_token + "&manage_device_type=1";
        RequestQueue queue = Volley.newRequestQueue(this);
        // The response is only logged and errors are ignored, so the screen does not depend on
        // this call.
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET, url, null,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.v("re", response.toString());

                    }

                },
                new Response.ErrorListener() {

                    // An empty handler, so a failed registration is neither retried nor shown to
                    // the user.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }

                });
        postRequest.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }

    /**
     * Asks for confirmation before logging out. Yes clears the login keys and moves to Login, and
     * No just closes the dialog.
     */
    public void alertMessage() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Only these three keys are removed. Other stored values, such as
                        // manage_id_login and manage_code, remain in Pref.
                        Pref.removeValue(Wallet.this, "IsLogin");
                        Pref.removeValue(Wallet.this, "manage_email_login");
                        Pref.removeValue(Wallet.this, "manage_address_profile");

                        // Login is started before finish, and finishing this activity means back
                        // does not return to the home screen.
                        Intent intent = new Intent(Wallet.this, Login.class);
                        startActivity(intent);
                        finish();

                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        dialog.dismiss();
                        break;
                }
            }
        };

        // Uses the support library dialog, while displayAlert uses the platform one.
        AlertDialog.Builder builder = new AlertDialog.Builder(Wallet.this);
        builder.setMessage("Are you sure want to logout ?");

        builder.setCancelable(true);
        builder.setPositiveButton("yes", dialogClickListener);
        builder.setNegativeButton("No", dialogClickListener);

        final AlertDialog alert11 = builder.create();
        // The buttons can be coloured only once the dialog is showing, so both are tinted in
        // onShow.
        alert11.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.md_pink_800));
                alert11.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.md_pink_800));
            }

        });
        alert11.show();
    }

    /**
     * Fetches the category and product tree with a GET and hands the parsed object to categorys. A
     * non-cancelable progress dialog stays up until a response or an error.
     */
    public void getallProducts(String data) {
        final ProgressDialog progressDialog = new ProgressDialog(Wallet.this);
        progressDialog.setMessage("Please wait..");
        progressDialog.setTitle("Processing..");
        // Unlike the trial dialog, back cannot dismiss this one. Only the two callbacks below
        // close it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        RequestQueue queue = Volley.newRequestQueue(this);
        // JsonObjectRequest parses the body itself. A response that is not a JSON object is passed
        // to the error listener.
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET, data, null,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // response
                        categorys(response);
                        // Dismissed only after categorys has built and set the adapter.
                        progressDialog.dismiss();

                    }

                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.v("errors", String.valueOf(error));
                        // Errors are only logged, so the product list stays empty with no message
                        // to the user.
                        progressDialog.dismiss();
                    }
                }


        );
        postRequest.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }

    /**
     * Turns the category array into one section per category, each holding its products. It also
     * fills the three parallel lists the adapter needs.
     */
    public void categorys(JSONObject jsonObject) {

        // New lists on each call, so a repeated load does not mix in products from the previous
        // response.
        category_sub_idsub = new ArrayList<>();
        category_sub_imagesub = new ArrayList<>();
        category_id = new ArrayList<>();

        ArrayList<SingleItemModel> singleItem = new ArrayList<SingleItemModel>();
        // A local list that hides the field of the same name. Only this list reaches the adapter.
        ArrayList<SectionDataModel> allSampleData = new ArrayList<SectionDataModel>();
        try {
            // A missing category array, or a missing required field in any category or product,
            // throws. It leaves the sections built so far, and parsing stops there.
            JSONArray jsonArray = jsonObject.getJSONArray("category");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject category = jsonArray.getJSONObject(i);
                SectionDataModel dm = new SectionDataModel();
                String category_name = category.getString("category_name");
                String category_id_ = category.getString("category_id");
                dm.setHeaderTitle(category_name);
                category_id.add(category_id_);

                // Every category needs a product array, even an empty one. Without it the loop
                // stops at that category.
                JSONArray jsonArray1 = category.getJSONArray("product");
                for (int j = 0; j < jsonArray1.length(); j++) {
                    JSONObject product = jsonArray1.getJSONObject(j);


                    String id = product.getString("manage_product_id");
                    // optString returns an empty string for a missing image, so the URL becomes
                    // the bare folder path. The name, price and id use getString and must be
                    // present.
                    String image = "https://salon.example/app/hp_manage_product/" + product.optString("manage_product_image");
                    String product_name = product.getString("manage_product_name");
                    String product_price = product.getString("manage_product_price");
                    if (id.equalsIgnoreCase("")) {
                        Log.v("a", "a");
                        singleItem.add(new SingleItemModel(product_name, product_price, image, id));
                        category_sub_idsub.add(id);
                        category_sub_imagesub.add(image);


                    } else {

                        singleItem.add(new SingleItemModel(product_name, product_price, image, id));
                        category_sub_idsub.add(id);

                        category_sub_imagesub.add(image);
                    }
                }

                // The section takes the current product list. A new list is started next so each
                // section keeps its own items.
                dm.setAllItemsInSection(singleItem);
                singleItem = new ArrayList<SingleItemModel>();

                allSampleData.add(dm);


            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        // Runs after the catch, so the sections parsed before any failure are still shown. For
        // example, two categories with 3 and 2 products give 2 sections, 2 category ids and 5
        // product ids and images.
        RecyclerViewDataAdapter adapter = new RecyclerViewDataAdapter(Wallet.this, allSampleData, category_sub_imagesub, category_sub_idsub, category_id);
        rv_parlour_home.setAdapter(adapter);
    }

    public void Get_All_Offers(String url) {
        cart_database.deleteDatabase(Wallet.this);
        ConstantData.CountArraylist = new ArrayList<String>();
        ConstantData.DisaountArraylist = new ArrayList<String>();
        RequestQueue queue = Volley.newRequestQueue(this);

        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET, url, null,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // response
                        dataModelArrayList = new ArrayList<>();
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = response.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject offer = jsonArray.getJSONObject(i);

                                    String bannerUrl = "https://salon.example/app/hp_offer/" + offer.getString("offer_image");

                                    DataModel dataModel = new DataModel();
                                    dataModel.setOffer_image(bannerUrl);

                                    cart_database.insertData(offer.getString("offer_count"), offer.getString("offer_discount"));
                                    ConstantData.CountArraylist.add(offer.getString("offer_count"));
                                    ConstantData.DisaountArraylist.add(offer.getString("offer_discount"));
                                    dataModelArrayList.add(dataModel);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.v("errors", String.valueOf(error));
                    }
                }


        );
        postRequest.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }


    /**
     * Closes an open drawer first. Otherwise back asks for confirmation instead of leaving at
     * once.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Checks the END edge, the same side that draweerimg opens with Gravity.RIGHT.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            String title = "Alert..!!";
            String message = "Are u sure want to exit?";
            // Back never finishes directly from here. Leaving requires YES in the dialog.
            displayAlert(title, message, Wallet.this);
        }

    }

    /**
     * YES finishes this activity, not the given context; No cancels the dialog. Cancelable is
     * true, so back or a touch outside also closes it.
     */
    public void displayAlert(String title, String message, final Context context) {

        android.app.AlertDialog.Builder ad1 = new android.app.AlertDialog.Builder(context);

        ad1.setTitle(title);
        ad1.setMessage(message);
        ad1.setCancelable(true);
        // finish ends only this activity.
        ad1.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        ad1.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        final android.app.AlertDialog alert11 = ad1.create();
        // Only the positive button is recoloured, and only once it exists after the dialog is
        // shown.
        alert11.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alert11.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.md_pink_800));
            }
        });
        alert11.show();

    }


    /**
     * Loads the top-ten list with a GET into dataModelArrayList and shows it in the artist row. A
     * bad item is skipped without losing the others.
     */
    public void Get_Top_Ten_Video(String url) {

        // A new request queue for this one request, as with the other loaders.
        RequestQueue queue = Volley.newRequestQueue(this);

        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET, url, null,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // response
                        dataModelArrayList = new ArrayList<>();
                        // Stays null if the top_ten_video array is missing. The outer catch then
                        // leaves the new list empty, and the row is cleared.
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = response.getJSONArray("top_ten_video");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject video = null;
                                // Each item has its own try, so one item missing a field is
                                // skipped while the rest of the list still loads.
                                try {
                                    video = jsonArray.getJSONObject(i);
                                    String thumbnailUrl = "https://salon.example/app/hp_video/" + video.getString("video_thumbnail");
                                    String bannerUrl = "https://salon.example/app/hp_video/" + video.getString("video_banner");

                                    DataModel dataModel = new DataModel();
                                    dataModel.setVideo_thumbnail(thumbnailUrl);
                                    dataModel.setBannerUrl(bannerUrl);
                                    dataModel.setVideo_id(video.getString("video_id"));
                                    dataModel.setVideo_name(video.getString("video_name"));
                                    dataModel.setArtist_name(video.getString("artist_name"));
                                    dataModel.setVideo_type(video.getString("video_type"));
                                    // totalview must be numeric for getInt. The model stores it as
                                    // a string, so a count of 1200 becomes "1200".
                                    String views = String.valueOf(video.getInt("totalview"));
                                    dataModel.setTotal_view(views);
                                    dataModelArrayList.add(dataModel);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The adapter is set even when the list is empty, which replaces anything
                        // shown earlier with an empty row.
                        Artist_Adapter adapter = new Artist_Adapter(Wallet.this, dataModelArrayList);
                        rv_artist.setAdapter(adapter);


                    }

                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.v("errors", String.valueOf(error));
                    }
                }


        );
        postRequest.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }

    /**
     * Same item parsing and per-item skipping as Get_Top_Ten_Video. It reads the latest_video
     * array into latestVideoDataModels and LatestVideoDataModel objects.
     */
    public void Get_Latest_Video(String url) {

        RequestQueue queue = Volley.newRequestQueue(this);

        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET, url, null,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // response
                        latestVideoDataModels = new ArrayList<>();
                        // A missing latest_video array leaves the list empty, and the row is then
                        // shown empty.
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = response.getJSONArray("latest_video");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject video = null;
                                try {
                                    video = jsonArray.getJSONObject(i);
                                    String thumbnailUrl = "https://salon.example/app/hp_video/" + video.getString("video_thumbnail");
                                    String bannerUrl = "https://salon.example/app/hp_video/" + video.getString("video_banner");

                                    LatestVideoDataModel dataModel = new LatestVideoDataModel();
                                    dataModel.setVideo_thumbnail(thumbnailUrl);
                                    dataModel.setBannerUrl(bannerUrl);
                                    dataModel.setVideo_id(video.getString("video_id"));
                                    dataModel.setVideo_name(video.getString("video_name"));
                                    dataModel.setArtist_name(video.getString("artist_name"));
                                    dataModel.setVideoType(video.getString("video_type"));
                                    String views = String.valueOf(video.getInt("totalview"));
                                    dataModel.setTotal_view(views);
                                    latestVideoDataModels.add(dataModel);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Set after both catches, so any items that parsed are shown.
                        Latest_Video_Adapter adapter = new Latest_Video_Adapter(Wallet.this, latestVideoDataModels);
                        rv_latest_video.setAdapter(adapter);
                    }

                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Unlike the top-ten loader, an error is shown as a toast with the error's
                        // text.
                        String msg = String.valueOf(error);
                        Toast.makeText(Wallet.this, "" + msg, Toast.LENGTH_SHORT).show();
                    }
                }


        );

        postRequest.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }

    /**
     * Fills the delayed video row from the delay endpoint, parsing items the same way into
     * delayVideoDataModels.
     */
    public void Get_Delay_Video(String url) {

        RequestQueue queue = Volley.newRequestQueue(this);

        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET, url, null,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        delayVideoDataModels = new ArrayList<>();
                        JSONArray jsonArray = null;
                        try {
                            // This endpoint's items are read from the response's latest_video
                            // array.
                            jsonArray = response.getJSONArray("latest_video");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject video = null;
                                try {
                                    video = jsonArray.getJSONObject(i);
                                    String thumbnailUrl = "https://salon.example/app/hp_video/" + video.getString("video_thumbnail");
                                    String bannerUrl = "https://salon.example/app/hp_video/" + video.getString("video_banner");

                                    LatestVideoDataModel dataModel = new LatestVideoDataModel();
                                    dataModel.setVideo_thumbnail(thumbnailUrl);
                                    dataModel.setBannerUrl(bannerUrl);
                                    dataModel.setVideo_id(video.getString("video_id"));
                                    dataModel.setVideo_name(video.getString("video_name"));
                                    dataModel.setArtist_name(video.getString("artist_name"));
                                    dataModel.setVideoType(video.getString("video_type"));
                                    String views = String.valueOf(video.getInt("totalview"));
                                    dataModel.setTotal_view(views);
                                    delayVideoDataModels.add(dataModel);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The adapter is attached even when the list is empty.
                        DelayVideoAdapter adapter = new DelayVideoAdapter(Wallet.this, delayVideoDataModels);
                        rvDelayVideo.setAdapter(adapter);
                    }

                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String msg = String.valueOf(error);
                        Toast.makeText(Wallet.this, "" + msg, Toast.LENGTH_SHORT).show();
                    }
                }
        );
        postRequest.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }

    /**
     * Requests the offer banners and stores each offer's count and discount
     * in the cart database.
     */
    private void requestForOfferBanner() {
        // Clears the cart database before sending, so only offers from this response end up
        // stored, even if the request fails.
        cart_database.deleteDatabase(Wallet.this);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // The login id and ANDROID_ID are sent as form parameters from getParams, not in the query
        // string.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://salon.example/app/hp_services/offer.php?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null body ends the handler without changing the banner.
                        if (response == null) {
                            return;
                        }
                        try {
                            JSONObject obj = new JSONObject(response);
                            String status = obj.getString("status").trim();
                            String message = obj.getString("msg").trim();

                            // The offer list is processed only when the trimmed status is exactly
                            // "1". Any other status leaves the banner hidden.
                            if (TextUtils.equals(status, "1")) {
                                JSONArray dataArray = obj.getJSONArray("data");
                                for (int i = 0; i < dataArray.length(); i++) {
                                    try {
                                        JSONObject dataObject = dataArray.getJSONObject(i);
                                        OfferBanner item = new OfferBanner();
                                        item.setId(dataObject.getString("offer_id"));
                                        item.setImage(dataObject.getString("offer_image"));
                                        item.setOfferCount(dataObject.getString("offer_count"));
                                        item.setDiscount(dataObject.getString("offer_discount"));
                                        item.setAmount(dataObject.getString("offer_amount"));
                                        item.setOfferDay(dataObject.getString("offer_day"));
                                        item.setNotice(dataObject.getString("offer_notice"));
                                        item.setType(dataObject.getString("offer_type"));
                                        item.setPurchase(dataObject.getString("purchase"));

                                        // Each stored row holds the offer's count and discount, in
                                        // response order.
                                        cart_database.insertData(dataObject.getString("offer_count"),
                                                dataObject.getString("offer_discount"));

                                        // Appends to the shared bannerList. An item missing any
                                        // field is skipped before reaching this line and the
                                        // database.
                                        bannerList.add(item);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Shows the banner only when at least one offer parsed; an empty
                                // result keeps layoutParent hidden.
                                if (bannerList.size() > 0) {
                                    displayResultData(bannerList);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {

            // Reads the login id and ANDROID_ID at send time. An empty stored id is sent as an
            // empty string.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("manage_id", Pref.getStringValue(Wallet.this, "manage_id_login", ""));
                params.put("device_id", Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID));

                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Shows the offer banners with page dots and starts the auto slider.
     *
     * @param itemList
     */
    private void displayResultData(ArrayList<OfferBanner> itemList) {
        // Attaching the adapter again and jumping to page 0 makes the pager show the new items
        // from the start.
        bannerAdapter.setItems(itemList);
        viewPagerBanner.setAdapter(bannerAdapter);
        viewPagerBanner.setCurrentItem(0);
        addBottomDots(layout_dots, bannerAdapter.getCount(), 0);
        // Restarts the timer with the new page count, so the loop wraps at the right page.
        startAutoSlider(bannerAdapter.getCount());
        // Made visible last, after the items, dots and timer are ready.
        layoutParent.setVisibility(View.VISIBLE);
    }

    /**
     * The slider's single pending task. It is kept so a restart or onDestroy can remove it.
     */
    private Runnable runnableCode = null;
    /**
     * Created as the activity is constructed, so the slider runs on the main thread where the
     * pager may be changed.
     */
    private Handler handler = new Handler();

    /**
     * Start slider automatically...
     *
     * @param count
     */
    private void startAutoSlider(final int count) {
        // Removes the old loop before starting a new one. Without this, each call to
        // displayResultData would add another loop that advances pages.
        if (runnableCode != null) {
            handler.removeCallbacks(runnableCode);
        }
        runnableCode = new Runnable() {
            @Override
            public void run() {
                int nextPosition = 0;
                // Wraps back to the first page. With count 3, page 2 moves to 0 and pages 0 and 1
                // move to the next page.
                if (viewPagerBanner.getCurrentItem() + 1 >= count) {
                    nextPosition = 0;
                } else {
                    nextPosition = viewPagerBanner.getCurrentItem() + 1;
                }

                // auto scroll.
                viewPagerBanner.setCurrentItem(nextPosition);
                // Re-posts itself every 5 seconds, so the loop runs until its callbacks are
                // removed.
                handler.postDelayed(runnableCode, 5000L);
            }
        };
        // The first advance happens 5 seconds after the start, not at once.
        handler.postDelayed(runnableCode, 5000L);
    }

    /**
     * Stops the slider so it does not keep posting and changing pages after the activity is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        // Null when no offers were ever shown, because startAutoSlider was never called.
        if (runnableCode != null) {
            handler.removeCallbacks(runnableCode);
        }
        super.onDestroy();
    }

    /**
     * Handles request code 200, whose result carries an OFFER string in the same JSON shape as the
     * offer endpoint. It rebuilds the banner from it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 200 with result data is handled. Other results only reach the
        // superclass.
        if (requestCode == 200 && data != null) {
            String result = data.getStringExtra("OFFER");
            try {
                JSONObject obj = new JSONObject(result);
                String status = obj.getString("status").trim();
                String message = obj.getString("msg").trim();

                if (TextUtils.equals(status, "1")) {
                    // A new list replaces the old banners rather than adding to them. The cart
                    // database is not touched on this path.
                    bannerList = new ArrayList<OfferBanner>();
                    JSONArray dataArray = obj.getJSONArray("data");

                    for (int i = 0; i < dataArray.length(); i++) {
                        try {
                            JSONObject dataObject = dataArray.getJSONObject(i);

                            OfferBanner item = new OfferBanner();
                            item.setId(dataObject.getString("offer_id"));
                            item.setImage(dataObject.getString("offer_image"));
                            item.setOfferCount(dataObject.getString("offer_count"));
                            item.setDiscount(dataObject.getString("offer_discount"));
                            item.setAmount(dataObject.getString("offer_amount"));
                            item.setOfferDay(dataObject.getString("offer_day"));
                            item.setNotice(dataObject.getString("offer_notice"));
                            item.setType(dataObject.getString("offer_type"));
                            item.setPurchase(dataObject.getString("purchase"));

                            bannerList.add(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Passes the new list to the adapter through displayResultData only when at
                    // least one item parsed. Otherwise the previous banners stay on screen.
                    if (bannerList.size() > 0) {
                        displayResultData(bannerList);
                    }
                }

                // Shown whenever the JSON parses, whatever the status, so a non-"1" status still
                // shows the server's message.
                Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
