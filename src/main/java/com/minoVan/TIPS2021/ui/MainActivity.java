/*
 * Parses the app JSON passed by the launcher, themes the toolbar from it, lists its pages and
 * shows a banner ad. Missing data or a parse error swaps the list for an error panel whose button
 * restarts the app. The ads manager is kept in a public static field so that list rows can show
 * interstitials. It is replaced each time this activity is created.
 */
package com.minoVan.TIPS2021.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.minoVan.TIPS2021.R;
import com.minoVan.TIPS2021.adapter.PageAdapter;
import com.minoVan.TIPS2021.models.App;
import com.minoVan.TIPS2021.utils.AdsManager;
import com.minoVan.TIPS2021.utils.AppUtils;
import com.minoVan.TIPS2021.utils.JsonMapper;

import org.json.JSONException;

public class MainActivity extends AppCompatActivity {
    private App app=null;
    private Toolbar toolbar;
    private LinearLayout errorPanel;
    private RecyclerView recyclerView;
    private PageAdapter adapter;
    private RelativeLayout adContainer;
    public static AdsManager adsManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco is initialised before any drawee view is inflated, including the adapter's rows,
        // and is shut down again in onDestroy.
        Fresco.initialize(this);
        setContentView(R.layout.activity_main);
        toolbar= findViewById(R.id.home_toolbar);
        // Besides hiding the panel, this stores recyclerView, which showErrorPanel needs, so it
        // must run before any error is shown.
        hideErrorPanel();
        Intent i=getIntent();
        if(i==null) {
            showErrorPanel("didn't received any data! Please click try again.");
            return;
        }
        String appJson= i.getStringExtra("app");
        if(appJson==null || appJson.isEmpty()){
            showErrorPanel("didn't received any data! Please click try again.");
            return;
        }else{
            try {
                // A JSONException from mapping skips the toolbar and list setup and shows the
                // parse error instead.
                app=new JsonMapper().map(this,appJson);
                Log.e("==>Json",app.toString());
                Log.e("==>Content","pages: "+app.getContent().getPages().size()+"\n"+app.getContent().toString());
                toolbar.setTitle(app.getName());
                // Color.parseColor expects a colour string such as "#3F51B5".
                toolbar.setBackgroundColor(Color.parseColor(app.getColor()));
                populateData();
            } catch (JSONException e) {
                e.printStackTrace();
                showErrorPanel("Couldn't parse app data! Please click try Again");
            }
            // Ads are loaded whether or not parsing succeeded, but not on the early returns above.
            loadAds();
        }
    }

    @Override
    protected void onDestroy() {
        // ads are only loaded when app data was received
        if (adsManager != null) {
            adsManager.onDestroy();
        }
        Fresco.shutDown();
        super.onDestroy();
    }

    private void populateData() {
        recyclerView = findViewById(R.id.mainRecycler);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter reads its pages from app.getContent() at bind time, so the rows follow that
        // content object.
        adapter = new PageAdapter(this, app.getContent());
        recyclerView.setAdapter(adapter);
    }

    private void showErrorPanel(String msg){
        errorPanel=findViewById(R.id.errorPanel);
        errorPanel.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        TextView errorMsg=findViewById(R.id.errorMsg);
        errorMsg.setText(msg);

        Button btnRetry=findViewById(R.id.btnTryAgain);
        // Retry hands control to AppUtils.doRestart instead of reloading in place.
        btnRetry.setOnClickListener(v-> AppUtils.doRestart(this));
    }

    private void hideErrorPanel(){
        errorPanel=findViewById(R.id.errorPanel);
        recyclerView=findViewById(R.id.mainRecycler);
        errorPanel.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation first. Only the positive button finishes the activity; the
        // negative one just dismisses the dialog.
        new AlertDialog.Builder(this).setTitle(R.string.dialog_exit_title)
                .setMessage(R.string.dialog_exit_msg)
                .setPositiveButton(R.string.dialog_exit_positive_button, (dialog, which) -> finish())
                .setNegativeButton(R.string.dialog_exit_negative_button, (dialog, which) -> {
                    dialog.dismiss();
                }).show();
    }


    private void loadAds() {
        adContainer=findViewById(R.id.mainAdContainer);
        // PageAdapter reads the static field assigned here when a row is tapped.
        adsManager=new AdsManager(this);
        adsManager.init(JsonMapper.getIds(this));
        adsManager.showSmartBannerAd(adContainer);
    }



}
