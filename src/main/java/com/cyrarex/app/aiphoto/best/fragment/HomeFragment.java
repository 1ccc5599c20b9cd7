/*
 * Main screen with three feature cards, a subscribe banner and a bundled video. Each card gets a
 * FeatureClickListener with its own index: colorize 0, enhance 1 and anim 2. The banner opens
 * SubscribeActivity, and a granted storage permission for request code 0 opens AnimDetailActivity
 * with process set to 2.
 */
package com.cyrarex.app.aiphoto.best.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import c.StringBuilders;

import com.cyrarex.app.aiphoto.best.AnimDetailActivity;
import com.cyrarex.app.aiphoto.best.SubscribeActivity;
import com.cyrarex.app.aiphoto.best.SubscribeUtil;
import com.nm.photo.camera.R;

import d4.SubscribeViewClickListener;
import d4.VideoCompletionListener;
import d4.VideoPreparedListener;

import g4.FeatureClickListener;

@SuppressLint("NonConstantResourceId")
public class HomeFragment extends BaseFragment {
    @BindView(R.id.colorize)
    public CardView colorize;
    @BindView(R.id.enhance)
    public CardView enhance;
    @BindView(R.id.anim)
    public CardView anim;
    @BindView(R.id.subscribe)
    public FrameLayout subscribe;
    @BindView(R.id.face_video)
    public VideoView faceVideo;
    @BindView(R.id.pro_anim)
    public ImageView proAnim;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Continues only for request code 0 with the permission granted at this moment; a denial
        // leaves the screen unchanged.
        if (requestCode == 0 && g() != null && ContextCompat.checkSelfPermission(g(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(g(), AnimDetailActivity.class);
            intent.putExtra("process", 2);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SubscribeUtil.isSubscribed();
        // Called on every resume, so the video starts again each time the fragment comes back.
        faceVideo.start();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup group, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_home, group, false);
        ButterKnife.bind(this, view);
        // The video is set up only when g() is non-null, yet onResume always calls faceVideo.start().
        if (g() != null) {
            faceVideo.setVideoURI(Uri.parse(StringBuilders.of("android.resource://").append(g().getPackageName()).append("/").append(R.raw.home_page_batch).toString()));
            faceVideo.setOnPreparedListener(new VideoPreparedListener(this));
            faceVideo.setOnCompletionListener(new VideoCompletionListener(this));
        }
        colorize.setOnClickListener(new FeatureClickListener(this, 0));
        enhance.setOnClickListener(new FeatureClickListener(this, 1));
        anim.setOnClickListener(new FeatureClickListener(this, 2));
        // Subclassed inline so that onViewClick opens SubscribeActivity from this fragment; the
        // constructor is passed c().
        subscribe.setOnClickListener(new SubscribeViewClickListener(c()) {
            @Override

            public void onViewClick(View v) {
                HomeFragment.this.startActivity(new Intent(HomeFragment.this.g(), SubscribeActivity.class));
            }
        });
        // As in HistoryFragment, the proAnim image must be an animation-list drawable or the cast
        // throws; start begins its frame loop as soon as the view is built.
        AnimationDrawable drawable = (AnimationDrawable) proAnim.getDrawable();
        drawable.start();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
