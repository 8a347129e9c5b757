package com.mikepenz.materialize.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import app.ui.insets.FrameInsetsListener;
import app.ui.insets.InsetsListener;

/**
 * Stand-in for a UI library's FrameLayout that keeps the system window insets in insets and paints
 * the drawable scrim over them; FrameInsetsListener fills insets.
 */
public class ScrimInsetsFrameLayout extends FrameLayout {

    public Drawable scrim;
    public Rect insets;
    public InsetsListener insetsListener;

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(true);
        ViewCompat.setOnApplyWindowInsetsListener(this, new FrameInsetsListener(this));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawScrim(this, canvas, insets, scrim);
    }

    /** Paints scrim over the top, bottom, left and right insets of view, when both are set. */
    static void drawScrim(View view, Canvas canvas, Rect insets, Drawable scrim) {
        if (insets == null || scrim == null) {
            return;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        scrim.setBounds(0, 0, width, insets.top);
        scrim.draw(canvas);
        scrim.setBounds(0, height - insets.bottom, width, height);
        scrim.draw(canvas);
        scrim.setBounds(0, insets.top, insets.left, height - insets.bottom);
        scrim.draw(canvas);
        scrim.setBounds(width - insets.right, insets.top, width, height - insets.bottom);
        scrim.draw(canvas);
    }
}
