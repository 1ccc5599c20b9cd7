package com.cyrarex.app.aiphoto.best;

/**
 * The face animation's photo picker (process 2).
 */
public class AnimDetailActivity extends DetailActivity {
}
