/*
 * Builds the aarti list from the paired English and Hindi title arrays and shows it in a vertical
 * RecyclerView. A tapped row starts the darshan screen at that position. When the launching intent
 * carries openFromTemple, the tap instead hands the position back as the result and closes the
 * list.
 */
package com.rentevan.hanumanchalisa;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentevan.hanumanchalisa.adapter.AartiAdapter;
import com.rentevan.hanumanchalisa.listener.ItemClickCallBack;
import com.rentevan.hanumanchalisa.model.AartiModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: lists the aartis. A tapped row opens the darshan screen, or, when the darshan
 * screen opened this list ("openFromTemple"), returns the row's position to it.
 */
public class MainActivity extends BaseActivity implements ItemClickCallBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        String[] namesEng = getResources().getStringArray(R.array.nameEng);
        String[] namesHindi = getResources().getStringArray(R.array.nameHindi);
        List<AartiModel> aartiModelList = new ArrayList<>();
        // The loop runs over the English array's length and reads the Hindi array at the same
        // index, so nameHindi needs at least as many entries as nameEng or the loop throws.
        for (int i = 0; i < namesEng.length; i++) {
            aartiModelList.add(new AartiModel(namesEng[i], namesHindi[i]));
        }

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This activity is also handed to the adapter, which is how a row tap reaches
        // clickPosition below.
        recyclerView.setAdapter(new AartiAdapter(this, aartiModelList, this));
    }

    @Override
    public void clickPosition(int position) {
        // The extra defaults to false, so a launch without it, such as from the launcher, takes
        // the else branch and opens the darshan screen.
        if (getIntent().getBooleanExtra("openFromTemple", false)) {
            // The caller reads POSITION from this result, and the finish() right after delivers
            // it.
            setResult(RESULT_OK, new Intent().putExtra("POSITION", position));
            finish();
        } else {
            startActivity(new Intent(this, DarshanActivity.class).putExtra("POSITION", position));
        }
    }
}
