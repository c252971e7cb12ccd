/*
 * Binds ExoPlayerActivity's fields to views through Butter Knife. The constructor looks up the
 * player view, progress spinner and exit image, stores them in the target's fields and wires a
 * debounced click on the exit image to target.onViewClicked. unbind reverses this by nulling the
 * fields and removing the listener, and it may run only once.
 */
package com.cytavik.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.cytavik.R;

public class ExoPlayerActivity_ViewBinding implements Unbinder {
    private ExoPlayerActivity target;

    private View view7f0a01ad;

    public ExoPlayerActivity_ViewBinding(ExoPlayerActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public ExoPlayerActivity_ViewBinding(final ExoPlayerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.videoFullScreenPlayer = Utils.findRequiredViewAsType(source, R.id.videoFullScreenPlayer, "field 'videoFullScreenPlayer'", PlayerView.class);
        target.spinnerVideoDetails = Utils.findRequiredViewAsType(source, R.id.spinnerVideoDetails, "field 'spinnerVideoDetails'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.imageViewExit, "field 'imageViewExit' and method 'onViewClicked'");
        target.imageViewExit = Utils.castView(view, R.id.imageViewExit, "field 'imageViewExit'", ImageView.class);
        // The exit view is kept so unbind can detach its click listener later.
        view7f0a01ad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ExoPlayerActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoFullScreenPlayer = null;
        target.spinnerVideoDetails = null;
        target.imageViewExit = null;

        view7f0a01ad.setOnClickListener(null);
        view7f0a01ad = null;
    }
}
