/*
 * Shows eight groups of drawable thumbnails, each in its own grid stacked as a ListView header,
 * and opens ImageEditingActivity when a cell is tapped, leaving the group number and cell position
 * in public static fields. onCreate drives everything in a fixed order: start the ads, fill every
 * drawable id list, then inflate each header grid and give it a CustomAdapter over one of those
 * lists. The lists and the choice live in static fields that each onCreate reassigns. Ads run
 * alongside: a native ad only when a network is present, an AdMob interstitial reloaded after each
 * close, and a StartApp ad after each tap.
 */
package com.dranevex.photogridcollage.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.dranevex.photogridcollage.R;
import com.dranevex.photogridcollage.adapter.CustomAdapter;
import com.dranevex.photogridcollage.view.ExpandableHeightGridView;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;

/**
 * Grid-to-data mapping used by the click handlers: group 1 shows piplistthumb (g2_*), 2
 * piplistthumbtwo (g3_*), 3 piplistthumbthree (g4_*), 4 piplistfive (g5_*), 5 piplistsix (g6_*), 6
 * piplistsevn (g7_*), 7 piplisteight (g8_*), 8 piplistnine (g9_*). From group 4 on, the number in
 * the list name is one higher than the group number.
 */
public class Pip_listActivity extends AppCompatActivity {
    /**
     * Created once when the class loads; unlike the drawable lists, onCreate does not reset it.
     */
    public static ArrayList<String> imagelist = new ArrayList<>();
    /**
     * Starts at 0; the click handlers here set it to 1 through 8, matching the order in which the
     * header grids are added.
     */
    public static int pipGroupId = 0;
    /**
     * Drawable id lists are public and static, and each onCreate replaces them with new instances,
     * so they describe the most recently created screen.
     */
    public static ArrayList<Integer> piplist;
    public static ArrayList<Integer> piplistthree;
    public static ArrayList<Integer> piplisttwo;
    public static ArrayList<Integer> piplistfour;
    public static ArrayList<Integer> piplistfive;
    public static ArrayList<Integer> piplistsix;
    public static ArrayList<Integer> piplistsevn;
    public static ArrayList<Integer> piplisteight;
    public static ArrayList<Integer> piplistnine;
    /**
     * Zero-based cell position within the tapped grid's own adapter. For example, tapping the
     * fourth cell of group 5 gives 3, which is g6_4 in piplistsix.
     */
    public static int pipId = 0;
    /**
     * Like imagelist, created at class load and not reset by onCreate.
     */
    public static ArrayList<String> mResults = new ArrayList<>();
    private static final int REQUEST_CODE = 732;
    private static final int REQUEST_CODE_PICKER = 10;
    private static final int RC_CODE_PICKER = 2000;
    private static final int RC_CAMERA = 3000;
    private static final int[] corpImage = new int[0];
    public static StringBuilder stringBuffer;
    /**
     * Each grid except grid4 is found inside a header view that onCreate adds to listView; grid4
     * comes from a view that is inflated but not added.
     */
    private ExpandableHeightGridView grid, gridView,gridviewfour,gridviewfive,gridviewsix,gridviewseven,gridvieweight,grid3,grid4;
    /**
     * Each thumb list holds the same ids in the same order as its static counterpart, so a grid
     * position indexes the same drawable in either list.
     */
    private ArrayList<Integer> piplistthumbtwo,piplistthumbfour, piplistthumb, piplistthumbthree,piplistthumbfive,piplistthumbsix;
    /**
     * Left empty; it is the last data source given to listView.
     */
    private ArrayList<Integer> listnone;
    private ListView listView;
    /**
     * Must be assigned before loadAdmobAd runs, because that method calls loadAd on this field
     * without a null check.
     */
    private InterstitialAd mInterstitialAdMob;
    private TextView tvResults;
    private LinearLayout native_ad_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pip_listactivity);

        // Independent of the list setup; it only toggles the native ad container.
        loadAdMobNativeAd();
        listView = (ListView) findViewById(R.id.list);
        // Assignment has to come before the next line, which loads an ad into this field.
        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();
        // Every id list is filled before any header grid is built, because each adapter is
        // constructed over one of these lists.
        addpipsix();
        addpiplist();
        addpiplisttow();
        addpiplistthree();
        addpipfour();
        addpipfive();
        addpipseven();
        addpipeight();
        addpipnine();
        // Headers appear top to bottom in the order added: gridView, grid, grid3, gridviewfour,
        // gridviewfive, gridviewsix, gridviewseven, gridvieweight, which is pipGroupId 1 to 8.
        addGridViewAsListViewHeader();
        // Must follow addGridViewAsListViewHeader, which assigns gridView.
        setAdapters();
        newAdapter();
        thrdAdapter();
        // Must precede nonelist, whose adapters are built over listnone.
        addnonelist();
        fouradapter();
        fiveadapter();
        sixadapter();
        sevenadapter();
        eightadapter();
        // Runs last, so its listView.setAdapter call replaces the adapters set by the earlier
        // steps. The ListView body is then the empty listnone, and only the header grids show.
        nonelist();

    }

    /**
     * Returns true when an active network exists and is connected or still connecting.
     * getActiveNetworkInfo gives null when there is no default network, which yields false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * When offline the container is set to GONE so it takes no layout space. When online it is
     * made visible and an ad is requested for the adView inside it.
     */
    private void loadAdMobNativeAd() {
        native_ad_container = (LinearLayout) findViewById(R.id.native_ad_container);
        if (isOnline()) {
            native_ad_container.setVisibility(View.VISIBLE);
            NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adView);
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
        } else {
            native_ad_container.setVisibility(View.GONE);
        }
    }

    /**
     * Eight g9 ids at positions 0 to 7, shown by group 8 (gridvieweight).
     */
    private void addpipnine() {
        piplistnine = new ArrayList<>();
        piplistnine.add(R.drawable.g9_1);
        piplistnine.add(R.drawable.g9_2);
        piplistnine.add(R.drawable.g9_3);
        piplistnine.add(R.drawable.g9_4);
        piplistnine.add(R.drawable.g9_5);
        piplistnine.add(R.drawable.g9_6);
        piplistnine.add(R.drawable.g9_7);
        piplistnine.add(R.drawable.g9_8);
    }

    /**
     * Eight g8 ids at positions 0 to 7, shown by group 7 (gridviewseven).
     */
    private void addpipeight() {
        piplisteight = new ArrayList<>();
        piplisteight.add(R.drawable.g8_1);
        piplisteight.add(R.drawable.g8_2);
        piplisteight.add(R.drawable.g8_3);
        piplisteight.add(R.drawable.g8_4);
        piplisteight.add(R.drawable.g8_5);
        piplisteight.add(R.drawable.g8_6);
        piplisteight.add(R.drawable.g8_7);
        piplisteight.add(R.drawable.g8_8);
    }

    /**
     * Seven ids at positions 0 to 6, shown by group 6. g7_2 is not in the list, so position 1 is
     * g7_3 and position 6 is g7_8.
     */
    private void addpipseven() {
        piplistsevn = new ArrayList<>();
        piplistsevn.add(R.drawable.g7_1);
        piplistsevn.add(R.drawable.g7_3);
        piplistsevn.add(R.drawable.g7_4);
        piplistsevn.add(R.drawable.g7_5);
        piplistsevn.add(R.drawable.g7_6);
        piplistsevn.add(R.drawable.g7_7);
        piplistsevn.add(R.drawable.g7_8);
    }

    /**
     * Eighteen g6 ids, g6_1 to g6_18 in order, shown by group 5 through piplistsix itself.
     */
    private void addpipsix() {
        piplistsix = new ArrayList<>();
        piplistsix.add(R.drawable.g6_1);
        piplistsix.add(R.drawable.g6_2);
        piplistsix.add(R.drawable.g6_3);
        piplistsix.add(R.drawable.g6_4);
        piplistsix.add(R.drawable.g6_5);
        piplistsix.add(R.drawable.g6_6);
        piplistsix.add(R.drawable.g6_7);
        piplistsix.add(R.drawable.g6_8);
        piplistsix.add(R.drawable.g6_9);
        piplistsix.add(R.drawable.g6_10);
        piplistsix.add(R.drawable.g6_11);
        piplistsix.add(R.drawable.g6_12);
        piplistsix.add(R.drawable.g6_13);
        piplistsix.add(R.drawable.g6_14);
        piplistsix.add(R.drawable.g6_15);
        piplistsix.add(R.drawable.g6_16);
        piplistsix.add(R.drawable.g6_17);
        piplistsix.add(R.drawable.g6_18);

        // Same 18 ids in the same order as piplistsix.
        piplistthumbsix = new ArrayList<>();
        piplistthumbsix.add(R.drawable.g6_1);
        piplistthumbsix.add(R.drawable.g6_2);
        piplistthumbsix.add(R.drawable.g6_3);
        piplistthumbsix.add(R.drawable.g6_4);
        piplistthumbsix.add(R.drawable.g6_5);
        piplistthumbsix.add(R.drawable.g6_6);
        piplistthumbsix.add(R.drawable.g6_7);
        piplistthumbsix.add(R.drawable.g6_8);
        piplistthumbsix.add(R.drawable.g6_9);
        piplistthumbsix.add(R.drawable.g6_10);
        piplistthumbsix.add(R.drawable.g6_11);
        piplistthumbsix.add(R.drawable.g6_12);
        piplistthumbsix.add(R.drawable.g6_13);
        piplistthumbsix.add(R.drawable.g6_14);
        piplistthumbsix.add(R.drawable.g6_15);
        piplistthumbsix.add(R.drawable.g6_16);
        piplistthumbsix.add(R.drawable.g6_17);
        piplistthumbsix.add(R.drawable.g6_18);

    }

    /**
     * Sixteen g5 ids, g5_1 to g5_16, shown by group 4 through piplistfive itself.
     */
    private void addpipfive() {
        piplistfive = new ArrayList<>();
        piplistfive.add(R.drawable.g5_1);
        piplistfive.add(R.drawable.g5_2);
        piplistfive.add(R.drawable.g5_3);
        piplistfive.add(R.drawable.g5_4);
        piplistfive.add(R.drawable.g5_5);
        piplistfive.add(R.drawable.g5_6);
        piplistfive.add(R.drawable.g5_7);
        piplistfive.add(R.drawable.g5_8);
        piplistfive.add(R.drawable.g5_9);
        piplistfive.add(R.drawable.g5_10);
        piplistfive.add(R.drawable.g5_11);
        piplistfive.add(R.drawable.g5_12);
        piplistfive.add(R.drawable.g5_13);
        piplistfive.add(R.drawable.g5_14);
        piplistfive.add(R.drawable.g5_15);
        piplistfive.add(R.drawable.g5_16);

        // Same 16 ids in the same order as piplistfive.
        piplistthumbfive = new ArrayList<>();
        piplistthumbfive.add(R.drawable.g5_1);
        piplistthumbfive.add(R.drawable.g5_2);
        piplistthumbfive.add(R.drawable.g5_3);
        piplistthumbfive.add(R.drawable.g5_4);
        piplistthumbfive.add(R.drawable.g5_5);
        piplistthumbfive.add(R.drawable.g5_6);
        piplistthumbfive.add(R.drawable.g5_7);
        piplistthumbfive.add(R.drawable.g5_8);
        piplistthumbfive.add(R.drawable.g5_9);
        piplistthumbfive.add(R.drawable.g5_10);
        piplistthumbfive.add(R.drawable.g5_11);
        piplistthumbfive.add(R.drawable.g5_12);
        piplistthumbfive.add(R.drawable.g5_13);
        piplistthumbfive.add(R.drawable.g5_14);
        piplistthumbfive.add(R.drawable.g5_15);
        piplistthumbfive.add(R.drawable.g5_16);
    }

    /**
     * Twenty-four ids: g4_1 to g4_23, then g4_28, so position 23 is g4_28 rather than g4_24.
     */
    private void addpipfour() {
        piplistfour = new ArrayList<>();
        piplistfour.add(R.drawable.g4_1);
        piplistfour.add(R.drawable.g4_2);
        piplistfour.add(R.drawable.g4_3);
        piplistfour.add(R.drawable.g4_4);
        piplistfour.add(R.drawable.g4_5);
        piplistfour.add(R.drawable.g4_6);
        piplistfour.add(R.drawable.g4_7);
        piplistfour.add(R.drawable.g4_8);
        piplistfour.add(R.drawable.g4_9);
        piplistfour.add(R.drawable.g4_10);
        piplistfour.add(R.drawable.g4_11);
        piplistfour.add(R.drawable.g4_12);
        piplistfour.add(R.drawable.g4_13);
        piplistfour.add(R.drawable.g4_14);
        piplistfour.add(R.drawable.g4_15);
        piplistfour.add(R.drawable.g4_16);
        piplistfour.add(R.drawable.g4_17);
        piplistfour.add(R.drawable.g4_18);
        piplistfour.add(R.drawable.g4_19);
        piplistfour.add(R.drawable.g4_20);
        piplistfour.add(R.drawable.g4_21);
        piplistfour.add(R.drawable.g4_22);
        piplistfour.add(R.drawable.g4_23);
        piplistfour.add(R.drawable.g4_28);

        // Same 24 ids in the same order as piplistfour.
        piplistthumbfour = new ArrayList<>();
        piplistthumbfour.add(R.drawable.g4_1);
        piplistthumbfour.add(R.drawable.g4_2);
        piplistthumbfour.add(R.drawable.g4_3);
        piplistthumbfour.add(R.drawable.g4_4);
        piplistthumbfour.add(R.drawable.g4_5);
        piplistthumbfour.add(R.drawable.g4_6);
        piplistthumbfour.add(R.drawable.g4_7);
        piplistthumbfour.add(R.drawable.g4_8);
        piplistthumbfour.add(R.drawable.g4_9);
        piplistthumbfour.add(R.drawable.g4_10);
        piplistthumbfour.add(R.drawable.g4_11);
        piplistthumbfour.add(R.drawable.g4_12);
        piplistthumbfour.add(R.drawable.g4_13);
        piplistthumbfour.add(R.drawable.g4_14);
        piplistthumbfour.add(R.drawable.g4_15);
        piplistthumbfour.add(R.drawable.g4_16);
        piplistthumbfour.add(R.drawable.g4_17);
        piplistthumbfour.add(R.drawable.g4_18);
        piplistthumbfour.add(R.drawable.g4_19);
        piplistthumbfour.add(R.drawable.g4_20);
        piplistthumbfour.add(R.drawable.g4_21);
        piplistthumbfour.add(R.drawable.g4_22);
        piplistthumbfour.add(R.drawable.g4_23);
        piplistthumbfour.add(R.drawable.g4_28);
    }

    private void addnonelist() {
        listnone = new ArrayList<>();
    }

    /**
     * The nonegridview layout is inflated with no parent and is not added as a list header, unlike
     * the other grid layouts.
     */
    private void nonelist() {
        LayoutInflater mInflater = getLayoutInflater();
        View view = mInflater.inflate(R.layout.nonegridview, null);
        grid4 = view.findViewById(R.id.grid4);
        grid4.setExpanded(true);
        noneadapterset();
    }

    /**
     * Builds two adapters over the same empty listnone, one for grid4 and one for listView.
     */
    private void noneadapterset() {
        CustomAdapter gridViewAdapter =
                new CustomAdapter(
                        Pip_listActivity.this, R.layout.item_grid, R.id.image, listnone);
        CustomAdapter listViewAdapter =
                new CustomAdapter(
                        Pip_listActivity.this, R.layout.item_grid, R.id.image, listnone);

        grid4.setAdapter(gridViewAdapter);
        // This is the final setAdapter call on listView in onCreate, so the list has no rows of
        // its own and displays only its headers.
        listView.setAdapter(listViewAdapter);
    }

    /**
     * Fills the same 24 g4 ids as addpipfour, ending with g4_28; group 3 shows piplistthumbthree.
     */
    private void addpiplistthree() {
        piplistthree = new ArrayList<>();
        piplistthree.add(R.drawable.g4_1);
        piplistthree.add(R.drawable.g4_2);
        piplistthree.add(R.drawable.g4_3);
        piplistthree.add(R.drawable.g4_4);
        piplistthree.add(R.drawable.g4_5);
        piplistthree.add(R.drawable.g4_6);
        piplistthree.add(R.drawable.g4_7);
        piplistthree.add(R.drawable.g4_8);
        piplistthree.add(R.drawable.g4_9);
        piplistthree.add(R.drawable.g4_10);
        piplistthree.add(R.drawable.g4_11);
        piplistthree.add(R.drawable.g4_12);
        piplistthree.add(R.drawable.g4_13);
        piplistthree.add(R.drawable.g4_14);
        piplistthree.add(R.drawable.g4_15);
        piplistthree.add(R.drawable.g4_16);
        piplistthree.add(R.drawable.g4_17);
        piplistthree.add(R.drawable.g4_18);
        piplistthree.add(R.drawable.g4_19);
        piplistthree.add(R.drawable.g4_20);
        piplistthree.add(R.drawable.g4_21);
        piplistthree.add(R.drawable.g4_22);
        piplistthree.add(R.drawable.g4_23);
        piplistthree.add(R.drawable.g4_28);

        piplistthumbthree = new ArrayList<>();
        piplistthumbthree.add(R.drawable.g4_1);
        piplistthumbthree.add(R.drawable.g4_2);
        piplistthumbthree.add(R.drawable.g4_3);
        piplistthumbthree.add(R.drawable.g4_4);
        piplistthumbthree.add(R.drawable.g4_5);
        piplistthumbthree.add(R.drawable.g4_6);
        piplistthumbthree.add(R.drawable.g4_7);
        piplistthumbthree.add(R.drawable.g4_8);
        piplistthumbthree.add(R.drawable.g4_9);
        piplistthumbthree.add(R.drawable.g4_10);
        piplistthumbthree.add(R.drawable.g4_11);
        piplistthumbthree.add(R.drawable.g4_12);
        piplistthumbthree.add(R.drawable.g4_13);
        piplistthumbthree.add(R.drawable.g4_14);
        piplistthumbthree.add(R.drawable.g4_15);
        piplistthumbthree.add(R.drawable.g4_16);
        piplistthumbthree.add(R.drawable.g4_17);
        piplistthumbthree.add(R.drawable.g4_18);
        piplistthumbthree.add(R.drawable.g4_19);
        piplistthumbthree.add(R.drawable.g4_20);
        piplistthumbthree.add(R.drawable.g4_21);
        piplistthumbthree.add(R.drawable.g4_22);
        piplistthumbthree.add(R.drawable.g4_23);
        piplistthumbthree.add(R.drawable.g4_28);

    }

    /**
     * Fourteen g3 ids, g3_1 to g3_14, for group 2; piplistthumbtwo below repeats them in the same
     * order.
     */
    private void addpiplisttow() {
        piplisttwo = new ArrayList<>();
        piplisttwo.add(R.drawable.g3_1);
        piplisttwo.add(R.drawable.g3_2);
        piplisttwo.add(R.drawable.g3_3);
        piplisttwo.add(R.drawable.g3_4);
        piplisttwo.add(R.drawable.g3_5);
        piplisttwo.add(R.drawable.g3_6);
        piplisttwo.add(R.drawable.g3_7);
        piplisttwo.add(R.drawable.g3_8);
        piplisttwo.add(R.drawable.g3_9);
        piplisttwo.add(R.drawable.g3_10);
        piplisttwo.add(R.drawable.g3_11);
        piplisttwo.add(R.drawable.g3_12);
        piplisttwo.add(R.drawable.g3_13);
        piplisttwo.add(R.drawable.g3_14);

        piplistthumbtwo = new ArrayList<>();
        piplistthumbtwo.add(R.drawable.g3_1);
        piplistthumbtwo.add(R.drawable.g3_2);
        piplistthumbtwo.add(R.drawable.g3_3);
        piplistthumbtwo.add(R.drawable.g3_4);
        piplistthumbtwo.add(R.drawable.g3_5);
        piplistthumbtwo.add(R.drawable.g3_6);
        piplistthumbtwo.add(R.drawable.g3_7);
        piplistthumbtwo.add(R.drawable.g3_8);
        piplistthumbtwo.add(R.drawable.g3_9);
        piplistthumbtwo.add(R.drawable.g3_10);
        piplistthumbtwo.add(R.drawable.g3_11);
        piplistthumbtwo.add(R.drawable.g3_12);
        piplistthumbtwo.add(R.drawable.g3_13);
        piplistthumbtwo.add(R.drawable.g3_14);
    }

    /**
     * Six g2 ids, g2_1 to g2_6, for group 1; piplistthumb below repeats them in the same order.
     */
    private void addpiplist() {
        piplist = new ArrayList<>();
        piplist.add(R.drawable.g2_1);
        piplist.add(R.drawable.g2_2);
        piplist.add(R.drawable.g2_3);
        piplist.add(R.drawable.g2_4);
        piplist.add(R.drawable.g2_5);
        piplist.add(R.drawable.g2_6);

        piplistthumb = new ArrayList<>();
        piplistthumb.add(R.drawable.g2_1);
        piplistthumb.add(R.drawable.g2_2);
        piplistthumb.add(R.drawable.g2_3);
        piplistthumb.add(R.drawable.g2_4);
        piplistthumb.add(R.drawable.g2_5);
        piplistthumb.add(R.drawable.g2_6);
    }

    /**
     * Adds the third header grid. It is added before its adapter is set, so it keeps its position
     * after the first two headers.
     */
    private void thrdAdapter() {
        LayoutInflater mInflater = getLayoutInflater();
        View view = mInflater.inflate(R.layout.layoutgrid, null);
        listView.addHeaderView(view);
        grid3 = view.findViewById(R.id.grid3);
        grid3.setExpanded(true);
        thrdadapterset();
        grid3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // Both statics are written before startActivity, so they already hold the new
                // choice when the started activity is created. For example, the third cell gives
                // group 3 and pipId 2, which is g4_3.
                pipGroupId = 3;
                pipId = position;
                Intent intent = new Intent(Pip_listActivity.this, ImageEditingActivity.class);
                startActivity(intent);
                // The StartApp ad is requested after the editor launch is queued, so each tap both
                // opens the editor and triggers an ad.
                StartAppAd.showAd(Pip_listActivity.this);
            }
        });
    }

    /**
     * Gives grid3 and listView separate adapter instances over the same piplistthumbthree.
     * noneadapterset later replaces the listView adapter.
     */
    private void thrdadapterset() {
        CustomAdapter gridViewAdapter =
                new CustomAdapter(
                        Pip_listActivity.this, R.layout.item_grid, R.id.image, piplistthumbthree);
        CustomAdapter listViewAdapter =
                new CustomAdapter(
                        Pip_listActivity.this, R.layout.item_grid, R.id.image, piplistthumbthree);

        grid3.setAdapter(gridViewAdapter);
        listView.setAdapter(listViewAdapter);
    }

    /**
     * Second header grid, for group 2. Unlike most of the other header builders, its adapter
     * method does not touch listView.
     */
    private void newAdapter() {
        LayoutInflater mInflater = getLayoutInflater();
        View view = mInflater.inflate(R.layout.newlayout_gridview, null);
        listView.addHeaderView(view);
        grid = view.findViewById(R.id.grid);
        grid.setExpanded(true);
        adapterset();
    }

    /**
     * Only grid receives an adapter here, over piplistthumbtwo. A tap records group 2 and the cell
     * position before opening the editor.
     */
    private void adapterset() {
        CustomAdapter gridViewAdapter =
                new CustomAdapter(
                        Pip_listActivity.this, R.layout.item_grid, R.id.image, piplistthumbtwo);
        grid.setAdapter(gridViewAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                pipGroupId = 2;
                pipId = position;
                Intent intent = new Intent(Pip_listActivity.this, ImageEditingActivity.class);
                startActivity(intent);
                StartAppAd.showAd(Pip_listActivity.this);
            }
        });
    }

    /**
     * The annotation silences the lint warning about inflating with a null root, which this method
     * does to get a detached header view.
     */
    @SuppressLint("InflateParams")
    private void addGridViewAsListViewHeader() {
        // Get GridView as HeaderView
        LayoutInflater mInflater = getLayoutInflater();
        View headerView = mInflater.inflate(R.layout.layout_gridview, null);
        // Added first, so this grid is the top header and corresponds to pipGroupId 1.
        listView.addHeaderView(headerView);
        gridView = headerView.findViewById(R.id.gridview);
        gridView.setExpanded(true);
        // Handle GridView item clicks.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pipGroupId = 1;
                pipId = position;
                Intent intent = new Intent(Pip_listActivity.this, ImageEditingActivity.class);
                startActivity(intent);
                StartAppAd.showAd(Pip_listActivity.this);
            }
        });
    }

    /**
     * Relies on gridView already being assigned by addGridViewAsListViewHeader; it only sets the
     * grid's adapter over piplistthumb, not the listView adapter.
     */
    private void setAdapters() {
        CustomAdapter gridViewAdapter =
                new CustomAdapter(
                        Pip_listActivity.this, R.layout.item_grid, R.id.image, piplistthumb);

        gridView.setAdapter(gridViewAdapter);

    }

    /**
     * Fourth header. Despite the name, its grid shows piplistfive (g5_*) and reports group 4.
     */
    private void fouradapter() {
        LayoutInflater mInflater = getLayoutInflater();
        View view = mInflater.inflate(R.layout.gridview_itemfour, null);
        listView.addHeaderView(view);
        gridviewfour = view.findViewById(R.id.gridviewfour);
        gridviewfour.setExpanded(true);
        fouradapterset();
    }

    /**
     * The listView adapter set here is replaced by later calls; only gridviewfour keeps its
     * piplistfive adapter.
     */
    private void fouradapterset() {
        CustomAdapter gridViewAdapter =
                new CustomAdapter(
                        Pip_listActivity.this, R.layout.item_grid, R.id.image, piplistfive);
        CustomAdapter listViewAdapter =
                new CustomAdapter(
                        Pip_listActivity.this, R.layout.item_grid, R.id.image, piplistfive);
        gridviewfour.setAdapter(gridViewAdapter);
        listView.setAdapter(listViewAdapter);
        gridviewfour.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // Example: tapping the first cell gives pipGroupId 4 and pipId 0, which is g5_1 in
                // piplistfive.
                pipGroupId = 4;
                pipId = position;
                Intent intent = new Intent(Pip_listActivity.this, ImageEditingActivity.class);
                startActivity(intent);
                StartAppAd.showAd(Pip_listActivity.this);
            }
        });
    }

    /**
     * Fifth header. Its grid shows piplistsix (g6_*) and reports group 5.
     */
    private void fiveadapter() {
        LayoutInflater mInflater = getLayoutInflater();
        View view = mInflater.inflate(R.layout.gridview_itemfive, null);
        listView.addHeaderView(view);
        gridviewfive = view.findViewById(R.id.gridviewfive);
        gridviewfive.setExpanded(true);
        fiveadapterset();
    }

    private void fiveadapterset() {
        CustomAdapter gridViewAdapter =
                new CustomAdapter(
                        Pip_listActivity.this, R.layout.item_grid, R.id.image, piplistsix);
        CustomAdapter listViewAdapter =
                new CustomAdapter(
                        Pip_listActivity.this, R.layout.item_grid, R.id.image, piplistsix);
        gridviewfive.setAdapter(gridViewAdapter);
        listView.setAdapter(listViewAdapter);
        gridviewfive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // Example: tapping the eighteenth cell gives pipId 17, which is g6_18, the last
                // entry in piplistsix.
                pipGroupId = 5;
                pipId = position;
                Intent intent = new Intent(Pip_listActivity.this, ImageEditingActivity.class);
                startActivity(intent);
                StartAppAd.showAd(Pip_listActivity.this);
            }
        });
    }


    /**
     * Sixth header. Its grid shows piplistsevn (g7_*) and reports group 6.
     */
    private void sixadapter() {
        LayoutInflater mInflater = getLayoutInflater();
        View view = mInflater.inflate(R.layout.gridview_itemsix, null);
        listView.addHeaderView(view);
        gridviewsix = view.findViewById(R.id.gridviewsix);
        gridviewsix.setExpanded(true);
        sixadapterset();
    }

    private void sixadapterset() {
        CustomAdapter gridViewAdapter =
                new CustomAdapter(
                        Pip_listActivity.this, R.layout.item_grid, R.id.image, piplistsevn);
        CustomAdapter listViewAdapter =
                new CustomAdapter(
                        Pip_listActivity.this, R.layout.item_grid, R.id.image, piplistsevn);
        gridviewsix.setAdapter(gridViewAdapter);
        listView.setAdapter(listViewAdapter);
        gridviewsix.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // pipId here ranges over 0 to 6, matching the seven entries in piplistsevn.
                pipGroupId = 6;
                pipId = position;
                Intent intent = new Intent(Pip_listActivity.this, ImageEditingActivity.class);
                startActivity(intent);
                StartAppAd.showAd(Pip_listActivity.this);
            }
        });
    }

    /**
     * Seventh header. Its grid shows piplisteight (g8_*) and reports group 7.
     */
    private void sevenadapter() {
        LayoutInflater mInflater = getLayoutInflater();
        View view = mInflater.inflate(R.layout.gridview_itemseven, null);
        listView.addHeaderView(view);
        gridviewseven = view.findViewById(R.id.gridviewseven);
        gridviewseven.setExpanded(true);
        sevenadapterset();
    }

    private void sevenadapterset() {
        CustomAdapter gridViewAdapter =
                new CustomAdapter(
                        Pip_listActivity.this, R.layout.item_grid, R.id.image, piplisteight);
        CustomAdapter listViewAdapter =
                new CustomAdapter(
                        Pip_listActivity.this, R.layout.item_grid, R.id.image, piplisteight);
        gridviewseven.setAdapter(gridViewAdapter);
        listView.setAdapter(listViewAdapter);
        gridviewseven.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                pipGroupId = 7;
                pipId = position;
                Intent intent = new Intent(Pip_listActivity.this, ImageEditingActivity.class);
                startActivity(intent);
                StartAppAd.showAd(Pip_listActivity.this);
            }
        });
    }

    /**
     * Eighth and last header. Its grid shows piplistnine (g9_*) and reports group 8.
     */
    private void eightadapter() {
        LayoutInflater mInflater = getLayoutInflater();
        View view = mInflater.inflate(R.layout.gridview_itemeight, null);
        listView.addHeaderView(view);
        gridvieweight = view.findViewById(R.id.gridvieweight);
        gridvieweight.setExpanded(true);
        eightadapterset();
    }

    private void eightadapterset() {
        CustomAdapter gridViewAdapter =
                new CustomAdapter(
                        Pip_listActivity.this, R.layout.item_grid, R.id.image, piplistnine);
        CustomAdapter listViewAdapter =
                new CustomAdapter(
                        Pip_listActivity.this, R.layout.item_grid, R.id.image, piplistnine);
        gridvieweight.setAdapter(gridViewAdapter);
        listView.setAdapter(listViewAdapter);
        gridvieweight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // pipId here ranges over 0 to 7, matching the eight entries in piplistnine.
                pipGroupId = 8;
                pipId = position;
                Intent intent = new Intent(Pip_listActivity.this, ImageEditingActivity.class);
                startActivity(intent);
                StartAppAd.showAd(Pip_listActivity.this);
            }
        });
    }

    /**
     * Builds and configures the interstitial but does not load or show it; onCreate stores the
     * result and then calls loadAdmobAd.
     */
    private InterstitialAd showAdmobFullAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from the interstitial_full_screen string resource.
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // Requests a fresh ad after each close, so a loaded ad can be ready for the next
                // show.
                loadAdmobAd();
            }
        });
        return interstitialAd;
    }

    /**
     * Precondition: mInterstitialAdMob is non-null. It is called from onCreate after the field is
     * set, and again from the close callback.
     */
    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * Shows the interstitial only when it exists and has finished loading; otherwise the call does
     * nothing.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded())
            mInterstitialAdMob.show();
    }


}
