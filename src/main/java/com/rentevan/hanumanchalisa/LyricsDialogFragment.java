/*
 * Dialog that shows one lyrics text chosen by the "currentSongIndex" and "lyricsType" arguments,
 * sized to 90% of the screen width and centred. A lyricsType of "Hindi", in any letter case, reads
 * the lyricsHindi array and any other type reads lyricsEng. The cancel icon dismisses it.
 */
package com.rentevan.hanumanchalisa;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class LyricsDialogFragment extends DialogFragment implements View.OnClickListener {

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        Point size = new Point();

        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        int width = size.x;

        // Sizing is done in onResume because the dialog window exists by then; for a 1080 px wide
        // display the width becomes (int) 972.0 = 972 px, and the height wraps the content.
        window.setLayout((int) (width * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lyrics_dialog, container);

        // Arguments must be set before showing: a missing index reads as 0, and lyricsType must be
        // non-null for the equalsIgnoreCase check below.
        int currentSongIndex = getArguments().getInt("currentSongIndex");
        String lyricsType = getArguments().getString("lyricsType");


        view.findViewById(R.id.ivCancel).setOnClickListener(this);

        ((TextView) view.findViewById(R.id.tvTitle)).setText(lyricsType+" Lyrics");

        if (lyricsType.equalsIgnoreCase("Hindi")) {
            // currentSongIndex must be within the array's bounds, or get throws
            // IndexOutOfBoundsException; the same holds for the English array.
            ArrayList<String> textLyricsHindi = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.lyricsHindi)));
            ((TextView) view.findViewById(R.id.tvLyrics)).setText(textLyricsHindi.get(currentSongIndex));

        } else {
            ArrayList<String> textLyricsEng = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.lyricsEng)));
            ((TextView) view.findViewById(R.id.tvLyrics)).setText(textLyricsEng.get(currentSongIndex));
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only ivCancel registers this listener, so it is the only view that dismisses the dialog.
        if (id == R.id.ivCancel) {
            dismiss();
        }
    }
}
