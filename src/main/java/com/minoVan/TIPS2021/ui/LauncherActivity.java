package com.minoVan.TIPS2021.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.minoVan.TIPS2021.Config;
import com.minoVan.TIPS2021.R;
import com.minoVan.TIPS2021.api.ApiListener;
import com.minoVan.TIPS2021.api.ApiUtils;
import com.minoVan.TIPS2021.utils.AppUtils;

/**
 * Splash screen: checks connectivity, fetches the app JSON and passes it to MainActivity as the
 * "app" extra.
 */
public class LauncherActivity extends AppCompatActivity implements ApiListener {

    private ApiUtils api;
    private AppUtils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        utils=new AppUtils(this);
        if(!utils.isConnected()){
            showNoInternetDialog();
            return;
        }
        // The fetch starts 500 ms after creation.
        new Handler().postDelayed(this::loadData, 500L);


    }

    private void loadData() {
        // A new task each time, since an AsyncTask can execute only once.
        api=new ApiUtils();
        api.setApiListener(this);
        api.execute(Config.APP_BASE_URL);
    }

    private void showNoInternetDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.dialog_title)
                .setMessage(R.string.dialog_message).setCancelable(false)
                .setPositiveButton("Try Again", (dialog, which) -> {
                    // Retry fetches without re-checking connectivity; a timeout, a failure or an empty
                    // body brings this dialog back.
                    loadData();
                    dialog.dismiss();
                }).show();
    }

    @Override
    public void onSuccess(String result) {
        // a timed out request delivers null, and onTimedOut has shown the dialog
        if(result==null)return;
        // an empty body comes from a failed or non-OK fetch: offer the retry again
        if(result.isEmpty()){showNoInternetDialog();return;}
        Intent i=new Intent(this,MainActivity.class);
        i.putExtra("app",result);
        startActivity(i);
        // Finished so Back from MainActivity does not return here.
        finish();
    }

    // called from the background loading thread
    @Override
    public void onFailed(Exception e) {
        runOnUiThread(() -> Toast.makeText(this,"Exception: "+e,Toast.LENGTH_LONG).show());
    }

    // called from the background loading thread
    @Override
    public void onTimedOut(String url){
        runOnUiThread(this::showNoInternetDialog);
    }




}
