/*
 * Lists saved History entries grouped by day. The fragment registers on EventBus in onCreate and
 * unregisters in onDestroy. Each UpdateHistoryMessage, such as the one AnimProcessResultFragment
 * posts after a save, makes updateData reload every row from the DAO and sort it with
 * HistoryComparator. updateData then groups the rows under date labels and hands the map to a new
 * HistoryAdapter. onCreateView also calls updateData directly, so the list is filled before any
 * event arrives.
 */
package com.cyrarex.app.aiphoto.best.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrarex.app.aiphoto.best.App;
import com.cyrarex.app.aiphoto.best.adapter.HistoryAdapter;
import com.cyrarex.app.aiphoto.best.bean.History;
import com.cyrarex.app.aiphoto.best.bean.UpdateHistoryMessage;
import com.nm.photo.camera.R;

import d4.FinishClickListener;
import d4.HistoryComparator;

import g4.SubscribeButtonClickListener;

import i4.HistoryDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class HistoryFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Keys are date labels in the order first met while walking the sorted list, and LinkedHashMap
     * keeps that order for the adapter.
     */
    public final LinkedHashMap<String, List<History>> groupedHistory = new LinkedHashMap<>();
    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.subscribe)
    public ImageView subscribe;
    @BindView(R.id.settings)
    public ImageView settings;
    @BindView(R.id.subscribe_anim)
    public ImageView subscribeAnim;
    @BindView(R.id.subscribe_container)
    public FrameLayout subscribeContainer;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * MAIN thread mode delivers events on the UI thread, so a post from a background thread still
     * reaches here where the RecyclerView can be updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(UpdateHistoryMessage message) {
        // Cleared first so that a reload replaces the groups instead of appending duplicates.
        groupedHistory.clear();
        HistoryDao historyBox = App.boxStore.getDao(History.class);
        List<History> allHistory = historyBox.getAll();
        Collections.sort(allHistory, HistoryComparator.INSTANCE);
        for (History history : allHistory) {
            Long date = history.getDate();
            // Comparing yyyyMMdd strings matches on calendar day in the default time zone, not on
            // a 24-hour window.
            String todayDateStr = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
            String currentDateStr = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(date));

            String key;
            if (currentDateStr.equals(todayDateStr)) {
                key = getResources().getString(R.string.Today);
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(date));
                // Calendar.MONTH is zero-based, so March gives index 2; the months array therefore
                // needs twelve entries in calendar order.
                String month = Arrays.asList(getResources().getStringArray(R.array.months)).get(calendar.get(Calendar.MONTH));
                String day = new SimpleDateFormat("dd", Locale.getDefault()).format(new Date(date));
                // A row from 5 March gets the key "05 " followed by months[2]. The key has no
                // year, so the same day and month in different years share one group.
                key = String.format(Locale.getDefault(), "%s %s", day, month);
            }
            if (!groupedHistory.containsKey(key)) {
                groupedHistory.put(key, new ArrayList<>());
            }
            List<History> list = groupedHistory.get(key);
            if (list != null) {
                list.add(history);
            }

        }
        // A new adapter is set on every reload instead of updating the old one.
        recycler.setAdapter(new HistoryAdapter(groupedHistory));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup group, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_history, group, false);
        ButterKnife.bind(this, view);
        subscribe.setOnClickListener(new SubscribeButtonClickListener(this, c()));
        recycler.setLayoutManager(new LinearLayoutManager(g(), RecyclerView.VERTICAL, false));
        settings.setOnClickListener(new FinishClickListener(this));
        updateData(new UpdateHistoryMessage());
        // The cast requires the subscribeAnim image to be an animation-list drawable; any other
        // drawable throws ClassCastException.
        AnimationDrawable drawable = (AnimationDrawable) subscribeAnim.getDrawable();
        drawable.start();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(HistoryFragment.this);
    }
}
