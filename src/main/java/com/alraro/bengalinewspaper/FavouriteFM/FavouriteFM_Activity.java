/*
 * Shows the saved favourite channels as a three-column grid and opens the player for the tapped
 * one. onCreate builds the grid once around the activity's favourites list. onResume refills that
 * same list from the JSON stored in preferences, so the adapter always reads the latest saved set.
 * A tap goes through openChannel, which finds the channel's index in the shared channel list,
 * resets the shared preferences fields and starts the player with the channel's url, image and
 * name as extras.
 */
package com.alraro.bengalinewspaper.FavouriteFM;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alraro.bengalinewspaper.Constant;
import com.alraro.bengalinewspaper.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid of the favourite FM channels stored as "FMList" in the "FavouriteFM" preferences; a tap
 * opens FavouriteFMRadioActivity for that channel.
 */
public class FavouriteFM_Activity extends AppCompatActivity {

    /**
     * Shared with the adapter by reference and refilled in place, never replaced, so the adapter
     * does not need rebuilding when the data changes.
     */
    private final ArrayList<HashMap<String, String>> favourites = new ArrayList<>();
    private FavouriteAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favourite_fm_activity);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Three columns, scrolling vertically, not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        adapter = new FavouriteAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reloads the list, since the player screen can add or remove favourites.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
        }.getType();
        ArrayList<HashMap<String, String>> stored = new Gson().fromJson(
                getSharedPreferences("FavouriteFM", Context.MODE_PRIVATE).getString("FMList", ""), type);
        favourites.clear();
        // A null parse result leaves the grid empty instead of failing.
        if (stored != null) {
            favourites.addAll(stored);
        }
        // Full refresh, since any part of the list may have changed.
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the player the way the FM grid does: position/stream go to the "Array" preferences
     * through the shared editor, and position is the channel's index in Constant.fmChannelsList.
     */
    private void openChannel(HashMap<String, String> channel) {
        // Stays 0 when no name matches, so an unmatched favourite opens with the first channel's
        // index. Names compare case-insensitively and the first match wins.
        int position = 0;
        for (int i = 0; i < Constant.fmChannelsList.size(); i++) {
            if (Constant.fmChannelsList.get(i).get("name").equalsIgnoreCase(channel.get("name"))) {
                position = i;
                break;
            }
        }
        // Both shared static fields are reassigned, so later writes through
        // Constant.preferencesEditor go to the "Array" preferences.
        Constant.preferences = getSharedPreferences("Array", Context.MODE_PRIVATE);
        Constant.preferencesEditor = Constant.preferences.edit();
        Intent intent = new Intent(this, FavouriteFMRadioActivity.class);
        // Only position comes from the shared list; stream, image and title come from the stored
        // favourite itself.
        intent.putExtra("position", position);
        intent.putExtra("audio", channel.get("url"));
        intent.putExtra("image", channel.get("image"));
        intent.putExtra("title", channel.get("name"));
        startActivity(intent);
    }

    class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated against the parent for its layout params but not attached; RecyclerView
            // attaches it.
            View rootView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.vertical_menu_newitem, viewGroup, false);
            return new MyViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Captured as final so the listener opens the channel bound at this time; a later
            // rebind of the holder replaces the listener.
            final HashMap<String, String> channel = favourites.get(position);
            Glide.with(FavouriteFM_Activity.this).load(channel.get("image")).into(holder.imageView);
            holder.txtview.setText(channel.get("name"));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openChannel(channel);
                }
            });
        }

        @Override
        public int getItemCount() {
            return favourites.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView txtview;

            MyViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.imageview);
                txtview = view.findViewById(R.id.txtview);
            }
        }
    }
}
