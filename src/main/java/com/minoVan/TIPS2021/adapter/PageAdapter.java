/*
 * Shows each page of a Content as a list row with its title and image, and opens
 * PageDetailsActivity for a tapped row. The row at position n reads content.getPages().get(n) for
 * its title, image and URL, so the pages list must not change size unless the adapter is told. A
 * tap also asks the ads manager that MainActivity keeps in a static field to show an interstitial,
 * so that field must be set before any row can be tapped.
 */
package com.minoVan.TIPS2021.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.minoVan.TIPS2021.R;
import com.minoVan.TIPS2021.models.Content;
import com.minoVan.TIPS2021.ui.MainActivity;
import com.minoVan.TIPS2021.ui.PageDetailsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class PageAdapter extends RecyclerView.Adapter<PageAdapter.ViewHolder> {
    private final Context context;
    private Content content;
    private ImageLoader imgLoader;

    public PageAdapter(Context c, Content content) {
        this.context = c;
        this.content = content;
        initImgLoader(c);
    }

    /**
     * Builds a default configuration and initialises the shared ImageLoader instance with it each
     * time an adapter is constructed.
     */
    private void initImgLoader(Context c) {
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(c).build();
        imgLoader = ImageLoader.getInstance();
        imgLoader.init(imageLoaderConfiguration);
    }

    @Override
    public PageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.title.setText(content.getPages().get(position).getTitle());
        // setImageURI on the drawee view loads the image through Fresco, which must already be
        // initialised.
        holder.img.setImageURI(content.getPages().get(position).getImg());

        // The listener captures the position bound here. The extras carry the page title and URL,
        // which PageDetailsActivity reads back under the same keys.
        holder.item.setOnClickListener(v -> {
            Intent i = new Intent(context, PageDetailsActivity.class);
            i.putExtra("pageTitle",content.getPages().get(position).getTitle());
            i.putExtra("pageUrl",content.getPages().get(position).getUrl());
            context.startActivity(i);

            MainActivity.adsManager.showInterstitial();

        });

    }


    @Override
    public int getItemCount() {
        return content.getPages().size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView img;
        private TextView title;
        private RelativeLayout item;

        /**
         * Initialize the new ViewHolder instance @view
         *
         * @param view The view param.
         */
        ViewHolder(View view) {
            super(view);

            img = view.findViewById(R.id.item_img);
            title = view.findViewById(R.id.item_title);
            item = view.findViewById(R.id.item);
        }
    }


}
