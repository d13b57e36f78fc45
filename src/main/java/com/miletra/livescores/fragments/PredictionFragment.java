/*
 * Builds the match prediction screen. It inflates its layout and binds the submit button, the
 * three choice radio buttons (team A, team B and tie) and the two team images to fields.
 */
package com.miletra.livescores.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.miletra.Activity.R;

public class PredictionFragment extends BaseFragment {
    private Button btn_submitPredict;
    private EditText edt_username;
    private RadioButton radio_teamA, radio_teamB, radio_tie;
    private ImageView img_teamA, img_TeamB;
    private Context context;
    /**
     * Creates the fragment with no arguments, so it carries no match data in a bundle.
     */
    public static PredictionFragment newInstance() {
        return new PredictionFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.prediction_fragment, container, false);

        mInitResources(view);
        return view;
    }

    /**
     * Uses the host activity as context, so it must run from onCreateView while the fragment is
     * attached. Every lookup reads from the view that was just inflated.
     */
    private void mInitResources(View view) {
        context = getActivity();

        btn_submitPredict = view.findViewById(R.id.btn_submitPredict);
        radio_teamA = view.findViewById(R.id.rd_teamA);
        radio_teamB = view.findViewById(R.id.rd_teamB);
        radio_tie = view.findViewById(R.id.rd_tie);

        img_teamA = view.findViewById(R.id.teamAImg);
        img_TeamB = view.findViewById(R.id.teamBImg);

        btn_submitPredict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
