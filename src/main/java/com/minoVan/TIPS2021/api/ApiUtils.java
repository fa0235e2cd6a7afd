/*
 * Fetches the text at one URL on a background thread and reports it to an ApiListener, which must
 * be set before execute. Every run that ends with a listener set reaches onSuccess. It gets the
 * body, an empty string after a reply other than 200 or 304 or after a failure, or null after a
 * timeout that onTimedOut has already reported.
 */
package com.minoVan.TIPS2021.api;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class ApiUtils extends AsyncTask<String, String, String> {

    private ApiListener apiListener;
    public void setApiListener(ApiListener apiListener){
        this.apiListener=apiListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... uri) {
        HttpURLConnection connection = null;
        StringBuilder resultBuffer = new StringBuilder();
        try {
            URL url = new URL(uri[0]);
            connection = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is set, at 10000 ms; reading uses the default.
            connection.setConnectTimeout(10000);
            int statusCode = connection.getResponseCode();
            if(statusCode == HttpURLConnection.HTTP_OK || statusCode == HttpURLConnection.HTTP_NOT_MODIFIED){
                BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String inputLine;
                // readLine drops line breaks, so the lines are joined with nothing between them.
                while ((inputLine = br.readLine()) != null) {
                    resultBuffer.append(inputLine);
                }
            }
        }catch (SocketTimeoutException s){
            if(apiListener!=null){
                apiListener.onTimedOut(uri[0]);
                // Null here tells onSuccess that the timeout was already reported. Without a
                // listener the code falls through and returns an empty string.
                return null;
            }
        }catch (Exception e) {
            e.printStackTrace();
            if(apiListener!=null){
                apiListener.onFailed(e);
            }
        } finally {
            if (connection != null)
                connection.disconnect();
        }
        return resultBuffer.toString();
    }


    @Override
    protected void onPostExecute(String result) {
        if(apiListener!=null){
            apiListener.onSuccess(result);
        }
    }
}
