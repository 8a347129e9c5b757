package com.mikepenz.materialize.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import app.ui.insets.InsetsListener;
import app.ui.insets.RelativeInsetsListener;

/**
 * Stand-in for a UI library's RelativeLayout that keeps the system window insets in insets and paints
 * the drawable scrim over them; RelativeInsetsListener fills insets.
 */
public class ScrimInsetsRelativeLayout extends RelativeLayout {

    public Drawable scrim;
    public Rect insets;
    public InsetsListener insetsListener;

    public ScrimInsetsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(true);
        ViewCompat.setOnApplyWindowInsetsListener(this, new RelativeInsetsListener(this));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        ScrimInsetsFrameLayout.drawScrim(this, canvas, insets, scrim);
    }
}
