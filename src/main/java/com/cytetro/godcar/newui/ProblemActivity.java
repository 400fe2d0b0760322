/*
 * Shows a titled explanation page with a back row: onCreate turns the "problem" extra into an
 * index into problem_titles.
 */
package com.cytetro.godcar.newui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.WhiteBaseActivity;
import com.cytetro.godcar.R;

/**
 * The explanation page that the "problem" extra names: "1" the violation query, "2" the
 * violation payment agreement, "3" the wallet rules, "4" the insurance gift, "5" the insurance
 * agreement. It shows that page's title.
 */
public class ProblemActivity extends WhiteBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem);
        RelativeLayout relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        relativeBack.setOnClickListener(this);
        String[] titles = getResources().getStringArray(R.array.problem_titles);
        // The extra must be a whole number from 1 to the array's length, e.g. "3" shows titles[2];
        // a missing or non-numeric extra makes parseInt throw, and 0 or a number past the end
        // throws an index error.
        int problem = Integer.parseInt(getIntent().getStringExtra("problem"));
        tvTitle.setText(titles[problem - 1]);
    }

    @Override
    public void onClick(View v) {
        // Only relativeBack is registered, so every click that reaches here comes from the back
        // row.
        finish();
    }
}
