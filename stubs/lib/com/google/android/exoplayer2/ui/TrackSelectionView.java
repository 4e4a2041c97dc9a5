/*
 * Stand-in for the media player library: lists the track groups one renderer was offered (a
 * "None" row, then one row per group), shown in a plain dialog.
 */
package com.google.android.exoplayer2.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Pair;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class TrackSelectionView extends LinearLayout {
    private final TextView disableView;

    private TrackSelectionView(Context context, TrackGroupArray trackGroups) {
        super(context);
        setOrientation(VERTICAL);
        disableView = new TextView(context);
        disableView.setText("None");
        addView(disableView);
        for (int i = 0; i < trackGroups.length; i++) {
            TextView track = new TextView(context);
            track.setText("Track " + (i + 1));
            addView(track);
        }
    }

    public static Pair<AlertDialog, TrackSelectionView> getDialog(Activity activity, CharSequence title,
                                                                  DefaultTrackSelector trackSelector, int rendererIndex) {
        TrackSelectionView view = new TrackSelectionView(activity,
                trackSelector.getCurrentMappedTrackInfo().getTrackGroups(rendererIndex));
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        return Pair.create(dialog, view);
    }

    public void setShowDisableOption(boolean showDisableOption) {
        disableView.setVisibility(showDisableOption ? VISIBLE : GONE);
    }

    /** Each group holds a single track, so there is nothing to adapt between. */
    public void setAllowAdaptiveSelections(boolean allowAdaptiveSelections) {
    }
}
